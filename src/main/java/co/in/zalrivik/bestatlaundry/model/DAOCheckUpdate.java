/*
 * Maps the reply to the app version check with Gson: a Response status and a Data object holding
 * update_type as text, which Gson puts into the field updateType through its annotation.
 */
package co.in.zalrivik.bestatlaundry.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of check_app_version: update_type "0" none, "1" optional, "2" forced.
 */
public class DAOCheckUpdate extends BaseResponse {

    @SerializedName("Response")
    @Expose
    private Response response;
    @SerializedName("data")
    @Expose
    private Data data;

    public Response getResponse() {
        return response;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        @SerializedName("update_type")
        @Expose
        private String updateType;

        /**
         * Compare as a String, not a number; Gson leaves it null when the key is missing.
         */
        public String getUpdateType() {
            return updateType;
        }
    }
}

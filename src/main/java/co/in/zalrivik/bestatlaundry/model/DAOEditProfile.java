/*
 * Maps the profile-edit reply with Gson: a Response status and a Data object with the stored name
 * and mobile, both as text.
 */
package co.in.zalrivik.bestatlaundry.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of edit_profile: the user's name and mobile as stored.
 */
public class DAOEditProfile extends BaseResponse {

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

        /**
         * Holds the value the server stored, which may differ from what was sent, so read it from
         * here after a successful edit.
         */
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("mobile")
        @Expose
        private String mobile;

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }
    }
}

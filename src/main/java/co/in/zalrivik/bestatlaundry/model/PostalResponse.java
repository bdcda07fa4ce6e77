/*
 * Gson shape of the postcode lookup reply: a status block plus a list of matching postcodes. It
 * declares its own nested Response, which shadows any other Response type inside this class, and
 * it does not extend BaseResponse. A missing "data" key leaves the list null, not empty.
 */
package co.in.zalrivik.bestatlaundry.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the postcode service's get_postal_codes: the postcodes starting with the typed text.
 * Its Response reads the code as getResponseCode().
 */
public class PostalResponse {

    @SerializedName("Response")
    @Expose
    private Response response;
    @SerializedName("data")
    @Expose
    private List<Data> data;

    public Response getResponse() {
        return response;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Response {

        @SerializedName("response_code")
        @Expose
        private String responseCode;
        @SerializedName("response_message")
        @Expose
        private String responseMessage;

        public String getResponseCode() {
            return responseCode;
        }

        public String getResponseMessage() {
            return responseMessage;
        }
    }

    public static class Data {

        @SerializedName("postcode")
        @Expose
        private String postcode;

        public String getPostcode() {
            return postcode;
        }
    }
}

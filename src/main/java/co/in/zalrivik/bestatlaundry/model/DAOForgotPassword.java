package co.in.zalrivik.bestatlaundry.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of send_otp: the id of the one-time password sent by mail, needed by verify_otp.
 */
public class DAOForgotPassword extends BaseResponse {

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
         * Keep this id. It goes back to verify_otp together with the code the user enters.
         */
        @SerializedName("otp_id")
        @Expose
        private String otp_id;

        public String getOtp_id() {
            return otp_id;
        }
    }
}

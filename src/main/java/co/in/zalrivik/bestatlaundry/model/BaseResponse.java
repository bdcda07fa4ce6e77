package co.in.zalrivik.bestatlaundry.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Base of the server replies. It holds no Gson field itself: each reply class declares its own
 * "Response" field (as DAOTotalPriceDetails does), since Gson rejects a JSON name declared twice in
 * a class and its superclass.
 */
public class BaseResponse {

    /**
     * The "Response" object of every reply: response_code "1" is success.
     */
    public static class Response implements Serializable {

        /**
         * Both values are text, and success is tested against the string "1". A reply without
         * response_code leaves this null.
         */
        @SerializedName("response_code")
        @Expose
        private String response_code;
        @SerializedName("response_message")
        @Expose
        private String response_message;

        public String getResponse_code() {
            return response_code;
        }

        public String getResponse_message() {
            return response_message;
        }
    }
}

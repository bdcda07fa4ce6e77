/*
 * Maps the reply that sets up a Stripe setup intent with Gson: a Response status and a Data object
 * whose intent_client_secret and payment_method keys are mapped to camel-case fields through their
 * annotations.
 */
package co.in.zalrivik.bestatlaundry.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of create_setup_intent: the Stripe setup intent's client secret and, for a saved card,
 * its payment method id.
 */
public class DAOClientSecret extends BaseResponse {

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

        @SerializedName("intent_client_secret")
        @Expose
        private String intentClientSecret;
        /**
         * Gson leaves this null when the reply has no payment_method key, so check it before use.
         */
        @SerializedName("payment_method")
        @Expose
        private String paymentMethod;

        public String getIntentClientSecret() {
            return intentClientSecret;
        }

        /**
         * Returns the id text exactly as the server sent it.
         */
        public String getPaymentMethod() {
            return paymentMethod;
        }
    }
}

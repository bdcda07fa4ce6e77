package co.in.zalrivik.bestatlaundry.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of referralbonus: checkout settings, i.e. the Stripe publishable key, whether the user has
 * a referral discount to apply (and how much), and whether cash on delivery is offered.
 */
public class ReferralCheckoutModel extends BaseResponse {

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
         * The Stripe publishable key that checkout uses.
         */
        @SerializedName("public_key")
        @Expose
        private String public_key;
        /**
         * Primitive booleans read false when the key is missing. So a missing flag means no
         * referral discount, and no cash option for codActive.
         */
        @SerializedName("referral_active")
        @Expose
        private boolean referralActive;
        /**
         * Arrives as a string; parse it only when referralActive is true.
         */
        @SerializedName("referral_discount")
        @Expose
        private String referralDiscount;
        @SerializedName("cod_active")
        @Expose
        private boolean codActive;

        public String getPublic_key() {
            return public_key;
        }

        public boolean getReferralActive() {
            return referralActive;
        }

        public String getReferralDiscount() {
            return referralDiscount;
        }

        public boolean getCodActive() {
            return codActive;
        }
    }
}

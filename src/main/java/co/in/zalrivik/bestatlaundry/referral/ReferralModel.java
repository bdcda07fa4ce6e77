/*
 * Gson shape of the referral reply: a status block plus a data block with the user's code and
 * share link, both strings. Absent keys leave fields null, so getData() is null when the server
 * sends no "data".
 */
package co.in.zalrivik.bestatlaundry.referral;

import co.in.zalrivik.bestatlaundry.model.BaseResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of referrallinkdtl: the user's referral code and the link to share.
 */
public class ReferralModel extends BaseResponse {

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

        @SerializedName("referral_code")
        @Expose
        private String referral_code;
        @SerializedName("referral_link")
        @Expose
        private String referral_link;

        public String getReferral_code() {
            return referral_code;
        }

        public String getReferral_link() {
            return referral_link;
        }
    }
}

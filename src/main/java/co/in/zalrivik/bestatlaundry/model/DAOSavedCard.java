/*
 * Gson model of the saved-card reply: Response plus a top-level data array of Datum cards. Each
 * card holds its id, brand, last four digits, a default flag and a verify flag from the server,
 * plus two values the client can write: the default flag through setIs_default and the typed CVV
 * in cvvStr.
 */
package co.in.zalrivik.bestatlaundry.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of list_saved_cards: the user's saved cards. is_default "1" marks the card in use; the
 * CVV typed for it is kept on the client.
 */
public class DAOSavedCard extends BaseResponse {

    @SerializedName("Response")
    @Expose
    private Response response;
    @SerializedName("data")
    @Expose
    private List<Datum> data;

    public Response getResponse() {
        return response;
    }

    public List<Datum> getData() {
        return data;
    }

    public static class Datum {

        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("brand")
        @Expose
        private String brand;
        @SerializedName("last4")
        @Expose
        private String last4;
        /**
         * Compared as text; setIs_default changes only this card, and nothing here clears the flag
         * on the other cards.
         */
        @SerializedName("is_default")
        @Expose
        private String is_default;
        /**
         * True once the card's CVC was checked (verify_cvc).
         */
        @SerializedName("verify")
        @Expose
        private boolean verify;
        /**
         * Starts as an empty string rather than null, so length checks work before anything is
         * typed.
         */
        private String cvvStr = "";

        public String getId() {
            return id;
        }

        public String getBrand() {
            return brand;
        }

        public String getLast4() {
            return last4;
        }

        public String getIs_default() {
            return is_default;
        }

        public void setIs_default(String is_default) {
            this.is_default = is_default;
        }

        public boolean isVerify() {
            return verify;
        }

        public String getCvvStr() {
            return cvvStr;
        }

        public void setCvvStr(String cvvStr) {
            this.cvvStr = cvvStr;
        }
    }
}

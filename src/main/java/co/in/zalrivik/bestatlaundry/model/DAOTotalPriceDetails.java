/*
 * Receives the server's price breakdown for an order as parsed by Gson. The body carries an object
 * under the key Response and the figures under data, on top of whatever BaseResponse defines. Data
 * holds the offer, VAT and payable amounts exactly as sent, some as numbers and some as text, and
 * nothing here recalculates them.
 */
package co.in.zalrivik.bestatlaundry.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class DAOTotalPriceDetails extends BaseResponse {

    /**
     * The JSON key is the capitalised Response, unlike the lower-case data. A key in any other
     * case would leave this field null.
     */
    @Expose
    @SerializedName("Response")
    private Response response;
    @SerializedName("data")
    @Expose
    private Data data;

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Fields missing from the JSON keep their defaults: 0.0 for offerAmount and totalPriceAmount,
     * and null for the String amounts. Callers reading the text fields must therefore handle null.
     */
    public class Data {

        /**
         * The percentages, actual price, VAT amount and final payable amount arrive as text and
         * must be parsed before any arithmetic. offer_amount and total_price_amount arrive as
         * floats.
         */
        @SerializedName("offer_percentage")
        @Expose
        private String offerPercentage;
        @SerializedName("offer_amount")
        @Expose
        private float offerAmount;
        @SerializedName("total_price_amount")
        @Expose
        private float totalPriceAmount;
        @SerializedName("actual_price")
        @Expose
        private String actualPrice;
        @SerializedName("vat_percentage")
        @Expose
        private String vatPercentage;
        @SerializedName("vat_amount")
        @Expose
        private String vatAmount;
        @SerializedName("final_payable_amount")
        @Expose
        private String finalPayableAmount;

        public float getTotalPriceAmount() {
            return totalPriceAmount;
        }

        public void setTotalPriceAmount(float totalPriceAmount) {
            this.totalPriceAmount = totalPriceAmount;
        }

        public String getOfferPercentage() {
            return offerPercentage;
        }

        public void setOfferPercentage(String offerPercentage) {
            this.offerPercentage = offerPercentage;
        }

        public float getOfferAmount() {
            return offerAmount;
        }

        public void setOfferAmount(float offerAmount) {
            this.offerAmount = offerAmount;
        }

        public String getActualPrice() {
            return actualPrice;
        }

        public void setActualPrice(String actualPrice) {
            this.actualPrice = actualPrice;
        }

        public String getVatPercentage() {
            return vatPercentage;
        }

        public void setVatPercentage(String vatPercentage) {
            this.vatPercentage = vatPercentage;
        }

        public String getVatAmount() {
            return vatAmount;
        }

        public void setVatAmount(String vatAmount) {
            this.vatAmount = vatAmount;
        }

        public String getFinalPayableAmount() {
            return finalPayableAmount;
        }

        public void setFinalPayableAmount(String finalPayableAmount) {
            this.finalPayableAmount = finalPayableAmount;
        }

    }

}

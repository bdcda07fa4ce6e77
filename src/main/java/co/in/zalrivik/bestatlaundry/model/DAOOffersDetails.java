/*
 * Gson model of the checkout offer list: Response plus Data, whose offer_details array fills a
 * list of OfferDetail. Each OfferDetail mixes four server fields (id, code, description,
 * percentage) with three unannotated fields that callers set through setters and read back, so one
 * list object carries both the offer and its applied state.
 */
package co.in.zalrivik.bestatlaundry.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of get_offers_list: the offers a user can apply at checkout. Whether an offer is applied,
 * and its discount, are kept on the client.
 */
public class DAOOffersDetails extends BaseResponse {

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

        @SerializedName("offer_details")
        @Expose
        private List<OfferDetail> offerDetails;

        public List<OfferDetail> getOfferDetails() {
            return offerDetails;
        }
    }

    public static class OfferDetail {

        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("offer_code")
        @Expose
        private String offerCode;
        @SerializedName("description")
        @Expose
        private String description;
        /**
         * Discount in percent, numeric text.
         */
        @SerializedName("percentage")
        @Expose
        private String percentage;
        /**
         * Unannotated, so a fresh parse leaves it false until setCouponApply changes it.
         */
        private boolean couponApply;
        /**
         * Both floats start at 0 and hold whatever amounts the caller works out from percentage;
         * nothing in this class derives them or keeps them consistent with each other.
         */
        private float discountPrice;
        private float discountTotalPrice;

        public String getId() {
            return id;
        }

        public String getOfferCode() {
            return offerCode;
        }

        public String getDescription() {
            return description;
        }

        /**
         * Returned unparsed; a caller must convert it, e.g. "15" to 15f, before using it as a
         * rate.
         */
        public String getPercentage() {
            return percentage;
        }

        public boolean isCouponApply() {
            return couponApply;
        }

        public void setCouponApply(boolean couponApply) {
            this.couponApply = couponApply;
        }

        public float getDiscountPrice() {
            return discountPrice;
        }

        public void setDiscountPrice(float discountPrice) {
            this.discountPrice = discountPrice;
        }

        public float getDiscountTotalPrice() {
            return discountTotalPrice;
        }

        public void setDiscountTotalPrice(float discountTotalPrice) {
            this.discountTotalPrice = discountTotalPrice;
        }
    }
}

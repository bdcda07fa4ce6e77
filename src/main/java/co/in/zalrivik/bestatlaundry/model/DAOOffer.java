/*
 * Gson model of the home-screen offer reply, read as Response plus a Data wrapper whose
 * offer_details array becomes a list of Offer_detail banners; callers go through getData(), then
 * getOffer_details(), then each entry's title, description and code.
 */
package co.in.zalrivik.bestatlaundry.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of list_offer_details: the offers shown as banners on the home screen.
 */
public class DAOOffer extends BaseResponse {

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

    /**
     * The wrapper is needed because the JSON nests the list one level under data; if the reply
     * lacks data or offer_details, the matching getter returns null.
     */
    public static class Data {

        @SerializedName("offer_details")
        @Expose
        private List<Offer_detail> offer_details;

        public List<Offer_detail> getOffer_details() {
            return offer_details;
        }
    }

    public static class Offer_detail {

        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("description")
        @Expose
        private String description;
        @SerializedName("offer_code")
        @Expose
        private String offer_code;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getOffer_code() {
            return offer_code;
        }
    }
}

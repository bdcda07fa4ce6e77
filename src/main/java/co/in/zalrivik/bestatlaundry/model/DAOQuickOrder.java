/*
 * Gson model of the postcode shop lookup: Response plus Data holding the minimum order amount and
 * the shop. The shop is parsed into the shop type DAOWears already defines, so both replies yield
 * the same kind of object.
 */
package co.in.zalrivik.bestatlaundry.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of get_shop_by_pincode: the shop serving a postcode, for a quick order without items.
 */
public class DAOQuickOrder extends BaseResponse {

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

        @SerializedName("shop")
        @Expose
        private DAOWears.Shop_details shop;
        /**
         * Numeric text; parse it to a number before comparing it with a basket total.
         */
        @SerializedName("minimum_order_amount")
        @Expose
        private String minimum_order_amount;

        public DAOWears.Shop_details getShop() {
            return shop;
        }

        public String getMinimum_order_amount() {
            return minimum_order_amount;
        }
    }
}

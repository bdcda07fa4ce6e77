/*
 * Gson model of the order-submission reply, read as Response plus Data.order_details.order_id. The
 * order number is reached through three getters and stays null at whichever level the reply leaves
 * out.
 */
package co.in.zalrivik.bestatlaundry.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of submit_orders: the number of the order placed.
 */
public class DAOPlaceOrder extends BaseResponse {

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

        @SerializedName("order_details")
        @Expose
        private Order_details order_details;

        public Order_details getOrder_details() {
            return order_details;
        }
    }

    public static class Order_details {

        /**
         * Kept as a string rather than a number, so leading zeros or letters in the order number
         * survive.
         */
        @SerializedName("order_id")
        @Expose
        private String order_id;

        public String getOrder_id() {
            return order_id;
        }
    }
}

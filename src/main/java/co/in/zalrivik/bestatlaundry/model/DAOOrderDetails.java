/*
 * Gson model of one order's detail reply, nested as Response, Data, Orders_details. Orders_details
 * holds the order id, an Order_status with the current step name and the list of Status_detail
 * steps, and two Order_address records for pickup and billing. A reader reaches the timeline
 * through four getters in turn and gets null at whichever level the reply omits.
 */
package co.in.zalrivik.bestatlaundry.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of fetch_order_details: an order's status timeline and addresses.
 */
public class DAOOrderDetails extends BaseResponse {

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

        @SerializedName("orders_details")
        @Expose
        private Orders_details orders_details;

        public Orders_details getOrders_details() {
            return orders_details;
        }
    }

    public static class Orders_details {

        @SerializedName("order_id")
        @Expose
        private String order_id;
        @SerializedName("order_status")
        @Expose
        private Order_status order_status;
        /**
         * Pickup and billing share the Order_address type, so both are read the same way even
         * though their JSON keys differ.
         */
        @SerializedName("pickup_address")
        @Expose
        private Order_address pickup_address;
        @SerializedName("billing_address")
        @Expose
        private Order_address billing_address;

        public String getOrder_id() {
            return order_id;
        }

        public Order_status getOrder_status() {
            return order_status;
        }

        public Order_address getPickup_address() {
            return pickup_address;
        }

        public Order_address getBilling_address() {
            return billing_address;
        }
    }

    /**
     * current_status is the name of the latest step (e.g. "delivered").
     */
    public static class Order_status {

        @SerializedName("current_status")
        @Expose
        private String current_status;
        /**
         * Steps stay in the reply's order; this class neither sorts them nor checks that
         * current_status names one of them.
         */
        @SerializedName("status_details")
        @Expose
        private List<Status_detail> status_details;

        public String getCurrent_status() {
            return current_status;
        }

        public List<Status_detail> getStatus_details() {
            return status_details;
        }
    }

    /**
     * One step of the timeline; date is "yyyy-MM-dd HH:mm:ss", empty while the step is ahead.
     */
    public static class Status_detail {

        @SerializedName("name")
        @Expose
        private String name;
        /**
         * An empty date cannot be parsed with the stored pattern, so check for it before
         * formatting.
         */
        @SerializedName("date")
        @Expose
        private String date;

        public String getName() {
            return name;
        }

        public String getDate() {
            return date;
        }
    }

    /**
     * Coordinates arrive as text; a map caller must parse them, e.g. "51.5" with
     * Double.parseDouble, and an empty or malformed value throws NumberFormatException.
     */
    public static class Order_address {

        @SerializedName("text_address")
        @Expose
        private String text_address;
        @SerializedName("latitude")
        @Expose
        private String latitude;
        @SerializedName("longitude")
        @Expose
        private String longitude;

        public String getText_address() {
            return text_address;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }
    }
}

/*
 * A second Gson view of the order-detail reply that reads only the driver object under
 * data.orders_details and ignores the other keys of the same JSON. The driver's id, name and image
 * link come out as strings, so the same response body can be parsed into this class when only the
 * driver card is needed.
 */
package co.in.zalrivik.bestatlaundry.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of fetch_order_details read for the driver card: the driver's name (empty while none is
 * assigned) and photo.
 */
public class DAOOrderDetails_Driver_Details extends BaseResponse {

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

    /**
     * Holds nothing but driver, so Gson skips every sibling key of orders_details.
     */
    public static class Orders_details {

        @SerializedName("driver")
        @Expose
        private Driver driver;

        public Driver getDriver() {
            return driver;
        }
    }

    /**
     * id is what tracking_list takes as driver_id (Activity.Track).
     */
    public static class Driver {

        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("name")
        @Expose
        private String name;
        /**
         * The key spelling andriod must match the server JSON exactly; spelling it any other way
         * here leaves the field null.
         */
        @SerializedName("andriod_driver_img")
        @Expose
        private String andriod_driver_img;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAndriod_driver_img() {
            return andriod_driver_img;
        }
    }
}

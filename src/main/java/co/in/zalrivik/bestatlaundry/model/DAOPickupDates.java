package co.in.zalrivik.bestatlaundry.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of get_pickup_dates: the days a shop can collect.
 */
public class DAOPickupDates extends BaseResponse {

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

        @SerializedName("pickup_dates")
        @Expose
        private List<PickupDate> pickupDates;

        /**
         * Null if pickup_dates is absent; the list keeps the reply's order, which originalPosition
         * records.
         */
        public List<PickupDate> getPickupDates() {
            return pickupDates;
        }
    }

    /**
     * A day ("yyyy-MM-dd"); delivery dates have the same form. originalPosition is its index in
     * the reply, set by PlaceOrder.
     */
    public static class PickupDate {

        @SerializedName("date")
        @Expose
        private String date;
        private int originalPosition;

        public String getDate() {
            return date;
        }

        public int getOriginalPosition() {
            return originalPosition;
        }

        public void setOriginalPosition(int originalPosition) {
            this.originalPosition = originalPosition;
        }
    }
}

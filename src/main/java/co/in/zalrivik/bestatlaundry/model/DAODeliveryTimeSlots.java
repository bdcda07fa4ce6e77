/*
 * Maps the delivery-slot reply with Gson: a Response status and a Data object with the day's
 * slots. The list reuses PickupDeliveryTimeSlots.Timeslot as its element type, so pickup and
 * delivery slots share one row class.
 */
package co.in.zalrivik.bestatlaundry.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of get_delivery_timeslots: the slots of the chosen delivery day. response_code "-1"
 * means no slot.
 */
public class DAODeliveryTimeSlots extends BaseResponse {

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

        /**
         * Read this only after checking the Response code; Gson leaves the list null when the key
         * is missing.
         */
        @SerializedName("delivery_timeslots")
        @Expose
        private List<PickupDeliveryTimeSlots.Timeslot> deliveryTimeslots;

        public List<PickupDeliveryTimeSlots.Timeslot> getDeliveryTimeslots() {
            return deliveryTimeslots;
        }
    }
}

package co.in.zalrivik.bestatlaundry.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of get_pickup_timeslots_delivery_dates: the pickup slots of the chosen day and the days
 * the order can come back. response_code "-1" means no slot.
 */
public class PickupDeliveryTimeSlots extends BaseResponse {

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
         * Null when the key is missing; read it only after checking response_code.
         */
        @SerializedName("pickup_timeslots")
        @Expose
        private List<Timeslot> pickupTimeslots;
        /**
         * Reuses DAOPickupDates.PickupDate, so delivery dates parse exactly like pickup dates. A
         * change to that class changes this reply as well.
         */
        @SerializedName("delivery_dates")
        @Expose
        private List<DAOPickupDates.PickupDate> deliveryDates;

        public List<Timeslot> getPickupTimeslots() {
            return pickupTimeslots;
        }

        public List<DAOPickupDates.PickupDate> getDeliveryDates() {
            return deliveryDates;
        }
    }

    /**
     * A time slot, e.g. id "3", time_slot "09:00 - 11:00"; delivery slots have the same form.
     */
    public static class Timeslot {

        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("time_slot")
        @Expose
        private String time_slot;

        public String getId() {
            return id;
        }

        public String getTime_slot() {
            return time_slot;
        }
    }
}

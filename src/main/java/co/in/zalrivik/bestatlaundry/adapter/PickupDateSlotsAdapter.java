package co.in.zalrivik.bestatlaundry.adapter;

import android.content.Context;

import co.in.zalrivik.bestatlaundry.PlaceOrder;
import co.in.zalrivik.bestatlaundry.model.DAOPickupDates;

import java.util.List;

/**
 * Pickup dates at checkout. A tap makes the date PlaceOrder's pickup date (mapped back through
 * the original list by originalPosition), drops the later choices and loads that day's pickup
 * times and the delivery dates.
 */
public class PickupDateSlotsAdapter extends SlotsAdapter<DAOPickupDates.PickupDate> {

    /**
     * The list on screen may not be the full list. originalPosition indexes this one, so it must
     * be kept in step through setOriginalData whenever the full list is replaced.
     */
    private List<DAOPickupDates.PickupDate> originalData;

    public PickupDateSlotsAdapter(PlaceOrder placeOrder, Context context, List<DAOPickupDates.PickupDate> dates) {
        super(placeOrder, dates);
        this.originalData = dates;
    }

    public void setOriginalData(List<DAOPickupDates.PickupDate> originalData) {
        this.originalData = originalData;
    }

    @Override
    String label(DAOPickupDates.PickupDate date) {
        return date.getDate();
    }

    @Override
    boolean isChosen(DAOPickupDates.PickupDate date) {
        return date.getDate().equals(placeOrder.pickupDateStr);
    }

    @Override
    void choose(DAOPickupDates.PickupDate date) {
        // originalPosition must be a valid index into originalData.
        placeOrder.pickupDateStr = originalData.get(date.getOriginalPosition()).getDate();
        // Pickup time and every delivery choice are cleared, because they were picked for the
        // previous pickup date.
        placeOrder.pickupTimeStr = "";
        placeOrder.pickupTimeSlotID = "";
        placeOrder.deliveryDateStr = "";
        placeOrder.deliveryTimeStr = "";
        placeOrder.deliveryTimeSlotID = "";
        placeOrder.getPickupTimeSlots();
    }
}

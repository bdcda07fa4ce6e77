package co.in.zalrivik.bestatlaundry.adapter;

import android.content.Context;

import co.in.zalrivik.bestatlaundry.PlaceOrder;
import co.in.zalrivik.bestatlaundry.model.DAOPickupDates;

import java.util.List;

/**
 * Delivery dates at checkout. A tap makes the date PlaceOrder's delivery date, drops the delivery
 * time and loads that day's delivery times.
 */
public class DeliveryDateSlotsAdapter extends SlotsAdapter<DAOPickupDates.PickupDate> {

    public DeliveryDateSlotsAdapter(PlaceOrder placeOrder, Context context, List<DAOPickupDates.PickupDate> dates) {
        super(placeOrder, dates);
    }

    @Override
    String label(DAOPickupDates.PickupDate date) {
        return date.getDate();
    }

    @Override
    boolean isChosen(DAOPickupDates.PickupDate date) {
        // The chosen date is matched by its date text, so equal dates in the list all appear
        // chosen.
        return date.getDate().equals(placeOrder.deliveryDateStr);
    }

    @Override
    void choose(DAOPickupDates.PickupDate date) {
        // Times belong to a single day, so the delivery time and its id are cleared before that
        // day's slots are loaded.
        placeOrder.deliveryDateStr = date.getDate();
        placeOrder.deliveryTimeStr = "";
        placeOrder.deliveryTimeSlotID = "";
        placeOrder.getDeliveryTimeSlots();
    }
}

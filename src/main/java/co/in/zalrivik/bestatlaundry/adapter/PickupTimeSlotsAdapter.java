/*
 * Supplies SlotsAdapter with each pickup slot's text, decides whether a slot is the current choice
 * by comparing ids with placeOrder.pickupTimeSlotID, and on a tap writes the slot's text and id
 * into placeOrder.
 */
package co.in.zalrivik.bestatlaundry.adapter;

import android.content.Context;

import co.in.zalrivik.bestatlaundry.PlaceOrder;
import co.in.zalrivik.bestatlaundry.model.PickupDeliveryTimeSlots;

import java.util.List;

/**
 * Pickup times of the chosen day. A tap makes the slot PlaceOrder's pickup time.
 */
public class PickupTimeSlotsAdapter extends SlotsAdapter<PickupDeliveryTimeSlots.Timeslot> {

    public PickupTimeSlotsAdapter(PlaceOrder placeOrder, Context context, List<PickupDeliveryTimeSlots.Timeslot> slots) {
        super(placeOrder, slots);
    }

    @Override
    String label(PickupDeliveryTimeSlots.Timeslot slot) {
        return slot.getTime_slot();
    }

    @Override
    boolean isChosen(PickupDeliveryTimeSlots.Timeslot slot) {
        // The choice is matched by id, not by text or position, so the row stays selected across
        // rebinds while the ids match.
        return slot.getId().equals(placeOrder.pickupTimeSlotID);
    }

    @Override
    void choose(PickupDeliveryTimeSlots.Timeslot slot) {
        placeOrder.pickupTimeStr = slot.getTime_slot();
        placeOrder.pickupTimeSlotID = slot.getId();
    }
}

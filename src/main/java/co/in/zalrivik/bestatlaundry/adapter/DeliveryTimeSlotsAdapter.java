/*
 * Labels each delivery slot with its time text and marks a slot as chosen when its id equals
 * PlaceOrder's deliveryTimeSlotID. Choosing a slot stores both its text and its id in PlaceOrder.
 */
package co.in.zalrivik.bestatlaundry.adapter;

import android.content.Context;

import co.in.zalrivik.bestatlaundry.PlaceOrder;
import co.in.zalrivik.bestatlaundry.model.PickupDeliveryTimeSlots;

import java.util.List;

/**
 * Delivery times of the chosen delivery day. A tap makes the slot PlaceOrder's delivery time.
 */
public class DeliveryTimeSlotsAdapter extends SlotsAdapter<PickupDeliveryTimeSlots.Timeslot> {

    public DeliveryTimeSlotsAdapter(PlaceOrder placeOrder, Context context, List<PickupDeliveryTimeSlots.Timeslot> slots) {
        super(placeOrder, slots);
    }

    @Override
    String label(PickupDeliveryTimeSlots.Timeslot slot) {
        return slot.getTime_slot();
    }

    @Override
    boolean isChosen(PickupDeliveryTimeSlots.Timeslot slot) {
        // Matching is by id, not by label, so slots with the same text are told apart.
        return slot.getId().equals(placeOrder.deliveryTimeSlotID);
    }

    @Override
    void choose(PickupDeliveryTimeSlots.Timeslot slot) {
        placeOrder.deliveryTimeStr = slot.getTime_slot();
        placeOrder.deliveryTimeSlotID = slot.getId();
    }
}

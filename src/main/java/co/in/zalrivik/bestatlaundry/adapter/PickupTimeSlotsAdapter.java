package co.in.zalrivik.bestatlaundry.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.in.zalrivik.bestatlaundry.PlaceOrder;
import co.in.zalrivik.bestatlaundry.R;
import co.in.zalrivik.bestatlaundry.model.PickupDeliveryTimeSlots;

import java.util.List;

/**
 * Pickup times of the chosen day. A tap makes the slot PlaceOrder's pickup time.
 */
public class PickupTimeSlotsAdapter extends RecyclerView.Adapter<PickupTimeSlotsAdapter.SlotHolder> {

    private PlaceOrder placeOrder;
    Context context;
    private List<PickupDeliveryTimeSlots.Timeslot> slots;

    public PickupTimeSlotsAdapter(PlaceOrder placeOrder, Context context, List<PickupDeliveryTimeSlots.Timeslot> slots) {
        this.placeOrder = placeOrder;
        this.context = context;
        this.slots = slots;
    }

    @Override
    public SlotHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SlotHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_checkout_slot, parent, false));
    }

    @Override
    public void onBindViewHolder(SlotHolder holder, int position) {
        holder.tvSlot.setText(slots.get(position).getTime_slot());
        holder.tvSlot.setSelected(slots.get(position).getId().equals(placeOrder.pickupTimeSlotID));
    }

    @Override
    public int getItemCount() {
        return slots == null ? 0 : slots.size();
    }

    class SlotHolder extends RecyclerView.ViewHolder {
        TextView tvSlot;

        SlotHolder(View view) {
            super(view);
            tvSlot = view.findViewById(R.id.tv_slot);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    placeOrder.pickupTimeStr = slots.get(getAdapterPosition()).getTime_slot();
                    placeOrder.pickupTimeSlotID = slots.get(getAdapterPosition()).getId();
                    notifyDataSetChanged();
                }
            });
        }
    }
}

package co.in.zalrivik.bestatlaundry.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.in.zalrivik.bestatlaundry.PlaceOrder;
import co.in.zalrivik.bestatlaundry.R;
import co.in.zalrivik.bestatlaundry.model.DAOPickupDates;

import java.util.List;

/**
 * Delivery dates at checkout. A tap makes the date PlaceOrder's delivery date, drops the delivery
 * time and loads that day's delivery times.
 */
public class DeliveryDateSlotsAdapter extends RecyclerView.Adapter<DeliveryDateSlotsAdapter.SlotHolder> {

    private PlaceOrder placeOrder;
    Context context;
    private List<DAOPickupDates.PickupDate> dates;

    public DeliveryDateSlotsAdapter(PlaceOrder placeOrder, Context context, List<DAOPickupDates.PickupDate> dates) {
        this.placeOrder = placeOrder;
        this.context = context;
        this.dates = dates;
    }

    @Override
    public SlotHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SlotHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_checkout_slot, parent, false));
    }

    @Override
    public void onBindViewHolder(SlotHolder holder, int position) {
        holder.tvSlot.setText(dates.get(position).getDate());
        holder.tvSlot.setSelected(dates.get(position).getDate().equals(placeOrder.deliveryDateStr));
    }

    @Override
    public int getItemCount() {
        return dates == null ? 0 : dates.size();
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
                    placeOrder.deliveryDateStr = dates.get(getAdapterPosition()).getDate();
                    placeOrder.deliveryTimeStr = "";
                    placeOrder.deliveryTimeSlotID = "";
                    notifyDataSetChanged();
                    placeOrder.getDeliveryTimeSlots();
                }
            });
        }
    }
}

/*
 * Base for the checkout's date and time-slot lists: it creates and binds the rows, while
 * subclasses give each slot's text, say whether it is PlaceOrder's current choice, and record a
 * tapped slot in PlaceOrder. After each tap the whole list is rebound, so the selected look comes
 * from PlaceOrder's fields and not from state kept in the rows.
 */
package co.in.zalrivik.bestatlaundry.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.in.zalrivik.bestatlaundry.PlaceOrder;
import co.in.zalrivik.bestatlaundry.R;

import java.util.List;

/**
 * A checkout list of dates or time slots: one row each, the chosen one selected; a tap makes the
 * row PlaceOrder's choice.
 */
public abstract class SlotsAdapter<T> extends RecyclerView.Adapter<SlotsAdapter.SlotHolder> {

    protected final PlaceOrder placeOrder;
    protected final List<T> slots;

    SlotsAdapter(PlaceOrder placeOrder, List<T> slots) {
        this.placeOrder = placeOrder;
        this.slots = slots;
    }

    abstract String label(T slot);

    abstract boolean isChosen(T slot);

    /** Sets PlaceOrder's choice, drops the later ones and loads what depends on it. */
    abstract void choose(T slot);

    @Override
    public SlotHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SlotHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_checkout_slot, parent, false));
    }

    @Override
    public void onBindViewHolder(SlotHolder holder, int position) {
        final T slot = slots.get(position);
        holder.tvSlot.setText(label(slot));
        // Set on every bind, so a recycled row loses the selection it showed for an earlier slot.
        holder.tvSlot.setSelected(isChosen(slot));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(slot);
                // Rebinds every row so the previously chosen slot is drawn unselected and the new
                // one selected.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return slots == null ? 0 : slots.size();
    }

    static class SlotHolder extends RecyclerView.ViewHolder {
        TextView tvSlot;

        SlotHolder(View view) {
            super(view);
            tvSlot = view.findViewById(R.id.tv_slot);
        }
    }
}

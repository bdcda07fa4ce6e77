/*
 * Binds each order's id, date, status and amount into a row. Row taps and Track taps are reported
 * through OrderClick with the order object itself.
 */
package co.in.zalrivik.bestatlaundry.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.in.zalrivik.bestatlaundry.R;
import co.in.zalrivik.bestatlaundry.model.DAOMyOrders;
import co.in.zalrivik.bestatlaundry.util.Constants;

import java.util.List;

/**
 * Rows of OrderHistory: a tap opens the order, the Track button its live tracking.
 */
public class OrderHistoryAdapter extends RecyclerView.Adapter<OrderHistoryAdapter.OrderHolder> {

    /**
     * Receives the order object, not a position, so the receiver needs no list lookup.
     */
    public interface OrderClick {
        void onOrderClick(DAOMyOrders.Orders_list order);

        void onTrackClick(DAOMyOrders.Orders_list order);
    }

    private Context context;
    private List<DAOMyOrders.Orders_list> orders;
    private OrderClick orderClick;

    public OrderHistoryAdapter(Context context, List<DAOMyOrders.Orders_list> orders, OrderClick orderClick) {
        this.context = context;
        this.orders = orders;
        this.orderClick = orderClick;
    }

    @Override
    public OrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_order_history, parent, false));
    }

    @Override
    public void onBindViewHolder(OrderHolder holder, int position) {
        final DAOMyOrders.Orders_list order = orders.get(position);
        holder.orderId.setText(context.getString(R.string.ord_order_id) + " " + order.getOrder_id());
        holder.date.setText(context.getString(R.string.ord_order_date) + " " + order.getOrder_date());
        // Underscores become spaces and the first letter is capitalised, e.g. "out_for_delivery"
        // becomes "Out for delivery". A cancelled flag of "1" replaces the status with the
        // cancelled label.
        String status = order.getOrder_status().replace('_', ' ');
        holder.status.setText("1".equals(order.getCancelled()) ? context.getString(R.string.ord_cancelled)
                : status.substring(0, 1).toUpperCase() + status.substring(1));
        // Uses the currency symbol that the item list stored in Constants.
        holder.amount.setText(Constants.CUR_SYM + order.getTotal_amout());
        // Both listeners are replaced on every bind and capture that bind's order, so a recycled
        // row reports its current order.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderClick.onOrderClick(order);
            }
        });
        holder.track.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderClick.onTrackClick(order);
            }
        });
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    class OrderHolder extends RecyclerView.ViewHolder {

        TextView orderId, date, status, amount;
        View track;

        OrderHolder(View view) {
            super(view);
            orderId = view.findViewById(R.id.ctv_history_order_id);
            date = view.findViewById(R.id.ctv_history_date);
            status = view.findViewById(R.id.ctv_history_status);
            amount = view.findViewById(R.id.ctv_history_amount);
            track = view.findViewById(R.id.btn_history_track);
        }
    }
}

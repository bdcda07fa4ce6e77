package co.in.zalrivik.bestatlaundry;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.in.zalrivik.bestatlaundry.model.DAOMyOrders;
import co.in.zalrivik.bestatlaundry.util.Constants;

import java.util.List;

/**
 * The user's last orders on the home screen: number, date, status and total; "View more" opens
 * the order.
 */
public class DashboardPreviousOrderAdapter extends RecyclerView.Adapter<DashboardPreviousOrderAdapter.OrderHolder> {

    /**
     * Called with the order bound to the row whose "View more" was tapped.
     */
    public interface ViewMore {
        void onViewMore(DAOMyOrders.Orders_list ordersList);
    }

    Context context;
    private List<DAOMyOrders.Orders_list> ordersLists;
    private ViewMore viewMore;

    public DashboardPreviousOrderAdapter(Context context, List<DAOMyOrders.Orders_list> ordersLists, ViewMore viewMore) {
        this.context = context;
        this.ordersLists = ordersLists;
        this.viewMore = viewMore;
    }

    @Override
    public OrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderHolder(LayoutInflater.from(context).inflate(R.layout.row_dashboard_previous_order, parent, false));
    }

    @Override
    public void onBindViewHolder(OrderHolder holder, int position) {
        final DAOMyOrders.Orders_list order = ordersLists.get(position);
        // The txt_order_no string is joined directly to the id, so any space or separator has to
        // be in the string itself.
        holder.tvOrderId.setText(context.getString(R.string.txt_order_no) + order.getOrder_id());
        holder.tvOrderDate.setText(order.getOrder_date());
        holder.tvOrderStatus.setText(order.getOrder_status());
        // The total is shown after CUR_SYM as getTotal_amout() gives it; no rounding or number
        // format is applied here.
        holder.tvOrderTotal.setText(Constants.CUR_SYM + order.getTotal_amout());
        // The listener is replaced on every bind, so a recycled holder reports the order it now
        // shows, not the one it was created for.
        holder.tvViewMore.setOnClickListener(v -> viewMore.onViewMore(order));
    }

    @Override
    public int getItemCount() {
        return ordersLists.size();
    }

    class OrderHolder extends RecyclerView.ViewHolder {
        TextView tvOrderId, tvOrderDate, tvOrderStatus, tvOrderTotal, tvViewMore;

        OrderHolder(View itemView) {
            super(itemView);
            tvOrderId = itemView.findViewById(R.id.tv_previous_order_id);
            tvOrderDate = itemView.findViewById(R.id.tv_previous_order_date);
            tvOrderStatus = itemView.findViewById(R.id.tv_previous_order_status);
            tvOrderTotal = itemView.findViewById(R.id.tv_previous_order_total);
            tvViewMore = itemView.findViewById(R.id.tv_previous_order_view_more);
        }
    }
}

/*
 * Shows an order's lines as a mixed list in which each entry's own viewType picks the row layout.
 * Headers get their category name and a banner loaded through Glide. Items get their name,
 * quantity and total price with the currency symbol.
 */
package co.in.zalrivik.bestatlaundry.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.in.zalrivik.bestatlaundry.R;
import co.in.zalrivik.bestatlaundry.model.DAOOrderSummary;
import co.in.zalrivik.bestatlaundry.util.Constants;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * Items of an order (ViewOrders): view type 0 is a category header with its banner, 1 an item
 * with its quantity and total price.
 */
public class OrderSummaryAdapter extends RecyclerView.Adapter<OrderSummaryAdapter.SummaryHolder> {

    private Context context;
    private List<DAOOrderSummary> orderSummaries;

    public OrderSummaryAdapter(Context context, List<DAOOrderSummary> orderSummaries) {
        this.context = context;
        this.orderSummaries = orderSummaries;
    }

    @Override
    public int getItemViewType(int position) {
        return orderSummaries.get(position).getViewType();
    }

    @Override
    public SummaryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 0 gets the item layout.
        int layout = viewType == 0 ? R.layout.adapter_order_summary_header : R.layout.adapter_order_summary_item;
        return new SummaryHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(SummaryHolder holder, int position) {
        DAOOrderSummary summary = orderSummaries.get(position);
        if (summary.getViewType() == 0) {
            holder.category.setText(summary.getMainCategory());
            // The same laundry icon is shown while the banner loads and if it fails.
            RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_laundry).error(R.drawable.ic_laundry);
            Glide.with(context).load(summary.getBannerImg()).apply(options).into(holder.banner);
        } else {
            holder.item.setText(summary.getItem().getItem_name());
            // Quantity 3 reads "x 3".
            holder.quantity.setText("x " + summary.getItem().getItem_quantity());
            holder.price.setText(Constants.CUR_SYM + summary.getItem().getItem_total_price());
        }
    }

    @Override
    public int getItemCount() {
        return orderSummaries.size();
    }

    class SummaryHolder extends RecyclerView.ViewHolder {

        /**
         * Each layout holds only some of these ids, so the fields missing from it stay null and
         * only the ones matching the row type are used.
         */
        ImageView banner;
        TextView category, item, quantity, price;

        SummaryHolder(View view) {
            super(view);
            banner = view.findViewById(R.id.iv_order_summary_banner);
            category = view.findViewById(R.id.ctv_order_summary_category);
            item = view.findViewById(R.id.ctv_order_summary_item);
            quantity = view.findViewById(R.id.ctv_order_summary_qty);
            price = view.findViewById(R.id.ctv_order_summary_price);
        }
    }
}

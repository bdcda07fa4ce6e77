/*
 * Renders a flat list in which header rows (type 0) are followed by their item rows (type 1),
 * using one layout for both and hiding whichever part a row does not need. A removal runs through
 * the OnDeleteClick host in a fixed order: show progress, remove from the cart, remove the line
 * from the list, remove the header if its category is now empty, redraw, then dismiss. The checks
 * after removeFromList assume it takes the row out of the very list object it is given.
 */
package co.in.zalrivik.bestatlaundry.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.in.zalrivik.bestatlaundry.R;
import co.in.zalrivik.bestatlaundry.model.DAOWearOrderSummary;
import co.in.zalrivik.bestatlaundry.model.WearsData;
import co.in.zalrivik.bestatlaundry.util.Constants;
import co.in.zalrivik.bestatlaundry.util.SessionHandler;

import java.util.List;
import java.util.Locale;

/**
 * Lines of the order summary: a category header (row type 0), then its chosen items (row type 1)
 * with option, quantity, price and a remove button. Removing the last item of a category removes
 * its header too.
 */
public class WearOrderSummaryAdapter extends RecyclerView.Adapter<WearOrderSummaryAdapter.SummaryHolder> {

    /**
     * Removing a line: from the cart, then from the list shown.
     */
    public interface OnDeleteClick {
        void removeFromDB(String itemName, String cartKey);

        void removeFromList(List<DAOWearOrderSummary> daoWearOrderSummaryList, int firstPosition);

        void showDialog();

        void dismissDialog();
    }

    Context context;
    private List<DAOWearOrderSummary> daoWearOrderSummaryList;
    private OnDeleteClick onDeleteClick;
    private Activity activity;

    public WearOrderSummaryAdapter(Context context, List<DAOWearOrderSummary> daoWearOrderSummaryList, OnDeleteClick onDeleteClick, Activity activity) {
        this.context = context;
        this.daoWearOrderSummaryList = daoWearOrderSummaryList;
        this.onDeleteClick = onDeleteClick;
        this.activity = activity;
    }

    @Override
    public int getItemViewType(int position) {
        return daoWearOrderSummaryList.get(position).getRowType();
    }

    @Override
    public SummaryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.row_wear_order_summary, parent, false);
        return new SummaryHolder(view);
    }

    @Override
    public void onBindViewHolder(final SummaryHolder holder, int position) {
        DAOWearOrderSummary row = daoWearOrderSummaryList.get(position);
        boolean header = row.getRowType() == 0;
        holder.tvHeader.setVisibility(header ? View.VISIBLE : View.GONE);
        holder.llLine.setVisibility(header ? View.GONE : View.VISIBLE);
        if (header) {
            holder.tvHeader.setText(row.getWearName());
            return;
        }
        WearsData data = row.getWearsData();
        String optionName = "";
        // If more than one option is selected, the last one wins; with none, the name shows empty
        // parentheses.
        for (WearsData.Option option : data.getOptionsList()) {
            if (option.isOptionSelected()) {
                optionName = option.getOptionsName();
            }
        }
        // Example: quantity 3 at "2.50" shows "3 x" and the unit price as given, and a total of
        // 7.50; Locale.UK makes the decimal separator a point.
        float price = Float.parseFloat(data.getCatPrice().trim());
        holder.tvName.setText(data.getCatName() + " (" + optionName + ")");
        holder.tvQuantity.setText(data.getQty() + " x " + Constants.CUR_SYM + data.getCatPrice());
        holder.tvPrice.setText(Constants.CUR_SYM + String.format(Locale.UK, "%.2f", data.getQty() * price));
        holder.tvRemove.setOnClickListener(v -> {
            // One removal at a time: the host clears the flag in dismissDialog.
            if (SessionHandler.getInstance().getBoolean(context, "IS_DELETE_CLICKED")) {
                return;
            }
            // Set before any callback runs, so a second tap during the removal returns early.
            SessionHandler.getInstance().saveBoolean(context, "IS_DELETE_CLICKED", true);
            // The position is read at tap time, because earlier removals may have shifted this
            // row.
            int at = holder.getAdapterPosition();
            DAOWearOrderSummary line = daoWearOrderSummaryList.get(at);
            onDeleteClick.showDialog();
            onDeleteClick.removeFromDB(line.getWearsData().getCatName(), line.getWearId());
            onDeleteClick.removeFromList(daoWearOrderSummaryList, at);
            // Once the item is gone, at points at whatever followed it; the end of the list or a
            // header there means no further item of this category came after it.
            boolean lastOfCategory = at >= daoWearOrderSummaryList.size() || daoWearOrderSummaryList.get(at).getRowType() == 0;
            // The header goes only if the row before was a header too. Example: [H, A, H2],
            // removing A at 1, leaves [H, H2]; index 1 and index 0 are both headers, so H is
            // removed and [H2] remains.
            if (daoWearOrderSummaryList.get(at - 1).getRowType() == 0 && lastOfCategory) {
                onDeleteClick.removeFromList(daoWearOrderSummaryList, at - 1);
            }
            // A full rebind, since one or two rows may have been removed.
            notifyDataSetChanged();
            onDeleteClick.dismissDialog();
        });
    }

    @Override
    public int getItemCount() {
        return daoWearOrderSummaryList.size();
    }

    class SummaryHolder extends RecyclerView.ViewHolder {
        TextView tvHeader, tvName, tvQuantity, tvPrice, tvRemove;
        View llLine;

        SummaryHolder(View itemView) {
            super(itemView);
            tvHeader = itemView.findViewById(R.id.tv_summary_header);
            llLine = itemView.findViewById(R.id.ll_summary_line);
            tvName = itemView.findViewById(R.id.tv_summary_name);
            tvQuantity = itemView.findViewById(R.id.tv_summary_quantity);
            tvPrice = itemView.findViewById(R.id.tv_summary_price);
            tvRemove = itemView.findViewById(R.id.tv_summary_remove);
        }
    }
}

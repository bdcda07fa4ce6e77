/*
 * Holds every category in allWears and a filtered list that is the one shown; filterData rebuilds
 * it from allWears. Each bind rebuilds a category row's item views, inflating one view per item
 * with radio buttons created in code for its options and plus and minus buttons. Every tap changes
 * the WearsData object in place; then changed() sets the item's selected flag, reports the item to
 * OnQuantityChange and rebinds that category row, which is redrawn from the model.
 */
package co.in.zalrivik.bestatlaundry.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.in.zalrivik.bestatlaundry.R;
import co.in.zalrivik.bestatlaundry.model.DAOWearCollections;
import co.in.zalrivik.bestatlaundry.model.WearsData;
import co.in.zalrivik.bestatlaundry.util.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * The item list: one row per category with its items, each with a price, its options (one is
 * chosen) and a quantity. A quantity needs an option: the first is chosen with the first piece,
 * and choosing an option of an item with none makes it one piece.
 */
public class WearCollectionsAdapter extends RecyclerView.Adapter<WearCollectionsAdapter.WearHolder> {

    /**
     * Called after each option, plus or minus change, once the item's quantity, options and
     * selected flag are updated.
     */
    public interface OnQuantityChange {
        void onQuantityChange(DAOWearCollections wear, WearsData item);
    }

    Context context;
    /**
     * The rows shown: the categories that match the search text.
     */
    public List<DAOWearCollections> daoWearCollectionsArrayList = new ArrayList<>();
    /**
     * Unfiltered source for filterData; both lists hold the same objects, so an edit made through
     * one is seen through the other.
     */
    private List<DAOWearCollections> allWears;
    private OnQuantityChange onQuantityChange;

    public WearCollectionsAdapter(Context context, List<DAOWearCollections> allWears, OnQuantityChange onQuantityChange) {
        this.context = context;
        this.allWears = allWears;
        this.onQuantityChange = onQuantityChange;
        daoWearCollectionsArrayList.addAll(allWears);
    }

    /**
     * Keeps the categories whose name, or the name of one of their items, holds the text.
     */
    public void filterData(String text) {
        // Blank text becomes "", which every name contains, so all categories come back. Example:
        // "shirt" keeps a category named "Men" when one of its items is named "Shirt".
        String query = text.trim().toLowerCase();
        daoWearCollectionsArrayList.clear();
        for (DAOWearCollections wear : allWears) {
            boolean match = wear.getWearName().toLowerCase().contains(query);
            for (WearsData item : wear.getWearsDataList()) {
                // The short-circuit skips the remaining contains checks once a match is found.
                match = match || item.getCatName().toLowerCase().contains(query);
            }
            if (match) {
                daoWearCollectionsArrayList.add(wear);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public WearHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WearHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_wear_collection, parent, false));
    }

    @Override
    public void onBindViewHolder(final WearHolder holder, int position) {
        final DAOWearCollections wear = daoWearCollectionsArrayList.get(position);
        holder.tvWearName.setText(wear.getWearName());
        // Holders are recycled, so the item views of an earlier bind are cleared before this
        // category's items are added.
        holder.llWearItems.removeAllViews();
        for (final WearsData item : wear.getWearsDataList()) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.row_wear_item, holder.llWearItems, false);
            ((TextView) itemView.findViewById(R.id.tv_item_name)).setText(item.getCatName());
            ((TextView) itemView.findViewById(R.id.tv_item_price)).setText(Constants.CUR_SYM + item.getCatPrice());
            ((TextView) itemView.findViewById(R.id.tv_item_qty)).setText(String.valueOf(item.getQty()));
            RadioGroup rgOptions = itemView.findViewById(R.id.rg_item_options);
            if (item.getOptionsList() != null) {
                for (final WearsData.Option option : item.getOptionsList()) {
                    RadioButton rbOption = new RadioButton(context);
                    rbOption.setText(option.getOptionsName());
                    rgOptions.addView(rbOption);
                    rbOption.setChecked(option.isOptionSelected());
                    rbOption.setOnClickListener(v -> {
                        for (WearsData.Option other : item.getOptionsList()) {
                            // Only the tapped option stays selected; options are compared by
                            // identity.
                            other.setOptionSelected(other == option);
                        }
                        // Choosing an option of an item at 0 makes its quantity 1; a higher
                        // quantity is kept, so 3 stays 3.
                        item.setQty(Math.max(item.getQty(), 1));
                        changed(holder, wear, item);
                    });
                }
            }
            itemView.findViewById(R.id.btn_item_plus).setOnClickListener(v -> {
                item.setQty(item.getQty() + 1);
                // An option is picked only when the item has options and none is selected yet, so
                // going from 0 to 1 selects the first option and later taps keep the user's
                // choice.
                if (item.getOptionsList() != null && !item.getOptionsList().isEmpty() && !hasOption(item)) {
                    item.getOptionsList().get(0).setOptionSelected(true);
                }
                changed(holder, wear, item);
            });
            itemView.findViewById(R.id.btn_item_minus).setOnClickListener(v -> {
                if (item.getQty() > 0) {
                    item.setQty(item.getQty() - 1);
                    // At 0 every option is cleared, so the next plus selects the first option
                    // again.
                    if (item.getQty() == 0) {
                        for (WearsData.Option option : item.getOptionsList()) {
                            option.setOptionSelected(false);
                        }
                    }
                    changed(holder, wear, item);
                }
            });
            holder.llWearItems.addView(itemView);
        }
    }

    private boolean hasOption(WearsData item) {
        for (WearsData.Option option : item.getOptionsList()) {
            if (option.isOptionSelected()) {
                return true;
            }
        }
        return false;
    }

    private void changed(WearHolder holder, DAOWearCollections wear, WearsData item) {
        // An item counts as selected only with a quantity above 0 and a chosen option; quantity 2
        // with no option stays unselected.
        item.setItemSelected(item.getQty() > 0 && hasOption(item));
        onQuantityChange.onQuantityChange(wear, item);
        // Rebinds only this category row, which rebuilds its item views from the updated model.
        notifyItemChanged(holder.getAdapterPosition());
    }

    @Override
    public int getItemCount() {
        return daoWearCollectionsArrayList.size();
    }

    class WearHolder extends RecyclerView.ViewHolder {
        TextView tvWearName;
        LinearLayout llWearItems;

        WearHolder(View itemView) {
            super(itemView);
            tvWearName = itemView.findViewById(R.id.tv_wear_name);
            llWearItems = itemView.findViewById(R.id.ll_wear_items);
        }
    }
}

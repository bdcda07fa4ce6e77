/*
 * Shows one row per sub-category, each pairing the same catName with that sub-category's name.
 * Rows take no taps, and the list is read as given, so outside changes show only after a notify
 * call.
 */
package co.in.zalrivik.bestatlaundry.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import co.in.zalrivik.bestatlaundry.R;
import co.in.zalrivik.bestatlaundry.model.SubCategory;

import java.util.List;

/**
 * Sub-categories of a dry-cleaning category (DCCategory, passed as fragment), under the main
 * category's name.
 */
public class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryAdapter.SubCategoryHolder> {

    Context context;
    private List<SubCategory> subCategories;
    private String catName;

    public SubCategoryAdapter(Context context, Fragment fragment, List<SubCategory> subCategories, String catName) {
        this.context = context;
        this.subCategories = subCategories;
        this.catName = catName;
    }

    @Override
    public SubCategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SubCategoryHolder(LayoutInflater.from(context).inflate(R.layout.row_sub_category, parent, false));
    }

    @Override
    public void onBindViewHolder(SubCategoryHolder holder, int position) {
        // Every row repeats the main category's name above its own sub-category name.
        holder.tvCategory.setText(catName);
        holder.tvSubCategory.setText(subCategories.get(position).getSub_category_name());
    }

    @Override
    public int getItemCount() {
        // subCategories must not be null; an empty list shows no rows.
        return subCategories.size();
    }

    class SubCategoryHolder extends RecyclerView.ViewHolder {
        TextView tvCategory, tvSubCategory;

        SubCategoryHolder(View itemView) {
            super(itemView);
            tvCategory = itemView.findViewById(R.id.tv_sub_category_main);
            tvSubCategory = itemView.findViewById(R.id.tv_sub_category_name);
        }
    }
}

/*
 * Fills each grid tile with the icon and name of the item at that position, reusing a recycled
 * view when one is passed in. The layout given to the constructor must contain both iv_dash_item
 * and tv_dash_item.
 */
package co.in.zalrivik.bestatlaundry.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import co.in.zalrivik.bestatlaundry.R;
import co.in.zalrivik.bestatlaundry.model.DAOdashItems;

import java.util.List;

/**
 * Tiles of the service-group grid (DashBoard): icon and name.
 */
public class CustomDashItemAdapter extends ArrayAdapter<DAOdashItems> {

    private int layoutResource;

    public CustomDashItemAdapter(Context context, int layoutResource, List<DAOdashItems> items) {
        super(context, layoutResource, items);
        this.layoutResource = layoutResource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled view, then rebinds both fields, so no stale icon
        // or text remains.
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layoutResource, parent, false);
        ((ImageView) view.findViewById(R.id.iv_dash_item)).setImageResource(getItem(position).getDrawable());
        ((TextView) view.findViewById(R.id.tv_dash_item)).setText(getItem(position).getName());
        return view;
    }
}

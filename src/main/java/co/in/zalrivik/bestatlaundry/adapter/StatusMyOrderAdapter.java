/*
 * Draws an order's status steps as a vertical timeline, one row per entry of statusDetails in list
 * order. Each row's name yields a label and an icon and is compared with currentStatus to pick
 * bold, base-colour text. The step's date picks the marker: an empty date gives an empty circle
 * and hides the date; otherwise a filled circle, a different one for the current step, and the
 * date reformatted from the server pattern. The view type from TimelineView, based on position and
 * count, is handed to each holder when it is created.
 */
package co.in.zalrivik.bestatlaundry.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import co.in.zalrivik.bestatlaundry.R;
import co.in.zalrivik.bestatlaundry.model.DAOOrderDetails;

import com.github.vipulasri.timelineview.TimelineView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Status timeline of StatusMyOrder (row layout shared with LiveTracking_Activity): steps already
 * reached (with a date) get a filled marker and their date, the current status is highlighted.
 */
public class StatusMyOrderAdapter extends RecyclerView.Adapter<StatusMyOrderAdapter.StatusHolder> {

    private Context context;
    private String currentStatus;
    private List<DAOOrderDetails.Status_detail> statusDetails;
    /**
     * Server dates are parsed with the first pattern and shown with the second, which adds the
     * weekday name and drops the seconds.
     */
    private SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat shownFormat = new SimpleDateFormat("EEEE yyyy-MM-dd HH:mm");

    public StatusMyOrderAdapter(Context context, String currentStatus, List<DAOOrderDetails.Status_detail> statusDetails) {
        this.context = context;
        this.currentStatus = currentStatus;
        this.statusDetails = statusDetails;
    }

    @Override
    public int getItemViewType(int position) {
        // Because the view type depends on the row's place in the list, RecyclerView recycles a
        // holder only into a row with the same type, so the initLine call made once in the
        // constructor still fits.
        return TimelineView.getTimeLineViewType(position, getItemCount());
    }

    @Override
    public StatusHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_status_my_order_live_tracking, parent, false);
        return new StatusHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(StatusHolder holder, int position) {
        DAOOrderDetails.Status_detail statusDetail = statusDetails.get(position);
        String name = statusDetail.getName();
        // Example: "in_progress" becomes "In progress": the first letter is uppercased and every
        // underscore turns into a space.
        holder.status.setText(name.substring(0, 1).toUpperCase() + name.substring(1).replace('_', ' '));
        holder.icon.setImageResource(statusIcon(name));

        // The comparison ignores case, so "Delivered" matches "delivered"; the icon switch below
        // is case-sensitive.
        boolean current = name.equalsIgnoreCase(currentStatus);
        holder.status.setTypeface(null, current ? Typeface.BOLD : Typeface.NORMAL);
        holder.status.setTextColor(ContextCompat.getColor(context, current ? R.color.clr_app_base_color : R.color.colorTextDarkGray));

        if (statusDetail.getDate().isEmpty()) {
            holder.timeline.setMarker(ContextCompat.getDrawable(context, R.drawable.ic_circle_order_processed_empty));
            // INVISIBLE rather than GONE keeps the space of the date, so these rows are laid out
            // like rows that show one.
            holder.date.setVisibility(View.INVISIBLE);
        } else {
            holder.timeline.setMarker(ContextCompat.getDrawable(context, current
                    ? R.drawable.ic_circle_order_placed_filled : R.drawable.ic_circle_order_processed_filled));
            holder.date.setVisibility(View.VISIBLE);
            try {
                holder.date.setText(shownFormat.format(serverFormat.parse(statusDetail.getDate())));
            } catch (ParseException e) {
                // Text that does not fit serverFormat is shown unchanged instead of failing the
                // bind.
                holder.date.setText(statusDetail.getDate());
            }
        }
    }

    private int statusIcon(String name) {
        // Any name outside these cases, including one that differs only in case, gets the pending
        // icon.
        switch (name) {
            case "approved":
                return R.drawable.order_approved_icon;
            case "collected":
                return R.drawable.order_collected;
            case "verified":
                return R.drawable.order_verified;
            case "in_progress":
                return R.drawable.order_inprogress;
            case "completed":
                return R.drawable.order_completed;
            case "delivered":
                return R.drawable.order_delivered;
            case "rejected":
                return R.drawable.order_canceled_review_bg;
            default:
                return R.drawable.order_pending;
        }
    }

    @Override
    public int getItemCount() {
        return statusDetails.size();
    }

    class StatusHolder extends RecyclerView.ViewHolder {

        TextView status, date;
        ImageView icon;
        TimelineView timeline;

        StatusHolder(View view, int viewType) {
            super(view);
            status = view.findViewById(R.id.ctv_order_status);
            date = view.findViewById(R.id.ctv_order_date);
            icon = view.findViewById(R.id.iv_order_status_icon);
            timeline = view.findViewById(R.id.time_marker);
            timeline.initLine(viewType);
        }
    }
}

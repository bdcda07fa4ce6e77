/*
 * Shows the dashboard offers with a title and a description, and always hides the code field. A
 * tap passes only the row's position to the SetOfferAlertDialog callback, which must look the
 * offer up in its own copy of the list.
 */
package co.in.zalrivik.bestatlaundry.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.in.zalrivik.bestatlaundry.R;
import co.in.zalrivik.bestatlaundry.model.DAOOffer;

import java.util.List;

/**
 * Offers of the older dashboard (DashBoard): title and description; a tap opens the offer's dialog.
 */
public class DashboardOfferAdapter extends RecyclerView.Adapter<DashboardOfferAdapter.OfferHolder> {

    /**
     * Receives only a position, so the receiver's list must be in the same order as this
     * adapter's.
     */
    public interface SetOfferAlertDialog {
        void setOfferAlertDialog(int position);
    }

    Context context;
    private List<DAOOffer.Offer_detail> offerDetails;
    private SetOfferAlertDialog setOfferAlertDialog;

    public DashboardOfferAdapter(Context context, List<DAOOffer.Offer_detail> offerDetails, SetOfferAlertDialog setOfferAlertDialog) {
        this.context = context;
        this.offerDetails = offerDetails;
        this.setOfferAlertDialog = setOfferAlertDialog;
    }

    @Override
    public OfferHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OfferHolder(LayoutInflater.from(context).inflate(R.layout.row_dashboard_offer, parent, false));
    }

    @Override
    public void onBindViewHolder(final OfferHolder holder, int position) {
        holder.tvTitle.setText(offerDetails.get(position).getTitle());
        holder.tvDescription.setText(offerDetails.get(position).getDescription());
        holder.tvCode.setVisibility(View.GONE);
        // Re-set on every bind. The position is read when tapped, so it stays correct after items
        // move.
        holder.itemView.setOnClickListener(v -> setOfferAlertDialog.setOfferAlertDialog(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must not be null.
        return offerDetails.size();
    }

    class OfferHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvDescription, tvCode;

        OfferHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_offer_title);
            tvDescription = itemView.findViewById(R.id.tv_offer_description);
            tvCode = itemView.findViewById(R.id.tv_offer_code);
        }
    }
}

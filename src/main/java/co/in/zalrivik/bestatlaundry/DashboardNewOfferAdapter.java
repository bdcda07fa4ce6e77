package co.in.zalrivik.bestatlaundry;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.in.zalrivik.bestatlaundry.model.DAOOffer;

import java.util.List;

/**
 * Offer banners of the home screen: title, description and, when asked, the offer code.
 */
public class DashboardNewOfferAdapter extends RecyclerView.Adapter<DashboardNewOfferAdapter.OfferHolder> {

    Context context;
    private List<DAOOffer.Offer_detail> offerDetails;
    private boolean showOfferCode;

    /**
     * showOfferCode applies to every row alike; it cannot be turned on for some offers only.
     */
    public DashboardNewOfferAdapter(Context context, List<DAOOffer.Offer_detail> offerDetails, boolean showOfferCode) {
        this.context = context;
        this.offerDetails = offerDetails;
        this.showOfferCode = showOfferCode;
    }

    @Override
    public OfferHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OfferHolder(LayoutInflater.from(context).inflate(R.layout.row_dashboard_offer, parent, false));
    }

    @Override
    public void onBindViewHolder(OfferHolder holder, int position) {
        DAOOffer.Offer_detail offer = offerDetails.get(position);
        holder.tvTitle.setText(offer.getTitle());
        holder.tvDescription.setText(offer.getDescription());
        holder.tvCode.setText(offer.getOffer_code());
        // Visibility is set in both directions on every bind because holders are recycled: a
        // holder that showed a code would keep it for the next offer. An empty code hides the view
        // even when showOfferCode is set.
        holder.tvCode.setVisibility(showOfferCode && !offer.getOffer_code().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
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

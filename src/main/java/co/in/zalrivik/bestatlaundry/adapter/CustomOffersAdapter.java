/*
 * Binds coupon offers into rows showing the code, the formatted percentage and the description. A
 * tap on the row and a tap on Apply go to two different methods of the listener, and both pass the
 * position and the offer. The listener is optional: until setPlaceOrder is called, taps do
 * nothing.
 */
package co.in.zalrivik.bestatlaundry.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.in.zalrivik.bestatlaundry.R;
import co.in.zalrivik.bestatlaundry.interfaces.CustomOffersClickListener;
import co.in.zalrivik.bestatlaundry.model.DAOOffersDetails;

import java.util.List;

/**
 * The coupon offers of the checkout sheet. A row tap and its Apply button go to the checkout
 * screen set with setPlaceOrder.
 */
public class CustomOffersAdapter extends RecyclerView.Adapter<CustomOffersAdapter.OfferHolder> {

    Context context;
    private List<DAOOffersDetails.OfferDetail> offers;
    private CustomOffersClickListener placeOrder;

    public CustomOffersAdapter(Context context, List<DAOOffersDetails.OfferDetail> offers) {
        this.context = context;
        this.offers = offers;
    }

    /**
     * Holders read this field at tap time, so setting or replacing it also affects rows that
     * already exist.
     */
    public void setPlaceOrder(CustomOffersClickListener placeOrder) {
        this.placeOrder = placeOrder;
    }

    @Override
    public OfferHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OfferHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_custom_offer, parent, false));
    }

    @Override
    public void onBindViewHolder(OfferHolder holder, int position) {
        DAOOffersDetails.OfferDetail offer = offers.get(position);
        holder.tvCode.setText(offer.getOfferCode());
        // The percentage is inserted into a string resource rather than concatenated.
        holder.tvPercentage.setText(context.getString(R.string.txt_checkout_offer_percentage, offer.getPercentage()));
        holder.tvDescription.setText(offer.getDescription());
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty rather than failing.
        return offers == null ? 0 : offers.size();
    }

    class OfferHolder extends RecyclerView.ViewHolder {
        TextView tvCode, tvPercentage, tvDescription, tvApply;

        OfferHolder(View view) {
            super(view);
            tvCode = view.findViewById(R.id.tv_offer_code);
            tvPercentage = view.findViewById(R.id.tv_offer_percentage);
            tvDescription = view.findViewById(R.id.tv_offer_description);
            tvApply = view.findViewById(R.id.tv_offer_apply);
            // Set once per holder, not on each bind. The position is read at tap time and is
            // NO_POSITION while a row is being removed or laid out, and such taps are ignored.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (placeOrder != null && position != RecyclerView.NO_POSITION) {
                        placeOrder.onItemClick(position, offers.get(position));
                    }
                }
            });
            // Apply has its own listener, so a tap on it consumes the touch and does not also fire
            // the row's item click.
            tvApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (placeOrder != null && position != RecyclerView.NO_POSITION) {
                        placeOrder.onApplyClick(position, offers.get(position));
                    }
                }
            });
        }
    }
}

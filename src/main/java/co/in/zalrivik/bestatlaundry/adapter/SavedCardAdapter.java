/*
 * Lists saved cards, one row each with a label and a radio button that mirrors the server's
 * default flag. Row taps and delete taps are forwarded, with the clicked adapter position, to a
 * listener set after construction. The adapter never changes the list or the flag itself, and taps
 * made before a listener is set are dropped.
 */
package co.in.zalrivik.bestatlaundry.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.in.zalrivik.bestatlaundry.R;
import co.in.zalrivik.bestatlaundry.model.DAOSavedCard;

import java.util.List;

/**
 * The user's saved cards at checkout; the card flagged is_default "1" shows as chosen. A row tap
 * and the delete icon are handed to the screen set with setFragmentInstance.
 */
public class SavedCardAdapter extends RecyclerView.Adapter<SavedCardAdapter.SavedCardHolder> {

    /**
     * Both callbacks get the row's current adapter position, which indexes into getItem(), and the
     * tapped view.
     */
    public interface itemUpdateListener {
        void itemUpdate(int position, View view);

        void deletCard(int clickedPosition, View view);
    }

    Context context;
    private List<DAOSavedCard.Datum> savedCards;
    private itemUpdateListener listener;

    public SavedCardAdapter(Context context, List<DAOSavedCard.Datum> savedCards) {
        this.context = context;
        this.savedCards = savedCards;
    }

    public void setFragmentInstance(itemUpdateListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the list given to the constructor, so a listener can look up the card at a reported
     * position; changes to it show only after a notify call.
     */
    public List<DAOSavedCard.Datum> getItem() {
        return savedCards;
    }

    @Override
    public SavedCardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SavedCardHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_saved_card, parent, false));
    }

    @Override
    public void onBindViewHolder(SavedCardHolder holder, int position) {
        DAOSavedCard.Datum card = savedCards.get(position);
        String last4 = card.getLast4() == null ? "" : card.getLast4();
        // A card with last4 "1234" reads brand + " **** 1234"; when last4 is null or empty the
        // card id is shown instead, as brand + " #" + id.
        holder.tvCard.setText(card.getBrand() + (last4.isEmpty() ? " #" + card.getId() : " **** " + last4));
        // Recomputed on every bind, so a recycled row never keeps another card's checked state.
        holder.rbCard.setChecked("1".equalsIgnoreCase(card.getIs_default()));
    }

    @Override
    public int getItemCount() {
        return savedCards == null ? 0 : savedCards.size();
    }

    class SavedCardHolder extends RecyclerView.ViewHolder {
        RadioButton rbCard;
        TextView tvCard;
        ImageView ivDelete;

        SavedCardHolder(View view) {
            super(view);
            rbCard = view.findViewById(R.id.rb_saved_card);
            tvCard = view.findViewById(R.id.tv_saved_card);
            ivDelete = view.findViewById(R.id.iv_delete_card);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns NO_POSITION while the row is being removed or not
                    // yet laid out, and that value is not a valid index into the list.
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.itemUpdate(getAdapterPosition(), v);
                    }
                }
            });
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.deletCard(getAdapterPosition(), v);
                    }
                }
            });
        }
    }
}

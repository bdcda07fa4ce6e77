/*
 * Shows each postcode in postalResponse's data list as one text row and passes the tapped postcode
 * to the SetPostalCode callback given at construction. The adapter keeps no selection of its own,
 * so whatever follows a tap is up to the callback.
 */
package co.in.zalrivik.bestatlaundry.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.in.zalrivik.bestatlaundry.R;
import co.in.zalrivik.bestatlaundry.model.PostalResponse;

/**
 * Postcode suggestions of the postcode service; a tap hands the postcode back.
 */
public class PostalCodeListAdapter extends RecyclerView.Adapter<PostalCodeListAdapter.PostalCodeHolder> {

    public interface SetPostalCode {
        void onPostalCodeClick(String postalCode);
    }

    Context context;
    private PostalResponse postalResponse;
    private SetPostalCode setPostalCode;

    public PostalCodeListAdapter(Context context, PostalResponse postalResponse, SetPostalCode setPostalCode) {
        this.context = context;
        this.postalResponse = postalResponse;
        this.setPostalCode = setPostalCode;
    }

    @Override
    public PostalCodeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated row is cast to TextView, so row_postal_code_suggestion must have a TextView
        // as its root; it is not attached to parent because RecyclerView adds it itself.
        return new PostalCodeHolder((TextView) LayoutInflater.from(context).inflate(R.layout.row_postal_code_suggestion, parent, false));
    }

    @Override
    public void onBindViewHolder(PostalCodeHolder holder, int position) {
        final String postcode = postalResponse.getData().get(position).getPostcode();
        holder.tvPostalCode.setText(postcode);
        // The lambda captures this row's postcode, and a recycled holder gets a fresh listener on
        // every bind.
        holder.tvPostalCode.setOnClickListener(v -> setPostalCode.onPostalCodeClick(postcode));
    }

    @Override
    public int getItemCount() {
        return postalResponse.getData().size();
    }

    class PostalCodeHolder extends RecyclerView.ViewHolder {
        TextView tvPostalCode;

        PostalCodeHolder(TextView itemView) {
            super(itemView);
            tvPostalCode = itemView;
        }
    }
}

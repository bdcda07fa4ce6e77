/*
 * Callbacks from an offers list for tapping a row or applying its offer, with position and data.
 */
package co.in.zalrivik.bestatlaundry.interfaces;

import co.in.zalrivik.bestatlaundry.model.DAOOffersDetails;

public interface CustomOffersClickListener {
    void onItemClick(int pos, DAOOffersDetails.OfferDetail data);
    void onApplyClick(int pos, DAOOffersDetails.OfferDetail data);
}

package co.in.zalrivik.bestatlaundry.model;

/**
 * A row of the cart handed to checkout (Serializable, through a Bundle); same shape as a summary
 * row.
 */
public class DAOCartOrder extends DAOWearOrderSummary {

    /**
     * All arguments go unchanged to DAOWearOrderSummary. This type adds no state, only a separate
     * type for cart rows.
     */
    public DAOCartOrder(int imageDrawable, String wearName, String wearId, int rowType, boolean selected, WearsData wearsData, int position, String imageCategory) {
        super(imageDrawable, wearName, wearId, rowType, selected, wearsData, position, imageCategory);
    }
}

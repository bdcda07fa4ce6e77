package co.in.zalrivik.bestatlaundry.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One item of a category (DAOWears.Category.sub_categories) with its price, processing time in
 * hours and options. qty and the selected flags are the customer's choice, kept on the client.
 * Serializable: the cart goes to checkout in a Bundle.
 */
public class WearsData implements Serializable {

    @SerializedName("catid")
    @Expose
    private String catid;
    @SerializedName("cat_name")
    @Expose
    private String catName;
    /**
     * Price and processing time come as strings for callers to parse. E.g. process_time "48" with
     * daily_working_hours "8" gives 48 / 8 = 6 days.
     */
    @SerializedName("cat_price")
    @Expose
    private String catPrice;
    @SerializedName("process_time")
    @Expose
    private String processTime;
    /**
     * Option must stay Serializable, or writing the cart into a Bundle throws
     * NotSerializableException.
     */
    @SerializedName("options_list")
    @Expose
    private List<Option> optionsList;
    /**
     * Client-side choice with no annotation; a freshly parsed item has qty 0 and is not selected.
     */
    private int qty;
    /**
     * Being non-transient, this flag and qty travel with the cart to checkout.
     */
    private boolean itemSelected;

    public String getCatid() {
        return catid;
    }

    public String getCatName() {
        return catName;
    }

    public String getCatPrice() {
        return catPrice;
    }

    public String getProcessTime() {
        return processTime;
    }

    public List<Option> getOptionsList() {
        return optionsList;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public boolean isItemSelected() {
        return itemSelected;
    }

    public void setItemSelected(boolean itemSelected) {
        this.itemSelected = itemSelected;
    }

    /**
     * A way of cleaning the item (e.g. wash and iron); the chosen ones are ordered.
     */
    public static class Option implements Serializable {

        @SerializedName("options_id")
        @Expose
        private String optionsId;
        @SerializedName("options_name")
        @Expose
        private String optionsName;
        /**
         * Client-side choice kept through serialization; it starts false.
         */
        private boolean optionSelected;

        public String getOptionsId() {
            return optionsId;
        }

        public String getOptionsName() {
            return optionsName;
        }

        public boolean isOptionSelected() {
            return optionSelected;
        }

        public void setOptionSelected(boolean optionSelected) {
            this.optionSelected = optionSelected;
        }
    }
}

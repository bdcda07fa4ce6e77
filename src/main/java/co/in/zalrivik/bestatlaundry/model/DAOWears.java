/*
 * Maps the catalogue reply with Gson into a status block and a data block. The data block holds
 * shop settings, the shop with its leave dates, and the categories, whose items are WearsData.
 * Every number arrives as a string, and readers parse it themselves. The whole object crosses a
 * Parcel as one JSON string, so writeToParcel and CREATOR must stay a matching pair. Whatever Gson
 * can serialize in the tree survives that round trip.
 */
package co.in.zalrivik.bestatlaundry.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of get_all_categories: the shop serving a postcode and its catalogue (categories, their
 * items and options). Parcelable, written as its JSON, because it goes to the item list in a
 * Bundle.
 */
public class DAOWears extends BaseResponse implements Parcelable {

    /**
     * Status block of the reply; it stays null when the JSON has no "Response" key, since Gson
     * leaves absent fields unset.
     */
    @SerializedName("Response")
    @Expose
    private Response response;
    @SerializedName("data")
    @Expose
    private Data data;

    public Response getResponse() {
        return response;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        /**
         * VAT and minimum order are kept exactly as sent; converting them, and coping with null or
         * non-numeric text, is up to whoever reads them.
         */
        @SerializedName("vat_percentage")
        @Expose
        private String vat_percentage;
        @SerializedName("minimum_order_amount")
        @Expose
        private String minimum_order_amount;
        /**
         * "£" shows prices in pounds, anything else in dollars.
         */
        @SerializedName("price_currency")
        @Expose
        private String price_currency;
        /**
         * Hours the shop works a day, a whole number: processing times are divided by it.
         */
        @SerializedName("daily_working_hours")
        @Expose
        private String daily_working_hours;
        @SerializedName("shop_details")
        @Expose
        private Shop_details shop_details;
        /**
         * The getter hands out this list itself, not a copy, so quantities and selections set on
         * its WearsData items change the catalogue held here.
         */
        @SerializedName("category")
        @Expose
        private List<Category> category;

        public String getVat_percentage() {
            return vat_percentage;
        }

        public String getMinimum_order_amount() {
            return minimum_order_amount;
        }

        public String getPrice_currency() {
            return price_currency;
        }

        public String getDaily_working_hours() {
            return daily_working_hours;
        }

        public Shop_details getShop_details() {
            return shop_details;
        }

        public List<Category> getCategory() {
            return category;
        }
    }

    /**
     * The shop, with the dates ("yyyy-MM-dd") it takes no pickups.
     */
    public static class Shop_details {

        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("shop_leaves")
        @Expose
        private List<Shop_leave> shop_leaves;

        public String getId() {
            return id;
        }

        public List<Shop_leave> getShop_leaves() {
            return shop_leaves;
        }
    }

    public static class Shop_leave {

        @SerializedName("date")
        @Expose
        private String date;

        public String getDate() {
            return date;
        }
    }

    /**
     * A main category (shirts, bedding, ...) and its items.
     */
    public static class Category {

        @SerializedName("category_id")
        @Expose
        private String category_id;
        @SerializedName("category_name")
        @Expose
        private String category_name;
        @SerializedName("category_image")
        @Expose
        private String category_image;
        @SerializedName("sub_categories")
        @Expose
        private List<WearsData> sub_categories;

        public String getCategory_id() {
            return category_id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public String getCategory_image() {
            return category_image;
        }

        public List<WearsData> getSub_categories() {
            return sub_categories;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A plain Gson instance writes every non-transient field, not only the @Expose ones, so
        // client-side values such as qty and the selected flags are written too.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<DAOWears> CREATOR = new Creator<DAOWears>() {
        @Override
        public DAOWears createFromParcel(Parcel in) {
            // Reads back the single string written by writeToParcel; a null string makes Gson
            // return null instead of a DAOWears.
            return new Gson().fromJson(in.readString(), DAOWears.class);
        }

        @Override
        public DAOWears[] newArray(int size) {
            return new DAOWears[size];
        }
    };
}

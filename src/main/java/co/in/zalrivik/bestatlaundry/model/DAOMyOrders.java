/*
 * Maps one page of the orders reply with Gson. Data wraps orders_list, and each Orders_list holds
 * the order's status and amounts as text, its offers, its items grouped by main category
 * (Order_item holding Item rows), and its pickup and billing Order_address. OrderHistory appends
 * each page's list to its own list, and the list's size decides whether it asks for another page.
 */
package co.in.zalrivik.bestatlaundry.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of fetch_my_orders: one page of the user's orders. An order (Orders_list) goes to the
 * order screens as a Serializable extra, so it and all its parts are Serializable.
 */
public class DAOMyOrders extends BaseResponse {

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
         * OrderHistory reads the size of this list, so a reply that omits the key leaves it null
         * and fails there.
         */
        @SerializedName("orders_list")
        @Expose
        private List<Orders_list> orders_list;

        public List<Orders_list> getOrders_list() {
            return orders_list;
        }
    }

    /**
     * Amounts are numeric text. discount_price is the referral discount ("0" when none);
     * cancelled is "1" for a cancelled order.
     */
    public static class Orders_list implements Serializable {

        /**
         * Gson fills List fields with ArrayList, which is Serializable. Any new field must also be
         * of a Serializable type, or putting the order into an Intent extra fails at run time.
         */
        @SerializedName("order_id")
        @Expose
        private String order_id;
        @SerializedName("order_date")
        @Expose
        private String order_date;
        @SerializedName("order_status")
        @Expose
        private String order_status;
        /**
         * The JSON key must stay exactly as written, because Gson matches keys literally and
         * leaves the field null on any mismatch.
         */
        @SerializedName("total_amout")
        @Expose
        private String total_amout;
        @SerializedName("price_before_discount")
        @Expose
        private String price_before_discount;
        /**
         * The key discount_price also appears in Offer_detail with a different meaning; the two
         * are mapped on separate classes, so they do not clash.
         */
        @SerializedName("discount_price")
        @Expose
        private String discountPrice;
        /**
         * The percentage and the amount come as separate texts; parse each before doing any
         * arithmetic.
         */
        @SerializedName("vat_percentage")
        @Expose
        private String vat_percentage;
        @SerializedName("vat_amount")
        @Expose
        private String vat_amount;
        @SerializedName("payment_method")
        @Expose
        private String payment_method;
        /**
         * Compare as the text "1"; Gson leaves it null when the key is missing.
         */
        @SerializedName("cancelled")
        @Expose
        private String cancelled;
        /**
         * Gson sets a list to null, not to an empty list, when its key is missing from the reply.
         */
        @SerializedName("offer_details")
        @Expose
        private List<Offer_detail> offer_details;
        /**
         * Each entry groups the items of one main category; the rows to show are in the entries'
         * items lists.
         */
        @SerializedName("order_items")
        @Expose
        private List<Order_item> order_items;
        /**
         * Pickup and billing share the Order_address type, and only text_address is mapped from
         * either.
         */
        @SerializedName("pickup_address")
        @Expose
        private Order_address pickup_address;
        @SerializedName("billing_address")
        @Expose
        private Order_address billing_address;

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_date() {
            return order_date;
        }

        public String getOrder_status() {
            return order_status;
        }

        public String getTotal_amout() {
            return total_amout;
        }

        public String getPrice_before_discount() {
            return price_before_discount;
        }

        public String getDiscountPrice() {
            return discountPrice;
        }

        public String getVat_percentage() {
            return vat_percentage;
        }

        public String getVat_amount() {
            return vat_amount;
        }

        public String getPayment_method() {
            return payment_method;
        }

        public String getCancelled() {
            return cancelled;
        }

        public List<Offer_detail> getOffer_details() {
            return offer_details;
        }

        public List<Order_item> getOrder_items() {
            return order_items;
        }

        public Order_address getPickup_address() {
            return pickup_address;
        }

        public Order_address getBilling_address() {
            return billing_address;
        }
    }

    /**
     * The offer applied to the order (empty list when none).
     */
    public static class Offer_detail implements Serializable {

        @SerializedName("offer_code")
        @Expose
        private String offer_code;
        @SerializedName("percentage")
        @Expose
        private String percentage;
        @SerializedName("discount_price")
        @Expose
        private String discount_price;
        @SerializedName("original_price")
        @Expose
        private String original_price;
        @SerializedName("total_amount")
        @Expose
        private String total_amount;

        public String getOffer_code() {
            return offer_code;
        }

        public String getPercentage() {
            return percentage;
        }

        public String getDiscount_price() {
            return discount_price;
        }

        public String getOriginal_price() {
            return original_price;
        }

        public String getTotal_amount() {
            return total_amount;
        }
    }

    /**
     * The items ordered in one main category.
     */
    public static class Order_item implements Serializable {

        @SerializedName("main_category")
        @Expose
        private String main_category;
        /**
         * The JSON key must stay exactly as written, because Gson matches it literally and leaves
         * the field null otherwise.
         */
        @SerializedName("andriod_banner_img")
        @Expose
        private String andriod_banner_img;
        @SerializedName("items")
        @Expose
        private List<Item> items;

        public String getMain_category() {
            return main_category;
        }

        public String getAndriod_banner_img() {
            return andriod_banner_img;
        }

        public List<Item> getItems() {
            return items;
        }
    }

    public static class Item implements Serializable {

        @SerializedName("item_name")
        @Expose
        private String item_name;
        /**
         * Quantity and line total are text; parse both before doing arithmetic.
         */
        @SerializedName("item_quantity")
        @Expose
        private String item_quantity;
        @SerializedName("item_total_price")
        @Expose
        private String item_total_price;

        public String getItem_name() {
            return item_name;
        }

        public String getItem_quantity() {
            return item_quantity;
        }

        public String getItem_total_price() {
            return item_total_price;
        }
    }

    /**
     * Only text_address is mapped; Gson ignores any other keys in the address object.
     */
    public static class Order_address implements Serializable {

        @SerializedName("text_address")
        @Expose
        private String text_address;

        public String getText_address() {
            return text_address;
        }
    }
}

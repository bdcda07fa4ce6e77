/*
 * Holds one order submission that Gson writes as JSON, each field under the key named in its
 * SerializedName. The caller fills the top-level fields and the nested objects: a list of
 * Order_item, each grouping Sub_category lines under a main category, plus DeviceInfo and
 * Card_details. Getters and setters only store and return values, so nothing here checks or
 * computes totals. Amounts mix types, so some are written as JSON strings and others as numbers.
 */
package co.in.zalrivik.bestatlaundry.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable lets the request be written with Java object serialization, while the Gson
 * annotations govern only its JSON form.
 */
@SuppressWarnings("unused")
public class DAOOrderRequest implements Serializable {

    /**
     * Expose matters only when the Gson instance excludes unannotated fields. SerializedName fixes
     * the JSON key, so renaming a Java field is harmless, but changing a key changes what the
     * server receives.
     */
    @SerializedName("user_id")
    @Expose
    private String user_id;
    @SerializedName("group_id")
    @Expose
    private String group_id;
    @SerializedName("shop_id")
    @Expose
    private String shop_id;
    /**
     * total_amount is a String while the three prices below are floats, so 12.5 is written as
     * "12.5" here but as 12.5 for price.
     */
    @SerializedName("total_amount")
    @Expose
    private String total_amount;
    /**
     * Primitive floats cannot be null, so an unset price is still sent as 0.0. Unset String fields
     * stay null, and Gson leaves them out by default.
     */
    @SerializedName("original_price")
    @Expose
    private float original_price;
    @SerializedName("discount_price")
    @Expose
    private float discount_price;
    @SerializedName("price")
    @Expose
    private float price;
    @SerializedName("order_type")
    @Expose
    private String order_type;
    @SerializedName("vat_amount")
    @Expose
    private String vat_amount;
    @SerializedName("pickup_date")
    @Expose
    private String pickup_date;
    @SerializedName("pickup_time_slot_id")
    @Expose
    private String pickup_time_slot_id;
    @SerializedName("delivery_date")
    @Expose
    private String delivery_date;
    @SerializedName("delivery_time_slot_id")
    @Expose
    private String delivery_time_slot_id;
    @SerializedName("pickup_address")
    @Expose
    private String pickup_address;
    @SerializedName("billing_address")
    @Expose
    private String billing_address;
    @SerializedName("api_key")
    @Expose
    private String api_key;
  @SerializedName("postal_code")
    @Expose
    private String postal_code;
    /**
     * Starts null and, unless set, is left out of the JSON under Gson's default null handling. An
     * empty list would be written as [] instead.
     */
    @SerializedName("order_items")
    @Expose
    private List<Order_item> order_items = null;
    /**
     * Not filled automatically: a caller must set a DeviceInfo for the device block to be sent.
     */
    @SerializedName("device_info")
    @Expose
    private DeviceInfo device_info;

    /**
     * Left null unless set, in which case no card_details key is written.
     */
    @SerializedName("card_details")
    @Expose
    private Card_details card_details;
    @SerializedName("applied_offer_id")
    @Expose
    private String applied_offer_id;

    @SerializedName("applied_referral_id")
    @Expose
    private String applied_referral_id;

    @SerializedName("cod")
    @Expose
    private String cod;

    public String getApplied_referral_id() {
        return applied_referral_id;
    }

    public void setApplied_referral_id(String applied_referral_id) {
        this.applied_referral_id = applied_referral_id;
    }

    public String getCod() {
        return cod;
    }

    public void setCod(String cod) {
        this.cod = cod;
    }

    public DeviceInfo getDevice_info() {
        return device_info;
    }

    public void setDevice_info(DeviceInfo device_info) {
        this.device_info = device_info;
    }

    public String getPostal_code() {
        return postal_code;
    }

    public void setPostal_code(String postal_code) {
        this.postal_code = postal_code;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getVat_amount() {
        return vat_amount;
    }

    public void setVat_amount(String vat_amount) {
        this.vat_amount = vat_amount;
    }

    public String getPickup_time_slot_id() {
        return pickup_time_slot_id;
    }

    public void setPickup_time_slot_id(String pickup_time_slot_id) {
        this.pickup_time_slot_id = pickup_time_slot_id;
    }

    public String getDelivery_time_slot_id() {
        return delivery_time_slot_id;
    }

    public void setDelivery_time_slot_id(String delivery_time_slot_id) {
        this.delivery_time_slot_id = delivery_time_slot_id;
    }

    public String getPickup_address() {
        return pickup_address;
    }

    public void setPickup_address(String pickup_address) {
        this.pickup_address = pickup_address;
    }

    public String getBilling_address() {
        return billing_address;
    }

    public void setBilling_address(String billing_address) {
        this.billing_address = billing_address;
    }

    public String getApi_key() {
        return api_key;
    }

    public void setApi_key(String api_key) {
        this.api_key = api_key;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getPickup_date() {
        return pickup_date;
    }

    public void setPickup_date(String pickup_date) {
        this.pickup_date = pickup_date;
    }

    public String getDelivery_date() {
        return delivery_date;
    }

    public void setDelivery_date(String delivery_date) {
        this.delivery_date = delivery_date;
    }

    /**
     * Returns the stored list itself, so a caller that changes it also changes this request.
     */
    public List<Order_item> getOrder_items() {
        return order_items;
    }

    /**
     * Keeps the caller's list by reference, so later edits to that list show up when the request
     * is serialized.
     */
    public void setOrder_items(List<Order_item> order_items) {
        this.order_items = order_items;
    }

    public Card_details getCard_details() {
        return card_details;
    }

    public void setCard_details(Card_details card_details) {
        this.card_details = card_details;
    }

    public String getApplied_offer_id() {
        return applied_offer_id;
    }

    public void setApplied_offer_id(String applied_offer_id) {
        this.applied_offer_id = applied_offer_id;
    }

    public float getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(float original_price) {
        this.original_price = original_price;
    }

    public float getDiscount_price() {
        return discount_price;
    }

    public void setDiscount_price(float discount_price) {
        this.discount_price = discount_price;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    /**
     * Describes the sending client. New instances already carry fixed values, so a caller can
     * create one and pass it to setDevice_info, changing only what must differ.
     */
    public static class DeviceInfo {

        /**
         * These initial values are written whenever no setter replaces them, so device is sent as
         * Mobile.
         */
        @SerializedName("device")
        @Expose
        private String device = "Mobile";
        @SerializedName("platform")
        @Expose
        private String platform = "Android";
        @SerializedName("browser")
        @Expose
        private String browser = "App";

        public String getDevice() {
            return device;
        }

        public void setDevice(String device) {
            this.device = device;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public String getBrowser() {
            return browser;
        }

        public void setBrowser(String browser) {
            this.browser = browser;
        }

    }

    /**
     * Groups the card fields sent with an order. Each is a String that stays null, and is
     * therefore omitted, unless its setter is called.
     */
    public static class Card_details implements Serializable {

        @SerializedName("card_id")
        @Expose
        private String card_id;
        @SerializedName("card_status")
        @Expose
        private String card_status;
        @SerializedName("card_token")
        @Expose
        private String card_token;
        @SerializedName("setup_intent_id")
        @Expose
        private String setup_intent_id;
        @SerializedName("card_cvc")
        @Expose
        private String card_cvc;

        public String getCard_status() {
            return card_status;
        }

        public void setCard_status(String card_status) {
            this.card_status = card_status;
        }

        public String getCard_id() {
            return card_id;
        }

        public void setCard_id(String card_id) {
            this.card_id = card_id;
        }

        public String getCard_token() {
            return card_token;
        }

        public void setCard_token(String card_token) {
            this.card_token = card_token;
        }

        public String getCard_cvc() {
            return card_cvc;
        }

        public void setCard_cvc(String card_cvc) {
            this.card_cvc = card_cvc;
        }

        public String getSetup_intent_id() {
            return setup_intent_id;
        }

        public void setSetup_intent_id(String setup_intent_id) {
            this.setup_intent_id = setup_intent_id;
        }
    }

    /**
     * One line of an order: a sub-category with its quantity, price and chosen option.
     */
    public static class Sub_category implements Serializable {


        @SerializedName("sub_category_id")
        @Expose
        private String sub_category_id;
        /**
         * Quantity is kept as text, so two items travel as "2", while price travels as a number.
         */
        @SerializedName("quantity")
        @Expose
        private String quantity;
        @SerializedName("price")
        @Expose
        private float price;
        @SerializedName("option_selected")
        @Expose
        private String option_selected;

        public String getSub_category_id() {
            return sub_category_id;
        }

        public void setSub_category_id(String sub_category_id) {
            this.sub_category_id = sub_category_id;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public float getPrice() {
            return price;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public String getOption_selected() {
            return option_selected;
        }

        public void setOption_selected(String option_selected) {
            this.option_selected = option_selected;
        }

    }

    /**
     * Groups Sub_category lines under one main category. For example, two sub-categories under the
     * same main category give one Order_item whose sub_categories list holds two entries.
     */
    public static class Order_item implements Serializable {

        @SerializedName("main_category_id")
        @Expose
        private String main_category_id;
        /**
         * Null by default like order_items, so an Order_item with no lines is sent with no
         * sub_categories key at all.
         */
        @SerializedName("sub_categories")
        @Expose
        private List<Sub_category> sub_categories = null;

        public String getMain_category_id() {
            return main_category_id;
        }

        public void setMain_category_id(String main_category_id) {
            this.main_category_id = main_category_id;
        }

        public List<Sub_category> getSub_categories() {
            return sub_categories;
        }

        public void setSub_categories(List<Sub_category> sub_categories) {
            this.sub_categories = sub_categories;
        }

    }

}

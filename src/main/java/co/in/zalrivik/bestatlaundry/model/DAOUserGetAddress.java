/*
 * Gson model of the user's address list. Data carries the last-used flag and pair, plus an
 * Address_list split into pickup and billing lists. Both entry types extend Address, which extends
 * EditAddressRequest, so each entry has the request fields as well as the server-added ones. The
 * getters hand out the lists themselves, so edits made through them change this reply object.
 */
package co.in.zalrivik.bestatlaundry.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of user_addresses action list_of_user_address: the user's pickup and billing addresses
 * (is_selected "1" marks the one in use) and the pair used last.
 */
public class DAOUserGetAddress extends BaseResponse {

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
         * "1" when last_pickup_address and last_billing_address are filled.
         */
        @SerializedName("is_last_used_address_available")
        @Expose
        private String is_last_used_address_available;
        /**
         * Typed as the base Address; check the availability flag for "1" before reading this or
         * last_billing_address, since either may otherwise be null.
         */
        @SerializedName("last_pickup_address")
        @Expose
        private Address last_pickup_address;
        @SerializedName("last_billing_address")
        @Expose
        private Address last_billing_address;
        @SerializedName("address_list")
        @Expose
        private Address_list address_list;

        public String getIs_last_used_address_available() {
            return is_last_used_address_available;
        }

        public Address getLast_pickup_address() {
            return last_pickup_address;
        }

        public Address getLast_billing_address() {
            return last_billing_address;
        }

        public Address_list getAddress_list() {
            return address_list;
        }
    }

    /**
     * Both lists are edited in place by the address screens, so they start empty, not null.
     */
    public static class Address_list {

        /**
         * When the reply omits a key, Gson keeps this initial empty list, because these classes
         * have a no-argument constructor.
         */
        @SerializedName("pickup_address")
        @Expose
        private List<Pickup_address> pickup_address = new ArrayList<>();
        @SerializedName("billing_address")
        @Expose
        private List<Billing_address> billing_address = new ArrayList<>();

        public List<Pickup_address> getPickup_address() {
            return pickup_address;
        }

        /**
         * Swaps in a new list object; anyone still holding the old list from getPickup_address
         * keeps editing that list, not this reply's.
         */
        public void setPickup_address(List<Pickup_address> pickup_address) {
            this.pickup_address = pickup_address;
        }

        /**
         * Billing has no setter, so the billing list can only be changed in place through this
         * getter.
         */
        public List<Billing_address> getBilling_address() {
            return billing_address;
        }
    }

    /**
     * Empty subclasses whose only job is to give the two lists distinct element types; Gson builds
     * each list entry as the subclass its list declares.
     */
    public static class Pickup_address extends Address {
    }

    public static class Billing_address extends Address {
    }

    /**
     * One saved address: the fields of a save or update request, and those the server adds.
     * Serializable: EditAddress receives it as an Intent extra.
     */
    public static class Address extends EditAddressRequest {

        @SerializedName("address_id")
        @Expose
        private String address_id;
        @SerializedName("postcode")
        @Expose
        private String postcode;
        @SerializedName("text_address")
        @Expose
        private String text_address;
        /**
         * setIs_selected changes only this entry; clearing the mark on the other entries of the
         * same list is left to the caller.
         */
        @SerializedName("is_selected")
        @Expose
        private String is_selected;

        public String getAddress_id() {
            return address_id;
        }

        public void setAddress_id(String address_id) {
            this.address_id = address_id;
        }

        public String getPostcode() {
            return postcode;
        }

        public void setPostcode(String postcode) {
            this.postcode = postcode;
        }

        public String getText_address() {
            return text_address;
        }

        public void setText_address(String text_address) {
            this.text_address = text_address;
        }

        public String getIs_selected() {
            return is_selected;
        }

        public void setIs_selected(String is_selected) {
            this.is_selected = is_selected;
        }
    }
}

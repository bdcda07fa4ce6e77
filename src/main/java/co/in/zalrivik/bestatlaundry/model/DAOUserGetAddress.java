package co.in.zalrivik.bestatlaundry.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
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

        @SerializedName("pickup_address")
        @Expose
        private List<Pickup_address> pickup_address = new ArrayList<>();
        @SerializedName("billing_address")
        @Expose
        private List<Billing_address> billing_address = new ArrayList<>();

        public List<Pickup_address> getPickup_address() {
            return pickup_address;
        }

        public List<Billing_address> getBilling_address() {
            return billing_address;
        }
    }

    public static class Pickup_address extends Address {
    }

    public static class Billing_address extends Address {
    }

    /**
     * One saved address. Serializable: EditAddress receives it as an Intent extra.
     */
    public static class Address implements Serializable {

        @SerializedName("address_id")
        @Expose
        private String address_id;
        @SerializedName("label")
        @Expose
        private String label;
        @SerializedName("contact_name")
        @Expose
        private String contact_name;
        @SerializedName("mobile_number")
        @Expose
        private String mobile_number;
        @SerializedName("line_1")
        @Expose
        private String line_1;
        @SerializedName("line_2")
        @Expose
        private String line_2;
        @SerializedName("line_3")
        @Expose
        private String line_3;
        @SerializedName("line_4")
        @Expose
        private String line_4;
        @SerializedName("locality")
        @Expose
        private String locality;
        @SerializedName("city")
        @Expose
        private String city;
        @SerializedName("county")
        @Expose
        private String county;
        @SerializedName("postcode")
        @Expose
        private String postcode;
        @SerializedName("text_address")
        @Expose
        private String text_address;
        @SerializedName("is_selected")
        @Expose
        private String is_selected;

        public String getAddress_id() {
            return address_id;
        }

        public void setAddress_id(String address_id) {
            this.address_id = address_id;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getContact_name() {
            return contact_name;
        }

        public void setContact_name(String contact_name) {
            this.contact_name = contact_name;
        }

        public String getMobile_number() {
            return mobile_number;
        }

        public void setMobile_number(String mobile_number) {
            this.mobile_number = mobile_number;
        }

        public String getLine_1() {
            return line_1;
        }

        public void setLine_1(String line_1) {
            this.line_1 = line_1;
        }

        public String getLine_2() {
            return line_2;
        }

        public void setLine_2(String line_2) {
            this.line_2 = line_2;
        }

        public String getLine_3() {
            return line_3;
        }

        public void setLine_3(String line_3) {
            this.line_3 = line_3;
        }

        public String getLine_4() {
            return line_4;
        }

        public void setLine_4(String line_4) {
            this.line_4 = line_4;
        }

        public String getLocality() {
            return locality;
        }

        public void setLocality(String locality) {
            this.locality = locality;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCounty() {
            return county;
        }

        public void setCounty(String county) {
            this.county = county;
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

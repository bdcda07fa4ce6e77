/*
 * Maps the address-update reply with Gson: a Response status and a Data object holding the address
 * id and an Address_details. Because Address_details extends EditAddressRequest, Gson fills the
 * inherited request fields from the same JSON object and adds text_address on top.
 */
package co.in.zalrivik.bestatlaundry.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of user_addresses action update_address: the address id and the stored fields.
 */
public class DAOEditAddress extends BaseResponse {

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
         * This is the id of the updated address as the server returns it, kept as text.
         */
        @SerializedName("address_id")
        @Expose
        private String address_id;
        @SerializedName("address_details")
        @Expose
        private Address_details address_details;

        public String getAddress_id() {
            return address_id;
        }

        public Address_details getAddress_details() {
            return address_details;
        }
    }

    /**
     * The fields sent in the request, plus the one-line text_address.
     */
    public static class Address_details extends EditAddressRequest {

        /**
         * The key must not also be declared in EditAddressRequest, because Gson rejects a JSON
         * name declared twice in a class and its superclass.
         */
        @SerializedName("text_address")
        @Expose
        private String text_address;

        public String getText_address() {
            return text_address;
        }
    }
}

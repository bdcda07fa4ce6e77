package co.in.zalrivik.bestatlaundry.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of user_addresses action get_address_by_pincode: the known addresses of a postcode.
 */
public class DAOReferredAddress extends BaseResponse {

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
         * Null if address_list is absent from the reply.
         */
        @SerializedName("address_list")
        @Expose
        private List<Address_list> address_list;

        public List<Address_list> getAddress_list() {
            return address_list;
        }
    }

    /**
     * value is "line_1,line_2,line_3,line_4,locality,city,county" (seven parts, empty ones kept):
     * the address screens split it by comma into their fields.
     */
    public static class Address_list {

        /**
         * For example, "a,b,,,loc,city,county" splits into seven parts with line_3 and line_4
         * empty. A comma inside any part shifts every later field.
         */
        @SerializedName("value")
        @Expose
        private String value;

        public String getValue() {
            return value;
        }
    }
}

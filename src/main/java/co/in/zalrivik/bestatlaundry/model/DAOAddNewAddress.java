package co.in.zalrivik.bestatlaundry.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of user_addresses action save_address: the saved address, with the same fields as a
 * listed one.
 */
public class DAOAddNewAddress extends BaseResponse {

    /**
     * Declared here rather than in BaseResponse, so that Gson sees the "Response" name only once.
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

    /**
     * Adds nothing of its own. It inherits the fields of DAOUserGetAddress.Address, so a saved
     * address parses like a listed one.
     */
    public static class Data extends DAOUserGetAddress.Address {
    }
}

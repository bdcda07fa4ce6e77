package co.in.zalrivik.bestatlaundry.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of user_addresses action delete_address: only its Response is read.
 */
public class DAODeleteAddress extends BaseResponse {

    /**
     * Only the code and message are checked. There is no data object in this reply.
     */
    @SerializedName("Response")
    @Expose
    private Response response;

    public Response getResponse() {
        return response;
    }
}

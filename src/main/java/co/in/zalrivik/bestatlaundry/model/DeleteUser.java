package co.in.zalrivik.bestatlaundry.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of delete_user_profile: only its Response is read.
 */
public class DeleteUser extends BaseResponse {

    /**
     * Null when the reply has no "Response" key, as Gson leaves missing fields unset.
     */
    @SerializedName("Response")
    @Expose
    private Response response;

    public Response getResponse() {
        return response;
    }
}

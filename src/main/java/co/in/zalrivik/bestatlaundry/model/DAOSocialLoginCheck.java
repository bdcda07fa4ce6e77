package co.in.zalrivik.bestatlaundry.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of check_social_login: the user already registered with this provider id, if any.
 */
public class DAOSocialLoginCheck extends BaseResponse {

    @SerializedName("Response")
    @Expose
    private Response response;
    /**
     * Null when the reply has no data key, and user_info inside may be null too.
     */
    @SerializedName("data")
    @Expose
    private DAOSignup.Data data;

    public Response getResponse() {
        return response;
    }

    public DAOSignup.Data getData() {
        return data;
    }
}

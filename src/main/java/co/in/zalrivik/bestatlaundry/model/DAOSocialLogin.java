/*
 * Gson model of the social sign-in reply; its data key is parsed with DAOSignup.Data, so a user
 * read here has the same fields and getters as one read after a normal login.
 */
package co.in.zalrivik.bestatlaundry.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of social_login: the signed-in user, as in DAOSignup.
 */
public class DAOSocialLogin extends BaseResponse {

    @SerializedName("Response")
    @Expose
    private Response response;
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

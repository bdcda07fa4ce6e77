/*
 * Gson model of the login and registration reply: Response plus Data wrapping one User_info with
 * id, name, email, mobile and a single address string. The social sign-in models reuse the Data
 * type, so changing a key here also changes how those replies are parsed.
 */
package co.in.zalrivik.bestatlaundry.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of user_login and user_registration: the signed-in user. The social sign-in replies carry
 * the same data.
 */
public class DAOSignup extends BaseResponse {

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

        @SerializedName("user_info")
        @Expose
        private User_info user_info;

        public User_info getUser_info() {
            return user_info;
        }
    }

    public static class User_info {

        /**
         * The id is a string, and all five user fields are read-only, so an edited profile needs a
         * fresh reply or another object.
         */
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("email")
        @Expose
        private String email;
        @SerializedName("mobile")
        @Expose
        private String mobile;
        @SerializedName("address")
        @Expose
        private String address;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getEmail() {
            return email;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddress() {
            return address;
        }
    }
}

/*
 * Gson model of the push-interest reply: Response plus a Data object whose
 * notification_interest_list array becomes a list of plain interest names.
 */
package co.in.zalrivik.bestatlaundry.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of user_notification_interest_list: the push interests to subscribe to.
 */
public class DAOPusher extends BaseResponse {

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
         * One string per interest; an empty array gives an empty list and a missing key gives
         * null.
         */
        @SerializedName("notification_interest_list")
        @Expose
        private List<String> notification_interest_list;

        public List<String> getNotification_interest_list() {
            return notification_interest_list;
        }
    }
}

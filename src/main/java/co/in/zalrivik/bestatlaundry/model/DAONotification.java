/*
 * Maps the notification-list reply onto Java objects through Gson: the top-level Response status
 * and a flat list of Datum entries, each holding a title, a message and a date as plain strings.
 */
package co.in.zalrivik.bestatlaundry.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of user_notification_list: the notifications sent to the user.
 */
public class DAONotification extends BaseResponse {

    @SerializedName("Response")
    @Expose
    private Response response;
    @SerializedName("data")
    @Expose
    private List<Datum> data;

    public Response getResponse() {
        return response;
    }

    public List<Datum> getData() {
        return data;
    }

    public static class Datum {

        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("message")
        @Expose
        private String message;
        /**
         * Kept as the raw text the server sends; nothing here parses it into a date.
         */
        @SerializedName("date")
        @Expose
        private String date;

        public String getTitle() {
            return title;
        }

        public String getMessage() {
            return message;
        }

        public String getDate() {
            return date;
        }
    }
}

/*
 * Gson model of the driver-location reply: Response plus Data holding the driver's latitude and
 * longitude as strings.
 */
package co.in.zalrivik.bestatlaundry.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of tracking_list: where the driver of an order is (decimal degrees as text).
 */
public class DAOTracking_List extends BaseResponse {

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
         * Both coordinates stay text; a map caller must parse each one, for example "51.5" to 51.5
         * with Double.parseDouble, and an empty or missing value throws or comes back null.
         */
        @SerializedName("driver_latitude")
        @Expose
        private String driver_latitude;
        @SerializedName("driver_longitude")
        @Expose
        private String driver_longitude;

        public String getDriver_latitude() {
            return driver_latitude;
        }

        public String getDriver_longitude() {
            return driver_longitude;
        }
    }
}

/*
 * Maps the group list reply with Gson: a Response status and a Data object wrapping a list of
 * Group entries, each with an id, a name and an icon path, all as text.
 */
package co.in.zalrivik.bestatlaundry.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of get_available_groups: the service groups (laundry, dry cleaning, ...).
 */
public class DAOGroupType extends BaseResponse {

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

        @SerializedName("groups")
        @Expose
        private List<Group> groups;

        public List<Group> getGroups() {
            return groups;
        }
    }

    /**
     * id is numeric text (DashBoard uses it as a view id).
     */
    public static class Group {

        /**
         * Parse this to a number before using it where an int is needed; text that is not a number
         * makes Integer.parseInt throw.
         */
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("name")
        @Expose
        private String name;
        /**
         * This is the only icon path mapped; any other icon keys in the reply are ignored by Gson.
         */
        @SerializedName("ios_icon_path")
        @Expose
        private String ios_icon_path;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIos_icon_path() {
            return ios_icon_path;
        }
    }
}

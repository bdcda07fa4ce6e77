/*
 * Maps the category reply with Gson: a Response status, plus Data wrapping a list of Category id
 * and name pairs. Parceling round-trips the whole object through a JSON string. writeToParcel
 * serializes this with Gson, and CREATOR parses the string back, so every field Gson maps survives
 * the trip without any field-by-field parcel code. A new field needs only its Gson annotations to
 * be carried through the arguments.
 */
package co.in.zalrivik.bestatlaundry.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of get_categories: the categories of a dry-cleaning group. Parcelable, written as its
 * JSON, because DCCategory receives it in its arguments.
 */
public class DAOCategory extends BaseResponse implements Parcelable {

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

        @SerializedName("categories")
        @Expose
        private List<Category> categories;

        public List<Category> getCategories() {
            return categories;
        }
    }

    public static class Category {

        @SerializedName("category_id")
        @Expose
        private String category_id;
        @SerializedName("category_name")
        @Expose
        private String category_name;

        public String getCategory_id() {
            return category_id;
        }

        public String getCategory_name() {
            return category_name;
        }
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only one string and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes exactly one string; createFromParcel must read back exactly one string, in the
        // same order.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<DAOCategory> CREATOR = new Creator<DAOCategory>() {
        @Override
        public DAOCategory createFromParcel(Parcel in) {
            // Gson leaves any field absent from the JSON null, just as it does when parsing the
            // network reply.
            return new Gson().fromJson(in.readString(), DAOCategory.class);
        }

        @Override
        public DAOCategory[] newArray(int size) {
            return new DAOCategory[size];
        }
    };
}

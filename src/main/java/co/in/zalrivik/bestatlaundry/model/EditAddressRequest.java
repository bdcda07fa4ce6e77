/*
 * Mutable holder for one postal address: callers fill it through the setters, then Gson turns it
 * into JSON keyed by the @SerializedName names. Renaming a Java field is therefore harmless, but
 * changing an annotation changes what the server receives. No field is checked here, and unset
 * fields stay null; with Gson's default settings null fields are left out of the JSON. Being
 * Serializable, it can be put whole into a Bundle.
 */
package co.in.zalrivik.bestatlaundry.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Address fields sent as one JSON string in the "address_details" form field of save_address and
 * update_address. The update reply echoes them (DAOEditAddress.Address_details).
 */
public class EditAddressRequest implements Serializable {

    @SerializedName("label")
    @Expose
    private String label;
    @SerializedName("contact_name")
    @Expose
    private String contact_name;
    /**
     * Stored exactly as given; since this class checks nothing, any format check must happen
     * before the setter is called.
     */
    @SerializedName("mobile_number")
    @Expose
    private String mobile_number;
    /**
     * Four free-form lines, any of which may stay null.
     */
    @SerializedName("line_1")
    @Expose
    private String line_1;
    @SerializedName("line_2")
    @Expose
    private String line_2;
    @SerializedName("line_3")
    @Expose
    private String line_3;
    @SerializedName("line_4")
    @Expose
    private String line_4;
    @SerializedName("locality")
    @Expose
    private String locality;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("county")
    @Expose
    private String county;
    /**
     * Kept as a string, so letters, spaces and leading zeros of a postcode survive unchanged.
     */
    @SerializedName("pincode")
    @Expose
    private String pincode;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getContact_name() {
        return contact_name;
    }

    public void setContact_name(String contact_name) {
        this.contact_name = contact_name;
    }

    public String getMobile_number() {
        return mobile_number;
    }

    public void setMobile_number(String mobile_number) {
        this.mobile_number = mobile_number;
    }

    public String getLine_1() {
        return line_1;
    }

    public void setLine_1(String line_1) {
        this.line_1 = line_1;
    }

    public String getLine_2() {
        return line_2;
    }

    public void setLine_2(String line_2) {
        this.line_2 = line_2;
    }

    public String getLine_3() {
        return line_3;
    }

    public void setLine_3(String line_3) {
        this.line_3 = line_3;
    }

    public String getLine_4() {
        return line_4;
    }

    public void setLine_4(String line_4) {
        this.line_4 = line_4;
    }

    public String getLocality() {
        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }
}

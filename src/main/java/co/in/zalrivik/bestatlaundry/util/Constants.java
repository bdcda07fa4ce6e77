package co.in.zalrivik.bestatlaundry.util;

import co.in.zalrivik.bestatlaundry.model.DAOGroupType;
import co.in.zalrivik.bestatlaundry.model.DAOOffer;
import co.in.zalrivik.bestatlaundry.model.DAOOffersDetails;
import co.in.zalrivik.bestatlaundry.model.DAOPickupDates;
import co.in.zalrivik.bestatlaundry.model.DAOUserGetAddress;
import co.in.zalrivik.bestatlaundry.model.DAOWears;
import co.in.zalrivik.bestatlaundry.model.SubCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * App settings, key names and the state the screens share.
 */
public class Constants {

    /**
     * Server settings: the laundry API and the postcode service (both end with "/"), and the key
     * the API expects in every request.
     */
    public static String BASE_URL = "http://localhost:8080/api/";
    /**
     * Retrofit rejects a base URL whose path doesn't end in "/". ApiClient and ApiWebClient
     * rebuild when these values change.
     */
    public static String POSTAL_BASE_URL = "http://localhost:8080/postcode/";
    public static String API_KEY_VALUE = "bestat-local-key";

    // SessionHandler keys
    public static final String USER_ID = "USER_ID";
    public static final String NAME = "NAME";
    public static final String EMAIL = "EMAIL";
    /**
     * Key of the user's mobile number; the logs also send it as the device kind.
     */
    public static final String MOBILE = "Mobile";
    public static final String ADDRESS = "ADDRESS";
    public static final String DC_PINCODE = "DC_PINCODE";
    public static final String FirstTimeLaunch = "FirstTimeLaunch";

    // Bundle keys
    public static final String WEAR_COLLECTION_DATAS = "WEAR_COLLECTION_DATAS";
    public static final String ORDER_REQUEST = "ORDER_REQUEST";

    // Catalogue and shop of the postcode searched last
    public static String CUR_SYM = "£ ";
    public static String GROUP_ID = "1";
    public static String PIECE = "pc";
    /**
     * Null until a catalogue has been loaded.
     */
    public static String DAILY_WORKING_HOURS;
    public static String SHOP_DETAILS_ID;
    public static DAOWears.Shop_details SHOP_DETAILS;
    public static DAOGroupType GROUP_TYPE_ARRAY;
    public static boolean OFFER_LISTS;
    /**
     * Start as empty lists, so screens can iterate them before any load.
     */
    public static List<DAOOffer.Offer_detail> DASHBOARD_BANNER_OFFER_LISTS = new ArrayList<>();
    public static List<SubCategory> subCategories = new ArrayList<>();

    // Cart and checkout
    public static int totalCount;
    public static float totalAmount;
    public static float isCoupountotalAmount;
    /**
     * Payment mode: -1 no card, 0 new card (or cash), 1 saved card.
     */
    public static int isFromWhichCard = -1;
    public static boolean isCouponApplied;
    public static List<DAOOffersDetails.OfferDetail> offer_details = new ArrayList<>();
    public static List<DAOPickupDates.PickupDate> pickupDates;
    public static DAOUserGetAddress daoFetchedAddress;
    public static DAOUserGetAddress.Address_list daoUserGetAddress;
    public static DAOUserGetAddress.Pickup_address pickupAddress;
    public static DAOUserGetAddress.Billing_address billingAddress;
    public static boolean SAME_AS_PICKUP_ADDRESS;
    public static boolean PAYMENT_PROCESSING;

    // Where a screen was opened from
    public static boolean FROM_QUICK_ORDERS;
    public static boolean FROM_MANAGE_ADDRESS;
    public static boolean MODULE_FROM_PAYMENT;
    public static boolean NEW_ADDRESS;
    public static boolean isFromPage;
    public static boolean isFromProfileEdit;
}

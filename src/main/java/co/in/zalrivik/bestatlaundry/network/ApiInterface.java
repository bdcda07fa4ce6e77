/*
 * Declares the Retrofit service for the laundry app's backend, and Retrofit builds its
 * implementation at runtime. Each method returns a Call that the caller must execute or enqueue,
 * and the response body is turned into the model type named in that Call. Most endpoints are
 * form-encoded POSTs that take the API key as an "api_key" field. A few send a JSON body or
 * multipart parts, or use GET with path and query values. Several methods share one endpoint path
 * and differ only in the fields they send or the model they parse the reply into, so the server
 * picks its action from the request content.
 */
package co.in.zalrivik.bestatlaundry.network;

import co.in.zalrivik.bestatlaundry.model.BaseResponse;
import co.in.zalrivik.bestatlaundry.model.DAOAddNewAddress;
import co.in.zalrivik.bestatlaundry.model.DAOCategory;
import co.in.zalrivik.bestatlaundry.model.DAOChangePassword;
import co.in.zalrivik.bestatlaundry.model.DAOChatDetail;
import co.in.zalrivik.bestatlaundry.model.DAOCheckUpdate;
import co.in.zalrivik.bestatlaundry.model.DAOClientSecret;
import co.in.zalrivik.bestatlaundry.model.DAOCreateNewPassword;
import co.in.zalrivik.bestatlaundry.model.DAODeleteAddress;
import co.in.zalrivik.bestatlaundry.model.DAODeleteCard;
import co.in.zalrivik.bestatlaundry.model.DAODeliveryTimeSlots;
import co.in.zalrivik.bestatlaundry.model.DAOEditAddress;
import co.in.zalrivik.bestatlaundry.model.DAOEditProfile;
import co.in.zalrivik.bestatlaundry.model.DAOForgotPassword;
import co.in.zalrivik.bestatlaundry.model.DAOGetAddress;
import co.in.zalrivik.bestatlaundry.model.DAOGroupType;
import co.in.zalrivik.bestatlaundry.model.DAOMyOrders;
import co.in.zalrivik.bestatlaundry.model.DAONotification;
import co.in.zalrivik.bestatlaundry.model.DAOOffer;
import co.in.zalrivik.bestatlaundry.model.DAOOffersDetails;
import co.in.zalrivik.bestatlaundry.model.DAOOrderCancel;
import co.in.zalrivik.bestatlaundry.model.DAOOrderDetails;
import co.in.zalrivik.bestatlaundry.model.DAOOrderDetails_Driver_Details;
import co.in.zalrivik.bestatlaundry.model.DAOOrderDetails_New;
import co.in.zalrivik.bestatlaundry.model.DAOOrderRequest;
import co.in.zalrivik.bestatlaundry.model.DAOPickupDates;
import co.in.zalrivik.bestatlaundry.model.DAOPlaceOrder;
import co.in.zalrivik.bestatlaundry.model.DAOPusher;
import co.in.zalrivik.bestatlaundry.model.DAOQuickOrder;
import co.in.zalrivik.bestatlaundry.model.DAOReferredAddress;
import co.in.zalrivik.bestatlaundry.model.DAOSavedCard;
import co.in.zalrivik.bestatlaundry.model.DAOSendMessage;
import co.in.zalrivik.bestatlaundry.model.DAOSignup;
import co.in.zalrivik.bestatlaundry.model.DAOSocialLogin;
import co.in.zalrivik.bestatlaundry.model.DAOSocialLoginCheck;
import co.in.zalrivik.bestatlaundry.model.DAOSubmitReview;
import co.in.zalrivik.bestatlaundry.model.DAOTPVerifiy;
import co.in.zalrivik.bestatlaundry.model.DAOTotalPriceDetails;
import co.in.zalrivik.bestatlaundry.model.DAOTracking_List;
import co.in.zalrivik.bestatlaundry.model.DAOUserGetAddress;
import co.in.zalrivik.bestatlaundry.model.DAOVerifyCard;
import co.in.zalrivik.bestatlaundry.model.DAOWears;
import co.in.zalrivik.bestatlaundry.model.DeleteUser;
import co.in.zalrivik.bestatlaundry.model.PickupDeliveryTimeSlots;
import co.in.zalrivik.bestatlaundry.model.PostalResponse;
import co.in.zalrivik.bestatlaundry.model.ReferralCheckoutModel;
import co.in.zalrivik.bestatlaundry.referral.ReferralModel;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Interface for Retrofit operations
 */

public interface ApiInterface {

    /**
     * All eight values travel as string form fields, so the caller must turn numeric ratings into
     * text first. Retrofit leaves out any argument passed as null, and the server then gets no
     * value for that field.
     */
    @FormUrlEncoded
    @POST("order-rating")
    Call<DAOSubmitReview> Order_submit_review(
            @Field("api_key") String apikey, @Field("order_id") String order_id,
            @Field("driver_id") String driver_id, @Field("service_rating") String service_rating,
            @Field("service_comments") String service_comments, @Field("driver_rating") String driver_rating,
            @Field("driver_behaviour") String driver_behaviour, @Field("driver_comments") String driver_comments);

    /**
     * The cancellation reason is sent as free text next to the order id, with no user id.
     */
    @FormUrlEncoded
    @POST("cancel-order")
    Call<DAOOrderCancel> Order_cancel(
            @Field("api_key") String apikey, @Field("order_id") String order_id,
            @Field("reason") String reason);

    /**
     * Needs both the driver id and the order id, so the caller must already hold the assigned
     * driver for the order.
     */
    @FormUrlEncoded
    @POST("tracking_list")
    Call<DAOTracking_List> tracking_list(
            @Field("api_key") String apikey, @Field("driver_id") String driver_id,
            @Field("order_id") String order_id);

    /**
     * The text values must be wrapped in RequestBody by the caller. The image part has no name in
     * its annotation because a MultipartBody.Part carries its own form-data header with the field
     * and file name.
     */
    @Multipart
    @POST("edit_profile")
    Call<DAOEditProfile> editProfile(
            @Part("api_key") RequestBody api_key,
            @Part("user_id") RequestBody user_id,
            @Part("name") RequestBody name,
            @Part MultipartBody.Part partImage);

    /**
     * Sends the same multipart request to the same endpoint as editProfile, with one extra
     * "mobile" part after the image.
     */
    @Multipart
    @POST("edit_profile")
    Call<DAOEditProfile> editProfileWithPhoneNumber(
            @Part("api_key") RequestBody api_key,
            @Part("user_id") RequestBody user_id,
            @Part("name") RequestBody name,
            @Part MultipartBody.Part partImage,
            @Part("mobile") RequestBody mobile);

    /**
     * Retrofit URL-encodes the postal code and puts it into the path segment. The key goes as a
     * query parameter spelled "api-key" with a hyphen, not as the "api_key" form field the other
     * endpoints use.
     */
    @GET("find/{postal_code}")
    Call<DAOGetAddress> getAddress(@Path("postal_code") String pincode, @Query("api-key") String apikey);

    /**
     * The only call that sets an explicit Accept header, and it sends no API key. The typed
     * keyword is passed as a query parameter.
     */
    @GET("get_postal_codes")
    @Headers("Accept: application/json")
    Call<PostalResponse> getPostalDetails(@Query("keyword") String pincode);

    /**
     * The whole request object is serialised as the body by Retrofit's converter, not
     * form-encoded. The caller must fill in every order detail the server expects before sending.
     */
    @POST("submit_orders")
    Call<DAOPlaceOrder> submitOrder(@Body DAOOrderRequest orderRequest);

    /**
     * Each map entry becomes one form field. Retrofit throws if the map, a key or a value is null,
     * so callers must put in only non-null strings.
     */
    @FormUrlEncoded
    @POST("fetch_my_orders")
    Call<DAOMyOrders> fetchOrders(@FieldMap Map<String, String> fields);

    /**
     * Login and registration both parse into the same signup model, so one response type covers
     * both flows.
     */
    @FormUrlEncoded
    @POST("user_login")
    Call<DAOSignup> loginUser(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("user_registration")
    Call<DAOSignup> registerUser(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("referrallinkdtl")
    Call<ReferralModel> postReferral(
            @Field("api_key") String apikey,
            @Field("user_id") String userId
    );

    @FormUrlEncoded
    @POST("referralbonus?")
    Call<ReferralCheckoutModel> postReferralBonusCheckout(
            @Field("api_key") String apikey,
            @Field("user_id") String userId,
            @Field("orderPrice") String orderPrice
    );

    /**
     * Takes its fields as a map. checkIsLogin asks about a provider id on the same social login
     * flow.
     */
    @FormUrlEncoded
    @POST("social_login")
    Call<DAOSocialLogin> socialLogin(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("user_notification_interest_list")
    Call<DAOPusher> getPusherSubscribe(
            @Field("api_key") String apikey,
            @Field("user_id") String user_id
    );

    @FormUrlEncoded
    @POST("check_social_login")
    Call<DAOSocialLoginCheck> checkIsLogin(
            @Field("api_key") String apikey,
            @Field("provider_id") String provider_id);

    @FormUrlEncoded
    @POST("get_all_categories")
    Call<DAOWears> getWears(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("get_categories")
    Call<DAOCategory> getCategories(@FieldMap Map<String, String> fields);

    /**
     * The "user_addresses" path is shared by five methods. The fields in the map, such as an
     * "action" value like the one deleteAddress sends, tell the server what to do, and each method
     * parses the reply with its own model.
     */
    @FormUrlEncoded
    @POST("user_addresses")
    Call<DAOAddNewAddress> addNewAddress(@FieldMap Map<String, String> fields);

    /**
     * Posts to the same endpoint as addNewAddress. Only the map contents separate an update from
     * an insert.
     */
    @FormUrlEncoded
    @POST("user_addresses")
    Call<DAOEditAddress> updateAddress(@FieldMap Map<String, String> fields);

    /**
     * Only the "action" field and the address id are sent here.
     */
    @FormUrlEncoded
    @POST("user_addresses")
    Call<DAODeleteAddress> deleteAddress(
            @Field("api_key") String apikey,
            @Field("action") String action,
            @Field("address_id") String address_id);

    /**
     * A further use of "user_addresses" whose reply is read as referred-address data.
     */
    @FormUrlEncoded
    @POST("user_addresses")
    Call<DAOReferredAddress> getReferredLoc(@FieldMap Map<String,String> fields);

    /**
     * Reads the user's stored addresses from the shared endpoint, again chosen by the map
     * contents.
     */
    @FormUrlEncoded
    @POST("user_addresses")
    Call<DAOUserGetAddress> getUserAddress(@FieldMap Map<String,String> fields);

    /**
     * Sets a new password by email with no old password. changePassword, by contrast, sends both
     * the old and the new one.
     */
    @FormUrlEncoded
    @POST("update_forgotten_password")
    Call<DAOCreateNewPassword> createNewPassword(
            @Field("api_key") String apikey,
            @Field("email") String email,
            @Field("new_password") String newPassword);

    @FormUrlEncoded
    @POST("change_password")
    Call<DAOChangePassword> changePassword(
            @Field("api_key") String apikey,
            @Field("email") String email,
            @Field("old_password") String old,
            @Field("new_password") String current);

    /**
     * These three methods send the same three fields to "fetch_order_details". They differ only in
     * the model the JSON reply is mapped into, so each caller sees the slice of the order it
     * needs.
     */
    @FormUrlEncoded
    @POST("fetch_order_details")
    Call<DAOOrderDetails> fetchOrderDetails(
            @Field("api_key") String apikey,
            @Field("user_id") String userId,
            @Field("order_id") String orderId);

    @FormUrlEncoded
    @POST("fetch_order_details")
    Call<DAOOrderDetails_New> fetchOrderDetails_new(
            @Field("api_key") String apikey,
            @Field("user_id") String userId,
            @Field("order_id") String orderId);

    @FormUrlEncoded
    @POST("fetch_order_details")
    Call<DAOOrderDetails_Driver_Details> fetchOrderDetails_Driver(
            @Field("api_key") String apikey,
            @Field("user_id") String userId,
            @Field("order_id") String orderId);


    /**
     * Sends only the card id besides the key, with no user id, unlike the other card endpoints.
     */
    @FormUrlEncoded
    @POST("create_setup_intent")
    Call<DAOClientSecret> getClientSecret(
            @Field("api_key") String apikey,
            @Field("card_id") String cardId);

    /**
     * The CVC goes to the server as a plain form string together with the user and card ids.
     */
    @FormUrlEncoded
    @POST("verify_cvc")
    Call<DAOVerifyCard> verifyCard(
            @Field("api_key") String apikey,
            @Field("user_id") String userId,
            @Field("card_id") String cardId,
            @Field("cvc") String cvc);

    @FormUrlEncoded
    @POST("delete_saved_cards")
    Call<DAODeleteCard> deleteSavedCards(
            @Field("api_key") String apikey,
            @Field("user_id") String userId,
            @Field("card_id") String cardId);

    @FormUrlEncoded
    @POST("list_saved_cards")
    Call<DAOSavedCard> getsavedCards(
            @Field("api_key") String apikey,
            @Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("user_notification_list")
    Call<DAONotification> getNotificationList(
            @Field("api_key") String apikey,
            @Field("user_id") String user_id);


    /**
     * Returns the pickup dates for one shop. A chosen date is later passed as "pickup_date" to the
     * time-slot endpoints.
     */
    @FormUrlEncoded
    @POST("get_pickup_dates")
    Call<DAOPickupDates> getPickupDates(
            @Field("api_key") String apikey,
            @Field("shop_id") String shop_id);

    /**
     * Besides the shop and pickup date, the caller passes the total processing hours and the order
     * type as strings, and the server uses them to work out the delivery dates it offers.
     */
    @FormUrlEncoded
    @POST("get_pickup_timeslots_delivery_dates")
    Call<PickupDeliveryTimeSlots> getPickupDeliveryTimeSlots(
            @Field("api_key") String apikey,
            @Field("shop_id") String shop_id,
            @Field("total_processing_hours") String total_processing_hours,
            @Field("order_type") String order_type,
            @Field("pickup_date") String pickup_date);


    /**
     * Delivery slots depend on the chosen pickup timeslot id and on both the pickup and delivery
     * dates.
     */
    @FormUrlEncoded
    @POST("get_delivery_timeslots")
    Call<DAODeliveryTimeSlots> getDeliveryTimeSlots(
            @Field("api_key") String apikey,
            @Field("shop_id") String shop_id,
            @Field("pickup_timeslot_id") String pickup_timeslot_id,
            @Field("delivery_date") String delivery_date,
            @Field("pickup_date") String pickup_date);

    @FormUrlEncoded
    @POST("get_available_groups")
    Call<DAOGroupType> getGroups(
            @Field("api_key") String apikey);

    @FormUrlEncoded
    @POST("list_offer_details")
    Call<DAOOffer> getOffers(
            @Field("api_key") String apikey);

    /**
     * Offer lists and price splits take map-built fields, so the caller chooses which parameters
     * go with each request.
     */
    @FormUrlEncoded
    @POST("get_offers_list")
    Call<DAOOffersDetails> offerDetails(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("get_price_split_details")
    Call<DAOTotalPriceDetails> getTotalPriceDetails(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("get_price_split_details_referral?")
    Call<DAOTotalPriceDetails> getTotalPriceDetailsReferral(@FieldMap Map<String, String> fields);

    /**
     * Looks up a shop by postal code, sent in a field named "pincode".
     */
    @FormUrlEncoded
    @POST("get_shop_by_pincode")
    Call<DAOQuickOrder> getQuickOrders(
            @Field("api_key") String apikey,
            @Field("pincode") String postalCode);

    /**
     * The second argument is the email the code is sent for.
     */
    @FormUrlEncoded
    @POST("send_otp")
    Call<DAOForgotPassword> sendOtp(
            @Field("api_key") String apikey,
            @Field("email") String email);

    /**
     * Verification sends the email, the code the user typed and an otp id, so the caller must keep
     * that id for the check.
     */
    @FormUrlEncoded
    @POST("verify_otp")
    Call<DAOTPVerifiy> verifyOtp(
            @Field("api_key") String apikey,
            @Field("email") String email,
            @Field("otp_id") String otpId,
            @Field("otp") String otp);


    /**
     * Reports the device type, app type and installed version so the server can decide whether an
     * update is offered.
     */
    @FormUrlEncoded
    @POST("check_app_version")
    Call<DAOCheckUpdate> getAppUpdate(
            @Field("api_key") String apikey,
            @Field("device_type") String device_type,
            @Field("app_type") String app_type,
            @Field("current_version") String currentVersion);

    /**
     * Log entries are sent as arbitrary map fields and read back as a plain base response.
     */
    @FormUrlEncoded
    @POST("save_logs")
    Call<BaseResponse> postLog(@FieldMap Map<String,String> fields);

    /**
     * Chat history is fetched one page at a time. The caller passes the page number and sort order
     * as strings and tracks the page itself.
     */
    @FormUrlEncoded
    @POST("chat_list")
    Call<DAOChatDetail> postChatDetail(
            @Field("sender_id") String sender_id,
            @Field("recipient_id") String recipient_id,
            @Field("api_key") String apikey,
            @Field("order_by") String order_by,
            @Field("page") String page
    );

    /**
     * Saves one message from the sender to the recipient. The API key comes third here, not first
     * as in most methods.
     */
    @FormUrlEncoded
    @POST("chat_save")
    Call<DAOSendMessage> postSendChat(
            @Field("sender_id") String sender_id,
            @Field("recipient_id") String recipient_id,
            @Field("api_key") String apikey,
            @Field("message") String message
    );

    /**
     * Deletes the profile for the given user id.
     */
    @FormUrlEncoded
    @POST("delete_user_profile?")
    Call<DeleteUser> postDeleteUser(
            @Field("api_key") String apikey,
            @Field("user_id") String userId
    );

}

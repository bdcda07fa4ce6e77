/*
 * Shows the live status of one laundry order passed in through the intent, and lets the user
 * cancel it or open a map tracker. onCreate fills the order id, summed item quantity and total
 * from the intent's order, then requests the order details. onSuccess branches on the request tag:
 * a successful ORDER_DETAILS reply builds the status timeline and starts the ORDER_DETAILS_DRIVER
 * request, whose reply fills or hides the driver card. The inner adapter draws each status row
 * and, while binding, sets the listeners on the map image and the completed button, so those taps
 * respond only once the timeline has rows. A progress dialog is shown before every request and
 * dismissed in each of the three result callbacks.
 */
package co.in.zalrivik.bestatlaundry.Activity.live_track;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.in.zalrivik.bestatlaundry.Activity.Order_cancelled;
import co.in.zalrivik.bestatlaundry.Activity.Track;
import co.in.zalrivik.bestatlaundry.BaseActivity;
import co.in.zalrivik.bestatlaundry.R;
import co.in.zalrivik.bestatlaundry.custom.CustomFontButton;
import co.in.zalrivik.bestatlaundry.custom.CustomFontTextView;
import co.in.zalrivik.bestatlaundry.model.DAOMyOrders;
import co.in.zalrivik.bestatlaundry.model.DAOOrderCancel;
import co.in.zalrivik.bestatlaundry.model.DAOOrderDetails;
import co.in.zalrivik.bestatlaundry.model.DAOOrderDetails_Driver_Details;
import co.in.zalrivik.bestatlaundry.network.ApiClient;
import co.in.zalrivik.bestatlaundry.network.ApiInterface;
import co.in.zalrivik.bestatlaundry.network.RetrofitHandler;
import co.in.zalrivik.bestatlaundry.util.CProgressDialog;
import co.in.zalrivik.bestatlaundry.util.Constants;
import co.in.zalrivik.bestatlaundry.util.SessionHandler;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.vipulasri.timelineview.TimelineView;
import com.google.android.gms.maps.SupportMapFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/**
 * Acts as the Retrofit result handler for its own requests; the string tag passed to
 * executeRetrofit selects the branch that runs in onSuccess.
 */
public class LiveTracking_Activity extends BaseActivity implements RetrofitHandler.RetrofitResHandler {
    /**
     * The views below are bound by ButterKnife.bind in onCreate, so they are null before that
     * call; the inner adapter reads and sets several of them directly.
     */
    @BindView(R.id.rcvOrdersStatus_live_tracking)
    RecyclerView rcvOrdersStatus_live_tracking;

    @BindView(R.id.get_order_id)
    CustomFontTextView get_order_id;

    @BindView(R.id.get_item_number)
    CustomFontTextView get_item_number;

    @BindView(R.id.get_item_amount)
    CustomFontTextView get_item_amount;

    /**
     * Its text is sent as the cancellation reason when the user confirms a cancel.
     */
    @BindView(R.id.get_order_reason)
    CustomFontTextView get_order_reason;

    @BindView(R.id.driver_img)
    ImageView driver_img;
    @BindView(R.id.txt_driver_name)
    CustomFontTextView txt_driver_name;

    /**
     * Gets its click listener from the adapter's bind, not from onCreate, so it responds only
     * after the timeline has been filled.
     */
    @BindView(R.id.img_map)
    ImageView img_map;

    @BindView(R.id.star_rating_driver)
    RatingBar star_rating_driver;

    @BindView(R.id.btn_order_completed)
    CustomFontButton btn_order_completed;

    @BindView(R.id.btn_order_cancel)
    CustomFontButton btn_order_cancel;

    /**
     * Hidden when the driver reply carries an empty name, and shown with the name and photo
     * otherwise.
     */
    @BindView(R.id.driver_card_view)
    CardView driver_card_view;

    @BindView(R.id.driver_card_view_empty)
    CardView driver_card_view_empty;

    @BindView(R.id.txt_driver_name_empty)
    CustomFontTextView txt_driver_name_empty;
    StatusMyOrderAdapter_Live_Tracking statusMyOrderAdapter_live_tracking;
    /**
     * Order passed by the caller under the order_list extra; its id is used for both detail
     * requests, while the cancel request sends the id shown in get_order_id.
     */
    DAOMyOrders.Orders_list orders_list;
    CProgressDialog cProgressDialog;
    /**
     * Pickup address coordinates from the ORDER_DETAILS reply, forwarded to Track from the map
     * tap; null until that reply arrives.
     */
    String get_shop_lat, get_shop_long;
    /**
     * Running sum of item quantities, added to once per item in onCreate; as an instance field it
     * starts at 0 for each new activity.
     */
    int totalQty = 0;
    /**
     * Logged-in user's name read from the session, passed on to Order_cancelled after a successful
     * cancel.
     */
    String get_user_name;

    /**
     * Overrides a BaseActivity hook with no action on this screen.
     */
    @Override
    public void btnClickEvent() {

    }

    @Override
    public void getFragmentManagerInstance(FragmentManager fm) {

    }

    /**
     * The home action closes this screen and returns to the activity below it on the back stack.
     */
    @Override
    public void homeClickEvents() {
        finish();
    }

    @Override
    public String Title() {
        return getString(R.string.app_title_tracking);
    }

    @Override
    public int ScreenTag() {
        return 1;
    }

    /**
     * The dialog is dismissed first so that the ORDER_DETAILS branch can show it again for its
     * chained request; a tag not listed below is ignored after the dismiss.
     */
    @Override
    public void onSuccess(Object response, boolean isCache, String reqTag) {

        cProgressDialog.dismissDialog();

        DAOOrderDetails Yorder_details;
        DAOOrderCancel daoOrderCancel;
        DAOOrderDetails_Driver_Details daoOrderDetails_driver_details;

        switch (reqTag) {

            case "ORDER_CANCEL":

                daoOrderCancel = (DAOOrderCancel) response;
                // Response code "1", compared ignoring case, marks success; any other code shows
                // the server message in a dialog and keeps the screen open.
                if (daoOrderCancel.getResponse().getResponse_code().equalsIgnoreCase("1")) {

                    // Order id, quantity and amount are read back from the on-screen views, so
                    // Order_cancelled receives the values filled in onCreate; finish removes this
                    // screen from the back stack.
                    Intent intent = new Intent(LiveTracking_Activity.this, Order_cancelled.class);
                    intent.putExtra("order_id", get_order_id.getText().toString());
                    intent.putExtra("order_qty", get_item_number.getText().toString());
                    intent.putExtra("order_amt", get_item_amount.getText().toString());
                    intent.putExtra("user_name", get_user_name);
                    startActivity(intent);
                    finish();

                } else {
                    warnText(daoOrderCancel.getResponse().getResponse_message());
                }
                break;

            case "ORDER_DETAILS":


                Yorder_details = (DAOOrderDetails) response;
                if (Yorder_details.getResponse().getResponse_code().equalsIgnoreCase("1")) {

                    // The timeline is built only when the server sends at least one status; with
                    // an empty list no adapter is set, so the map and completed taps are never
                    // wired.
                    if (Yorder_details.getData().getOrders_details().getOrder_status().getStatus_details().size() > 0) {


                        rcvOrdersStatus_live_tracking.setNestedScrollingEnabled(false);
                        // The adapter gets the current status and the full status list;
                        // current_status decides which row is highlighted and, when it is
                        // rejected, that only one row is shown.
                        statusMyOrderAdapter_live_tracking =
                                new StatusMyOrderAdapter_Live_Tracking(LiveTracking_Activity.this,
                                        Yorder_details.getData().getOrders_details().getOrder_status().getCurrent_status(),
                                        Yorder_details.getData().getOrders_details()
                                                .getOrder_status().getStatus_details());
                        rcvOrdersStatus_live_tracking.setAdapter(statusMyOrderAdapter_live_tracking);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(LiveTracking_Activity.this);

                        rcvOrdersStatus_live_tracking.setLayoutManager(layoutManager);
                    }
                    get_order_id.setText(Yorder_details.getData().getOrders_details().getOrder_id());
                    // Assigned in the same callback that sets the adapter, before any row can be
                    // bound, so the map tap set during bind sees these values.
                    get_shop_lat = Yorder_details.getData().getOrders_details().getPickup_address().getLatitude();
                    get_shop_long = Yorder_details.getData().getOrders_details().getPickup_address().getLongitude();

                    get_order_id.setText(Yorder_details.getData().getOrders_details().getOrder_id());

                    //ORDER DETAILS FOR DRIVER//
                    cProgressDialog.showDialog(LiveTracking_Activity.this);
                    // Driver details are requested only after the order details succeed, so the
                    // two replies arrive in this order; the id comes from the intent's order, not
                    // from the reply.
                    Call<DAOOrderDetails_Driver_Details> Ycall_driver = ApiClient.getClient().create(ApiInterface.class).fetchOrderDetails_Driver(Constants.API_KEY_VALUE,
                            SessionHandler.getInstance().get(LiveTracking_Activity.this, Constants.USER_ID), orders_list.getOrder_id());
                    RetrofitHandler.executeRetrofit(LiveTracking_Activity.this, Ycall_driver, "ORDER_DETAILS_DRIVER", LiveTracking_Activity.this, false);

                } else {
                    warnText(Yorder_details.getResponse().getResponse_message());
                }
                break;

            case "ORDER_DETAILS_DRIVER":

                daoOrderDetails_driver_details = (DAOOrderDetails_Driver_Details) response;
                if (daoOrderDetails_driver_details.getResponse().getResponse_code().equalsIgnoreCase("1")) {

                    String get_driver_name = daoOrderDetails_driver_details.getData().getOrders_details().getDriver().getName();
                    String get_driver_image = daoOrderDetails_driver_details.getData().getOrders_details().getDriver().getAndriod_driver_img();
                    // An empty driver name is taken to mean no driver is assigned yet: the card is
                    // hidden and txt_driver_name keeps its current text, which the map tap tests.
                    if (daoOrderDetails_driver_details.getData().getOrders_details().getDriver().getName().isEmpty()) {
                        driver_card_view.setVisibility(View.GONE);
                    } else {
                        txt_driver_name.setText(get_driver_name);
                        driver_card_view.setVisibility(View.VISIBLE);
                        // If the image cannot be loaded, Glide shows the profile_image drawable in
                        // its place, scaled with center crop.
                        RequestOptions options = new RequestOptions().centerCrop().error(R.drawable.profile_image);
                        Glide.with(LiveTracking_Activity.this).load(get_driver_image).apply(options).into(driver_img);
                    }
                } else {
                    // A failed driver lookup only shows a short toast, unlike the other branches,
                    // which use the warnText dialog.
                    Toast.makeText(getApplicationContext(), "" + daoOrderDetails_driver_details.getResponse().getResponse_message(), Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    /**
     * Shows the message in a dialog that back or an outside tap cannot close; only OK closes it,
     * and the screen stays as it is.
     */
    @Override
    public void warnText(String response_message) {

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(LiveTracking_Activity.this);
        builder.setCancelable(false);
        builder.setMessage(response_message);
        builder.setPositiveButton(getString(R.string.txt_ok), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        androidx.appcompat.app.AlertDialog dialog = builder.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife must bind after setContentView, since it looks the annotated views up in the
        // inflated layout.
        setContentView(R.layout.activity_live_tracking);
        ButterKnife.bind(this);
        cProgressDialog = new CProgressDialog();
        SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The caller must pass a DAOMyOrders.Orders_list under order_list; without it the next
        // line throws NullPointerException.
        orders_list = (DAOMyOrders.Orders_list) getIntent().getSerializableExtra("order_list");


        get_order_id.setText(orders_list.getOrder_id());
        // Sums item_quantity over every item of every order group: quantities 2 and 3 give
        // totalQty 5 and the text " 5". A non-numeric quantity makes parseInt throw
        // NumberFormatException and stops onCreate; with no items the text keeps its layout value.
        for (int i = 0; i < orders_list.getOrder_items().size(); i++) {
            for (int j = 0; j < orders_list.getOrder_items().get(i).getItems().size(); j++) {
                String get_qty = orders_list.getOrder_items().get(i).getItems().get(j).getItem_quantity();
                totalQty = totalQty + Integer.parseInt(get_qty);
                get_item_number.setText(" " + totalQty);

            }
        }
        // The amount is shown as the server total, unchanged, with the app's currency symbol in
        // front.
        get_item_amount.setText(Constants.CUR_SYM + orders_list.getTotal_amout());

        get_user_name = SessionHandler.getInstance().get(LiveTracking_Activity.this, Constants.NAME);

        //ORDER DETAILS//
        cProgressDialog.showDialog(LiveTracking_Activity.this);

        HashMap<String, String> map = new HashMap<>();
        map.put("api_key", Constants.API_KEY_VALUE);
        map.put("user_id", SessionHandler.getInstance().get(LiveTracking_Activity.this, Constants.USER_ID));
        map.put("order_id", get_order_id.getText().toString());

        // Starts the request chain: the ORDER_DETAILS reply builds the timeline and, through
        // onSuccess, triggers the driver request.
        Call<DAOOrderDetails> YOrderStatus = ApiClient.getClient().create(ApiInterface.class).fetchOrderDetails(Constants.API_KEY_VALUE,
                SessionHandler.getInstance().get(LiveTracking_Activity.this, Constants.USER_ID), orders_list.getOrder_id()
        );
        RetrofitHandler.executeRetrofit(LiveTracking_Activity.this, YOrderStatus, "ORDER_DETAILS", LiveTracking_Activity.this, false);


        // Cancelling asks for confirmation first; only Yes sends the request, with the displayed
        // order id and the reason text, and its reply is handled under ORDER_CANCEL.
        btn_order_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(LiveTracking_Activity.this);

                builder.setMessage("Do you want to cancel this order ?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {

                        cProgressDialog.showDialog(LiveTracking_Activity.this);
                        Call<DAOOrderCancel> Ycall = ApiClient.getClient().create(ApiInterface.class).Order_cancel(Constants.API_KEY_VALUE,
                                get_order_id.getText().toString(), get_order_reason.getText().toString()
                        );
                        RetrofitHandler.executeRetrofit(LiveTracking_Activity.this, Ycall, "ORDER_CANCEL", LiveTracking_Activity.this, false);
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {

                        dialog.cancel();
                    }
                });
                androidx.appcompat.app.AlertDialog alert = builder.create();
                alert.show();
            }
        });

    }

    /**
     * On a failed response only the progress dialog is dismissed; no message is shown and no retry
     * is made, so the screen keeps what it already shows.
     */
    @Override
    public void onResponseFailure(Object failureResponse, boolean isCache, String reqTag) {
        cProgressDialog.dismissDialog();
    }

    /**
     * A request that fails to complete is handled the same way: the dialog is dismissed and
     * nothing else changes.
     */
    @Override
    public void onRequestFailure(Object failureResponse, boolean isCache, String reqTag) {
        cProgressDialog.dismissDialog();
    }

    /**
     * Default back handling, which finishes the activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }


    /**
     * Draws the order's status list as a vertical timeline. As an inner class it reads and sets
     * the activity's views and fields directly, so it only works inside this activity.
     */
    public class StatusMyOrderAdapter_Live_Tracking extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        /**
         * Shared by every bind of this adapter; SimpleDateFormat is not thread-safe, and binds run
         * on the main thread, so one instance serves all rows.
         */
        private SimpleDateFormat simpleDateFormat;
        private SimpleDateFormat customFormat;
        private Context context;
        /**
         * Compared ignoring case in most checks, but the map tap compares it exactly with
         * delivered.
         */
        private String current_status; //Process status
        private List<DAOOrderDetails.Status_detail> status_details;
        /**
         * The known status names in server order. The bind logic uses indexes 0 to 5 to pick the
         * highlighted current step.
         */
        String statusList[] = {"pending", "approved", "collected", "verified", "in_progress", "completed", "delivered", "rejected"};


        public StatusMyOrderAdapter_Live_Tracking(Context context, String current_status, List<DAOOrderDetails.Status_detail> status_details) {
            // Server times are 24-hour (HH), and are shown so.
            this.simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Both formats use the device's default locale, so the weekday name follows the device
            // language.
            this.customFormat = new SimpleDateFormat("EEEE yyyy-MM-dd HH:mm");
            this.context = context;
            this.current_status = current_status;
            this.status_details = status_details;
        }

        /**
         * Creates a new ViewHolder for a status row, passing the timeline view type
         * on to it.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.adapter_status_my_order_live_tracking, parent, false);
            return new ContentViewHolder(view, viewType);
        }

        /**
         * Determine which line will be drawn depending on the itemType(True Viewtype),
         * Here it is using TimelineView to getItemType and set it to viewType which
         * will be use to decide where to draw line...
         */
        @Override
        public int getItemViewType(int position) {
            // For a rejected order the count is 1, so the single row gets the type used for a lone
            // item.
            return TimelineView.getTimeLineViewType(position, getItemCount());
        }

        /**
         * Binds the status at the given position: name, icon, timeline marker
         * and date, and sets the click listeners of the activity's buttons.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            // For a rejected order only position 0 is bound, so only the first status in the list
            // is shown.
            DAOOrderDetails.Status_detail status_detail = status_details.get(position);
            // Capitalises only the first letter, so in_progress becomes In_progress. An empty name
            // throws StringIndexOutOfBoundsException here, before the try below.
            String detailStatusName = status_detail.getName().substring(0, 1).toUpperCase() + status_detail.getName().substring(1);
            contentViewHolder.textViewStatus.setText(detailStatusName);
            try {
                // Picks the row icon by exact, case-sensitive name; a name outside these seven,
                // such as rejected, sets no icon, so a recycled row keeps the icon it had before.
                switch (status_detail.getName()) {

                    case "pending":
                        contentViewHolder.imgOrderStatusiCon.setImageResource(R.drawable.order_pending);
                        break;
                    case "approved":
                        contentViewHolder.imgOrderStatusiCon.setImageResource(R.drawable.order_approved_icon);
                        break;
                    case "collected":
                        contentViewHolder.imgOrderStatusiCon.setImageResource(R.drawable.order_collected);
                        break;
                    case "verified":
                        contentViewHolder.imgOrderStatusiCon.setImageResource(R.drawable.order_verified);
                        break;
                    case "in_progress":
                        contentViewHolder.imgOrderStatusiCon.setImageResource(R.drawable.order_inprogress);
                        break;
                    case "completed":
                        contentViewHolder.imgOrderStatusiCon.setImageResource(R.drawable.order_completed);

                        break;
                    case "delivered":
                        contentViewHolder.imgOrderStatusiCon.setImageResource(R.drawable.order_delivered);
                        break;


                }




           // These listeners are set again on every bind, and each call replaces the previous
           // listener; the handlers read only activity fields and current_status, so the result is
           // the same whichever row binds last.
           btn_order_completed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

                img_map.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // An empty name means the driver reply has not filled it; the tap then
                        // writes a waiting message into that view instead of opening the tracker.
                        if (txt_driver_name.getText().toString().length() == 0) {
                            txt_driver_name.setText("Waiting For Driver Approval");
                        } else {

                            // For a delivered order the tap only toasts the status text; any other
                            // status opens Track with the order id and the pickup coordinates from
                            // the ORDER_DETAILS reply.
                            if (current_status.equals("delivered")) {

                                Toast.makeText(getApplicationContext(), "" + current_status, Toast.LENGTH_SHORT).show();
                            } else {

                                Intent intent_tracking = new Intent(LiveTracking_Activity.this, Track.class);
                                intent_tracking.putExtra("order_id", get_order_id.getText().toString());
                                intent_tracking.putExtra("get_shop_lat", get_shop_lat.toString());
                                intent_tracking.putExtra("get_shop_long", get_shop_long.toString());
                                startActivity(intent_tracking);
                            }
                        }
                    }
                });


                // Branch order matters: rejected is checked before any row match, so the shown row
                // of a rejected order gets the cancel marker. Next, the row whose name equals the
                // current status, among the first six names, gets a filled marker; other rows are
                // filled if they carry a date and empty otherwise. Example: with current status
                // collected, a dated approved row takes the dated branch, the collected row takes
                // the index 2 branch, and an undated delivered row takes the last branch.
                if (current_status.equalsIgnoreCase("rejected")) {
                    //Proccess rejected
                    contentViewHolder.timelineView.setMarker(ContextCompat.getDrawable(context,
                            R.drawable.order_canceled_review_bg));
                    setOrderDate(contentViewHolder, status_detail);
                } else if (status_detail.getName().equalsIgnoreCase(statusList[0]) &&
                        current_status.equalsIgnoreCase(statusList[0])) {
                    //pending Process
                    contentViewHolder.timelineView.setMarker(
                            ContextCompat.getDrawable(context,
                                    R.drawable.ic_circle_order_placed_filled));
                    // The pending branch passes 1 as the second argument to setStartLine, where
                    // every other branch passes 0.
                    contentViewHolder.timelineView.setStartLine(
                            ContextCompat.getColor(context,
                                    R.color.clr_app_base_color), 1);
                    contentViewHolder.timelineView.setEndLine(
                            ContextCompat.getColor(context,
                                    R.color.clr_app_base_color), 0);
                    setOrderDate(contentViewHolder, status_detail);
                } else if (status_detail.getName().equalsIgnoreCase(statusList[1]) &&
                        current_status.equalsIgnoreCase(statusList[1])) {
                    //approved Process
                    contentViewHolder.timelineView.setMarker(
                            ContextCompat.getDrawable(context,
                                    R.drawable.ic_circle_order_confirmed_filled));
                    contentViewHolder.timelineView.setStartLine(
                            ContextCompat.getColor(context,
                                    R.color.clr_app_base_color), 0);
                    contentViewHolder.timelineView.setEndLine(
                            ContextCompat.getColor(context,
                                    R.color.clr_app_base_color), 0);
                    setOrderDate(contentViewHolder, status_detail);
                } else if (status_detail.getName().equalsIgnoreCase(statusList[2]) &&
                        current_status.equalsIgnoreCase(statusList[2])) {
                    //collected Process
                    contentViewHolder.timelineView.setMarker(
                            ContextCompat.getDrawable(context,
                                    R.drawable.ic_circle_order_processed_filled));
                    contentViewHolder.timelineView.setStartLine(
                            ContextCompat.getColor(context,
                                    R.color.clr_app_base_color), 0);
                    contentViewHolder.timelineView.setEndLine(
                            ContextCompat.getColor(context,
                                    R.color.clr_app_base_color), 0);
                    setOrderDate(contentViewHolder, status_detail);
                } else if (status_detail.getName().equalsIgnoreCase(statusList[3]) &&
                        current_status.equalsIgnoreCase(statusList[3])) {
                    // Indexes 3 to 5 set the same marker and lines as index 2; only the matched
                    // name differs.
                    contentViewHolder.timelineView.setMarker(
                            ContextCompat.getDrawable(context,
                                    R.drawable.ic_circle_order_processed_filled));
                    contentViewHolder.timelineView.setStartLine(
                            ContextCompat.getColor(context,
                                    R.color.clr_app_base_color), 0);
                    contentViewHolder.timelineView.setEndLine(
                            ContextCompat.getColor(context,
                                    R.color.clr_app_base_color), 0);
                    setOrderDate(contentViewHolder, status_detail);
                } else if (status_detail.getName().equalsIgnoreCase(statusList[4]) &&
                        current_status.equalsIgnoreCase(statusList[4])) {
                    contentViewHolder.timelineView.setMarker(
                            ContextCompat.getDrawable(context,
                                    R.drawable.ic_circle_order_processed_filled));
                    contentViewHolder.timelineView.setStartLine(
                            ContextCompat.getColor(context,
                                    R.color.clr_app_base_color), 0);
                    contentViewHolder.timelineView.setEndLine(
                            ContextCompat.getColor(context,
                                    R.color.clr_app_base_color), 0);
                    setOrderDate(contentViewHolder, status_detail);
                } else if (status_detail.getName().equalsIgnoreCase(statusList[5]) &&
                        current_status.equalsIgnoreCase(statusList[5])) {
                    contentViewHolder.timelineView.setMarker(
                            ContextCompat.getDrawable(context,
                                    R.drawable.ic_circle_order_processed_filled));
                    contentViewHolder.timelineView.setStartLine(
                            ContextCompat.getColor(context,
                                    R.color.clr_app_base_color), 0);
                    contentViewHolder.timelineView.setEndLine(
                            ContextCompat.getColor(context, R.color.clr_app_base_color), 0);
                    setOrderDate(contentViewHolder, status_detail);
                } else if (!status_detail.getDate().isEmpty()) {
                    //Step already reached (has a date)
                    contentViewHolder.timelineView.setMarker(
                            ContextCompat.getDrawable(context, R.drawable.ic_circle_order_processed_filled));
                    contentViewHolder.timelineView.setMarker(
                            ContextCompat.getDrawable(context, R.drawable.ic_circle_order_confirmed_filled));
                    contentViewHolder.timelineView.setMarker(
                            ContextCompat.getDrawable(context, R.drawable.ic_circle_order_placed_filled));
                    contentViewHolder.timelineView.setStartLine(
                            ContextCompat.getColor(context, R.color.clr_app_base_color), 0);
                    contentViewHolder.timelineView.setEndLine(
                            ContextCompat.getColor(context,
                                    R.color.clr_app_base_color), 0);
                    setOrderDate(contentViewHolder, status_detail);
                } else {
                    //incomplete process//
                    contentViewHolder.timelineView.setMarker(
                            ContextCompat.getDrawable(context,
                                    R.drawable.ic_circle_order_processed_empty));
                    contentViewHolder.timelineView.setMarker(
                            ContextCompat.getDrawable(context, R.drawable.ic_circle_order_confirmed_empty));
                    contentViewHolder.timelineView.setMarker(
                            ContextCompat.getDrawable(context, R.drawable.ic_circle_order_placed_empty));
                    contentViewHolder.timelineView.setStartLine(
                            ContextCompat.getColor(context, R.color.clr_app_base_color), 0);
                    // The date view is made INVISIBLE rather than GONE just below, which keeps its
                    // space so undated rows keep the same height; setOrderDate makes it VISIBLE
                    // again when a recycled row is reused for a dated status.
                    contentViewHolder.timelineView.setEndLine(
                            ContextCompat.getColor(context, R.color.clr_app_base_color), 0);
                    //Hide the incomplete status date..
                    contentViewHolder.textViewStatusDate.setVisibility(View.INVISIBLE);
                }

            } catch (Exception e) {
                // Any exception from the steps above, such as a date that does not parse or a null
                // date, is printed, and the row keeps the markers and text set before the failure.
                e.printStackTrace();
            }

        }

        /**
         * This method sets the date of a status, Here the textViewStatusDate
         * is made visible to display appropriate data.
         */
        private void setOrderDate(ContentViewHolder contentViewHolder, DAOOrderDetails.Status_detail status_detail) throws ParseException {
            // Visibility is restored first because a recycled row may have been hidden by the
            // undated branch of the bind.
            contentViewHolder.textViewStatusDate.setVisibility(View.VISIBLE);
            // The date must match "yyyy-MM-dd HH:mm:ss". Otherwise ParseException propagates to
            // the caller's catch, and the date view stays visible with stale text.
            Date date = simpleDateFormat.parse(
                    status_detail.getDate());
            // Reformats to the weekday name, the date, and hour and minute in 24-hour form,
            // dropping the seconds.
            String orderDate = customFormat.format(date);
            contentViewHolder.textViewStatusDate.setText(orderDate);
        }

        /**
         * Returns 1 for a rejected order, otherwise the number of
         * status details.
         */

        @Override
        public int getItemCount() {

            // Uses equalsIgnoreCase as the bind does, so a rejected status in any letter case
            // gives a single row; getItemViewType also uses this count.
            if (current_status.equalsIgnoreCase("rejected")) {
                return 1;
            } else {
                return status_details.size();
            }
        }

        /**
         * Holds the views of a single status row.
         */
        private class ContentViewHolder extends RecyclerView.ViewHolder {

            TextView textViewStatus,
                    textViewStatusDate;
            TimelineView timelineView;
            ImageView imgOrderStatusDots, imgOrderStatusiCon;
            View viewDotLine;

            /**
             * Looks up the row's views and initialises the timeline line
             * for the given view type.
             */
            ContentViewHolder(View itemView, int viewType) {
                super(itemView);
                textViewStatus = (TextView) itemView.findViewById(
                        R.id.ctv_order_status);
                textViewStatusDate = (TextView) itemView.findViewById(
                        R.id.ctv_order_date);

                imgOrderStatusDots = (ImageView) itemView.findViewById(R.id.iv_order_status_dot);
                imgOrderStatusiCon = (ImageView) itemView.findViewById(R.id.iv_order_status_icon);
                viewDotLine = itemView.findViewById(R.id.view_line);
                timelineView = (TimelineView) itemView.findViewById(R.id.time_marker);
                // viewType comes from getItemViewType, so a holder's line shape is fixed when it
                // is created; RecyclerView reuses a holder only for positions of the same type.
                timelineView.initLine(viewType);
            }

        }
    }
}

/*
 * Shows the pickup position from the extras, then the driver's position as text after two chained
 * requests. onCreate sends the driver lookup tagged TRACK_DRIVER. If that succeeds with code "1"
 * and a non-empty driver id, onSuccess sends the position request tagged TRACKING_LIST, whose
 * handler writes the position or the server's message. Both failure callbacks, and a lookup
 * without a driver, end in the "driver unknown" text. The progress dialog is shown before each
 * request and dismissed first in every callback.
 */
package co.in.zalrivik.bestatlaundry.Activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import co.in.zalrivik.bestatlaundry.BaseActivity;
import co.in.zalrivik.bestatlaundry.R;
import co.in.zalrivik.bestatlaundry.model.DAOOrderDetails_Driver_Details;
import co.in.zalrivik.bestatlaundry.model.DAOTracking_List;
import co.in.zalrivik.bestatlaundry.network.ApiClient;
import co.in.zalrivik.bestatlaundry.network.ApiInterface;
import co.in.zalrivik.bestatlaundry.network.RetrofitHandler;
import co.in.zalrivik.bestatlaundry.util.Constants;
import co.in.zalrivik.bestatlaundry.util.SessionHandler;

/**
 * Where the driver of an order is (extras "order_id", "get_shop_lat", "get_shop_long"): the
 * order's driver is looked up (fetch_order_details), then its position (tracking_list), shown as
 * text below the map.
 */
public class Track extends BaseActivity implements RetrofitHandler.RetrofitResHandler {

    /**
     * Kept in a field because the second request, sent from onSuccess, also needs the order id.
     */
    String orderId;
    TextView ctvTrackDriver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track);
        orderId = getIntent().getStringExtra("order_id");
        ctvTrackDriver = findViewById(R.id.ctv_track_driver);
        ((TextView) findViewById(R.id.ctv_track_pickup)).setText(getString(R.string.ord_pickup_position,
                getIntent().getStringExtra("get_shop_lat"), getIntent().getStringExtra("get_shop_long")));

        // Shown before the first request; whichever callback runs dismisses it.
        cProgressDialog.showDialog(Track.this);
        // The session's user id and the order id identify the lookup. The tag tells onSuccess
        // which step answered.
        RetrofitHandler.executeRetrofit(Track.this, ApiClient.getClient().create(ApiInterface.class).fetchOrderDetails_Driver(Constants.API_KEY_VALUE,
                SessionHandler.getInstance().get(Track.this, Constants.USER_ID), orderId), "TRACK_DRIVER", Track.this, false);
    }

    @Override
    public void onSuccess(Object response, boolean isReRun, String tag) {
        // Dismissed before the switch; the TRACK_DRIVER branch shows it again only when it sends
        // the second request.
        cProgressDialog.dismissDialog();
        switch (tag) {
            case "TRACK_DRIVER":
                DAOOrderDetails_Driver_Details driverDetails = (DAOOrderDetails_Driver_Details) response;
                // Both conditions must hold: code "1" (compared ignoring case) and a non-empty
                // driver id. An empty id means no driver is assigned, so no position is asked for.
                if (driverDetails.getResponse().getResponse_code().equalsIgnoreCase("1")
                        && !driverDetails.getData().getOrders_details().getDriver().getId().isEmpty()) {
                    cProgressDialog.showDialog(Track.this);
                    // The driver id from the first response, together with the same order id,
                    // selects the position to fetch.
                    RetrofitHandler.executeRetrofit(Track.this, ApiClient.getClient().create(ApiInterface.class).tracking_list(Constants.API_KEY_VALUE,
                            driverDetails.getData().getOrders_details().getDriver().getId(), orderId), "TRACKING_LIST", Track.this, false);
                } else {
                    ctvTrackDriver.setText(getString(R.string.ord_driver_unknown));
                }
                break;
            case "TRACKING_LIST":
                DAOTracking_List trackingList = (DAOTracking_List) response;
                if (trackingList.getResponse().getResponse_code().equalsIgnoreCase("1")) {
                    // Latitude and longitude go into the ord_driver_position format string exactly
                    // as the server sent them.
                    ctvTrackDriver.setText(getString(R.string.ord_driver_position,
                            trackingList.getData().getDriver_latitude(), trackingList.getData().getDriver_longitude()));
                } else {
                    // For any code other than "1", the server's own message replaces the driver
                    // text.
                    ctvTrackDriver.setText(trackingList.getResponse().getResponse_message());
                }
                break;
        }
    }

    @Override
    public void onResponseFailure(Object response, boolean isReRun, String tag) {
        cProgressDialog.dismissDialog();
        // A failure of either request ends the same way, with no retry.
        ctvTrackDriver.setText(getString(R.string.ord_driver_unknown));
    }

    @Override
    public void onRequestFailure(Object response, boolean isReRun, String tag) {
        cProgressDialog.dismissDialog();
        ctvTrackDriver.setText(getString(R.string.ord_driver_unknown));
    }

    @Override
    public String Title() {
        return getString(R.string.ord_track_title);
    }

    @Override
    public int ScreenTag() {
        // Mode 1: back arrow and title only.
        return 1;
    }

    @Override
    public void btnClickEvent() {

    }

    @Override
    public void homeClickEvents() {
        // The back arrow only closes this screen; unlike Order_cancelled, the activities below are
        // kept.
        finish();
    }

    @Override
    public void getFragmentManagerInstance(FragmentManager fragmentManager) {

    }
}

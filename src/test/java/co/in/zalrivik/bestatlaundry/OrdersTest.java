/*
 * Drives the order screens under Robolectric. A signed-in home screen is built, the My orders tab
 * is opened, and rows are tapped to reach the order detail, status timeline, live tracking, map,
 * cancel and cancelled screens; each next screen is opened from the intent the previous activity
 * started. Orders beyond the seeded one are created by posting straight to Constants.BASE_URL, so
 * tests that add orders pass larger row counts to myOrders and track. Timeline markers are
 * compared as drawable resource ids, read by reflection from TimelineView's private marker field.
 * The tests wait with idleUntil and settle because list adapters and driver details appear only
 * after the screens' requests return.
 */
package co.in.zalrivik.bestatlaundry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import co.in.zalrivik.bestatlaundry.Activity.Order_cancelled;
import co.in.zalrivik.bestatlaundry.Activity.Track;
import co.in.zalrivik.bestatlaundry.Activity.live_track.LiveTracking_Activity;
import co.in.zalrivik.bestatlaundry.util.Constants;

import com.github.vipulasri.timelineview.TimelineView;
import com.google.android.material.tabs.TabLayout;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 21 (My orders, an order, its status timeline) and 22 (live tracking, map, cancel). */
public class OrdersTest extends AppTestCase {

    @Test
    public void myOrdersRowOpensTheOrderAndItsStatusTimeline() throws Exception {
        MainActivity main = signedInHome();
        // A count of 1 means only the seeded order exists, and the helper waits for exactly that
        // many rows before row 0 is read.
        RecyclerView list = myOrders(main, 1);
        View row = row(list, 0);
        assertEquals("Order ID 1001", text(row, R.id.ctv_history_order_id));
        assertEquals("Collected", text(row, R.id.ctv_history_status));

        row.performClick();
        // The order detail screen shows the item total with a leading space, so the expected text
        // is " 5" and not "5".
        ViewOrders order = open(nextStarted(main));
        assertEquals("1001", text(order, R.id.tv_order_id));
        assertEquals(" 5", text(order, R.id.ctv_total_count));
        assertEquals("Cash on delivery", text(order, R.id.ctv_payment_type));
        assertTrue(text(order, R.id.ctv_shipping_addr).startsWith("1 Sample Road,"));

        order.findViewById(R.id.btn_status_my_order).performClick();
        // The status button passes the order id on as the "order_id" extra, which the status
        // screen needs to load its timeline.
        Intent next = nextStarted(order);
        assertEquals("1001", next.getStringExtra("order_id"));
        StatusMyOrder status = open(next);
        RecyclerView timeline = status.findViewById(R.id.rcv_orders_status);
        // The timeline's adapter is set only after the status data arrives, so the rows can be
        // counted only once it is non-null.
        idleUntil(() -> timeline.getAdapter() != null);
        assertEquals("Order ID - 1001", text(status, R.id.ctv_order_id));
        // There are seven rows, one for each step from pending to delivered, in the same order as
        // the step list in the highlight test below.
        assertEquals(7, timeline.getAdapter().getItemCount());
        // Row 2 is the collected step, which is the seed order's current status, so it is drawn
        // bold. Row 3, verified, has not happened yet, so its date is hidden but still takes up
        // its space.
        TextView collected = row(timeline, 2).findViewById(R.id.ctv_order_status);
        assertEquals("Collected", collected.getText().toString());
        assertEquals(Typeface.BOLD, collected.getTypeface().getStyle());
        assertEquals(View.INVISIBLE, row(timeline, 3).findViewById(R.id.ctv_order_date).getVisibility());
    }

    @Test
    public void liveTrackingShowsTimelineAndDriverAndTheMapShowsWhereTheDriverIs() throws Exception {
        MainActivity main = signedInHome();
        // Arguments 1 and 0 mean one row is expected in My orders and Track is tapped on row 0,
        // the seed order.
        LiveTracking_Activity tracking = track(main, 1, 0);
        assertEquals("1001", text(tracking, R.id.get_order_id));
        assertEquals(" 5", text(tracking, R.id.get_item_number));
        RecyclerView timeline = tracking.findViewById(R.id.rcvOrdersStatus_live_tracking);
        assertEquals(7, timeline.getAdapter().getItemCount());
        // The driver card stays hidden until the driver's details load, so the test waits for it
        // before reading the name.
        idleUntil(() -> tracking.findViewById(R.id.driver_card_view).getVisibility() == View.VISIBLE);
        assertEquals("Dan Driver", text(tracking, R.id.txt_driver_name));

        tracking.findViewById(R.id.img_map).performClick();
        Intent next = nextStarted(tracking);
        assertEquals("1001", next.getStringExtra("order_id"));
        Track map = open(next);
        // The map screen fills in the driver's position after a further load, so the test waits
        // until that text holds the expected latitude.
        idleUntil(() -> text(map, R.id.ctv_track_driver).contains("51.5005"));
        // The pickup line must contain the shop latitude that the tracking screen passed in the
        // "get_shop_lat" extra.
        assertTrue(text(map, R.id.ctv_track_pickup).contains(next.getStringExtra("get_shop_lat")));
    }

    @Test
    public void cancellingAPendingOrderEndsOnTheCancelledScreen() throws Exception {
        // The list shows the newest order first, so the new pending order is row 0 of two rows.
        String id = placeOrder("pending", "2024-01-09 08:00:00");
        MainActivity main = signedInHome();
        LiveTracking_Activity tracking = track(main, 2, 0);
        assertEquals(id, text(tracking, R.id.get_order_id));
        settle(); // no driver yet: no driver card
        assertEquals(View.GONE, tracking.findViewById(R.id.driver_card_view).getVisibility());

        tracking.findViewById(R.id.btn_order_cancel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = nextStarted(tracking);
        // The tracking screen finishes itself as it starts the cancelled screen, so pressing back
        // cannot return to a cancelled order's tracking.
        assertTrue(tracking.isFinishing());
        Order_cancelled cancelled = open(next);
        assertEquals(id, text(cancelled, R.id.ctv_cancelled_order_id));
        // The quantity 6 comes from the single sub-category line that placeOrder sends.
        assertEquals(" 6", text(cancelled, R.id.ctv_cancelled_qty));
        assertEquals("Test User", text(cancelled, R.id.ctv_cancelled_user));
        // This checks the server rather than the screen. A cancelled order is stored with the
        // status "rejected", yet My orders shows it as "Cancelled".
        assertTrue(post("fetch_order_details", "user_id=1&order_id=" + id).contains("\"current_status\":\"rejected\""));

        // back home, the order is listed as cancelled, without a status button, and its timeline is one row
        cancelled.findViewById(R.id.btn_cancelled_back_home).performClick();
        MainActivity home = open(nextStarted(cancelled));
        RecyclerView list = myOrders(home, 2);
        assertEquals("Cancelled", text(row(list, 0), R.id.ctv_history_status));
        row(list, 0).performClick();
        ViewOrders order = open(nextStarted(home));
        // A cancelled order's detail screen hides its status button instead of offering a
        // timeline.
        assertEquals(View.GONE, order.findViewById(R.id.btn_status_my_order).getVisibility());
        // The row still belongs to the home list, because the detail screen was only started and
        // not brought to the front.
        row(list, 0).findViewById(R.id.btn_history_track).performClick();
        LiveTracking_Activity again = open(nextStarted(home));
        RecyclerView timeline = again.findViewById(R.id.rcvOrdersStatus_live_tracking);
        idleUntil(() -> timeline.getAdapter() != null);
        // A cancelled order's timeline shrinks to one row, drawn with the cancelled marker instead
        // of the seven steps.
        assertEquals(1, timeline.getAdapter().getItemCount());
        assertEquals(R.drawable.order_canceled_review_bg, marker(row(timeline, 0)));
    }

    @Test
    public void aCollectedOrderCannotBeCancelled() throws Exception {
        // The seed order is already collected, so the server refuses to cancel it.
        MainActivity main = signedInHome();
        LiveTracking_Activity tracking = track(main, 1, 0);
        tracking.findViewById(R.id.btn_order_cancel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // message() returns an empty string while the latest dialog has no message view, so the
        // wait keeps polling instead of failing.
        idleUntil(() -> message(ShadowDialog.getLatestDialog()).contains("collected"));
        assertNull(shadowOf(tracking).getNextStartedActivity());
        assertFalse(tracking.isFinishing());
        // This checks the server: after the refused cancel the stored status is still collected.
        assertTrue(post("fetch_order_details", "user_id=1&order_id=1001").contains("\"current_status\":\"collected\""));
    }

    @Test
    public void theTimelineHighlightsTheCurrentStepOfEachStatus() throws Exception {
        // newest first in the list: completed, in_progress, verified, approved, pending, then the seed's collected
        placeOrder("pending", "2024-01-09 08:00:00");
        // All five orders are given the same placement time, so only their creation order decides
        // where they sit in the list.
        placeOrder("approved", "2024-01-09 08:00:00");
        placeOrder("verified", "2024-01-09 08:00:00");
        placeOrder("in_progress", "2024-01-09 08:00:00");
        placeOrder("completed", "2024-01-09 08:00:00");
        MainActivity main = signedInHome();
        myOrders(main, 6);
        // The statuses are listed in the order of the rows on screen, newest first, with the seed
        // order last.
        String[] statuses = {"completed", "in_progress", "verified", "approved", "pending", "collected"};
        // Each entry is the marker drawn on the current step for the status at the same index.
        // Approved uses the confirmed marker, pending the placed one, and every other status the
        // processed one.
        int[] current = {R.drawable.ic_circle_order_processed_filled, R.drawable.ic_circle_order_processed_filled,
                R.drawable.ic_circle_order_processed_filled, R.drawable.ic_circle_order_confirmed_filled,
                R.drawable.ic_circle_order_placed_filled, R.drawable.ic_circle_order_processed_filled};
        for (int i = 0; i < statuses.length; i++) {
            LiveTracking_Activity tracking = track(main, 6, i);
            RecyclerView timeline = tracking.findViewById(R.id.rcvOrdersStatus_live_tracking);
            // This is the status's position in the seven-step timeline. For example, verified
            // gives 3 and collected gives 2.
            int step = java.util.Arrays.asList("pending", "approved", "collected", "verified", "in_progress", "completed", "delivered").indexOf(statuses[i]);
            for (int r = 0; r < 7; r++) {
                // For verified (step 3), rows 0 to 2 expect the placed-filled marker, row 3 the
                // processed-filled marker, and rows 4 to 6 the empty marker.
                int expected = r == step ? current[i] : r < step ? R.drawable.ic_circle_order_placed_filled : R.drawable.ic_circle_order_placed_empty;
                assertEquals(statuses[i] + " row " + r, expected, marker(row(timeline, r)));
            }
            tracking.finish();
        }
    }

    @Test
    public void statusTimesAreShownInTwentyFourHourForm() throws Exception {
        // statuses an hour apart from 13:05: pending 13:05, approved 14:05, collected 15:05
        String id = placeOrder("collected", "2024-01-08 13:05:00");
        MainActivity main = signedInHome();
        LiveTracking_Activity tracking = track(main, 2, 0);
        RecyclerView timeline = tracking.findViewById(R.id.rcvOrdersStatus_live_tracking);
        // The pending row shows the placement time of 13:05 and the collected row shows two hours
        // later, 15:05, both in 24-hour form rather than as 1:05 or 3:05.
        assertTrue(text(row(timeline, 0), R.id.ctv_order_date).endsWith(" 2024-01-08 13:05"));
        assertTrue(text(row(timeline, 2), R.id.ctv_order_date).endsWith(" 2024-01-08 15:05"));

        // The status screen is built straight from an intent holding the order id, without going
        // through the detail screen, to check that it formats times the same way. Row 1, approved,
        // is an hour after placement.
        Intent intent = new Intent(context, StatusMyOrder.class).putExtra("order_id", id);
        StatusMyOrder status = Robolectric.buildActivity(StatusMyOrder.class, intent).setup().get();
        RecyclerView statusTimeline = status.findViewById(R.id.rcv_orders_status);
        idleUntil(() -> statusTimeline.getAdapter() != null);
        assertTrue(text(row(statusTimeline, 1), R.id.ctv_order_date).endsWith(" 2024-01-08 14:05"));
    }

    // ---- the app's way in, and what the screens show ----

    private MainActivity signedInHome() {
        signIn();
        // The activity is built only after signIn, so MainActivity starts with a signed-in
        // session.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens the My orders tab and waits for its rows. */
    private RecyclerView myOrders(MainActivity main, int count) {
        TabLayout tabs = main.findViewById(R.id.tabs);
        // Tab index 1 is My orders. The tab's own view is clicked, as a user would tap it.
        tabs.getTabAt(1).view.performClick();
        // The order list is inflated only once the tab's content appears, so the test waits for it
        // to exist before looking it up.
        idleUntil(() -> main.findViewById(R.id.rcv_order_history) != null);
        RecyclerView list = main.findViewById(R.id.rcv_order_history);
        // Waiting for an exact count keeps the test from reading rows before the list has loaded.
        idleUntil(() -> list.getAdapter().getItemCount() == count);
        return list;
    }

    /** Taps Track on a row of My orders and waits for the tracking screen's timeline. */
    private LiveTracking_Activity track(MainActivity main, int count, int position) throws Exception {
        RecyclerView list = main.findViewById(R.id.rcv_order_history);
        // The tab is opened only when the list is not on screen yet. When it is, count is not used
        // and the current list is reused.
        if (list == null) {
            list = myOrders(main, count);
        }
        row(list, position).findViewById(R.id.btn_history_track).performClick();
        // The tracking screen is opened from the intent that the Track button started on main.
        LiveTracking_Activity tracking = open(nextStarted(main));
        RecyclerView timeline = tracking.findViewById(R.id.rcvOrdersStatus_live_tracking);
        idleUntil(() -> timeline.getAdapter() != null);
        // After the adapter is set, settle runs the remaining queued work, such as binding rows,
        // before the caller reads them.
        settle();
        return tracking;
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling and settling make sure the row is bound. findViewHolderForAdapterPosition
        // returns null for a position that is not laid out, and that would throw here.
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity activity, int id) {
        // The view is cast to TextView, so an id pointing at any other kind of view throws
        // ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String message(Dialog dialog) {
        TextView message = dialog.findViewById(android.R.id.message);
        // Returns an empty string when the dialog has no standard message view, so callers can
        // poll it without a null check.
        return message == null ? "" : message.getText().toString();
    }

    /** The drawable resource of a timeline row's marker. */
    private static int marker(View row) throws ReflectiveOperationException {
        // The marker drawable is private to TimelineView, so it is read by reflection.
        // Robolectric's drawable shadow then reports the resource id it was created from.
        Field field = TimelineView.class.getDeclaredField("marker");
        field.setAccessible(true);
        return shadowOf((android.graphics.drawable.Drawable) field.get(row.findViewById(R.id.time_marker))).getCreatedFromResId();
    }

    /** Places an order for the seed user straight on the server, at the given status and time. */
    private String placeOrder(String status, String placed) throws IOException {
        // The body starts with "{", so post sends it as JSON with the api key inside. Status and
        // placed let each test choose the order's status and placement time. The one item line has
        // a quantity of 6.
        String reply = post("submit_orders", "{\"api_key\":\"" + Constants.API_KEY_VALUE + "\",\"user_id\":\"1\",\"shop_id\":\"1\","
                + "\"status\":\"" + status + "\",\"placed\":\"" + placed + "\",\"cod\":\"1\",\"pickup_date\":\"2024-01-09\","
                + "\"pickup_time_slot_id\":\"1\",\"delivery_date\":\"2024-01-11\",\"delivery_time_slot_id\":\"3\","
                + "\"pickup_address\":\"1\",\"billing_address\":\"2\",\"order_items\":[{\"main_category_id\":\"1\","
                + "\"sub_categories\":[{\"sub_category_id\":\"11\",\"quantity\":\"6\",\"option_selected\":\"1\"}]}]}");
        // This keeps only the digits of the order_id field. The (?s) flag lets .* span newlines in
        // the reply. If no order_id is present, the regex does not match and the whole reply is
        // returned unchanged.
        return reply.replaceAll("(?s).*\"order_id\":\"(\\d+)\".*", "$1");
    }

    /** A plain request to the server stand-in: JSON when the body is, else a form with the api key. */
    private String post(String endpoint, String body) throws IOException {
        // A body that starts with "{" is treated as JSON. Anything else is sent as form fields.
        boolean json = body.startsWith("{");
        HttpURLConnection c = (HttpURLConnection) new URL(Constants.BASE_URL + endpoint).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", json ? "application/json" : "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            // Form bodies get the api key as their first field, for example
            // "api_key=...&user_id=1&order_id=1001".
            out.write((json ? body : "api_key=" + Constants.API_KEY_VALUE + "&" + body).getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection throws an IOException from getInputStream when the reply has an error
        // status, so a refused request fails the test instead of returning text.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}

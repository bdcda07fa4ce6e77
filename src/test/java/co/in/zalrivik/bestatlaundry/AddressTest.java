package co.in.zalrivik.bestatlaundry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import co.in.zalrivik.bestatlaundry.model.DAOUserGetAddress;
import co.in.zalrivik.bestatlaundry.network.ApiClient;
import co.in.zalrivik.bestatlaundry.network.ApiInterface;
import co.in.zalrivik.bestatlaundry.util.Constants;
import co.in.zalrivik.bestatlaundry.util.SessionHandler;
import co.in.zalrivik.bestatlaundry.viewwidgets.SwipeRevealLayout;

import java.io.IOException;
import java.util.HashMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 14 (add an address with the postcode lookup), 15 (edit one) and 16 (manage them). */
public class AddressTest extends AppTestCase {

    @Test
    public void addingAPickupAddressFromCheckoutLooksUpThePostcodeAndSavesIt() throws Exception {
        ActivityController<MainActivity> home = checkout();
        ActivityController<ManageAddress> manage = changeAddress(home, R.id.iv_change_pickup_addr, "pickup_address");
        RecyclerView rows = manage.get().findViewById(R.id.rcv_manage_address);
        // The user starts with one pickup address.
        assertEquals(1, rows.getAdapter().getItemCount());

        manage.get().findViewById(R.id.btn_manage_add_address).performClick();
        Intent next = nextStarted(manage.get());
        assertEquals("pickup_address", next.getStringExtra("data_from"));
        AddNewAddress add = open(next);
        // The postcode typed at checkout ("ZZ1 1AA") arrives without its space.
        assertEquals("ZZ11AA", text(add, R.id.et_postal_code));
        Spinner found = lookedUp(add, 3);
        // the postcode service gives empty parts as " ", which the list leaves out
        assertEquals("2 Sample Road,Flat 3,Hillside,Testville,Testshire", found.getAdapter().getItem(2));
        // Picking a looked-up entry fills the fields and shows the address card.
        found.setSelection(2);
        settle();
        assertEquals(View.VISIBLE, add.findViewById(R.id.card_add_new_address).getVisibility());
        assertEquals("2 Sample Road", text(add, R.id.et_address_line1));
        assertEquals("Flat 3", text(add, R.id.et_address_line2));
        assertEquals("Hillside", text(add, R.id.et_locality));
        assertEquals("Testville", text(add, R.id.et_city));
        assertEquals("Testshire", text(add, R.id.et_county));
        // This choice gives the label "Work", checked below.
        add.findViewById(R.id.ll_work).performClick();
        type(add, R.id.et_name, "Sam Sender");
        type(add, R.id.et_mobile_noumber, "07700900002");
        add.findViewById(R.id.btn_add_new_address).performClick();
        idleUntil(add::isFinishing);

        DAOUserGetAddress.Pickup_address saved = addresses().getData().getAddress_list().getPickup_address().get(1);
        // text_address joins the parts with ", " and ends with the postcode.
        assertEquals("2 Sample Road, Flat 3, Hillside, Testville, Testshire, ZZ11AA", saved.getText_address());
        assertEquals("Work", saved.getLabel());
        // Pause and resume make the list load again. The new address comes second and is not
        // chosen.
        manage.pause().resume();
        assertEquals(2, rows.getAdapter().getItemCount());
        View row = row(rows, 1);
        assertEquals("Sam Sender", text(row, R.id.ctv_user_name));
        assertEquals(saved.getText_address(), text(row, R.id.ctv_full_address));
        assertFalse(((RadioButton) row.findViewById(R.id.rb_choose_addr)).isChecked());
    }

    @Test
    public void editingABillingAddressUpdatesItOnTheServerAndInTheList() throws Exception {
        ActivityController<ManageAddress> manage = manage("billing_address");
        RecyclerView rows = manage.get().findViewById(R.id.rcv_manage_address);
        // Edit is reachable only after the row has been swiped open.
        swipeOpen(row(rows, 0)).findViewById(R.id.ll_edit).performClick();
        Intent next = nextStarted(manage.get());
        // The edit path marks the type as "BILLING", while the add path passes "pickup_address".
        assertEquals("BILLING", next.getStringExtra("data_from"));
        EditAddress edit = open(next);
        assertEquals("5 Brook Lane", text(edit, R.id.et_address_line1));
        assertEquals("Brookfield", text(edit, R.id.et_locality));
        // Lets the edit screen's own lookup finish before any field is typed.
        lookedUp(edit, 3);

        type(edit, R.id.et_address_line2, "Unit 4");
        type(edit, R.id.et_mobile_noumber, "07700900003");
        edit.findViewById(R.id.btn_add_new_address).performClick();
        idleUntil(edit::isFinishing);
        assertEquals("Address updated", ShadowToast.getTextOfLatestToast());

        DAOUserGetAddress.Billing_address saved = addresses().getData().getAddress_list().getBilling_address().get(0);
        assertEquals("5 Brook Lane, Unit 4, Brookfield, Testville, Testshire, ZZ1 2BB", saved.getText_address());
        assertEquals("07700900003", saved.getMobile_number());
        manage.pause().resume();
        assertEquals(saved.getText_address(), text(row(rows, 0), R.id.ctv_full_address));
        // The row shows the mobile with a "Phone: " prefix.
        assertEquals("Phone: 07700900003", text(row(rows, 0), R.id.ctv_mobile_number));
    }

    @Test
    public void choosingAnotherPickupAddressShowsItAtCheckout() throws Exception {
        // Saved before checkout, so the list the app fetches already has two pickup addresses.
        saveSecondPickupAddress();
        ActivityController<MainActivity> home = checkout();
        ActivityController<ManageAddress> manage = changeAddress(home, R.id.iv_change_pickup_addr, "pickup_address");
        RecyclerView rows = manage.get().findViewById(R.id.rcv_manage_address);
        assertTrue(checked(rows, 0));
        // Tapping a row chooses it and clears the previous choice.
        row(rows, 1).findViewById(R.id.fl_manage_addr).performClick();
        assertTrue(checked(rows, 1));
        assertFalse(checked(rows, 0));

        manage.get().findViewById(R.id.iv_toolbar_back).performClick();
        assertTrue(manage.get().isFinishing());
        // Pairs with the pause in changeAddress.
        home.resume(); // back at checkout
        settle();
        assertEquals("2 Sample Road, Hillside, Testville, Testshire, ZZ11AA", text(home.get(), R.id.ctv_full_address));
    }

    @Test
    public void theActiveAddressCannotBeDeletedButAnotherCan() throws Exception {
        saveSecondPickupAddress();
        ActivityController<ManageAddress> manage = manage("pickup_address");
        RecyclerView rows = manage.get().findViewById(R.id.rcv_manage_address);
        assertTrue(checked(rows, 0));

        swipeOpen(row(rows, 0)).findViewById(R.id.ll_delete).performClick();
        // The chosen row is refused with a message, and nothing is sent.
        assertEquals("Active address cannot be deleted.", message(ShadowDialog.getLatestDialog()));
        settle();
        assertEquals(2, addresses().getData().getAddress_list().getPickup_address().size());

        swipeOpen(row(rows, 1)).findViewById(R.id.ll_delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(manage.get().getString(R.string.txt_delete_address), message(confirm));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Wait for the list to shrink. The toast and the server check only hold after that.
        idleUntil(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("Address deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(1, addresses().getData().getAddress_list().getPickup_address().size());
        // The original address, id "1", is the one left.
        assertEquals("1", addresses().getData().getAddress_list().getPickup_address().get(0).getAddress_id());
    }

    @Test
    public void savingAnAddressRefusesEmptyFieldsAndTheMobileInfoShowsATooltip() throws Exception {
        AddNewAddress add = newAddressForm("ZZ11AA", "billing_address");
        lookedUp(add, 3).setSelection(1);
        settle();
        type(add, R.id.et_address_line1, "");
        assertRefused(add, add.getString(R.string.err_address_line1));
        type(add, R.id.et_address_line1, "1 Sample Road");
        assertRefused(add, add.getString(R.string.err_address_type));
        add.findViewById(R.id.ll_home).performClick();
        type(add, R.id.et_county, "");
        assertRefused(add, add.getString(R.string.err_county));
        type(add, R.id.et_county, "Testshire");
        type(add, R.id.et_name, "Jo");
        // A short name sets an error on the field and shows no toast, so the expected warning is
        // null.
        assertRefused(add, null);
        assertEquals("Name should be minimum of 3 letters", ((EditText) add.findViewById(R.id.et_name)).getError().toString());
        type(add, R.id.et_name, "Joan");
        assertRefused(add, add.getString(R.string.err_phone));
        assertFalse(add.isFinishing());
        // No refused attempt saved anything.
        assertEquals(1, addresses().getData().getAddress_list().getBilling_address().size());

        add.findViewById(R.id.iv_mobile_info).performClick();
        settle();
        // The tooltip text may sit at any depth under rl_add_address.
        assertTrue(shows((ViewGroup) add.findViewById(R.id.rl_add_address), add.getString(R.string.txt_mobile_info)));

        // the edit screen refuses an emptied field in the same way
        Intent intent = new Intent(context, EditAddress.class).putExtra("data_from", "PICKUP").putExtra("position", 0)
                .putExtra("edit_address", Constants.daoFetchedAddress.getData().getAddress_list().getPickup_address().get(0));
        EditAddress edit = Robolectric.buildActivity(EditAddress.class, intent).setup().get();
        type(edit, R.id.et_locality, "");
        assertRefused(edit, edit.getString(R.string.err_locality));
        // The stored locality is unchanged.
        assertEquals("Hillside", addresses().getData().getAddress_list().getPickup_address().get(0).getLocality());
    }

    @Test
    public void aLookedUpAddressWithoutCountyTakesTheCityAsCounty() throws Exception {
        AddNewAddress add = newAddressForm("ZZ12BB", "pickup_address");
        lookedUp(add, 3).setSelection(2);
        settle();
        assertEquals("7 Brook Lane", text(add, R.id.et_address_line1));
        // The picked entry has no county, so the city fills it.
        assertEquals("Testville", text(add, R.id.et_county));

        Intent intent = new Intent(context, EditAddress.class).putExtra("data_from", "BILLING").putExtra("position", 0)
                .putExtra("edit_address", Constants.daoFetchedAddress.getData().getAddress_list().getBilling_address().get(0));
        EditAddress edit = Robolectric.buildActivity(EditAddress.class, intent).setup().get();
        lookedUp(edit, 3).setSelection(2);
        settle();
        assertEquals("7 Brook Lane", text(edit, R.id.et_address_line1));
        assertEquals("Brookfield", text(edit, R.id.et_locality));
        assertEquals("Testville", text(edit, R.id.et_county));
    }

    // ---- the app's ways in ----

    /** Home, postcode search, the item list's "Skip to order": checkout with the user's addresses. */
    private ActivityController<MainActivity> checkout() {
        signIn();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        // Opens the postcode search dialog.
        main.findViewById(R.id.fullBackground).performClick();
        Dialog search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.et_postalCodeSearch)).setText("ZZ1 1AA");
        search.findViewById(R.id.iv_postalCodeSearch).performClick();
        // The button text changes to "skip to order" once the postcode search has finished.
        idleUntil(() -> main.btnContinue.getText().toString().equals(main.getString(R.string.txt_skip_to_order)));
        main.btnContinue.performClick();
        // Wait until checkout has shown the fetched address.
        idleUntil(() -> main.findViewById(R.id.ctv_full_address) != null && !text(main, R.id.ctv_full_address).isEmpty());
        settle();
        return home;
    }

    /** Taps a change-address arrow of checkout and opens the address list it starts. */
    private ActivityController<ManageAddress> changeAddress(ActivityController<MainActivity> home, int arrow, String type) {
        home.get().findViewById(arrow).performClick();
        Intent next = nextStarted(home.get());
        assertEquals(type, next.getStringExtra("address_type"));
        // Paused so it can be resumed later, as if the address list had been in front.
        home.pause();
        return Robolectric.buildActivity(ManageAddress.class, next).setup();
    }

    /** The address list with the cache filled by the app's own request, as checkout leaves it. */
    private ActivityController<ManageAddress> manage(String type) throws IOException {
        signIn();
        Constants.daoFetchedAddress = addresses();
        return Robolectric.buildActivity(ManageAddress.class, new Intent(context, ManageAddress.class).putExtra("address_type", type)).setup();
    }

    private AddNewAddress newAddressForm(String postcode, String type) throws IOException {
        signIn();
        // The form takes its postcode, and the one it looks up, from DC_PINCODE.
        SessionHandler.getInstance().save(context, Constants.DC_PINCODE, postcode);
        Constants.daoFetchedAddress = addresses();
        return Robolectric.buildActivity(AddNewAddress.class, new Intent(context, AddNewAddress.class).putExtra("data_from", type)).setup().get();
    }

    /** The user's addresses on the server (list_of_user_address, through the app's client). */
    private DAOUserGetAddress addresses() throws IOException {
        HashMap<String, String> body = new HashMap<>();
        body.put("api_key", Constants.API_KEY_VALUE);
        body.put("action", "list_of_user_address");
        body.put("user_id", "1");
        // Runs synchronously on the test thread. Retrofit's body() is null for an unsuccessful
        // reply.
        return ApiClient.getClient().create(ApiInterface.class).getUserAddress(body).execute().body();
    }

    /** A second pickup address, saved on the server before the app fetches the list. */
    private void saveSecondPickupAddress() throws IOException {
        HashMap<String, String> body = new HashMap<>();
        body.put("api_key", Constants.API_KEY_VALUE);
        body.put("action", "save_address");
        body.put("user_id", "1");
        body.put("address_type", "pickup");
        body.put("address_details", "{\"line_1\":\"2 Sample Road\",\"locality\":\"Hillside\",\"city\":\"Testville\","
                + "\"county\":\"Testshire\",\"label\":\"Home\",\"contact_name\":\"Test User\",\"pincode\":\"ZZ11AA\"}");
        // Response code "1" means the address was saved.
        assertEquals("1", ApiClient.getClient().create(ApiInterface.class).addNewAddress(body).execute().body().getResponse().getResponse_code());
    }

    // ---- what the screens show ----

    private static Spinner lookedUp(Activity form, int entries) {
        Spinner spinner = form.findViewById(R.id.spinner_preferred_location);
        // The adapter is set only after the lookup reply, so wait for both the adapter and
        // visibility before counting.
        idleUntil(() -> spinner.getVisibility() == View.VISIBLE && spinner.getAdapter() != null);
        assertEquals(entries, spinner.getAdapter().getCount());
        settle();
        return spinner;
    }

    /** Taps save and checks the message (or none) and that nothing went to the server. */
    private static void assertRefused(Activity form, String warning) {
        // Reset so that a toast from an earlier step cannot pass the check. A null warning means
        // no toast was shown.
        ShadowToast.reset();
        form.findViewById(R.id.btn_add_new_address).performClick();
        settle();
        assertEquals(warning, ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        settle();
        // findViewHolderForAdapterPosition gives null for a row not yet laid out, so settle first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Drags a row to the left, which shows its Edit and Delete. */
    private static View swipeOpen(View row) {
        // Down at x 300, then moves left in 30 px steps, x 270 at t+30 up to x 0 at t+300, then up
        // at t+310: a 300 px drag in 310 ms. All events share downTime t.
        long t = SystemClock.uptimeMillis();
        float y = row.getHeight() / 2f;
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
        for (int x = 270; x >= 0; x -= 30) {
            row.dispatchTouchEvent(MotionEvent.obtain(t, t + 300 - x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 310, MotionEvent.ACTION_UP, 0, y, 0));
        settle();
        assertTrue(((SwipeRevealLayout) row).isOpened());
        return row;
    }

    private static boolean checked(RecyclerView list, int position) {
        return ((RadioButton) row(list, position).findViewById(R.id.rb_choose_addr)).isChecked();
    }

    private static boolean shows(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // && binds tighter than ||, so this matches either a TextView with the text or a group
            // holding one.
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())
                    || child instanceof ViewGroup && shows((ViewGroup) child, text)) {
                return true;
            }
        }
        return false;
    }
}

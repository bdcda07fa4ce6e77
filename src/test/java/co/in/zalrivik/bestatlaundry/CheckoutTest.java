/*
 * Drives checkout under Robolectric against LaundryServer, from the item list to the thanks
 * screen. itemList signs in and searches a postcode, reaching the WearCollections list; checkout
 * fills the cart and reaches PlaceOrder, and the helpers pick the four slots, apply offers and
 * pay. The controller, main and placeOrder fields are set by these helpers, so each test starts
 * with itemList or checkout. Tests check the screen, PlaceOrder's fields and, through plain HTTP
 * calls to the server, the orders and saved cards it stored. The Config qualifier gives a tall
 * screen, since findViewHolderForAdapterPosition only finds rows that are laid out.
 */
package co.in.zalrivik.bestatlaundry;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import co.in.zalrivik.bestatlaundry.Database.Database;
import co.in.zalrivik.bestatlaundry.util.CProgressDialog;
import co.in.zalrivik.bestatlaundry.util.Constants;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.stripe.android.Stripe;
import com.stripe.android.model.StripeIntent;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 17-20: checkout from the item list (addresses, price split, slots, offers, referral,
 * payment) to the thanks screen. The cart is two shirts and a duvet, 17.00 (VAT 20%).
 */
@Config(qualifiers = "w480dp-h1600dp")
public class CheckoutTest extends AppTestCase {
    /**
     * Kept so a test can pause, stop and later restart MainActivity around another activity, as
     * when ManageAddress covers it.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * Set by continueToCheckout once the PlaceOrder fragment is current; tests read its step,
     * panels and order request.
     */
    private PlaceOrder placeOrder;

    /** Signed in, the home screen's postcode search opens the item list of ZZ1 1AA. */
    private void itemList() {
        signIn();
        // The next card setup ends as RequiresPaymentMethod, so card payments fail unless a test
        // sets Succeeded before paying.
        Stripe.setNextSetupStatus(StripeIntent.Status.RequiresPaymentMethod);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Tapping the home background opens the postcode search dialog, which becomes the latest
        // dialog.
        main.findViewById(R.id.fullBackground).performClick();
        Dialog search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.et_postalCodeSearch)).setText("ZZ1 1AA");
        search.findViewById(R.id.iv_postalCodeSearch).performClick();
        // The postcode search is answered by the server, so the test waits until the item-list
        // fragment replaces home.
        idleUntil(() -> current() instanceof WearCollections);
        settle();
    }

    /** Adds two shirts and a duvet to the cart and continues to checkout. */
    private void checkout() {
        itemList();
        plus("Shirt");
        plus("Shirt");
        plus("Duvet");
        continueToCheckout();
    }

    /** The item list's Continue (or Skip to order), then waits for checkout's first replies. */
    private void continueToCheckout() {
        // btnContinue is the same bottom button throughout; with an empty cart it reads Skip to
        // order.
        main.btnContinue.performClick();
        HomeTest.checkoutLoaded(main);
        // The cast assumes the checkout step has replaced the item list in the container.
        placeOrder = (PlaceOrder) current();
    }

    private Fragment current() {
        // The fragment now in MainActivity's container tells which step of the flow is showing.
        return main.getSupportFragmentManager().findFragmentById(main.containerId());
    }

    private void plus(String item) {
        View name = find(main.findViewById(R.id.rv_wear_list), item);
        ((View) name.getParent().getParent()).findViewById(R.id.btn_item_plus).performClick();
        settle();
    }

    /** The view showing exactly this text under root, or null. */
    private static View find(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        // A plain View skips the loop, so the search is depth-first and returns the first match in
        // child order.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        settle();
    }

    /** Taps a row of a slot list once the list shows it. */
    private void pick(int listId, int position) {
        RecyclerView list = main.findViewById(listId);
        // A slot list may be hidden or still empty until an earlier choice loads it, so the test
        // waits for the list to be shown and for the row to be laid out.
        idleUntil(() -> list.isShown() && list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    /** Opens the offers sheet, taps the offer at the position and applies it. */
    private void applyOffer(int position) {
        click(R.id.cftv_view_all_offer);
        // The offers sheet is the latest dialog, and its list appears only once the sheet has
        // loaded.
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.rcv_custom_offers) != null);
        RecyclerView offers = ShadowDialog.getLatestDialog().findViewById(R.id.rcv_custom_offers);
        idleUntil(() -> offers.findViewHolderForAdapterPosition(position) != null);
        // The server offers exactly two coupons.
        assertEquals(2, offers.getAdapter().getItemCount());
        offers.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Tapping an offer copies its code into the checkout's coupon field before Apply is
        // pressed.
        assertEquals(((TextView) offers.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_offer_code)).getText().toString(),
                text(R.id.tv_coupon_code));
        click(R.id.bt_apply);
    }

    private void chooseSlots() {
        // The lists are picked in order, because each one is filled only after the choice before
        // it.
        pick(R.id.rv_pickupdateslots, 0);
        pick(R.id.rv_pickuptimeslots, 0);
        pick(R.id.rv_deliverydateslots, 0);
        pick(R.id.rv_deliverytimeslots, 0);
    }

    /** The bottom bar's button: Continue on the address step, Pay now on the payment step. */
    private void payNow() {
        main.btnContinue.performClick();
        settle();
    }

    private void toPayment() {
        chooseSlots();
        payNow();
        // Step 1 is the payment step; step 0 is the address and summary step.
        assertEquals(1, placeOrder.stepView.getCurrentStep());
        // Payment options arrive after a server round trip shown by the shared progress dialog, so
        // the test waits for it to close.
        idleUntil(() -> !CProgressDialog.getInstance().progressDialog.isShowing());
    }

    private void payByCard(String number, String expiry, String cvv) {
        // Choosing the new-card option opens the card form after a load; the fields are filled
        // once it is done.
        click(R.id.rb_debit_credit_cards);
        idleUntil(() -> !CProgressDialog.getInstance().progressDialog.isShowing());
        ((EditText) main.findViewById(R.id.cet_enter_card_number)).setText(number);
        ((EditText) main.findViewById(R.id.cet_expiry_date)).setText(expiry);
        ((EditText) main.findViewById(R.id.cet_cvv)).setText(cvv);
        payNow();
    }

    /** A card saved by an earlier order (placed through the server's API). */
    private void savedCardFromAnEarlierOrder() throws IOException {
        // An empty card_id asks the server for a setup intent for a new card.
        String secret = api("create_setup_intent", "api_key=" + Constants.API_KEY_VALUE + "&card_id=")
                .getAsJsonObject("data").get("intent_client_secret").getAsString();
        // A body starting with { is sent as JSON by api, which submit_orders takes here.
        api("submit_orders", "{\"api_key\":\"" + Constants.API_KEY_VALUE + "\",\"user_id\":\"1\",\"shop_id\":\"1\",\"order_type\":\"1\","
                + "\"pickup_address\":\"1\",\"billing_address\":\"2\",\"pickup_date\":\"2030-01-07\",\"pickup_time_slot_id\":\"1\","
                + "\"delivery_date\":\"2030-01-09\",\"delivery_time_slot_id\":\"1\",\"card_details\":{\"setup_intent_id\":\""
                + secret.substring(0, secret.indexOf("_secret")) + "\"}}");
        // Submitting an order with that setup intent leaves one saved card on the server.
        assertEquals(1, savedCards().size());
    }

    private void thanks() {
        // A non-null view means the thanks fragment has finished creating its layout, so its
        // fields can be read.
        idleUntil(() -> current() instanceof ThanksForOrder && current().getView() != null);
    }

    /** A plain request to the server stand-in; returns the parsed reply. */
    private JsonObject api(String endpoint, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(Constants.BASE_URL + endpoint).openConnection();
        connection.setDoOutput(true);
        // The Content-Type follows the body's first character: JSON for a leading {, a URL-encoded
        // form otherwise.
        connection.setRequestProperty("Content-Type", form.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
        connection.getOutputStream().write(form.getBytes(UTF_8));
        return JsonParser.parseString(new String(connection.getInputStream().readAllBytes(), UTF_8)).getAsJsonObject();
    }

    /** The user's orders on the server, newest first. */
    private JsonArray orders() throws IOException {
        return api("fetch_my_orders", "api_key=" + Constants.API_KEY_VALUE + "&user_id=1&sort=1")
                .getAsJsonObject("data").getAsJsonArray("orders_list");
    }

    private JsonArray savedCards() throws IOException {
        JsonObject reply = api("list_saved_cards", "api_key=" + Constants.API_KEY_VALUE + "&user_id=1");
        // When the user has no cards the reply has no data key, which counts as an empty list.
        return reply.has("data") ? reply.getAsJsonArray("data") : new JsonArray();
    }

    /** Job 17: the address step shows the addresses and price split, takes the four slots and goes to payment. */
    @Test
    public void addressStepShowsAddressesAndPriceThenTakesSlotsAndMovesToPayment() {
        checkout();
        // Before any change, pickup and delivery show different addresses.
        assertEquals("1 Sample Road, Hillside, Testville, Testshire, ZZ1 1AA", text(R.id.ctv_full_address));
        assertEquals("5 Brook Lane, Brookfield, Testville, Testshire, ZZ1 2BB", text(R.id.ctv_delivery_full_address));
        // VAT is 20% of the 17.0 item total, so 3.40, and 17.00 + 3.40 = 20.40. The item total
        // shows one decimal place, while VAT and total show two.
        assertEquals("£ 17.0", text(R.id.cftv_item_total));
        assertEquals("£ 3.40", text(R.id.cftv_vat_cost));
        assertEquals("£ 20.40", text(R.id.cftv_total_pay));
        // On the address step the bottom button already reads Pay now, though it only moves to
        // payment.
        assertEquals(main.getString(R.string.text_pay_now), main.btnContinue.getText().toString());

        // Ticking same delivery address copies the pickup address onto the delivery card.
        click(R.id.cb_same_delivery_address);
        assertEquals(text(R.id.ctv_full_address), text(R.id.ctv_delivery_full_address));
        toPayment();
        assertEquals(View.VISIBLE, placeOrder.llPayment.getVisibility());
        assertEquals(View.GONE, placeOrder.llSummary.getVisibility());
        // With the box ticked, both the pickup and the billing address in the order request are id
        // 1.
        assertEquals("1", placeOrder.daoOrderRequest.getPickup_address());
        assertEquals("1", placeOrder.daoOrderRequest.getBilling_address());
        assertEquals(placeOrder.pickupDateStr, placeOrder.daoOrderRequest.getPickup_date());
        // The date strings are compared as text; delivery must sort after pickup.
        assertTrue(placeOrder.daoOrderRequest.getDelivery_date().compareTo(placeOrder.daoOrderRequest.getPickup_date()) > 0);
    }

    /** Job 18: an offer chosen in the sheet and applied changes the price split. */
    @Test
    public void offerChosenInTheSheetIsAppliedToThePriceSplit() {
        checkout();
        // the code comes from the sheet only: the field takes no typing
        assertFalse(main.findViewById(R.id.tv_coupon_code).requestFocus());
        // Apply with no code shows only the coupon error toast.
        click(R.id.bt_apply);
        assertEquals(main.getString(R.string.err_coupon_code), ShadowToast.getTextOfLatestToast());

        // The offer at position 1 is SAVE20.
        applyOffer(1);
        assertEquals("SAVE20", text(R.id.tv_coupon_code));
        // SAVE20 takes 3.40 off 17.00, leaving 13.60; VAT is 2.72, so the total is 16.32.
        idleUntil(() -> text(R.id.cftv_total_pay).equals("£ 16.32"));
        assertEquals("-£ 3.4", text(R.id.cftv_item_discount));
        assertEquals("£ 2.72", text(R.id.cftv_vat_cost));
        assertEquals("Applied", text(R.id.bt_apply));
        assertEquals(View.VISIBLE, main.findViewById(R.id.cftv_coupon_applied).getVisibility());
    }

    /** Job 18: the referral replaces an applied offer, on screen and in the order placed. */
    @Test
    public void referralReplacesTheOfferInThePriceSplitAndTheOrder() throws Exception {
        checkout();
        assertEquals(View.VISIBLE, main.findViewById(R.id.linear_referral).getVisibility());
        // The referral row shows 1.70, and the test applies it over the offer.
        assertEquals("Referral Amount - 1.70", text(R.id.tv_referral_code));
        applyOffer(1);
        idleUntil(() -> text(R.id.cftv_total_pay).equals("£ 16.32"));

        click(R.id.bt_referral_apply);
        // The referral replaces the offer rather than adding to it: 17.00 - 1.70 = 15.30, plus VAT
        // of 3.06, gives 18.36.
        idleUntil(() -> text(R.id.cftv_total_pay).equals("£ 18.36"));
        assertEquals("-£ 1.7", text(R.id.cftv_item_discount));
        assertEquals("Applied", text(R.id.bt_referral_apply));
        // Applying the referral undoes the offer: Apply returns, the code field empties and the
        // applied label hides.
        assertEquals("Apply", text(R.id.bt_apply));
        assertEquals("", text(R.id.tv_coupon_code));
        assertEquals(View.GONE, main.findViewById(R.id.cftv_coupon_applied).getVisibility());

        toPayment();
        click(R.id.rb_cash_on_delivery);
        payNow();
        thanks();
        JsonObject order = orders().get(0).getAsJsonObject();
        // The stored order keeps the referral total and its 1.70 discount, with no offer details.
        assertEquals("18.36", order.get("total_amout").getAsString());
        assertEquals("1.70", order.get("discount_price").getAsString());
        assertEquals(0, order.getAsJsonArray("offer_details").size());
    }

    /** Job 19: a new card whose setup intent succeeds places the order, and the card is saved. */
    @Test
    public void newCardWithASucceededSetupIntentPlacesTheOrder() throws Exception {
        checkout();
        toPayment();
        // Paying with no method chosen is refused with a toast.
        payNow();
        assertEquals(main.getString(R.string.err_select_card_or_new_card), ShadowToast.getTextOfLatestToast());
        click(R.id.rb_debit_credit_cards);
        // With the card option chosen but no number, the card-number error is shown.
        payNow();
        assertEquals(main.getString(R.string.err_enter_card_number), ShadowToast.getTextOfLatestToast());
        // An expiry of 12/-- is not a valid date, so the card details are refused before any setup
        // runs.
        payByCard("4242424242424242", "12/--", "123");
        assertEquals(main.getString(R.string.err_please_valid_card_details), ShadowToast.getTextOfLatestToast());

        Stripe.setNextSetupStatus(StripeIntent.Status.Succeeded);
        // With setup Succeeded, valid card details place the order and reach the thanks screen.
        payByCard("4242424242424242", "12/40", "123");
        thanks();
        JsonObject order = orders().get(0).getAsJsonObject();
        // The server already holds one order (see the unpaid test's count of 1), so this new one
        // is numbered 1002.
        assertEquals("1002", order.get("order_id").getAsString());
        assertEquals("Card", order.get("payment_method").getAsString());
        assertEquals("20.40", order.get("total_amout").getAsString());
        assertEquals(1, savedCards().size());
    }

    /** Job 19: an unpaid setup intent submits nothing and leaves the payment step usable for a retry. */
    @Test
    public void unpaidSetupIntentLeavesTheOrderUnsubmitted() throws Exception {
        checkout();
        toPayment();
        payByCard("4242424242424242", "12/40", "123");
        // The RequiresPaymentMethod default makes the setup fail with a Payment Failed toast.
        idleUntil(() -> "Payment Failed".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        assertTrue(current() instanceof PlaceOrder);
        // After the failure the flow stays on the payment step with Pay now enabled, and the
        // progress dialog is closed.
        assertEquals(1, placeOrder.stepView.getCurrentStep());
        assertEquals(main.getString(R.string.text_pay_now), main.btnContinue.getText().toString());
        assertFalse(CProgressDialog.getInstance().progressDialog.isShowing());
        // Only the order already on the server is listed, and no card was saved.
        assertEquals(1, orders().size());
        assertEquals(0, savedCards().size());

        Stripe.setNextSetupStatus(StripeIntent.Status.Succeeded);
        // The card fields are still filled, so pressing Pay now again retries with a setup that
        // now succeeds.
        payNow();
        thanks();
        assertEquals(2, orders().size());
    }

    /** Job 20 (after cash on delivery): order number, empty cart, track my order and back to home. */
    @Test
    public void thanksScreenShowsTheOrderNumberEmptiesTheCartAndLeadsOn() throws Exception {
        checkout();
        toPayment();
        assertEquals(View.VISIBLE, main.findViewById(R.id.rb_cash_on_delivery).getVisibility());
        click(R.id.rb_cash_on_delivery);
        payNow();
        thanks();
        assertEquals("Order no: 1002", text(R.id.ctv_order_no));
        // The local cart table is emptied once the order is placed.
        assertEquals(0, new Database(main).getTotalCountInCart());
        assertEquals("Cash on delivery", orders().get(0).getAsJsonObject().get("payment_method").getAsString());

        click(R.id.btn_track_my_order);
        // click already settled the looper, so the started intent can be read at once.
        Intent track = shadowOf(main).getNextStartedActivity();
        assertEquals(StatusMyOrder.class.getName(), track.getComponent().getClassName());
        assertEquals("1002", track.getStringExtra("order_id"));
        StatusMyOrder status = open(track);
        // The status screen loads the order from the server, so the test waits for its id line.
        idleUntil(() -> ((TextView) status.findViewById(R.id.ctv_order_id)).getText().toString().equals("Order ID - 1002"));

        click(R.id.cfv_back_to_home);
        // Back to home starts MainActivity again.
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 19: the saved card comes preselected and pays through a setup intent made for it. */
    @Test
    public void savedCardIsPreselectedAndPaysThroughItsOwnSetupIntent() throws Exception {
        // The earlier order takes 1002, so the order placed in this test is 1003.
        savedCardFromAnEarlierOrder();
        checkout();
        toPayment();
        assertEquals(View.VISIBLE, main.findViewById(R.id.cv_saved_cards).getVisibility());
        RecyclerView cards = main.findViewById(R.id.rcv_saved_cards);
        idleUntil(() -> cards.findViewHolderForAdapterPosition(0) != null);
        // The saved card's radio is checked without a tap, so Pay now uses it directly.
        assertTrue(((RadioButton) cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rb_saved_card)).isChecked());

        Stripe.setNextSetupStatus(StripeIntent.Status.Succeeded);
        payNow();
        thanks();
        JsonObject order = orders().get(0).getAsJsonObject();
        assertEquals("1003", order.get("order_id").getAsString());
        assertEquals("Card", order.get("payment_method").getAsString());
        assertEquals(1, savedCards().size());
    }

    /** Job 19: tapping a saved card drops the new card form; deleting the card empties the list. */
    @Test
    public void choosingASavedCardDropsTheNewCardAndDeletingItEmptiesTheList() throws Exception {
        savedCardFromAnEarlierOrder();
        checkout();
        toPayment();
        click(R.id.rb_debit_credit_cards);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_card_panel).getVisibility());
        RecyclerView cards = main.findViewById(R.id.rcv_saved_cards);
        idleUntil(() -> cards.findViewHolderForAdapterPosition(0) != null);
        // Selecting a saved card unchecks the new-card option and hides its form.
        cards.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle();
        assertFalse(((RadioButton) main.findViewById(R.id.rb_debit_credit_cards)).isChecked());
        assertEquals(View.GONE, main.findViewById(R.id.ll_card_panel).getVisibility());
        assertTrue(((RadioButton) cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rb_saved_card)).isChecked());

        // Deletion asks for confirmation; the positive button deletes the card on the server.
        cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete_card).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The saved-cards view hides once the list is empty after the server's reply.
        idleUntil(() -> main.findViewById(R.id.cv_saved_cards).getVisibility() == View.GONE);
        assertEquals(0, savedCards().size());
    }

    /** Slot order: each missing choice is refused with its message; a new pickup date clears the later choices. */
    @Test
    public void aMissingChoiceIsRefusedWithItsMessageAndANewPickupDateClearsTheLaterOnes() {
        checkout();
        // With no slot chosen, the pickup date error comes first; each pick then moves the error
        // on to the next missing choice.
        payNow();
        assertEquals(main.getString(R.string.err_pickup_date_time), ShadowToast.getTextOfLatestToast());
        pick(R.id.rv_pickupdateslots, 0);
        payNow();
        assertEquals(main.getString(R.string.err_pickup_time), ShadowToast.getTextOfLatestToast());
        pick(R.id.rv_pickuptimeslots, 0);
        payNow();
        assertEquals(main.getString(R.string.err_delivery_date_time), ShadowToast.getTextOfLatestToast());
        pick(R.id.rv_deliverydateslots, 0);
        payNow();
        assertEquals(main.getString(R.string.err_delivery_time), ShadowToast.getTextOfLatestToast());
        pick(R.id.rv_deliverytimeslots, 0);

        // A different pickup date hides the delivery times and clears the pickup time, so Pay now
        // asks for the pickup time again and stays on step 0.
        pick(R.id.rv_pickupdateslots, 1);
        assertEquals(View.GONE, main.findViewById(R.id.rv_deliverytimeslots).getVisibility());
        payNow();
        assertEquals(main.getString(R.string.err_pickup_time), ShadowToast.getTextOfLatestToast());
        assertEquals(0, placeOrder.stepView.getCurrentStep());
        assertEquals(View.VISIBLE, placeOrder.llSummary.getVisibility());
    }

    /**
     * The address cards are redrawn from the choice made in ManageAddress, with more pickup than
     * billing addresses (the redraw once read the billing list at the pickup address's index).
     */
    @Test
    public void anotherPickupAddressChosenInManageAddressIsShownAndOrdered() throws Exception {
        // Adds a second pickup address, so there are more pickup addresses than billing addresses.
        api("user_addresses", "api_key=" + Constants.API_KEY_VALUE + "&action=save_address&user_id=1&address_type=pickup&address_details="
                + URLEncoder.encode("{\"label\":\"Home\",\"contact_name\":\"Test User\",\"line_1\":\"2 Sample Road\",\"pincode\":\"ZZ1 1AA\"}", "UTF-8"));
        checkout();
        click(R.id.iv_change_pickup_addr);
        Intent manage = shadowOf(main).getNextStartedActivity();
        // Pausing and stopping main mirrors ManageAddress covering it, so the restart later runs
        // the redraw path.
        controller.pause().stop();
        ManageAddress manageAddress = open(manage);
        RecyclerView list = manageAddress.findViewById(R.id.rcv_manage_address);
        idleUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        // Row 1 is the pickup address just added.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.fl_manage_addr).performClick();
        manageAddress.finish();
        // Restarting and resuming main redraws the address cards from the choice made in
        // ManageAddress.
        controller.restart().resume();
        idleUntil(() -> !CProgressDialog.getInstance().progressDialog.isShowing());

        // The new address shows only the fields it was saved with, while the delivery address
        // stays as it was.
        assertEquals("2 Sample Road, ZZ1 1AA", text(R.id.ctv_full_address));
        assertEquals("5 Brook Lane, Brookfield, Testville, Testshire, ZZ1 2BB", text(R.id.ctv_delivery_full_address));
        toPayment();
        // The order request carries the new pickup address (id 3) and keeps billing address 2.
        assertEquals("3", placeOrder.daoOrderRequest.getPickup_address());
        assertEquals("2", placeOrder.daoOrderRequest.getBilling_address());
    }

    /** Quick order ("Skip to order" with an empty cart): priced at the minimum order, without coupons or items. */
    @Test
    public void quickOrderIsPricedAtTheMinimumAndPlacedWithoutItems() throws Exception {
        itemList();
        // With an empty cart the bottom button offers Skip to order.
        assertEquals(main.getString(R.string.txt_skip_to_order), main.btnContinue.getText().toString());
        continueToCheckout();
        // With no items, a quick order is priced at the 18.00 minimum.
        assertEquals("£ 18.00", text(R.id.cftv_total_pay));
        // Coupons are hidden for a quick order.
        assertEquals(View.GONE, main.findViewById(R.id.couponLayout).getVisibility());
        toPayment();
        click(R.id.rb_cash_on_delivery);
        payNow();
        thanks();
        // The thanks screen hides Track my order after a quick order.
        assertEquals(View.GONE, main.findViewById(R.id.btn_track_my_order).getVisibility());
        JsonObject order = orders().get(0).getAsJsonObject();
        assertEquals("18.00", order.get("total_amout").getAsString());
        // The stored quick order has no items.
        assertEquals(0, order.getAsJsonArray("order_items").size());
    }
}

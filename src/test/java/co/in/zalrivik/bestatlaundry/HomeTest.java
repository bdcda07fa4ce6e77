/*
 * Drives MainActivity under Robolectric through its tab bar, the home screen, the postcode search
 * dialog, the quick order and skip to order paths into checkout, and the chat badge. Static
 * helpers build the activity, type into fields one keystroke at a time, search the view tree for a
 * text and read which fragment fills R.id.container, and ItemListTest reuses them. Tests that need
 * a signed-in user call signIn() before home(), so the activity starts in that state. Several
 * assertions read static fields of Constants, which the screens use to carry order state into
 * checkout. Waits poll the OkHttp dispatcher and the main looper until replies have landed.
 */
package co.in.zalrivik.bestatlaundry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import co.in.zalrivik.bestatlaundry.fragment.MyProfile;
import co.in.zalrivik.bestatlaundry.fragment.OrderHistory;
import co.in.zalrivik.bestatlaundry.network.ApiClient;
import co.in.zalrivik.bestatlaundry.util.CProgressDialog;
import co.in.zalrivik.bestatlaundry.util.Constants;
import co.in.zalrivik.bestatlaundry.util.SessionHandler;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 3, 4, 8 and 9: tabs, the home screen and its postcode search, quick order, live chat. */
public class HomeTest extends AppTestCase {

    /** MainActivity as the splash screen and the intro start it. */
    static MainActivity home() {
        // setup() takes a new activity through create, start and resume, so each call gives an
        // independent instance that starts on Home.
        return Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
    }

    /** Types the text into the field one key at a time. */
    static void type(EditText field, String text) {
        for (char c : text.toCharArray()) {
            // append keeps what the field already holds, so typing adds to any existing text
            // rather than replacing it.
            field.append(String.valueOf(c));
            // a user's keystrokes come apart, so each lookup's reply lands before the next
            settle();
        }
    }

    /** The first text view under root that shows the text, or null. */
    static TextView find(View root, String text) {
        // The search is depth first and checks the parent before its children, and the match must
        // equal the whole text, so "Chat" does not match "Chat now".
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        // Children are searched in index order and the first hit wins; a view that is neither a
        // matching text view nor a group ends its branch with null.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Gives null when nothing is attached; tests compare its type to tell which screen is up.
     */
    static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Searches the postcode from the home screen and returns the item list it opens. */
    static WearCollections itemList(MainActivity main, String postcode) {
        // A click on the home background opens the search dialog, and the latest dialog is taken
        // to be that one.
        main.findViewById(R.id.fullBackground).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog.findViewById(R.id.et_postalCodeSearch), postcode);
        dialog.findViewById(R.id.iv_postalCodeSearch).performClick();
        // The list fragment only appears after the search reply, so the wait polls for it, and
        // settle() then lets its rows bind before it is returned.
        idleUntil(() -> shown(main) instanceof WearCollections);
        settle();
        return (WearCollections) shown(main);
    }

    /**
     * Waits for checkout to open and load its replies, as a user waits for its progress dialog. The
     * dialog closes on the first price reply after both price requests are sent, so the other reply
     * may still be on its way; the wait lasts until no request is running.
     */
    static void checkoutLoaded(MainActivity main) {
        // The cast assumes ApiClient's Retrofit client uses an OkHttpClient as its call factory,
        // so its dispatcher can report zero running calls; the bound slot adapter and the
        // non-empty total show that both screens' data arrived.
        idleUntil(() -> shown(main) instanceof PlaceOrder && ((PlaceOrder) shown(main)).rvPickupdateslots.getAdapter() != null
                && ((TextView) main.findViewById(R.id.cftv_total_pay)).length() > 0 && !CProgressDialog.getInstance().progressDialog.isShowing()
                && ((OkHttpClient) ApiClient.getClient().callFactory()).dispatcher().runningCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void tabsShowMyOrdersAndAccountToASignedInUser() throws Exception {
        // Signing in comes before home(), so the tabs treat the user as signed in from the start.
        signIn();
        MainActivity main = home();
        main.tabs.getTabAt(1).select();
        settle();
        assertTrue(shown(main) instanceof OrderHistory);
        RecyclerView orders = main.findViewById(R.id.rcv_order_history);
        // Orders load after the tab opens, so the wait polls until the single order row is bound.
        idleUntil(() -> orders.getAdapter() != null && orders.getAdapter().getItemCount() == 1);
        // Quick order is hidden while My Orders is up and is visible again on Home further down.
        assertEquals(View.GONE, main.textviewQuickOrder.getVisibility());

        main.tabs.getTabAt(2).select();
        settle();
        assertTrue(shown(main) instanceof MyProfile);
        assertEquals("Test User", ((TextView) main.findViewById(R.id.tv_profile_name)).getText().toString());

        main.tabs.getTabAt(0).select();
        settle();
        assertTrue(shown(main) instanceof DashBoardFragment);
        // the chosen tab's screen is drawn on top of the others
        ViewGroup container = main.findViewById(R.id.container);
        assertEquals(shown(main).getView(), container.getChildAt(container.getChildCount() - 1));
        assertEquals(View.VISIBLE, main.textviewQuickOrder.getVisibility());
        assertEquals(View.VISIBLE, main.layout_frame_cart.getVisibility());
    }

    @Test
    public void aSignedOutUserHasNoLastOrdersAndSignsInForMyOrdersAndAccount() throws Exception {
        // Each pass builds a new Home, because selecting tab 1 or 2 while signed out starts
        // sign-in and finishes the activity.
        for (int tab = 1; tab <= 2; tab++) {
            MainActivity main = home();
            RecyclerView offers = main.findViewById(R.id.offerPannel);
            // The offers reply is awaited so that the hidden last-orders check runs after Home has
            // loaded, not before.
            idleUntil(() -> offers.getAdapter() != null);
            settle();
            assertEquals(View.GONE, main.findViewById(R.id.tv_previousOrder).getVisibility());
            assertNull(((RecyclerView) main.findViewById(R.id.rv_previousOrder)).getAdapter());

            main.tabs.getTabAt(tab).select();
            assertEquals(LoginSignUpActivity.class.getName(), nextStarted(main).getComponent().getClassName());
            assertTrue(main.isFinishing());
            // Only the activity is finishing; its fragment stays on Home.
            assertTrue(shown(main) instanceof DashBoardFragment);
        }
    }

    @Test
    public void lastOrdersThatArriveAfterHomeIsLeftAreDropped() {
        signIn();
        synchronized (server) { // the server's handlers share its lock, so it answers only once Home is gone
            Robolectric.buildActivity(MainActivity.class, new Intent()).setup().pause().stop().destroy();
        }
        // No assertion follows: the test passes as long as the orders reply, delivered after the
        // activity is destroyed, is handled on the main looper without an exception.
        idleUntil(() -> ((OkHttpClient) ApiClient.getClient().callFactory()).dispatcher().runningCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void homeShowsOffersAndLastOrdersAndViewMoreOpensTheOrder() throws Exception {
        signIn();
        MainActivity main = home();
        RecyclerView offers = main.findViewById(R.id.offerPannel);
        RecyclerView orders = main.findViewById(R.id.rv_previousOrder);
        idleUntil(() -> offers.getAdapter() != null && orders.getAdapter() != null);
        settle();
        assertEquals(2, offers.getAdapter().getItemCount());
        assertTrue(find(offers, "10% off your order") != null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_previousOrder).getVisibility());
        assertEquals(1, orders.getAdapter().getItemCount());

        // the last order lies below the offers: home scrolls it into view
        View viewMore = main.findViewById(R.id.tv_previous_order_view_more);
        // With immediate set to true the scroll happens at once, so no wait is needed; a visible
        // rect of full height then means View more is wholly on screen.
        viewMore.requestRectangleOnScreen(new Rect(0, 0, viewMore.getWidth(), viewMore.getHeight()), true);
        Rect seen = new Rect();
        assertTrue(viewMore.getGlobalVisibleRect(seen));
        assertEquals(viewMore.getHeight(), seen.height());
        viewMore.performClick();
        // The started intent must open ViewOrders for order 1001, the last order shown on Home.
        ViewOrders order = open(nextStarted(main));
        assertEquals("1001", order.tvOrderId.getText().toString());
    }

    @Test
    public void postcodeSuggestionLoadsTheCatalogueIntoTheItemList() {
        MainActivity main = home();
        main.findViewById(R.id.fullBackground).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText field = dialog.findViewById(R.id.et_postalCodeSearch);
        // Typing ZZ1 brings up the suggestion list with two matching postcodes.
        type(field, "ZZ1");
        RecyclerView suggestions = dialog.findViewById(R.id.rv_suggestedPostalCodeList);
        idleUntil(() -> suggestions.getAdapter() != null && suggestions.getVisibility() == View.VISIBLE
                && suggestions.getAdapter().getItemCount() == 2);

        // Picking a suggestion fills the field with it and hides the list before the search is
        // run.
        find(suggestions, "ZZ1 2BB").performClick();
        assertEquals("ZZ1 2BB", field.getText().toString());
        assertEquals(View.GONE, suggestions.getVisibility());
        dialog.findViewById(R.id.iv_postalCodeSearch).performClick();
        idleUntil(() -> shown(main) instanceof WearCollections);
        settle();
        WearCollections list = (WearCollections) shown(main);
        assertEquals(2, list.listAdapter.getItemCount());
        assertTrue(find(main.findViewById(R.id.rv_wear_list), "Shirts & Tops") != null);
        // The chosen postcode is stored without its space, so "ZZ1 2BB" becomes "ZZ12BB"; the tabs
        // are hidden while the list is up.
        assertEquals("ZZ12BB", SessionHandler.getInstance().get(context, Constants.DC_PINCODE));
        assertEquals("15.00", main.MinimumOrderValue);
        assertTrue(!dialog.isShowing());
        assertEquals(View.GONE, main.tabs.getVisibility());
    }

    @Test
    public void anEmptyOrUnknownPostcodeKeepsTheUserOnHome() {
        MainActivity main = home();
        main.findViewById(R.id.fullBackground).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty field is rejected with a toast before any request, and the dialog stays open.
        dialog.findViewById(R.id.iv_postalCodeSearch).performClick();
        assertEquals("Please Enter postal code to continue", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        type(dialog.findViewById(R.id.et_postalCodeSearch), "ZZ9 9ZZ");
        dialog.findViewById(R.id.iv_postalCodeSearch).performClick();
        // An unserved postcode closes the dialog once its reply arrives and leaves Home showing
        // with its tabs.
        idleUntil(() -> !dialog.isShowing());
        assertEquals("Sorry, we do not serve this postcode yet", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(main) instanceof DashBoardFragment);
        assertEquals(View.VISIBLE, main.tabs.getVisibility());

        // the search box opens again for another try
        main.findViewById(R.id.fullBackground).performClick();
        // Each click builds a new dialog instead of showing the closed one again.
        assertTrue(ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void skipToOrderWithAnEmptyCartOpensCheckoutForThePostcodesShop() throws Exception {
        signIn();
        MainActivity main = home();
        itemList(main, "ZZ1 1AA");
        // With an empty cart the continue button reads skip to order.
        assertEquals(main.getString(R.string.txt_skip_to_order), main.btnContinue.getText().toString());
        main.btnContinue.performClick();
        idleUntil(() -> shown(main) instanceof PlaceOrder);
        // Checkout takes its setup from static Constants fields: the quick order flag, shop id 1
        // for ZZ1 1AA and a total of 15.0, the minimum order, even though the cart is empty.
        assertTrue(Constants.FROM_QUICK_ORDERS);
        assertEquals("1", Constants.SHOP_DETAILS_ID);
        assertEquals(15.0, Constants.totalAmount, 0.001);
        assertEquals("1", Constants.daoFetchedAddress.getData().getAddress_list().getPickup_address().get(0).getAddress_id());
    }

    @Test
    public void quickOrderOnHomeAsksForAPostcodeThenOpensCheckoutForTheLastOne() {
        signIn();
        MainActivity main = home();
        // Before any postcode has been searched, quick order only shows the postcode error toast.
        main.textviewQuickOrder.performClick();
        settle();
        assertEquals(main.getString(R.string.err_postal_code), ShadowToast.getTextOfLatestToast());
        assertTrue(shown(main) instanceof DashBoardFragment);

        itemList(main, "ZZ1 2BB");
        // Backing out of the list keeps the searched postcode, so the next quick order goes
        // straight to checkout.
        main.onBackPressed();
        settle();
        main.textviewQuickOrder.performClick();
        idleUntil(() -> shown(main) instanceof PlaceOrder);
        assertTrue(Constants.FROM_QUICK_ORDERS);
        assertEquals("1", Constants.daoFetchedAddress.getData().getAddress_list().getPickup_address().get(0).getAddress_id());
        // The bar total shows the £ 15.00 minimum even though no item is in the cart.
        idleUntil(() -> main.totalPrice.getText().toString().equals("£ 15.00"));
        checkoutLoaded(main);
        assertEquals(View.GONE, main.tabs.getVisibility());

        // back shows Home as it was, and its quick order works again
        main.onBackPressed();
        settle();
        assertTrue(shown(main) instanceof DashBoardFragment);
        assertEquals(View.VISIBLE, main.tabs.getVisibility());
        // The Home tab is selected again, and the list's toolbar back button and continue bar are
        // gone.
        assertEquals(0, main.tabs.getSelectedTabPosition());
        assertTrue(main.textviewQuickOrder.isShown() && main.layout_frame_cart.isShown());
        assertEquals(View.GONE, main.findViewById(R.id.iv_toolbar_back).getVisibility());
        assertEquals(View.GONE, main.llBottomContinue.getVisibility());
        main.textviewQuickOrder.performClick();
        idleUntil(() -> shown(main) instanceof PlaceOrder);
    }

    @Test
    public void backFromAQuickOrderLeavesTheNextCheckoutANormalOne() {
        signIn();
        MainActivity main = home();
        itemList(main, "ZZ1 1AA");
        main.btnContinue.performClick();
        checkoutLoaded(main);
        // Back from a quick order checkout returns to the item list, still in skip to order state
        // with the tabs hidden.
        main.onBackPressed();
        settle();
        assertTrue(shown(main) instanceof WearCollections);
        assertEquals(main.getString(R.string.txt_skip_to_order), main.btnContinue.getText().toString());
        assertEquals(View.GONE, main.tabs.getVisibility());

        // After two duvets, 2 x £12.00 = 24.0, continue opens an ordinary checkout with the quick
        // order flag false.
        ItemListTest.tap(main, "Duvet", R.id.btn_item_plus, 2);
        main.btnContinue.performClick();
        idleUntil(() -> shown(main) instanceof PlaceOrder);
        assertTrue(!Constants.FROM_QUICK_ORDERS);
        assertEquals(24.0, Constants.totalAmount, 0.001);
    }

    @Test
    public void skipToOrderSendsASignedOutUserToSignIn() throws Exception {
        MainActivity main = home();
        itemList(main, "ZZ1 1AA");
        // Signed out, skip to order starts sign-in, stays on the list and leaves the quick order
        // flag unset.
        main.btnContinue.performClick();
        assertEquals(LoginSignUpActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertTrue(shown(main) instanceof WearCollections);
        assertTrue(!Constants.FROM_QUICK_ORDERS);
    }

    @Test
    public void chatButtonOpensTheChatAndUnreadMessagesShowOnItsBadge() {
        MainActivity main = home();
        itemList(main, "ZZ1 1AA");
        assertEquals(View.VISIBLE, main.fabChat.getVisibility());
        TextView badge = main.findViewById(R.id.chat_badge);

        // two messages arrive from the chat service while its window is closed
        main.onNewMessage(null, false);
        main.onNewMessage(null, false);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());

        // Opening the chat clears the badge, and a message that arrives while it is open keeps the
        // badge hidden.
        main.fabChat.performClick();
        assertTrue(find(main.getWindow().getDecorView(), "Chat").isShown());
        assertEquals(View.GONE, badge.getVisibility());
        main.onNewMessage(null, true);
        assertEquals(View.GONE, badge.getVisibility());

        // back closes the chat window first, the item list stays
        main.onBackPressed();
        assertTrue(!find(main.getWindow().getDecorView(), "Chat").isShown());
        assertTrue(shown(main) instanceof WearCollections);
    }
}

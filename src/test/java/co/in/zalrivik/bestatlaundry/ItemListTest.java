/*
 * Drives the item list that a postcode search opens: the plus, minus and option controls on each
 * item, the totals bar and cart badge, the toolbar filter, the order summary sheet, and the
 * continue button that hands cart lines to checkout. It reuses HomeTest's helpers to reach the
 * list, then finds rows by scrolling the RecyclerView one position at a time. The prices follow
 * from the assertions: Shirt £2.50, T-shirt £1.80 and Duvet £12.00, with a £15.00 minimum for ZZ1
 * 1AA. Cart counts are checked both on screen and in the Database.
 */
package co.in.zalrivik.bestatlaundry;

import static co.in.zalrivik.bestatlaundry.HomeTest.find;
import static co.in.zalrivik.bestatlaundry.HomeTest.home;
import static co.in.zalrivik.bestatlaundry.HomeTest.itemList;
import static co.in.zalrivik.bestatlaundry.HomeTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import co.in.zalrivik.bestatlaundry.Database.Database;
import co.in.zalrivik.bestatlaundry.model.DAOCartOrder;
import co.in.zalrivik.bestatlaundry.util.Constants;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 5-7: the item list and its cart, the order summary sheet, continue to checkout. */
public class ItemListTest extends AppTestCase {

    /** The row of the item, scrolled into view. */
    static View item(MainActivity main, String name) {
        // Each position is scrolled to and the looper idled before searching, since a RecyclerView
        // binds only the rows near the screen.
        RecyclerView list = main.findViewById(R.id.rv_wear_list);
        for (int at = 0; at < list.getAdapter().getItemCount(); at++) {
            list.scrollToPosition(at);
            shadowOf(Looper.getMainLooper()).idle();
            TextView found = find(list, name);
            if (found != null) {
                // The row is taken to be the name view's grandparent, so this relies on the item
                // layout nesting the name two levels down.
                return (View) found.getParent().getParent();
            }
        }
        // Getting past the last position without a match fails the test.
        throw new AssertionError("no item " + name);
    }

    static void tap(MainActivity main, String name, int button, int times) {
        for (int i = 0; i < times; i++) {
            // The row is looked up again on each tap, since the list may rebind its rows after
            // each change.
            item(main, name).findViewById(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The cart lines a checkout screen was given: [category] then its items. */
    @SuppressWarnings("unchecked")
    static String rows(Fragment checkout) {
        StringBuilder rows = new StringBuilder();
        // The cart lines come from the checkout fragment's arguments under WEAR_COLLECTION_DATAS;
        // a missing bundle or list makes this throw.
        for (DAOCartOrder line : (List<DAOCartOrder>) checkout.getArguments().getSerializable(Constants.WEAR_COLLECTION_DATAS)) {
            // Row type 0 is a category header, written in brackets; any other type is an item
            // written with a leading space, so two shirts under their category give "[Shirts &
            // Tops] Shirt x2".
            rows.append(line.getRowType() == 0 ? "[" + line.getWearName() + "]" : " " + line.getWearsData().getCatName() + " x" + line.getWearsData().getQty());
        }
        return rows.toString();
    }

    @Test
    public void optionsAndQuantitiesAddUpInTheBarAndTheCart() {
        MainActivity main = home();
        itemList(main, "ZZ1 1AA");
        // A new list starts at zero pieces and £ 0.00, with the minimum order note shown.
        assertEquals("0", text(main.ivCount));
        assertEquals("£ 0.00", text(main.totalPrice));
        assertEquals(View.VISIBLE, main.tvMinimumOrder.getVisibility());
        assertEquals("Minimum order £ 15.00", text(main.tvMinimumOrder));

        tap(main, "Shirt", R.id.btn_item_plus, 2);
        View shirt = item(main, "Shirt");
        assertEquals("2", text(shirt.findViewById(R.id.tv_item_qty)));
        // Plus on an item with no option chosen picks Wash & Iron.
        assertTrue(((RadioButton) find(shirt, "Wash & Iron")).isChecked());
        // choosing an option of an item with none makes it one piece
        find(item(main, "T-shirt"), "Iron only").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", text(item(main, "T-shirt").findViewById(R.id.tv_item_qty)));
        tap(main, "Duvet", R.id.btn_item_plus, 1);

        // Two shirts at £2.50, a T-shirt at £1.80 and a Duvet at £12.00 give £18.80 for 4 pieces;
        // that is over the £15 minimum, so the note hides and the button reads continue.
        assertEquals("4", text(main.ivCount));
        assertEquals("£ 18.80", text(main.totalPrice));
        assertEquals(View.GONE, main.tvMinimumOrder.getVisibility());
        assertEquals(main.getString(R.string.txt_continue_to_order), text(main.btnContinue));
        assertEquals("4", text(main.cart_badge));
        assertEquals(4, new Database(context).getTotalCountInCart());

        // The third minus on two shirts leaves the quantity at 0 rather than going below it; 1.80
        // + 12.00 = £13.80 is under the minimum again.
        tap(main, "Shirt", R.id.btn_item_minus, 3);
        assertEquals("0", text(item(main, "Shirt").findViewById(R.id.tv_item_qty)));
        assertEquals("2", text(main.ivCount));
        assertEquals("£ 13.80", text(main.totalPrice));
        assertEquals(View.VISIBLE, main.tvMinimumOrder.getVisibility());
        assertEquals(2, new Database(context).getTotalCountInCart());
    }

    @Test
    public void toolbarSearchFiltersTheCategories() {
        MainActivity main = home();
        WearCollections list = itemList(main, "ZZ1 1AA");
        main.findViewById(R.id.iv_toolbar_search).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_toolbar_search).getVisibility());
        // The filter ignores case and matches item names as well as category names, so "duvet"
        // leaves only Bedding.
        HomeTest.type(main.editTextSearch, "duvet");
        assertEquals(1, list.listAdapter.getItemCount());
        assertEquals("Bedding", list.listAdapter.daoWearCollectionsArrayList.get(0).getWearName());
        // setText replaces the query in one step, where typing would add to it.
        main.editTextSearch.setText("shirts");
        assertEquals("Shirts & Tops", list.listAdapter.daoWearCollectionsArrayList.get(0).getWearName());

        // Closing the search clears the query, restores both categories and hides the search bar.
        main.imageViewClose.performClick();
        assertEquals(2, list.listAdapter.getItemCount());
        assertEquals("", main.editTextSearch.getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.ll_toolbar_search).getVisibility());
    }

    @Test
    public void theCartOutlivesTheListAndTheCartIconReopensIt() {
        MainActivity main = home();
        // With no cart, the icon only shows a toast and Home stays.
        main.layout_frame_cart.performClick();
        assertEquals(main.getString(R.string.no_cart_item_pin), ShadowToast.getTextOfLatestToast());
        assertTrue(shown(main) instanceof DashBoardFragment);

        itemList(main, "ZZ1 1AA");
        tap(main, "Shirt", R.id.btn_item_plus, 1);
        tap(main, "Duvet", R.id.btn_item_plus, 1);
        // The toolbar back button returns to Home, and the cart badge keeps the two pieces.
        main.findViewById(R.id.iv_toolbar_back).performClick();
        settle();
        assertTrue(shown(main) instanceof DashBoardFragment);
        assertEquals(View.VISIBLE, main.tabs.getVisibility());
        assertEquals(View.GONE, main.llBottomContinue.getVisibility());
        assertEquals("2", text(main.cart_badge));

        // The icon reopens the list with the saved quantities: £2.50 + £12.00 = £14.50.
        main.layout_frame_cart.performClick();
        idleUntil(() -> shown(main) instanceof WearCollections);
        settle();
        assertEquals("1", text(item(main, "Shirt").findViewById(R.id.tv_item_qty)));
        assertEquals("1", text(item(main, "Duvet").findViewById(R.id.tv_item_qty)));
        assertEquals("2", text(main.ivCount));
        assertEquals("£ 14.50", text(main.totalPrice));
    }

    @Test
    public void theCartIconStillOpensTheCartAfterTheMyOrdersTab() {
        signIn();
        MainActivity main = home();
        itemList(main, "ZZ1 1AA");
        tap(main, "Shirt", R.id.btn_item_plus, 3);
        main.onBackPressed();
        settle();
        // A visit to My Orders in between must not stop the icon from reopening the list; 3 shirts
        // at £2.50 make £7.50.
        main.tabs.getTabAt(1).select();
        settle();

        main.layout_frame_cart.performClick();
        idleUntil(() -> shown(main) instanceof WearCollections);
        settle();
        assertEquals("3", text(item(main, "Shirt").findViewById(R.id.tv_item_qty)));
        assertEquals("£ 7.50", text(main.totalPrice));
    }

    @Test
    public void tapOnThePriceShowsTheSummaryWhereALineCanBeRemoved() {
        MainActivity main = home();
        itemList(main, "ZZ1 1AA");
        tap(main, "Shirt", R.id.btn_item_plus, 2);
        tap(main, "Duvet", R.id.btn_item_plus, 1);

        main.totalPrice.performClick();
        // The sheet lists two headers and two item lines, 4 rows in all, for 3 pieces.
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView lines = sheet.findViewById(R.id.rcv_order_summary);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3", text(sheet.findViewById(R.id.iv_order_count)));
        assertEquals(4, lines.getAdapter().getItemCount());
        assertTrue(find(lines, "Shirts & Tops").isShown());
        assertTrue(find(lines, "Shirt (Wash & Iron)").isShown());
        assertTrue(find(lines, "2 x £ 2.50").isShown());
        assertTrue(find(lines, "£ 5.00").isShown());
        assertTrue(find(lines, "Bedding").isShown());

        // removing the only line of a category takes its header too
        ((View) find(lines, "Duvet (Wash & Dry)").getParent().getParent()).findViewById(R.id.tv_summary_remove).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only Shirts & Tops and its Shirt line remain, for 2 pieces.
        assertEquals(2, lines.getAdapter().getItemCount());
        assertNull(find(lines, "Bedding"));
        assertEquals("2", text(sheet.findViewById(R.id.iv_order_count)));

        // Closing the sheet carries the removal back to the bar, the list row and the badge: two
        // shirts at £2.50 make £5.00.
        sheet.findViewById(R.id.iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!sheet.isShowing());
        assertEquals("2", text(main.ivCount));
        assertEquals("£ 5.00", text(main.totalPrice));
        assertEquals("0", text(item(main, "Duvet").findViewById(R.id.tv_item_qty)));
        assertEquals("2", text(main.cart_badge));

        // the sheet opens again, from the title too
        main.titlePrice.performClick();
        assertTrue(ShadowDialog.getLatestDialog() != sheet && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void continueToOrderHandsTheCartLinesToCheckout() {
        signIn();
        MainActivity main = home();
        itemList(main, "ZZ1 1AA");
        tap(main, "Shirt", R.id.btn_item_plus, 2);
        tap(main, "T-shirt", R.id.btn_item_plus, 1);
        tap(main, "Duvet", R.id.btn_item_plus, 1);
        // the summary sheet opened and closed on the way leaves the cart as it was
        main.totalPrice.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).performClick();

        main.btnContinue.performClick();
        HomeTest.checkoutLoaded(main);
        // Lines are grouped under their category headers in list order.
        assertEquals("[Shirts & Tops] Shirt x2 T-shirt x1[Bedding] Duvet x1", rows(shown(main)));
        assertTrue(!Constants.FROM_QUICK_ORDERS);

        // back on the list, the cart is as it was and goes to checkout again the same
        main.onBackPressed();
        settle();
        assertTrue(shown(main) instanceof WearCollections);
        // Back keeps the count at 4 and the button still reads continue, since the cart is not
        // empty.
        assertEquals(View.VISIBLE, main.ivCount.getVisibility());
        assertEquals("4", text(main.ivCount));
        assertEquals(main.getString(R.string.txt_continue_to_order), text(main.btnContinue));
        main.btnContinue.performClick();
        idleUntil(() -> shown(main) instanceof PlaceOrder);
        assertEquals("[Shirts & Tops] Shirt x2 T-shirt x1[Bedding] Duvet x1", rows(shown(main)));
    }

    @Test
    public void continueNeedsTheMinimumOrderASignedInUserAndTheNetwork() throws Exception {
        MainActivity main = home();
        itemList(main, "ZZ1 1AA");
        tap(main, "Duvet", R.id.btn_item_plus, 1);
        tap(main, "Shirt", R.id.btn_item_plus, 1);
        // A Duvet and one shirt make £14.50, under £15.00, so continue shows a toast and starts
        // nothing.
        main.btnContinue.performClick();
        assertEquals("*Your order price must be minimum of £ 15.00", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // exactly the minimum is enough; signed out, the user signs in first
        tap(main, "Duvet", R.id.btn_item_minus, 1);
        tap(main, "Shirt", R.id.btn_item_plus, 5);
        // Taking the Duvet off and adding five shirts leaves six, and 6 x £2.50 = £15.00 meets the
        // minimum exactly.
        assertEquals("£ 15.00", text(main.totalPrice));
        main.btnContinue.performClick();
        LoginSignUpActivity login = open(nextStarted(main));
        // Signed out, continue starts sign-in and sets MODULE_FROM_PAYMENT, leaving the list in
        // place.
        assertTrue(Constants.MODULE_FROM_PAYMENT);
        assertTrue(shown(main) instanceof WearCollections);

        // signing in there comes back to the list
        View form = login.getSupportFragmentManager().findFragmentByTag("SIGN_IN").getView();
        ((EditText) form.findViewById(R.id.etEmailAddress)).setText("test.user@example.com");
        ((EditText) form.findViewById(R.id.etPassword)).setText("Password1");
        form.findViewById(R.id.btn_signin_auth).performClick();
        // Sign-in finishes without starting another activity, so the user lands back on the list
        // below it.
        idleUntil(login::isFinishing);
        assertNull(shadowOf(login).getNextStartedActivity());

        // The active network is saved, set to null to act as offline, and restored further down.
        ConnectivityManager network = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        main.btnContinue.performClick();
        assertEquals(main.getString(R.string.err_internet_connection), ShadowToast.getTextOfLatestToast());
        settle();
        assertTrue(shown(main) instanceof WearCollections);

        // With the network back, the same tap reaches checkout.
        shadowOf(network).setActiveNetworkInfo(connected);
        main.btnContinue.performClick();
        idleUntil(() -> shown(main) instanceof PlaceOrder);
    }
}

/*
 * Builds a sectioned item list from the shop data passed in the fragment arguments: one header
 * entry per category, each holding its sub-items. onCreate converts the parcel and publishes the
 * shop, its hours and the currency symbol into Constants. onCreateView attaches the adapter, the
 * activity's search box and a back-stack listener, and onDestroyView detaches the last two.
 * onResume hands the list to the cart's loadCart, re-applies the search filter and recomputes
 * totals. Every quantity change is written to the cart before updateTotals refreshes
 * MainActivity's bottom bar and badge. The same list object is shared by the adapter, loadCart and
 * updateTotals.
 */
package co.in.zalrivik.bestatlaundry;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.in.zalrivik.bestatlaundry.Database.Database;
import co.in.zalrivik.bestatlaundry.adapter.WearCollectionsAdapter;
import co.in.zalrivik.bestatlaundry.model.DAOWearCollections;
import co.in.zalrivik.bestatlaundry.model.DAOWears;
import co.in.zalrivik.bestatlaundry.model.WearsData;
import co.in.zalrivik.bestatlaundry.util.Constants;
import co.in.zalrivik.bestatlaundry.util.SessionHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The item list of the searched postcode's shop (argument "WEAR_COLLECTIONS", a DAOWears). The
 * chosen quantities are kept in the cart (Database) and shown in MainActivity's bottom bar and the
 * toolbar cart badge; the toolbar search box filters the list.
 */
public class WearCollections extends Fragment implements WearCollectionsAdapter.OnQuantityChange {

    /**
     * Given to the adapter by reference, so it is refilled in place and never replaced.
     */
    public List<DAOWearCollections> daoWearCollectionsArrayList = new ArrayList<>();
    public WearCollectionsAdapter listAdapter;

    /**
     * Only onTextChanged acts: each edit passes the whole search text to the adapter's filter. The
     * watcher is added after listAdapter is created, so listAdapter is set whenever it fires.
     */
    private final TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            listAdapter.filterData(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Shows this list's bar again when the screen above it (checkout) is closed.
     */
    private final FragmentManager.OnBackStackChangedListener backStackListener = () -> {
        // Fires on any back-stack change. Totals refresh only when this fragment is again the one
        // in MainActivity's container. isAdded comes first, so requireActivity is not reached
        // after the fragment is detached.
        if (isAdded() && getParentFragmentManager().findFragmentById(((MainActivity) requireActivity()).containerId()) == this) {
            updateTotals();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DAOWears daoWears = requireArguments().getParcelable("WEAR_COLLECTIONS");
        // Clearing first keeps a repeated call from adding every header twice.
        daoWearCollectionsArrayList.clear();
        for (DAOWears.Category category : daoWears.getData().getCategory()) {
            DAOWearCollections wear = new DAOWearCollections();
            wear.setWearId(category.getCategory_id());
            wear.setWearName(category.getCategory_name());
            wear.setImageCategory(category.getCategory_image());
            wear.setImageDrawable(R.drawable.ic_laundry);
            wear.setSectiontag("HEADER");
            // A null sub-category list becomes an empty one, so updateTotals can iterate it
            // without a null check.
            wear.setWearsDataList(category.getSub_categories() != null ? category.getSub_categories() : new ArrayList<>());
            daoWearCollectionsArrayList.add(wear);
        }
        // Checkout reads the shop and its hours from here.
        Constants.SHOP_DETAILS = daoWears.getData().getShop_details();
        Constants.SHOP_DETAILS_ID = daoWears.getData().getShop_details().getId();
        Constants.DAILY_WORKING_HOURS = daoWears.getData().getDaily_working_hours();
        // Any currency other than "£" is shown as "$ ". The symbol carries a trailing space, as in
        // "£ 12.50".
        Constants.CUR_SYM = daoWears.getData().getPrice_currency().equalsIgnoreCase("£") ? "£ " : "$ ";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wear_list, container, false);
        RecyclerView rvWearList = view.findViewById(R.id.rv_wear_list);
        listAdapter = new WearCollectionsAdapter(requireContext(), daoWearCollectionsArrayList, this);
        rvWearList.setLayoutManager(new LinearLayoutManager(requireContext()));
        rvWearList.setAdapter(listAdapter);

        MainActivity mainActivity = (MainActivity) requireActivity();
        // The order summary sheet opens only while this flag is set.
        SessionHandler.getInstance().saveBoolean(mainActivity, "VIEWCART", true);
        mainActivity.updateToolbarItems(3);
        mainActivity.editTextSearch.addTextChangedListener(searchWatcher);
        // Registered here and removed in onDestroyView, so the listener lives exactly as long as
        // this view.
        getParentFragmentManager().addOnBackStackChangedListener(backStackListener);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also called by MainActivity when the order summary sheet closes: lines deleted there
        // are gone from the cart.
        new Database(requireContext()).loadCart(daoWearCollectionsArrayList);
        // Re-applies whatever is still typed in the search box, so the filter survives a return to
        // this screen.
        listAdapter.filterData(((MainActivity) requireActivity()).editTextSearch.getText().toString());
        updateTotals();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((MainActivity) requireActivity()).editTextSearch.removeTextChangedListener(searchWatcher);
        ((MainActivity) requireActivity()).editTextSearch.setText("");
        getParentFragmentManager().removeOnBackStackChangedListener(backStackListener);
    }

    @Override
    public void onQuantityChange(DAOWearCollections wear, WearsData item) {
        // The item is stored under Constants.GROUP_ID with its header's id and name. The totals
        // are then recomputed from the in-memory list.
        new Database(requireContext()).addToCart(Constants.GROUP_ID, wear.getWearId(), wear.getWearName(), item);
        updateTotals();
    }

    /**
     * Counts the chosen pieces and their price into Constants.totalCount / totalAmount and shows
     * them in the bottom bar, with the minimum order while the total is under it.
     */
    private void updateTotals() {
        // Sums the quantity of every selected item and quantity times its trimmed price. Example:
        // items at qty 2 × "3.50" and qty 1 × "5" give count 3 and amount 12.0, shown as "£
        // 12.00". A header is marked selected when at least one of its items is selected.
        int count = 0;
        float amount = 0;
        for (DAOWearCollections wear : daoWearCollectionsArrayList) {
            boolean chosen = false;
            for (WearsData item : wear.getWearsDataList()) {
                if (item.isItemSelected()) {
                    count += item.getQty();
                    amount += item.getQty() * Float.parseFloat(item.getCatPrice().trim());
                    chosen = true;
                }
            }
            wear.setSelected(chosen);
        }
        Constants.totalCount = count;
        Constants.totalAmount = amount;

        MainActivity mainActivity = (MainActivity) requireActivity();
        mainActivity.fabChat.setVisibility(View.VISIBLE);
        mainActivity.llBottomContinue.setVisibility(View.VISIBLE);
        mainActivity.ivCount.setVisibility(View.VISIBLE);
        mainActivity.ivCount.setText(String.valueOf(count));
        mainActivity.titlePrice.setVisibility(View.VISIBLE);
        mainActivity.titlePrice.setText(getString(R.string.home_order_total));
        mainActivity.totalPrice.setVisibility(View.VISIBLE);
        // Locale.UK keeps a dot as the decimal separator whatever the device locale is.
        mainActivity.totalPrice.setText(Constants.CUR_SYM + String.format(Locale.UK, "%.2f", amount));
        // With nothing chosen the button offers to skip to the order; otherwise it offers to
        // continue.
        mainActivity.btnContinue.setText(getString(count == 0 ? R.string.txt_skip_to_order : R.string.txt_continue_to_order));
        // A strict comparison: with a minimum of "15", an amount of 12.0 shows the notice and
        // exactly 15.0 hides it.
        boolean underMinimum = amount < Double.parseDouble(mainActivity.MinimumOrderValue);
        mainActivity.tvMinimumOrder.setVisibility(underMinimum ? View.VISIBLE : View.GONE);
        mainActivity.tvMinimumOrder.setText(getString(R.string.home_minimum_order, Constants.CUR_SYM + mainActivity.MinimumOrderValue));
        // The badge counts what the cart database holds, not the in-memory count computed above.
        mainActivity.cart_badge.setText(String.valueOf(new Database(requireContext()).getTotalCountInCart()));
    }
}

package co.in.zalrivik.bestatlaundry;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.in.zalrivik.bestatlaundry.Database.Database;
import co.in.zalrivik.bestatlaundry.adapter.WearOrderSummaryAdapter;
import co.in.zalrivik.bestatlaundry.model.DAOCartOrder;
import co.in.zalrivik.bestatlaundry.model.DAOWearOrderSummary;
import co.in.zalrivik.bestatlaundry.util.Constants;
import co.in.zalrivik.bestatlaundry.util.SessionHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The cart (back stack name "ORDER_COLLECTION"): the cart lines of the argument
 * Constants.WEAR_COLLECTION_DATAS (header and item rows, as handed to checkout), each item with a
 * remove button; the total goes to MainActivity's bottom bar.
 */
public class OrderCollections extends Fragment implements WearOrderSummaryAdapter.OnDeleteClick {

    /**
     * This list holds the cart lines the totals are counted from. lines holds the same objects for
     * the adapter.
     */
    public ArrayList<DAOCartOrder> daoCartOrderList = new ArrayList<>();
    private List<DAOWearOrderSummary> lines = new ArrayList<>();
    private RecyclerView rvOrderCollections;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().getSerializable(Constants.WEAR_COLLECTION_DATAS) != null) {
            // The argument's lines are copied into this list, so removals here leave the argument
            // list as it was.
            daoCartOrderList.addAll((List<DAOCartOrder>) getArguments().getSerializable(Constants.WEAR_COLLECTION_DATAS));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_collections, container, false);
        rvOrderCollections = view.findViewById(R.id.rv_order_collections);
        rvOrderCollections.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The adapter gets the same objects, so a line removed from lines can be removed from
        // daoCartOrderList by identity.
        lines.addAll(daoCartOrderList);
        rvOrderCollections.setAdapter(new WearOrderSummaryAdapter(requireContext(), lines, this, requireActivity()));
        calculatePrice();
        return view;
    }

    /**
     * Counts the pieces and the price of the cart lines into Constants.totalCount / totalAmount and
     * the bottom bar.
     */
    public void calculatePrice() {
        int count = 0;
        float amount = 0;
        for (DAOCartOrder line : daoCartOrderList) {
            // Header rows carry no WearsData and add nothing.
            if (line.getWearsData() != null) {
                count += line.getWearsData().getQty();
                // The price text is trimmed and parsed. For example, qty 3 at "2.50" adds 3 pieces
                // and 7.5 to the amount. Text that is not a number throws NumberFormatException.
                amount += line.getWearsData().getQty() * Float.parseFloat(line.getWearsData().getCatPrice().trim());
            }
        }
        Constants.totalCount = count;
        Constants.totalAmount = amount;
        // The cast requires this fragment to be hosted by MainActivity.
        MainActivity mainActivity = (MainActivity) requireActivity();
        mainActivity.llBottomContinue.setVisibility(View.VISIBLE);
        mainActivity.ivCount.setText(String.valueOf(count));
        // Locale.UK keeps a decimal point whatever the device locale, so 7.5 is shown as "7.50".
        mainActivity.totalPrice.setText(Constants.CUR_SYM + String.format(Locale.UK, "%.2f", amount));
        mainActivity.btnContinue.setText(getString(R.string.txt_continue_to_order));
        // The badge counts the pieces stored in the database, not the lines counted above.
        mainActivity.cart_badge.setText(String.valueOf(new Database(requireContext()).getTotalCountInCart()));
    }

    @Override
    public void removeFromDB(String itemName, String cartKey) {
        // cartKey is passed as the category id; the database removes by item name within that
        // category.
        new Database(requireContext()).removeFromCart(cartKey, itemName);
    }

    @Override
    public void removeFromList(List<DAOWearOrderSummary> daoWearOrderSummaryList, int firstPosition) {
        // The line at firstPosition leaves the adapter list and the same object leaves the cart
        // list. Then the whole list is redrawn and the totals recounted.
        daoCartOrderList.remove(daoWearOrderSummaryList.remove(firstPosition));
        rvOrderCollections.getAdapter().notifyDataSetChanged();
        calculatePrice();
    }

    @Override
    public void showDialog() {
        ((BaseActivity) requireActivity()).cProgressDialog.showDialog(requireActivity());
    }

    @Override
    public void dismissDialog() {
        // The IS_DELETE_CLICKED flag is reset whenever the dialog is dismissed.
        SessionHandler.getInstance().saveBoolean(requireContext(), "IS_DELETE_CLICKED", false);
        ((BaseActivity) requireActivity()).cProgressDialog.dismissDialog();
    }
}

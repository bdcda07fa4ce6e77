/*
 * Shows the signed-in user's orders as a list that grows a page at a time. onCreateView resets the
 * paging state, connects the adapter and a scroll listener, and sends the first request.
 * fetchOrders sends one request at a time, held back by loading and lastPage. onSuccess appends
 * the page, moves page forward and decides whether another page can exist, while both failure
 * callbacks only clear loading, so the next scroll to the bottom asks for the same page again. The
 * fragment is the adapter's click listener, so row and Track taps arrive here with the tapped
 * order.
 */
package co.in.zalrivik.bestatlaundry.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.in.zalrivik.bestatlaundry.Activity.live_track.LiveTracking_Activity;
import co.in.zalrivik.bestatlaundry.BaseActivity;
import co.in.zalrivik.bestatlaundry.R;
import co.in.zalrivik.bestatlaundry.ViewOrders;
import co.in.zalrivik.bestatlaundry.adapter.OrderHistoryAdapter;
import co.in.zalrivik.bestatlaundry.model.DAOMyOrders;
import co.in.zalrivik.bestatlaundry.network.ApiClient;
import co.in.zalrivik.bestatlaundry.network.ApiInterface;
import co.in.zalrivik.bestatlaundry.network.RetrofitHandler;
import co.in.zalrivik.bestatlaundry.util.Constants;
import co.in.zalrivik.bestatlaundry.util.SessionHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * My orders tab: the signed-in user's orders (fetch_my_orders), newest first, a page more each
 * time the list is scrolled to its end. A row opens ViewOrders, its Track button
 * LiveTracking_Activity, both with the order as "order_list".
 */
public class OrderHistory extends BaseFragment implements RetrofitHandler.RetrofitResHandler, OrderHistoryAdapter.OrderClick {

    /**
     * Number of rows asked for per request; a reply with fewer rows than this is taken as the last
     * page.
     */
    private static final int PAGE_SIZE = 10;
    RecyclerView rcvOrderHistory;
    View ctvNoOrders;
    /**
     * The adapter is given this same list object, so rows appear by appending here and notifying;
     * assigning a new list would leave the adapter showing the old one.
     */
    List<DAOMyOrders.Orders_list> orders = new ArrayList<>();
    OrderHistoryAdapter orderHistoryAdapter;
    /**
     * Count of pages already loaded, not the next page; the request sends page + 1, so the first
     * request asks for page 1.
     */
    int page;
    /**
     * loading blocks a second request while one is in flight; lastPage stops further requests once
     * a short page or a non-success reply has arrived.
     */
    boolean loading, lastPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_history, container, false);
        rcvOrderHistory = view.findViewById(R.id.rcv_order_history);
        ctvNoOrders = view.findViewById(R.id.ctv_no_orders);
        // The fragment object can outlive its view, so the list and paging state are reset here;
        // otherwise a recreated view would show old orders and then ask for a later page.
        orders.clear();
        page = 0;
        lastPage = false;
        orderHistoryAdapter = new OrderHistoryAdapter(requireActivity(), orders, this);
        rcvOrderHistory.setLayoutManager(new LinearLayoutManager(requireActivity()));
        rcvOrderHistory.setAdapter(orderHistoryAdapter);
        rcvOrderHistory.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy > 0 keeps upward scrolls out, and canScrollVertically(1) is false only at the
                // bottom; this can fire on many scroll events in a row, and the guard in
                // fetchOrders turns the extra calls into no-ops.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    fetchOrders();
                }
            }
        });
        fetchOrders();
        return view;
    }

    private void fetchOrders() {
        // Returning here keeps concurrent scroll events from sending duplicate requests for the
        // same page, and stops all requests after the last page.
        if (loading || lastPage) {
            return;
        }
        loading = true;
        ((BaseActivity) requireActivity()).cProgressDialog.showDialog(requireActivity());
        HashMap<String, String> params = new HashMap<>();
        params.put("api_key", Constants.API_KEY_VALUE);
        params.put("user_id", SessionHandler.getInstance().get(requireActivity(), Constants.USER_ID));
        params.put("order_status", "all");
        // For example, after two successful pages page is 2 and this sends "3".
        params.put("page", String.valueOf(page + 1));
        params.put("limit", String.valueOf(PAGE_SIZE));
        params.put("sort", "1");
        RetrofitHandler.executeRetrofit(requireActivity(), ApiClient.getClient().create(ApiInterface.class).fetchOrders(params),
                "FETCH_MY_ORDERS", this, false);
    }

    @Override
    public void onSuccess(Object data, boolean isReRun, String tag) {
        ((BaseActivity) requireActivity()).cProgressDialog.dismissDialog();
        loading = false;
        DAOMyOrders daoMyOrders = (DAOMyOrders) data;
        // Anything other than "1" is treated as the end of the list.
        if (daoMyOrders.getResponse().getResponse_code().equalsIgnoreCase("1")) {
            List<DAOMyOrders.Orders_list> pageOrders = daoMyOrders.getData().getOrders_list();
            // page moves forward only on success, so a failed request is retried for the same page
            // number.
            page++;
            // With 10 rows lastPage stays false, and with 7 or 0 it becomes true; a final page of
            // exactly 10 rows therefore costs one more request that returns fewer rows or a
            // non-success reply.
            lastPage = pageOrders.size() < PAGE_SIZE;
            orders.addAll(pageOrders);
            orderHistoryAdapter.notifyDataSetChanged();
        } else {
            // Setting lastPage stops scrolling at the bottom from sending the same rejected
            // request again and again.
            lastPage = true;
            ((BaseActivity) requireActivity()).warnText(daoMyOrders.getResponse().getResponse_message());
        }
        // This runs after both branches, so the empty-state view shows only when nothing has
        // loaded at all; a later failed page leaves the loaded rows visible.
        ctvNoOrders.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResponseFailure(Object data, boolean isReRun, String tag) {
        ((BaseActivity) requireActivity()).cProgressDialog.dismissDialog();
        // lastPage and page are left as they were, so the next scroll to the bottom retries the
        // same page.
        loading = false;
    }

    @Override
    public void onRequestFailure(Object data, boolean isReRun, String tag) {
        ((BaseActivity) requireActivity()).cProgressDialog.dismissDialog();
        loading = false;
    }

    @Override
    public void onOrderClick(DAOMyOrders.Orders_list order) {
        Intent intent = new Intent(requireActivity(), ViewOrders.class);
        // Passes the order as a Serializable extra, which works only because Orders_list and every
        // type it holds are Serializable.
        intent.putExtra("order_list", order);
        startActivity(intent);
    }

    @Override
    public void onTrackClick(DAOMyOrders.Orders_list order) {
        Intent intent = new Intent(requireActivity(), LiveTracking_Activity.class);
        intent.putExtra("order_list", order);
        startActivity(intent);
    }
}

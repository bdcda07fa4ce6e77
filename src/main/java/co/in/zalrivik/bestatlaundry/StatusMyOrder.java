/*
 * Shows one order's tracking details for the order ID passed in the "order_id" extra. onCreate
 * shows a progress dialog and requests the order for the stored user ID. Every callback hides the
 * dialog, and a successful reply fills the status timeline list, the order ID and both addresses,
 * split onto one comma-separated part per line. Home and Cancel leave through the same rule. If
 * Constants.isFromProfileEdit is set, which ThanksForOrder does when it opens this screen in a
 * cleared task, they start MainActivity; otherwise they only finish.
 */
package co.in.zalrivik.bestatlaundry;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.in.zalrivik.bestatlaundry.adapter.StatusMyOrderAdapter;
import co.in.zalrivik.bestatlaundry.custom.CustomFontTextView;
import co.in.zalrivik.bestatlaundry.model.DAOOrderDetails;
import co.in.zalrivik.bestatlaundry.network.ApiClient;
import co.in.zalrivik.bestatlaundry.network.ApiInterface;
import co.in.zalrivik.bestatlaundry.network.RetrofitHandler;
import co.in.zalrivik.bestatlaundry.util.Constants;
import co.in.zalrivik.bestatlaundry.util.SessionHandler;

import retrofit2.Call;

public class StatusMyOrder extends BaseActivity implements RetrofitHandler.RetrofitResHandler {

    String orderIdStr;
    @BindView(R.id.ctv_order_id)
    CustomFontTextView ctvOrderId;
    @BindView(R.id.rcv_orders_status)
    RecyclerView rcvOrdersStatus;
    @BindView(R.id.ctv_shipping_addr)
    CustomFontTextView ctvShippingAddr;
    @BindView(R.id.ctv_billing_addr)
    CustomFontTextView ctvBillingAddr;
    StatusMyOrderAdapter statusMyOrderAdapter;
    @BindView(R.id.ll_order_status_details)
    LinearLayout llOrderStatusDetails;
    @BindView(R.id.ctv_order_mobile)
    CustomFontTextView ctvOrderMobile;
    @BindView(R.id.ctv_cancel)
    CustomFontTextView ctvCancel;
    @BindView(R.id.ctv_need_help)
    CustomFontTextView ctvNeedHelp;


    @Override
    public int ScreenTag() {
        return 1;
    }

    @Override
    public String Title() {
        return getString(R.string.txt_status_my_order);
    }

    @Override
    public void btnClickEvent() {

    }

    @Override
    public void getFragmentManagerInstance(FragmentManager fragmentManagerInstance) {

    }

    @Override
    public void homeClickEvents() {
        // With the flag set, finishing alone could leave nothing behind this screen, because
        // ThanksForOrder started it with a cleared task. So MainActivity is started first.
        if (Constants.isFromProfileEdit) {
            Intent intent = new Intent(StatusMyOrder.this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_myorder);
        // Binding has to follow setContentView so the annotated views can be found. It fills every
        // @BindView field and wires the Cancel and Need Help clicks to onViewClicked.
        ButterKnife.bind(this);
        // Returns null if the caller gave no extra; the request is sent with that value anyway.
        orderIdStr = getIntent().getStringExtra("order_id");
        // The dialog comes from BaseActivity and is dismissed in onSuccess and in both failure
        // callbacks.
        cProgressDialog.showDialog(StatusMyOrder.this);
        Call<DAOOrderDetails> fetchOrderDetailscall = ApiClient.getClient().create(ApiInterface.class)
                .fetchOrderDetails(Constants.API_KEY_VALUE, SessionHandler.getInstance().get(StatusMyOrder.this, Constants.USER_ID), orderIdStr);
        RetrofitHandler.executeRetrofit(StatusMyOrder.this, fetchOrderDetailscall,
                "ORDER_DETAILS", StatusMyOrder.this, false);
    }

    @Override
    public void onSuccess(Object response, boolean val, String screenTag) {
        cProgressDialog.dismissDialog();
        switch (screenTag) {
            case "ORDER_DETAILS":
                DAOOrderDetails daoOrderDetails = (DAOOrderDetails) response;
                if (daoOrderDetails.getResponse().getResponse_code().equalsIgnoreCase("1")) {
                    // The timeline adapter is set up only when there is at least one status entry;
                    // otherwise the list is left without an adapter.
                    if (daoOrderDetails.getData().getOrders_details().getOrder_status().getStatus_details().size() > 0
                    ) {
                        // Turning off nested scrolling lets the list scroll together with its
                        // parent instead of on its own.
                        rcvOrdersStatus.setNestedScrollingEnabled(false);
                        statusMyOrderAdapter = new StatusMyOrderAdapter(StatusMyOrder.this, daoOrderDetails.getData().getOrders_details().getOrder_status().getCurrent_status(), daoOrderDetails.getData().getOrders_details().getOrder_status().getStatus_details());
                        rcvOrdersStatus.setAdapter(statusMyOrderAdapter);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                        rcvOrdersStatus.setLayoutManager(linearLayoutManager);
                    }
                    // Each comma-separated part becomes a line ending in a comma. For example, "A,
                    // B, C" becomes "A,\n B,\n C,\n", and trim removes only the final newline,
                    // giving "A,\n B,\n C,". The original spaces stay at the start of each later
                    // line.
                    String[] shippingAdd = daoOrderDetails.getData().getOrders_details().getPickup_address().getText_address().split(",");

                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < shippingAdd.length; i++) {
                        stringBuilder.append(shippingAdd[i]);
                        stringBuilder.append(",");
                        stringBuilder.append("\n");

                    }
                    ctvShippingAddr.setText(stringBuilder.toString().trim());
                    ctvOrderId.setText("Order ID - " + daoOrderDetails.getData().getOrders_details().getOrder_id());
                    ctvOrderMobile.setText("Order can be tracked by mobile number");
                    String[] billingAdd = daoOrderDetails.getData().getOrders_details().getBilling_address().getText_address().split(",");

                    StringBuilder billingBuilder = new StringBuilder();
                    for (int i = 0; i < billingAdd.length; i++) {
                        billingBuilder.append(billingAdd[i]);
                        billingBuilder.append(",");
                        billingBuilder.append("\n");

                    }
                    ctvBillingAddr.setText(billingBuilder.toString().trim());

                } else {
                    // A response code other than "1" shows the server's message through
                    // BaseActivity's warnText, and the detail views stay empty.
                    warnText(daoOrderDetails.getResponse().getResponse_message());
                }
                break;
        }
    }

    @Override
    public void onResponseFailure(Object response, boolean val, String screenTag) {
        // Failures only hide the progress dialog, leaving the screen without order details.
        cProgressDialog.dismissDialog();
    }

    @Override
    public void onRequestFailure(Object response, boolean val, String screenTag) {
        cProgressDialog.dismissDialog();
    }

    @OnClick({R.id.ctv_cancel, R.id.ctv_need_help})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ctv_cancel:
                // Same exit rule as homeClickEvents.
                if (Constants.isFromProfileEdit) {
                    Intent intent = new Intent(StatusMyOrder.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.ctv_need_help:
                break;
        }
    }
}

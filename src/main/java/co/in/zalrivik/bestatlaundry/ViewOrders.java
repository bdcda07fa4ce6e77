/*
 * Displays one order passed in the launching intent. onCreate fills in the price, VAT, offer or
 * referral discount, item count and both addresses from the order object, then prepareData turns
 * its item groups into header and item rows for a RecyclerView. Which discount rows show depends
 * on whether the order carries offer details, a nonzero discount string, or neither. The status
 * button opens StatusMyOrder for the same order id and is hidden for cancelled orders. Views must
 * be bound before any data is written, and the order must be present in the intent.
 */
package co.in.zalrivik.bestatlaundry;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.in.zalrivik.bestatlaundry.adapter.OrderSummaryAdapter;
import co.in.zalrivik.bestatlaundry.custom.CustomFontButton;
import co.in.zalrivik.bestatlaundry.custom.CustomFontTextView;
import co.in.zalrivik.bestatlaundry.model.DAOMyOrders;
import co.in.zalrivik.bestatlaundry.model.DAOOrderSummary;
import co.in.zalrivik.bestatlaundry.util.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the summary of a single order passed in as "order_list".
 */
public class ViewOrders extends BaseActivity {


    @BindView(R.id.rcv_orders)
    RecyclerView rcvOrders;
    @BindView(R.id.btn_status_my_order)
    CustomFontButton btnStatusMyOrder;
    @BindView(R.id.tv_order_id)
    CustomFontTextView tvOrderId;
    @BindView(R.id.ctv_total_count)
    CustomFontTextView ctvTotalCount;
    @BindView(R.id.ctv_payment_type)
    CustomFontTextView ctvPaymentType;
    @BindView(R.id.tv_order_total_amount)
    CustomFontTextView tvOrderTotalAmount;
    @BindView(R.id.ctv_shipping_addr)
    CustomFontTextView ctvShippingAddr;
    @BindView(R.id.ctv_billing_addr)
    CustomFontTextView ctvBillingAddr;
    @BindView(R.id.ctv_percentage)
    CustomFontTextView ctvPercentage;
    @BindView(R.id.ctv_offer_code)
    CustomFontTextView ctvOfferCode;
    @BindView(R.id.ctv_referral_price)
    CustomFontTextView ctvReferralPrice;
    @BindView(R.id.ctv_discount_price)
    CustomFontTextView ctvDiscountPrice;
    @BindView(R.id.ctfv_vat_percentage)
    CustomFontTextView ctfvVatPercentage;
    @BindView(R.id.cftv_vat_price)
    CustomFontTextView cftvVatPrice;
    @BindView(R.id.tv_original_amount)
    CustomFontTextView tvOriginalAmount;
    @BindView(R.id.ctv_price)
    CustomFontTextView ctvPrice;
    @BindView(R.id.discountPrice)
    LinearLayout discountPrice;
    @BindView(R.id.referralPrice)
    LinearLayout referralPrice;
    @BindView(R.id.percentageLayout)
    LinearLayout percentageLayout;


    /**
     * Read from the intent in onCreate; prepareData and the click handler rely on it afterwards.
     */
    DAOMyOrders.Orders_list orders_list;
    OrderSummaryAdapter orderCollectionAdapter;
    /**
     * Categories that already have a header row in daoOrderSummaries; filled only by prepareData.
     */
    ArrayList<String> wearNames = new ArrayList<>();
    /**
     * Handed to OrderSummaryAdapter by reference; prepareData clears and rebuilds it before the
     * adapter is created.
     */
    List<DAOOrderSummary> daoOrderSummaries = new ArrayList<>();


    @Override
    public String Title() {
        return getString(R.string.txt_order_summary_list);
    }

    /**
     * The home action closes this screen and returns to whatever launched it.
     */
    @Override
    public void homeClickEvents() {
        finish();
    }

    @Override
    public void getFragmentManagerInstance(FragmentManager fManager) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_orders);
        // Binding must come after setContentView, because the binding searches the window's views
        // for the layout's ids.
        ButterKnife.bind(this);

        // The extra is required: if the intent lacks "order_list", orders_list is null and the
        // next line throws.
        orders_list = (DAOMyOrders.Orders_list) getIntent().getSerializableExtra("order_list");
        tvOrderId.setText(orders_list.getOrder_id());
        tvOrderTotalAmount.setText(Constants.CUR_SYM+orders_list.getTotal_amout());

        // The VAT percentage is wrapped as " (x%)", so a value of 5 shows " (5%)".
        ctfvVatPercentage.setText(" (" + orders_list.getVat_percentage() + "%)");
        cftvVatPrice.setText(Constants.CUR_SYM+orders_list.getVat_amount());
        ctvPaymentType.setText(orders_list.getPayment_method());


        // Only the first offer entry is shown; in this branch the referral row is hidden and the
        // offer code, percentage and discount rows stay visible.
        if (orders_list.getOffer_details().size() > 0) {
            referralPrice.setVisibility(View.GONE);
            ctvOfferCode.setText(orders_list.getOffer_details().get(0).getOffer_code());
            ctvPercentage.setText(orders_list.getOffer_details().get(0).getPercentage() + "%");
            // The minus sign follows the currency symbol, so a discount of 10 shows as the symbol,
            // then "-10".
            ctvDiscountPrice.setText(Constants.CUR_SYM+"-" + orders_list.getOffer_details().get(0).getDiscount_price());
            ctvPrice.setText(Constants.CUR_SYM+orders_list.getOffer_details().get(0).getOriginal_price());
            tvOriginalAmount.setText(Constants.CUR_SYM+orders_list.getOffer_details().get(0).getTotal_amount());

        } else if (!orders_list.getDiscountPrice().equalsIgnoreCase("0")) {

            // Reached when there is no offer and the discount string is anything other than "0",
            // so "0.00" also lands here. The offer rows are hidden and the discount is shown as a
            // referral deduction.
            ctvOfferCode.setText("NIL");
            ctvPercentage.setText("NIL");
            ctvDiscountPrice.setText("NIL");
            percentageLayout.setVisibility(View.GONE);
            discountPrice.setVisibility(View.GONE);
            // The amount before the referral is rebuilt from the stored strings: a total of
            // "90.00" and a discount of "10" give 100.0, shown as "100.00". A non-numeric string
            // throws NumberFormatException here.
            Float tot = Float.parseFloat(orders_list.getTotal_amout()) + Float.parseFloat(orders_list.getDiscountPrice());
            ctvReferralPrice.setText(Constants.CUR_SYM+"-" + orders_list.getDiscountPrice());
            ctvPrice.setText(Constants.CUR_SYM+orders_list.getPrice_before_discount());
            // String.format uses the default locale, so the decimal separator follows the device
            // setting.
            tvOriginalAmount.setText(String.format("%.02f", tot));

        } else {
            // With no offer and a discount of exactly "0", every discount row is hidden and both
            // amounts are shown as stored.
            ctvOfferCode.setText("NIL");
            ctvPercentage.setText("NIL");
            ctvDiscountPrice.setText("NIL");
            referralPrice.setVisibility(View.GONE);
            percentageLayout.setVisibility(View.GONE);
            discountPrice.setVisibility(View.GONE);
            ctvPrice.setText(Constants.CUR_SYM+orders_list.getPrice_before_discount());
            tvOriginalAmount.setText(Constants.CUR_SYM+orders_list.getTotal_amout());

        }
        // Only the string "1", in any case, marks an order as cancelled; any other value shows the
        // button.
        if (orders_list.getCancelled().equalsIgnoreCase("1")) {
            btnStatusMyOrder.setVisibility(View.GONE);
        } else {
            btnStatusMyOrder.setVisibility(View.VISIBLE);
        }


        // prepareData runs after the header fields are set and reads the same orders_list.
        prepareData();
        for (int i = 0; i < orders_list.getOrder_items().size(); i++) {
            for (int j = 0; j < orders_list.getOrder_items().get(i).getItems().size(); j++) {
                String value = orders_list.getOrder_items().get(i).getItems().get(j).getItem_total_price();
                Float itemTotalPrice = Float.valueOf(value);

            }
        }

        // totalQty is a field starting at 0, and onCreate runs once per activity instance, so it
        // ends as the sum of every item quantity across all groups. Quantities 2 and 3 show " 5",
        // and if no group has items the count text is never set.
        for (int i = 0; i < orders_list.getOrder_items().size(); i++) {
            for (int j = 0; j < orders_list.getOrder_items().get(i).getItems().size(); j++) {
                totalQty = totalQty + Integer.parseInt(orders_list.getOrder_items().get(i).getItems().get(j).getItem_quantity());
                ctvTotalCount.setText(" " + totalQty);

            }
        }


        // Each comma-separated part goes on its own line with its comma kept, and trim removes
        // only the final newline and outer spaces. "12 Main St, Town" therefore shows as "12 Main
        // St," and then " Town," on the next line.
        String[] pickupAddress = orders_list.getPickup_address().getText_address().split(",");

        StringBuilder pickStringBuilder = new StringBuilder();
        for (int i = 0; i < pickupAddress.length; i++) {
            pickStringBuilder.append(pickupAddress[i]);
            pickStringBuilder.append(",");
            pickStringBuilder.append("\n");
        }
        String finalPickSring = pickStringBuilder.toString().trim();
        ctvShippingAddr.setText(finalPickSring);


        // The billing address is laid out the same way as the pickup address above.
        String[] billingAddress = orders_list.getBilling_address().getText_address().split(",");
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < billingAddress.length; i++) {
            stringBuilder.append(billingAddress[i]);
            stringBuilder.append(",");
            stringBuilder.append("\n");
        }
        String finalString = stringBuilder.toString().trim();
        ctvBillingAddr.setText(finalString);
    }

    /**
     * Groups items by main category: the first occurrence with items adds a header row (type 0)
     * and its items (type 1); later entries with a category already seen add item rows after that
     * category's last row, under its header.
     */
    private void prepareData() {
        // Any exception while building rows is printed and swallowed, and because the adapter is
        // set only after the loop, the list then has no adapter.
        try {
            daoOrderSummaries.clear();
            // With no order items nothing is shown, not even the toast below.
            if (orders_list != null && orders_list.getOrder_items().size() > 0) {
                for (int i = 0; i < orders_list.getOrder_items().size(); i++) {

                    DAOMyOrders.Order_item orderItems = orders_list.getOrder_items().get(i);

                    // contains() and the else branch both match case-sensitively, so categories
                    // differing only in case get separate headers.
                    if (!wearNames.contains(orderItems.getMain_category())) {
                        // A category is recorded as seen with its header, so an entry with no
                        // items leaves it unseen and a later entry of it adds the header.
                        if (orderItems.getItems().size() > 0) {
                            wearNames.add(orderItems.getMain_category());

                            // Category header row, followed by its item rows
                            daoOrderSummaries.add(new DAOOrderSummary(orderItems.getMain_category(), "", null, 0, orderItems.getAndriod_banner_img()));

                            for (int k = 0; k < orderItems.getItems().size(); k++) {
                                DAOMyOrders.Item item = orderItems.getItems().get(k);
                                daoOrderSummaries.add(new DAOOrderSummary(orderItems.getMain_category(), "", item, 1, null));
                            }

                        }

                    } else {

                        // Names are added only when absent, so at most one name matches here and
                        // items are not added twice. They go after the category's last row.
                        int at = 0;
                        // at ends one past the last row of this category, header included. For
                        // groups Shirts(a, b), Pants(c), Shirts(d), the first pass builds Shirts,
                        // a, b, Pants, c; for the second Shirts entry at becomes 3, so d is
                        // inserted there, giving Shirts, a, b, d, Pants, c.
                        for (int r = 0; r < daoOrderSummaries.size(); r++) {
                            if (daoOrderSummaries.get(r).getMainCategory().equals(orderItems.getMain_category())) {
                                at = r + 1;
                            }
                        }
                        for (String wearName : wearNames) {
                            if(wearName.equals(orders_list.getOrder_items().get(i).getMain_category()))
                            {
                                if (orders_list.getOrder_items().get(i).getItems().size() > 0) {
                                    for (int l = 0; l < orders_list.getOrder_items().get(i).getItems().size(); l++) {
                                        DAOMyOrders.Item item = orderItems.getItems().get(l);
                                        // at++ keeps the items of one entry in their original
                                        // order after each other.
                                        daoOrderSummaries.add(at++, new DAOOrderSummary(orderItems.getMain_category(), "", item, 1, null));
                                    }

                                }
                            }
                        }

                    }
                }

                if (daoOrderSummaries != null && daoOrderSummaries.size() > 0) {
                    rcvOrders.setNestedScrollingEnabled(false);

                    orderCollectionAdapter = new OrderSummaryAdapter(this, daoOrderSummaries);
                    rcvOrders.setAdapter(orderCollectionAdapter);
                    rcvOrders.setLayoutManager(new LinearLayoutManager(this));
                } else {
                    // Reached when every group had no items, so no rows were built.
                    Toast.makeText(this, "No data found..", Toast.LENGTH_SHORT).show();

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void btnClickEvent() {

    }

    @Override
    public int ScreenTag() {
        return 1;
    }

    int totalQty = 0;

    /**
     * Only the status button is bound to this handler. It starts StatusMyOrder with this order's
     * id as "order_id".
     */
    @OnClick(R.id.btn_status_my_order)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_status_my_order:

                Intent intent = new Intent(ViewOrders.this, StatusMyOrder.class);
                intent.putExtra("order_id", orders_list.getOrder_id());
                startActivity(intent);
                break;

        }
    }
}

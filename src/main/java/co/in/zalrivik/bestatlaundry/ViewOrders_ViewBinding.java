/*
 * Fills the nineteen view fields of a ViewOrders activity from a source view and sends clicks on
 * the status button to its onViewClicked handler. ButterKnife.bind(this) in ViewOrders.onCreate
 * reaches this class after setContentView, so every field is set before the order data is written
 * into them. unbind clears all nineteen fields and the single click listener, and it throws if
 * called a second time.
 */
package co.in.zalrivik.bestatlaundry;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.in.zalrivik.bestatlaundry.custom.CustomFontButton;
import co.in.zalrivik.bestatlaundry.custom.CustomFontTextView;

public class ViewOrders_ViewBinding implements Unbinder {
  private ViewOrders target;

  /**
   * The button reference is kept only so unbind can remove its click listener.
   */
  private View view2131361967;

  /**
   * The one-argument form searches the activity window's decor view, which holds the layout set by
   * setContentView, so the layout must be set first.
   */
  public ViewOrders_ViewBinding(ViewOrders target) {
    this(target, target.getWindow().getDecorView());
  }

  public ViewOrders_ViewBinding(final ViewOrders target, View source) {
    this.target = target;

    View view;
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", CustomFontTextView.class);
    target.rcvOrders = Utils.findRequiredViewAsType(source, R.id.rcv_orders, "field 'rcvOrders'", RecyclerView.class);
    // Each lookup throws if the id is missing from the layout or the view is not of the stated
    // class, so a layout lacking any of these ids fails at bind time rather than later.
    target.ctvTotalCount = Utils.findRequiredViewAsType(source, R.id.ctv_total_count, "field 'ctvTotalCount'", CustomFontTextView.class);
    target.ctvPaymentType = Utils.findRequiredViewAsType(source, R.id.ctv_payment_type, "field 'ctvPaymentType'", CustomFontTextView.class);
    target.tvOrderTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_order_total_amount, "field 'tvOrderTotalAmount'", CustomFontTextView.class);
    // The button is looked up as a plain view first, so one reference serves both the field cast
    // and the click wiring.
    view = Utils.findRequiredView(source, R.id.btn_status_my_order, "field 'btnStatusMyOrder' and method 'onViewClicked'");
    target.btnStatusMyOrder = Utils.castView(view, R.id.btn_status_my_order, "field 'btnStatusMyOrder'", CustomFontButton.class);
    view2131361967 = view;
    // Debouncing drops a repeat tap that arrives before the previous click is handled, so one
    // quick double tap opens one status screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ctvShippingAddr = Utils.findRequiredViewAsType(source, R.id.ctv_shipping_addr, "field 'ctvShippingAddr'", CustomFontTextView.class);
    target.ctvBillingAddr = Utils.findRequiredViewAsType(source, R.id.ctv_billing_addr, "field 'ctvBillingAddr'", CustomFontTextView.class);
    target.ctvPercentage = Utils.findRequiredViewAsType(source, R.id.ctv_percentage, "field 'ctvPercentage'", CustomFontTextView.class);
    target.ctvOfferCode = Utils.findRequiredViewAsType(source, R.id.ctv_offer_code, "field 'ctvOfferCode'", CustomFontTextView.class);
    target.ctvReferralPrice = Utils.findRequiredViewAsType(source, R.id.ctv_referral_price, "field 'ctvReferralPrice'", CustomFontTextView.class);
    target.ctvDiscountPrice = Utils.findRequiredViewAsType(source, R.id.ctv_discount_price, "field 'ctvDiscountPrice'", CustomFontTextView.class);
    target.ctfvVatPercentage = Utils.findRequiredViewAsType(source, R.id.ctfv_vat_percentage, "field 'ctfvVatPercentage'", CustomFontTextView.class);
    target.cftvVatPrice = Utils.findRequiredViewAsType(source, R.id.cftv_vat_price, "field 'cftvVatPrice'", CustomFontTextView.class);
    target.tvOriginalAmount = Utils.findRequiredViewAsType(source, R.id.tv_original_amount, "field 'tvOriginalAmount'", CustomFontTextView.class);
    target.ctvPrice = Utils.findRequiredViewAsType(source, R.id.ctv_price, "field 'ctvPrice'", CustomFontTextView.class);
    target.discountPrice = Utils.findRequiredViewAsType(source, R.id.discountPrice, "field 'discountPrice'", LinearLayout.class);
    target.referralPrice = Utils.findRequiredViewAsType(source, R.id.referralPrice, "field 'referralPrice'", LinearLayout.class);
    target.percentageLayout = Utils.findRequiredViewAsType(source, R.id.percentageLayout, "field 'percentageLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ViewOrders target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail at the check above.
    this.target = null;

    target.tvOrderId = null;
    target.rcvOrders = null;
    target.ctvTotalCount = null;
    target.ctvPaymentType = null;
    target.tvOrderTotalAmount = null;
    target.btnStatusMyOrder = null;
    target.ctvShippingAddr = null;
    target.ctvBillingAddr = null;
    target.ctvPercentage = null;
    target.ctvOfferCode = null;
    target.ctvReferralPrice = null;
    target.ctvDiscountPrice = null;
    target.ctfvVatPercentage = null;
    target.cftvVatPrice = null;
    target.tvOriginalAmount = null;
    target.ctvPrice = null;
    target.discountPrice = null;
    target.referralPrice = null;
    target.percentageLayout = null;

    // The listener is detached so the button stops referencing the activity through the anonymous
    // listener.
    view2131361967.setOnClickListener(null);
    view2131361967 = null;
  }
}

/*
 * Connects StatusMyOrder's annotated fields to the views with matching IDs under a given root and
 * sends Cancel and Need Help clicks to its onViewClicked. The constructor does the binding, and
 * unbind reverses it: it clears the fields and detaches both click listeners. A second unbind
 * throws.
 */
package co.in.zalrivik.bestatlaundry;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.in.zalrivik.bestatlaundry.custom.CustomFontTextView;

public class StatusMyOrder_ViewBinding implements Unbinder {
  private StatusMyOrder target;

  private View ctvCancelView;

  private View ctvNeedHelpView;

  @UiThread
  public StatusMyOrder_ViewBinding(StatusMyOrder target) {
    // With no root given, it searches the whole window through the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StatusMyOrder_ViewBinding(final StatusMyOrder target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the ID is missing or the view has the wrong type. The quoted
    // text names the field in that error message.
    target.ctvOrderId = Utils.findRequiredViewAsType(source, R.id.ctv_order_id, "field 'ctvOrderId'", CustomFontTextView.class);
    target.rcvOrdersStatus = Utils.findRequiredViewAsType(source, R.id.rcv_orders_status, "field 'rcvOrdersStatus'", RecyclerView.class);
    target.ctvShippingAddr = Utils.findRequiredViewAsType(source, R.id.ctv_shipping_addr, "field 'ctvShippingAddr'", CustomFontTextView.class);
    target.ctvBillingAddr = Utils.findRequiredViewAsType(source, R.id.ctv_billing_addr, "field 'ctvBillingAddr'", CustomFontTextView.class);
    target.llOrderStatusDetails = Utils.findRequiredViewAsType(source, R.id.ll_order_status_details, "field 'llOrderStatusDetails'", LinearLayout.class);
    target.ctvOrderMobile = Utils.findRequiredViewAsType(source, R.id.ctv_order_mobile, "field 'ctvOrderMobile'", CustomFontTextView.class);
    view = Utils.findRequiredView(source, R.id.ctv_cancel, "field 'ctvCancel' and method 'onViewClicked'");
    target.ctvCancel = Utils.castView(view, R.id.ctv_cancel, "field 'ctvCancel'", CustomFontTextView.class);
    // The raw view is kept so unbind can remove its click listener later.
    ctvCancelView = view;
    // The debouncing listener ignores a second click that arrives before the first one's re-enable
    // has run, so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_need_help, "field 'ctvNeedHelp' and method 'onViewClicked'");
    target.ctvNeedHelp = Utils.castView(view, R.id.ctv_need_help, "field 'ctvNeedHelp'", CustomFontTextView.class);
    ctvNeedHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StatusMyOrder target = this.target;
    // Clearing twice is an error: the first unbind nulls target, and the second one throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctvOrderId = null;
    target.rcvOrdersStatus = null;
    target.ctvShippingAddr = null;
    target.ctvBillingAddr = null;
    target.llOrderStatusDetails = null;
    target.ctvOrderMobile = null;
    target.ctvCancel = null;
    target.ctvNeedHelp = null;

    // The listeners are removed so these views no longer hold the listener objects, which refer to
    // the activity.
    ctvCancelView.setOnClickListener(null);
    ctvCancelView = null;
    ctvNeedHelpView.setOnClickListener(null);
    ctvNeedHelpView = null;
  }
}

/*
 * Looks up five views in a given source view, stores them in the fields of a ThanksForOrder, and
 * routes clicks on the track-order button and the back-to-home text view to the target's single
 * onViewClicked handler, which tells them apart by the clicked view. The constructor does every
 * lookup and wires both listeners at once, and unbind reverses it by clearing the fields and
 * listeners; it may be called only once.
 */
package co.in.zalrivik.bestatlaundry;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.in.zalrivik.bestatlaundry.custom.CustomFontButton;
import co.in.zalrivik.bestatlaundry.custom.CustomFontTextView;

public class ThanksForOrder_ViewBinding implements Unbinder {
  private ThanksForOrder target;

  /**
   * Kept so unbind can detach the listener set on the track-order button.
   */
  private View view2131361970;

  private View view2131362044;

  public ThanksForOrder_ViewBinding(final ThanksForOrder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is absent from the
    // source or the view has another type.
    target.ivTickImg = Utils.findRequiredViewAsType(source, R.id.iv_tick_img, "field 'ivTickImg'", ImageView.class);
    target.ctvOrderNo = Utils.findRequiredViewAsType(source, R.id.ctv_order_no, "field 'ctvOrderNo'", CustomFontTextView.class);
    target.llContentPanel = Utils.findRequiredViewAsType(source, R.id.ll_content_panel, "field 'llContentPanel'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_track_my_order, "field 'btnTrackMyOrder' and method 'onViewClicked'");
    target.btnTrackMyOrder = Utils.castView(view, R.id.btn_track_my_order, "field 'btnTrackMyOrder'", CustomFontButton.class);
    view2131361970 = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cfv_back_to_home, "field 'cfvBackToHome' and method 'onViewClicked'");
    target.cfvBackToHome = Utils.castView(view, R.id.cfv_back_to_home, "field 'cfvBackToHome'", CustomFontTextView.class);
    view2131362044 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ThanksForOrder target = this.target;
    // A second unbind throws here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTickImg = null;
    target.ctvOrderNo = null;
    target.llContentPanel = null;
    target.btnTrackMyOrder = null;
    target.cfvBackToHome = null;

    // Removing the listeners stops the views from keeping the target reachable through the
    // anonymous listeners.
    view2131361970.setOnClickListener(null);
    view2131361970 = null;
    view2131362044.setOnClickListener(null);
    view2131362044 = null;
  }
}

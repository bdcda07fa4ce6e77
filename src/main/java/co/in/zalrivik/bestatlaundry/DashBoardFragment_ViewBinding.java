/*
 * Finds the dashboard fragment's five bound views in its inflated layout and stores them in its
 * fields. unbind sets them back to null; unlike the password binding, it attaches no listeners.
 */
package co.in.zalrivik.bestatlaundry;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DashBoardFragment_ViewBinding implements Unbinder {
  private DashBoardFragment target;

  /**
   * Each lookup throws if its id is missing from source or has the wrong type, so the layout and
   * these fields must change together.
   */
  public DashBoardFragment_ViewBinding(DashBoardFragment target, View source) {
    this.target = target;

    target.offerPanel = Utils.findRequiredViewAsType(source, R.id.offerPannel, "field 'offerPanel'", RecyclerView.class);
    target.previousOrders = Utils.findRequiredViewAsType(source, R.id.rv_previousOrder, "field 'previousOrders'", RecyclerView.class);
    target.searchBox = Utils.findRequiredView(source, R.id.fullBackground, "field 'searchBox'");
    target.previousOrder = Utils.findRequiredViewAsType(source, R.id.tv_previousOrder, "field 'previousOrder'", TextView.class);
    target.noOfferAvailable = Utils.findRequiredViewAsType(source, R.id.noOfferAvailable, "field 'noOfferAvailable'", ImageView.class);
  }

  @Override
  public void unbind() {
    DashBoardFragment target = this.target;
    // Rejects a second unbind; the fragment calls unbind from onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.offerPanel = null;
    target.previousOrders = null;
    target.searchBox = null;
    target.previousOrder = null;
    target.noOfferAvailable = null;
  }
}

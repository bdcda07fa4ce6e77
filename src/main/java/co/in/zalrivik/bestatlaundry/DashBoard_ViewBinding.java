/*
 * Looks up sixteen views of DashBoard's layout under a given root view and stores them in its
 * fields; unbind() sets them back to null and refuses a second call. There is only the
 * two-argument constructor, so the caller must supply the root view. Each lookup checks that the
 * id exists and the view has the stated type, and throws at once otherwise.
 */
package co.in.zalrivik.bestatlaundry;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.in.zalrivik.bestatlaundry.custom.CustomFontTextView;

import it.moondroid.coverflow.components.ui.containers.FeatureCoverFlow;

/**
 * Binds the views of DashBoard's layout (fragment_dash_board); it has no click bindings.
 */
public class DashBoard_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind() clears it.
   */
  private DashBoard target;

  /**
   * source must be the inflated layout root; views are searched only beneath it.
   */
  public DashBoard_ViewBinding(DashBoard target, View source) {
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", GridView.class);
    // Bound as a plain EditText here, while AddNewAddress binds the same id et_postal_code as a
    // text view. Each binding searches its own root, so the shared id does not clash.
    target.etPostalCode = Utils.findRequiredViewAsType(source, R.id.et_postal_code, "field 'etPostalCode'", EditText.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.dots = Utils.findRequiredViewAsType(source, R.id.dots, "field 'dots'", LinearLayout.class);
    target.btnDryCleaners = Utils.findRequiredViewAsType(source, R.id.btn_dry_cleaners, "field 'btnDryCleaners'", Button.class);
    target.btnBestIroning = Utils.findRequiredViewAsType(source, R.id.btn_best_ironing, "field 'btnBestIroning'", Button.class);
    target.btnBestLaundry = Utils.findRequiredViewAsType(source, R.id.btn_best_laundry, "field 'btnBestLaundry'", Button.class);
    target.llBtnDynamicPanel = Utils.findRequiredViewAsType(source, R.id.ll_btn_dynamic_panel, "field 'llBtnDynamicPanel'", LinearLayout.class);
    target.suggestedPostalCodeList = Utils.findRequiredViewAsType(source, R.id.suggestedPostalCodeList, "field 'suggestedPostalCodeList'", RecyclerView.class);
    target.layout_arrow = Utils.findRequiredViewAsType(source, R.id.layout_arrow, "field 'layout_arrow'", ImageView.class);
    target.layout_arrow_parent = Utils.findRequiredViewAsType(source, R.id.layout_arrow_parent, "field 'layout_arrow_parent'", RelativeLayout.class);
    target.flOffersPanel = Utils.findRequiredViewAsType(source, R.id.fl_offers_panel, "field 'flOffersPanel'", FrameLayout.class);
    // The layout must declare this cover flow class, or a subclass of it, or the type check fails.
    target.coverflow = Utils.findRequiredViewAsType(source, R.id.coverflow, "field 'coverflow'", FeatureCoverFlow.class);
    target.offerApplicable = Utils.findRequiredViewAsType(source, R.id.offerApplicable, "field 'offerApplicable'", CustomFontTextView.class);
    // noOffer is bound as a plain TextView, unlike offerApplicable, so the two fields differ in
    // type.
    target.noOffer = Utils.findRequiredViewAsType(source, R.id.noOffer, "field 'noOffer'", TextView.class);
    target.recyclerViewOffers = Utils.findRequiredViewAsType(source, R.id.rv_offers, "field 'recyclerViewOffers'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DashBoard target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding drops its reference to DashBoard.
    this.target = null;

    target.gridView = null;
    target.etPostalCode = null;
    target.pager = null;
    target.dots = null;
    target.btnDryCleaners = null;
    target.btnBestIroning = null;
    target.btnBestLaundry = null;
    target.llBtnDynamicPanel = null;
    target.suggestedPostalCodeList = null;
    target.layout_arrow = null;
    target.layout_arrow_parent = null;
    target.flOffersPanel = null;
    target.coverflow = null;
    target.offerApplicable = null;
    target.noOffer = null;
    target.recyclerViewOffers = null;
  }
}

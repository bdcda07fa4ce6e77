/*
 * Looks up the AddNewAddress views into its fields and attaches two click listeners, one on the
 * mobile info icon and one on the add button. unbind() nulls every field and detaches both
 * listeners. The two listener views are also kept in this class's own fields, because unbind needs
 * them after the activity's fields are cleared. Each lookup throws at once on a missing id or a
 * wrong view type, so ids, view types and the activity's fields must stay in step with the layout.
 */
package co.in.zalrivik.bestatlaundry;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.in.zalrivik.bestatlaundry.custom.CustomFontButton;
import co.in.zalrivik.bestatlaundry.custom.CustomFontEditText;
import co.in.zalrivik.bestatlaundry.custom.CustomFontTextView;

/**
 * Binds the AddNewAddress views to its fields and wires its click handlers; unbind() reverses
 * every assignment made here.
 */
public class AddNewAddress_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); null marks bindings already cleared.
   */
  private AddNewAddress target;

  /**
   * Held only so unbind() can remove its click listener.
   */
  private View btnAddNewAddressView;

  private View ivMobileInfoView;

  /**
   * Searches from the decor view, so the activity's content view must already be set.
   */
  public AddNewAddress_ViewBinding(AddNewAddress target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners below call into it.
   */
  public AddNewAddress_ViewBinding(final AddNewAddress target, View source) {
    this.target = target;

    // Reused for the two views that receive both a field and a listener.
    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", CustomFontEditText.class);
    target.etAddressLine1 = Utils.findRequiredViewAsType(source, R.id.et_address_line1, "field 'etAddressLine1'", CustomFontEditText.class);
    target.ivAddressLine1 = Utils.findRequiredViewAsType(source, R.id.iv_address_line1, "field 'ivAddressLine1'", ImageView.class);
    target.etAddressLine2 = Utils.findRequiredViewAsType(source, R.id.et_address_line2, "field 'etAddressLine2'", CustomFontEditText.class);
    target.ivAddressLine2 = Utils.findRequiredViewAsType(source, R.id.iv_address_line2, "field 'ivAddressLine2'", ImageView.class);
    target.etAddressLine3 = Utils.findRequiredViewAsType(source, R.id.et_address_line3, "field 'etAddressLine3'", CustomFontEditText.class);
    target.ivAddressLine3 = Utils.findRequiredViewAsType(source, R.id.iv_address_line3, "field 'ivAddressLine3'", ImageView.class);
    target.etAddressLine4 = Utils.findRequiredViewAsType(source, R.id.et_address_line4, "field 'etAddressLine4'", CustomFontEditText.class);
    target.ivAddressLine4 = Utils.findRequiredViewAsType(source, R.id.iv_address_line4, "field 'ivAddressLine4'", ImageView.class);
    target.etLocality = Utils.findRequiredViewAsType(source, R.id.et_locality, "field 'etLocality'", CustomFontEditText.class);
    target.ivLocality = Utils.findRequiredViewAsType(source, R.id.iv_locality, "field 'ivLocality'", ImageView.class);
    target.etCity = Utils.findRequiredViewAsType(source, R.id.et_city, "field 'etCity'", CustomFontEditText.class);
    target.ivCity = Utils.findRequiredViewAsType(source, R.id.iv_city, "field 'ivCity'", ImageView.class);
    target.etCounty = Utils.findRequiredViewAsType(source, R.id.et_county, "field 'etCounty'", CustomFontEditText.class);
    target.ivCountry = Utils.findRequiredViewAsType(source, R.id.iv_country, "field 'ivCountry'", ImageView.class);
    // Bound as a text view, not an edit text, so the activity's field must accept that type or the
    // type check throws.
    target.etPostalCode = Utils.findRequiredViewAsType(source, R.id.et_postal_code, "field 'etPostalCode'", CustomFontTextView.class);
    target.etPhoneNumberCode = Utils.findRequiredViewAsType(source, R.id.et_phone_number_code, "field 'etPhoneNumberCode'", CustomFontEditText.class);
    target.etMobileNumber = Utils.findRequiredViewAsType(source, R.id.et_mobile_noumber, "field 'etMobileNumber'", CustomFontEditText.class);
    // Both onViewClicked(View) and the empty onViewClicked() are bound to this view.
    view = Utils.findRequiredView(source, R.id.iv_mobile_info, "field 'ivMobileInfo', method 'onViewClicked', and method 'onViewClicked'");
    // castView checks the type of the view already found, so one lookup serves both the field and
    // the listener.
    target.ivMobileInfo = Utils.castView(view, R.id.iv_mobile_info, "field 'ivMobileInfo'", ImageView.class);
    ivMobileInfoView = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself, so a fast
    // double tap runs the handlers once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The View overload runs first, then the no-argument one, on every accepted click.
        target.onViewClicked(p0);
        target.onViewClicked();
      }
    });
    target.rbHome = Utils.findRequiredViewAsType(source, R.id.rb_home, "field 'rbHome'", RadioButton.class);
    target.rbWork = Utils.findRequiredViewAsType(source, R.id.rb_work, "field 'rbWork'", RadioButton.class);
    target.rbOthers = Utils.findRequiredViewAsType(source, R.id.rb_others, "field 'rbOthers'", RadioButton.class);
    target.rgAddressType = Utils.findRequiredViewAsType(source, R.id.rg_select_type, "field 'rgAddressType'", RadioGroup.class);
    target.rlAddAddress = Utils.findRequiredViewAsType(source, R.id.rl_add_address, "field 'rlAddAddress'", RelativeLayout.class);
    // Unlike the info icon, the add button is bound to the View overload only.
    view = Utils.findRequiredView(source, R.id.btn_add_new_address, "field 'btnAddNewAddress' and method 'onViewClicked'");
    target.btnAddNewAddress = Utils.castView(view, R.id.btn_add_new_address, "field 'btnAddNewAddress'", CustomFontButton.class);
    btnAddNewAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The info icon and this button both reach onViewClicked(View), so the activity tells the
        // two clicks apart by the view it receives.
        target.onViewClicked(p0);
      }
    });
    target.ivName = Utils.findRequiredViewAsType(source, R.id.iv_name, "field 'ivName'", ImageView.class);
    target.llHome = Utils.findRequiredViewAsType(source, R.id.ll_home, "field 'llHome'", LinearLayout.class);
    target.llWork = Utils.findRequiredViewAsType(source, R.id.ll_work, "field 'llWork'", LinearLayout.class);
    target.llOthers = Utils.findRequiredViewAsType(source, R.id.ll_others, "field 'llOthers'", LinearLayout.class);
    target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tvHome'", CustomFontTextView.class);
    target.imgHome = Utils.findRequiredViewAsType(source, R.id.imghome, "field 'imgHome'", ImageView.class);
    target.tvWork = Utils.findRequiredViewAsType(source, R.id.tv_work, "field 'tvWork'", CustomFontTextView.class);
    target.imgOfz = Utils.findRequiredViewAsType(source, R.id.imgofz, "field 'imgOfz'", ImageView.class);
    target.tvOthers = Utils.findRequiredViewAsType(source, R.id.tv_others, "field 'tvOthers'", CustomFontTextView.class);
    target.imgOthrs = Utils.findRequiredViewAsType(source, R.id.imgothrs, "field 'imgOthrs'", ImageView.class);
    target.actvPreferredLocation = Utils.findRequiredViewAsType(source, R.id.actv_preferred_location, "field 'actvPreferredLocation'", AutoCompleteTextView.class);
    // Both an autocomplete field and a spinner are bound for the preferred location; which one is
    // shown is not decided here.
    target.spinnerPreferredLocation = Utils.findRequiredViewAsType(source, R.id.spinner_preferred_location, "field 'spinnerPreferredLocation'", Spinner.class);
    target.cardAddNewAddress = Utils.findRequiredViewAsType(source, R.id.card_add_new_address, "field 'cardAddNewAddress'", CardView.class);
    target.scvAddNewAddress = Utils.findRequiredViewAsType(source, R.id.scv_add_new_address, "field 'scvAddNewAddress'", ScrollView.class);
    target.llAddressType = Utils.findRequiredViewAsType(source, R.id.ll_address_type, "field 'llAddressType'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddNewAddress target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etAddressLine1 = null;
    target.ivAddressLine1 = null;
    target.etAddressLine2 = null;
    target.ivAddressLine2 = null;
    target.etAddressLine3 = null;
    target.ivAddressLine3 = null;
    target.etAddressLine4 = null;
    target.ivAddressLine4 = null;
    target.etLocality = null;
    target.ivLocality = null;
    target.etCity = null;
    target.ivCity = null;
    target.etCounty = null;
    target.ivCountry = null;
    target.etPostalCode = null;
    target.etPhoneNumberCode = null;
    target.etMobileNumber = null;
    target.ivMobileInfo = null;
    target.rbHome = null;
    target.rbWork = null;
    target.rbOthers = null;
    target.rgAddressType = null;
    target.rlAddAddress = null;
    target.btnAddNewAddress = null;
    target.ivName = null;
    target.llHome = null;
    target.llWork = null;
    target.llOthers = null;
    target.tvHome = null;
    target.imgHome = null;
    target.tvWork = null;
    target.imgOfz = null;
    target.tvOthers = null;
    target.imgOthrs = null;
    target.actvPreferredLocation = null;
    target.spinnerPreferredLocation = null;
    target.cardAddNewAddress = null;
    target.scvAddNewAddress = null;
    target.llAddressType = null;

    // Removing the listeners stops the views from holding the anonymous classes, which hold the
    // binding and the activity.
    btnAddNewAddressView.setOnClickListener(null);
    btnAddNewAddressView = null;
    ivMobileInfoView.setOnClickListener(null);
    ivMobileInfoView = null;
  }
}

/*
 * Connects an EditAddress activity to the views of its layout. The constructor looks up each
 * required view by id, stores it in the matching field of the activity, and hooks two clickable
 * views to the activity's onViewClicked. unbind reverses this: it nulls every field and detaches
 * both listeners so the activity and its views stop referencing each other. Construction must come
 * after the activity's content view is set, since each lookup fails on a missing view, and unbind
 * may run only once per instance.
 */
package co.in.zalrivik.bestatlaundry;

import android.view.View;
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

import co.in.zalrivik.bestatlaundry.custom.CustomAutoCompleteView;
import co.in.zalrivik.bestatlaundry.custom.CustomFontButton;
import co.in.zalrivik.bestatlaundry.custom.CustomFontEditText;
import co.in.zalrivik.bestatlaundry.custom.CustomFontTextView;

public class EditAddress_ViewBinding implements Unbinder {
  /**
   * The activity being bound; set in the constructor and cleared by unbind, which treats a null
   * here as a second call.
   */
  private EditAddress target;

  /**
   * Kept apart from the typed field on the activity so unbind can still remove the click listener
   * after that field is nulled.
   */
  private View btnUpdateAddressView;

  /**
   * Held for the same reason as btnUpdateAddressView, for the mobile info icon's listener.
   */
  private View ivMobileInfoView;

  /**
   * Uses the window's decor view as the root, so every id is searched across the whole window
   * rather than one subtree.
   */
  public EditAddress_ViewBinding(EditAddress target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Looks up views under source. findRequiredView and findRequiredViewAsType throw
   * IllegalStateException naming the field when an id is absent, and the typed lookup or castView
   * throws when the view is of another class. A layout edit that drops or retypes any view listed
   * here therefore fails at bind time instead of at first use.
   */
  public EditAddress_ViewBinding(final EditAddress target, View source) {
    this.target = target;

    // Reused for the two views that get both a field and a click listener.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_add_new_address, "field 'btnUpdateAddress' and method 'onViewClicked'");
    target.btnUpdateAddress = Utils.castView(view, R.id.btn_add_new_address, "field 'btnUpdateAddress'", CustomFontButton.class);
    btnUpdateAddressView = view;
    // The debouncing listener drops taps that arrive before its re-enable task has run on the main
    // thread, so a quick double tap on the update button reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each lookup from here stores a field only, up to the mobile info icon, which also gets a
    // listener.
    target.rbHome = Utils.findRequiredViewAsType(source, R.id.rb_home, "field 'rbHome'", RadioButton.class);
    target.rbWork = Utils.findRequiredViewAsType(source, R.id.rb_work, "field 'rbWork'", RadioButton.class);
    target.rbOthers = Utils.findRequiredViewAsType(source, R.id.rb_others, "field 'rbOthers'", RadioButton.class);
    // etPostalCode is resolved as a CustomFontTextView, so the layout must declare that class or a
    // subclass at this id.
    target.etPostalCode = Utils.findRequiredViewAsType(source, R.id.et_postal_code, "field 'etPostalCode'", CustomFontTextView.class);
    target.etPreferredLocation = Utils.findRequiredViewAsType(source, R.id.et_preferred_location, "field 'etPreferredLocation'", CustomFontEditText.class);
    target.etAddressLine1 = Utils.findRequiredViewAsType(source, R.id.et_address_line1, "field 'etAddressLine1'", CustomFontEditText.class);
    target.etAddressLine2 = Utils.findRequiredViewAsType(source, R.id.et_address_line2, "field 'etAddressLine2'", CustomFontEditText.class);
    target.etAddressLine3 = Utils.findRequiredViewAsType(source, R.id.et_address_line3, "field 'etAddressLine3'", CustomFontEditText.class);
    target.etAddressLine4 = Utils.findRequiredViewAsType(source, R.id.et_address_line4, "field 'etAddressLine4'", CustomFontEditText.class);
    target.etLocality = Utils.findRequiredViewAsType(source, R.id.et_locality, "field 'etLocality'", CustomFontEditText.class);
    target.etCity = Utils.findRequiredViewAsType(source, R.id.et_city, "field 'etCity'", CustomFontEditText.class);
    target.etCounty = Utils.findRequiredViewAsType(source, R.id.et_county, "field 'etCounty'", CustomFontEditText.class);
    target.rgAddressType = Utils.findRequiredViewAsType(source, R.id.rg_select_type, "field 'rgAddressType'", RadioGroup.class);
    target.spinnerPreferredLocation = Utils.findRequiredViewAsType(source, R.id.spinner_preferred_location, "field 'spinnerPreferredLocation'", Spinner.class);
    target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tvHome'", CustomFontTextView.class);
    target.llHome = Utils.findRequiredViewAsType(source, R.id.ll_home, "field 'llHome'", LinearLayout.class);
    target.tvWork = Utils.findRequiredViewAsType(source, R.id.tv_work, "field 'tvWork'", CustomFontTextView.class);
    target.llWork = Utils.findRequiredViewAsType(source, R.id.ll_work, "field 'llWork'", LinearLayout.class);
    target.tvOthers = Utils.findRequiredViewAsType(source, R.id.tv_others, "field 'tvOthers'", CustomFontTextView.class);
    target.llOthers = Utils.findRequiredViewAsType(source, R.id.ll_others, "field 'llOthers'", LinearLayout.class);
    target.llAddressType = Utils.findRequiredViewAsType(source, R.id.ll_address_type, "field 'llAddressType'", LinearLayout.class);
    target.actvPreferredLocation = Utils.findRequiredViewAsType(source, R.id.actv_preferred_location, "field 'actvPreferredLocation'", CustomAutoCompleteView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", CustomFontEditText.class);
    target.etPhoneNumberCode = Utils.findRequiredViewAsType(source, R.id.et_phone_number_code, "field 'etPhoneNumberCode'", CustomFontEditText.class);
    target.etMobileNumber = Utils.findRequiredViewAsType(source, R.id.et_mobile_noumber, "field 'etMobileNumber'", CustomFontEditText.class);
    target.scvAddNewAddress = Utils.findRequiredViewAsType(source, R.id.scv_add_new_address, "field 'scvAddNewAddress'", ScrollView.class);
    target.ivAddressLine1 = Utils.findRequiredViewAsType(source, R.id.iv_address_line1, "field 'ivAddressLine1'", ImageView.class);
    target.ivAddressLine2 = Utils.findRequiredViewAsType(source, R.id.iv_address_line2, "field 'ivAddressLine2'", ImageView.class);
    target.ivAddressLine3 = Utils.findRequiredViewAsType(source, R.id.iv_address_line3, "field 'ivAddressLine3'", ImageView.class);
    target.ivAddressLine4 = Utils.findRequiredViewAsType(source, R.id.iv_address_line4, "field 'ivAddressLine4'", ImageView.class);
    target.ivLocality = Utils.findRequiredViewAsType(source, R.id.iv_locality, "field 'ivLocality'", ImageView.class);
    target.ivCity = Utils.findRequiredViewAsType(source, R.id.iv_city, "field 'ivCity'", ImageView.class);
    target.ivCountry = Utils.findRequiredViewAsType(source, R.id.iv_country, "field 'ivCountry'", ImageView.class);
    target.ivName = Utils.findRequiredViewAsType(source, R.id.iv_name, "field 'ivName'", ImageView.class);
    // Second clickable view; it goes to the same onViewClicked, which receives the tapped view as
    // p0 and can tell the two apart by its id.
    view = Utils.findRequiredView(source, R.id.iv_mobile_info, "field 'ivMobileInfo' and method 'onViewClicked'");
    target.ivMobileInfo = Utils.castView(view, R.id.iv_mobile_info, "field 'ivMobileInfo'", ImageView.class);
    ivMobileInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlAddAddress = Utils.findRequiredViewAsType(source, R.id.rl_add_address, "field 'rlAddAddress'", RelativeLayout.class);
    target.cvEditAddress = Utils.findRequiredViewAsType(source, R.id.card_add_new_address, "field 'cvEditAddress'", CardView.class);
    target.imgHome = Utils.findRequiredViewAsType(source, R.id.imghome, "field 'imgHome'", ImageView.class);
    target.imgOfz = Utils.findRequiredViewAsType(source, R.id.imgofz, "field 'imgOfz'", ImageView.class);
    target.imgOthrs = Utils.findRequiredViewAsType(source, R.id.imgothrs, "field 'imgOthrs'", ImageView.class);
  }

  @Override
  public void unbind() {
    EditAddress target = this.target;
    // Calling unbind twice throws here, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding itself no longer keeps the activity reachable.
    this.target = null;

    // Nulling each view field lets the views be collected even if the activity object outlives its
    // layout.
    target.btnUpdateAddress = null;
    target.rbHome = null;
    target.rbWork = null;
    target.rbOthers = null;
    target.etPostalCode = null;
    target.etPreferredLocation = null;
    target.etAddressLine1 = null;
    target.etAddressLine2 = null;
    target.etAddressLine3 = null;
    target.etAddressLine4 = null;
    target.etLocality = null;
    target.etCity = null;
    target.etCounty = null;
    target.rgAddressType = null;
    target.spinnerPreferredLocation = null;
    target.tvHome = null;
    target.llHome = null;
    target.tvWork = null;
    target.llWork = null;
    target.tvOthers = null;
    target.llOthers = null;
    target.llAddressType = null;
    target.actvPreferredLocation = null;
    target.etName = null;
    target.etPhoneNumberCode = null;
    target.etMobileNumber = null;
    target.scvAddNewAddress = null;
    target.ivAddressLine1 = null;
    target.ivAddressLine2 = null;
    target.ivAddressLine3 = null;
    target.ivAddressLine4 = null;
    target.ivLocality = null;
    target.ivCity = null;
    target.ivCountry = null;
    target.ivName = null;
    target.ivMobileInfo = null;
    target.rlAddAddress = null;
    target.cvEditAddress = null;
    target.imgHome = null;
    target.imgOfz = null;
    target.imgOthrs = null;

    // Listeners are removed through the saved views because the activity's matching fields were
    // nulled above. Each anonymous listener captures the activity, so leaving it on the view would
    // keep the activity reachable from the view.
    btnUpdateAddressView.setOnClickListener(null);
    btnUpdateAddressView = null;
    ivMobileInfoView.setOnClickListener(null);
    ivMobileInfoView = null;
  }
}

package co.in.zalrivik.bestatlaundry;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.in.zalrivik.bestatlaundry.custom.CustomFontButton;
import co.in.zalrivik.bestatlaundry.custom.CustomFontEditText;
import co.in.zalrivik.bestatlaundry.custom.CustomFontTextView;

import com.shuhart.stepview.StepView;

/**
 * Hand-written binding of PlaceOrder (layout fragment_order_summary): its 53 fields, the clicks on
 * bt_apply, bt_referral_apply, the two address arrows and cftv_view_all_offer, and the two text
 * callbacks of the expiry field.
 */
public class PlaceOrder_ViewBinding implements Unbinder {
  /**
   * This is null after unbind, which is how a second unbind is detected.
   */
  private PlaceOrder target;

  /**
   * The views with listeners are kept so that unbind can take the listeners off them after the
   * target's fields are nulled.
   */
  private View btApplyView;

  private View btReferralApplyView;

  private View ivChangePickupAddrView;

  private View ivChangeBillingAddrView;

  private View cftvViewAllOfferView;

  private View cetExpiryDateView;

  /**
   * The watcher is kept so that unbind removes this exact instance from the expiry field.
   */
  private TextWatcher cetExpiryDateTextWatcher;

  /**
   * The root view is passed in, so ids are searched only inside that view, not the whole window.
   */
  public PlaceOrder_ViewBinding(final PlaceOrder target, View source) {
    this.target = target;

    View view;
    // Every lookup throws if the id is missing from the layout or has another type, so the layout
    // must hold all of these views.
    target.ctvDeliveryDateTimeTitle = Utils.findRequiredViewAsType(source, R.id.ctv_delivery_date_time_title, "field 'ctvDeliveryDateTimeTitle'", CustomFontTextView.class);
    target.ctvDeliveryDateTimeTitleLayout = Utils.findRequiredViewAsType(source, R.id.ctv_delivery_date_time_title_layout, "field 'ctvDeliveryDateTimeTitleLayout'", LinearLayout.class);
    target.ctvDeliveryTitle = Utils.findRequiredViewAsType(source, R.id.ctv_delivery_title, "field 'ctvDeliveryTitle'", CustomFontTextView.class);
    target.btnChangeEditAddr = Utils.findRequiredViewAsType(source, R.id.btn_change_edit_addr, "field 'btnChangeEditAddr'", CustomFontButton.class);
    target.ctvUserName = Utils.findRequiredViewAsType(source, R.id.ctv_user_name, "field 'ctvUserName'", CustomFontTextView.class);
    target.ctvMobileNumber = Utils.findRequiredViewAsType(source, R.id.ctv_mobile_number, "field 'ctvMobileNumber'", CustomFontTextView.class);
    target.ctvFullAddress = Utils.findRequiredViewAsType(source, R.id.ctv_full_address, "field 'ctvFullAddress'", CustomFontTextView.class);
    target.cvSavedCards = Utils.findRequiredViewAsType(source, R.id.cv_saved_cards, "field 'cvSavedCards'", CardView.class);
    target.labelAddNewCard = Utils.findRequiredViewAsType(source, R.id.label_add_new_card, "field 'labelAddNewCard'", CustomFontTextView.class);
    target.btnDeliveryChangeEditAddr = Utils.findRequiredViewAsType(source, R.id.btn_delivery_change_edit_addr, "field 'btnDeliveryChangeEditAddr'", CustomFontButton.class);
    target.ivAddressType = Utils.findRequiredViewAsType(source, R.id.iv_address_type, "field 'ivAddressType'", ImageView.class);
    target.ivDeliveryAddressType = Utils.findRequiredViewAsType(source, R.id.iv_delivery_address_type, "field 'ivDeliveryAddressType'", ImageView.class);
    // One lookup serves both the field and the listener: findRequiredView checks the view exists,
    // and castView checks its type.
    view = Utils.findRequiredView(source, R.id.iv_change_pickup_addr, "field 'ivChangePickupAddr' and method 'onViewClicked'");
    target.ivChangePickupAddr = Utils.castView(view, R.id.iv_change_pickup_addr, "field 'ivChangePickupAddr'", ImageView.class);
    ivChangePickupAddrView = view;
    // A tap that follows another before it has been handled is ignored, so a quick double tap on a
    // button reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed on, so one handler serves several buttons.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_change_billing_addr, "field 'ivChangeBillingAddr' and method 'onViewClicked'");
    target.ivChangeBillingAddr = Utils.castView(view, R.id.iv_change_billing_addr, "field 'ivChangeBillingAddr'", ImageView.class);
    ivChangeBillingAddrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.cftvAddressTitle = Utils.findRequiredViewAsType(source, R.id.cftv_address_title, "field 'cftvAddressTitle'", CustomFontTextView.class);
    target.cftvItemTotal = Utils.findRequiredViewAsType(source, R.id.cftv_item_total, "field 'cftvItemTotal'", CustomFontTextView.class);
    target.cftvItemDiscount = Utils.findRequiredViewAsType(source, R.id.cftv_item_discount, "field 'cftvItemDiscount'", CustomFontTextView.class);
    target.cftvItemWithDis = Utils.findRequiredViewAsType(source, R.id.cftv_item_with_dis, "field 'cftvItemWithDis'", CustomFontTextView.class);
    target.cftvVatCost = Utils.findRequiredViewAsType(source, R.id.cftv_vat_cost, "field 'cftvVatCost'", CustomFontTextView.class);
    target.cftvTotalPay = Utils.findRequiredViewAsType(source, R.id.cftv_total_pay, "field 'cftvTotalPay'", CustomFontTextView.class);
    target.cetEnterCardNumber = Utils.findRequiredViewAsType(source, R.id.cet_enter_card_number, "field 'cetEnterCardNumber'", CustomFontEditText.class);
    // The expiry field gets a text watcher instead of a click listener.
    view = Utils.findRequiredView(source, R.id.cet_expiry_date, "field 'cetExpiryDate', method 'beforeExpireEtChanged', and method 'autoFixAndMoveToNext'");
    target.cetExpiryDate = Utils.castView(view, R.id.cet_expiry_date, "field 'cetExpiryDate'", CustomFontEditText.class);
    cetExpiryDateView = view;
    cetExpiryDateTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // This runs after each change to the expiry text.
        target.autoFixAndMoveToNext();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // This runs before each change, before onTextChanged, so beforeExpireEtChanged sees the
        // text as it was.
        target.beforeExpireEtChanged();
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(cetExpiryDateTextWatcher);
    target.cetCvv = Utils.findRequiredViewAsType(source, R.id.cet_cvv, "field 'cetCvv'", CustomFontEditText.class);
    target.ctvSavedCard = Utils.findRequiredViewAsType(source, R.id.ctv_saved_card, "field 'ctvSavedCard'", CustomFontTextView.class);
    target.rbCashOnDelivery = Utils.findRequiredViewAsType(source, R.id.rb_cash_on_delivery, "field 'rbCashOnDelivery'", RadioButton.class);
    target.rbDebitCreditCards = Utils.findRequiredViewAsType(source, R.id.rb_debit_credit_cards, "field 'rbDebitCreditCards'", RadioButton.class);
    target.rbWallet = Utils.findRequiredViewAsType(source, R.id.rb_wallet, "field 'rbWallet'", RadioButton.class);
    target.rgCardDetails = Utils.findRequiredViewAsType(source, R.id.rg_card_details, "field 'rgCardDetails'", RadioGroup.class);
    target.rcvSavedCards = Utils.findRequiredViewAsType(source, R.id.rcv_saved_cards, "field 'rcvSavedCards'", RecyclerView.class);
    target.llPayment = Utils.findRequiredViewAsType(source, R.id.ll_payment, "field 'llPayment'", LinearLayout.class);
    target.llCardPanel = Utils.findRequiredViewAsType(source, R.id.ll_card_panel, "field 'llCardPanel'", LinearLayout.class);
    target.rvDeliverydateslots = Utils.findRequiredViewAsType(source, R.id.rv_deliverydateslots, "field 'rvDeliverydateslots'", RecyclerView.class);
    target.ctvDeliveryUserName = Utils.findRequiredViewAsType(source, R.id.ctv_delivery_user_name, "field 'ctvDeliveryUserName'", CustomFontTextView.class);
    target.ctvDeliveryMobileNumber = Utils.findRequiredViewAsType(source, R.id.ctv_delivery_mobile_number, "field 'ctvDeliveryMobileNumber'", CustomFontTextView.class);
    target.ctvDeliveryFullAddress = Utils.findRequiredViewAsType(source, R.id.ctv_delivery_full_address, "field 'ctvDeliveryFullAddress'", CustomFontTextView.class);
    target.rvDeliverytimeslots = Utils.findRequiredViewAsType(source, R.id.rv_deliverytimeslots, "field 'rvDeliverytimeslots'", RecyclerView.class);
    target.rvPickupdateslots = Utils.findRequiredViewAsType(source, R.id.rv_pickupdateslots, "field 'rvPickupdateslots'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bt_apply, "field 'buttonApply' and method 'onViewClicked'");
    target.buttonApply = Utils.castView(view, R.id.bt_apply, "field 'buttonApply'", CustomFontButton.class);
    btApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // cftv_view_all_offers is a field only. The clickable one is cftv_view_all_offer, without the
    // final s.
    target.cftvViewAllOffers = Utils.findRequiredViewAsType(source, R.id.cftv_view_all_offers, "field 'cftvViewAllOffers'", CustomFontTextView.class);
    view = Utils.findRequiredView(source, R.id.cftv_view_all_offer, "field 'cftvViewAllOffer' and method 'onViewClicked'");
    target.cftvViewAllOffer = Utils.castView(view, R.id.cftv_view_all_offer, "field 'cftvViewAllOffer'", CustomFontTextView.class);
    cftvViewAllOfferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // This view calls the no-argument onViewClicked(), unlike the other clicks, which pass the
        // clicked view.
        target.onViewClicked();
      }
    });
    target.rvPickuptimeslots = Utils.findRequiredViewAsType(source, R.id.rv_pickuptimeslots, "field 'rvPickuptimeslots'", RecyclerView.class);
    target.couponLayout = Utils.findRequiredViewAsType(source, R.id.couponLayout, "field 'couponLayout'", LinearLayout.class);
    target.tvCouponCode = Utils.findRequiredViewAsType(source, R.id.tv_coupon_code, "field 'tvCouponCode'", CustomFontEditText.class);
    target.llLoadingLayout = Utils.findRequiredViewAsType(source, R.id.ll_loading_layout, "field 'llLoadingLayout'", LinearLayout.class);
    target.cbSameDeliveryAddress = Utils.findRequiredViewAsType(source, R.id.cb_same_delivery_address, "field 'cbSameDeliveryAddress'", CheckBox.class);
    target.cftvCouponApplied = Utils.findRequiredViewAsType(source, R.id.cftv_coupon_applied, "field 'cftvCouponApplied'", CustomFontTextView.class);
    target.cftvVatPercentage = Utils.findRequiredViewAsType(source, R.id.cftv_vat_percentage, "field 'cftvVatPercentage'", CustomFontTextView.class);
    target.scvCheckoutLayout = Utils.findRequiredViewAsType(source, R.id.scv_checkout_layout, "field 'scvCheckoutLayout'", NestedScrollView.class);
    target.cvDeliveryAddress = Utils.findRequiredViewAsType(source, R.id.cv_delivery_address, "field 'cvDeliveryAddress'", CardView.class);
    target.tvReferralCode = Utils.findRequiredViewAsType(source, R.id.tv_referral_code, "field 'tvReferralCode'", CustomFontEditText.class);
    target.linearReferral = Utils.findRequiredViewAsType(source, R.id.linear_referral, "field 'linearReferral'", RelativeLayout.class);
    target.stepView = Utils.findRequiredViewAsType(source, R.id.step_view, "field 'stepView'", StepView.class);
    target.llSummary = Utils.findRequiredViewAsType(source, R.id.ll_summary, "field 'llSummary'", LinearLayout.class);
    // bt_referral_apply has no field: PlaceOrder looks it up itself and only gets its click here.
    view = Utils.findRequiredView(source, R.id.bt_referral_apply, "method 'onViewClicked'");
    btReferralApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PlaceOrder target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, which is what lets a second call be detected.
    this.target = null;

    // Nulling the fields means the target no longer holds these views.
    target.ctvDeliveryDateTimeTitle = null;
    target.ctvDeliveryDateTimeTitleLayout = null;
    target.ctvDeliveryTitle = null;
    target.btnChangeEditAddr = null;
    target.ctvUserName = null;
    target.ctvMobileNumber = null;
    target.ctvFullAddress = null;
    target.cvSavedCards = null;
    target.labelAddNewCard = null;
    target.btnDeliveryChangeEditAddr = null;
    target.ivAddressType = null;
    target.ivDeliveryAddressType = null;
    target.ivChangePickupAddr = null;
    target.ivChangeBillingAddr = null;
    target.cftvAddressTitle = null;
    target.cftvItemTotal = null;
    target.cftvItemDiscount = null;
    target.cftvItemWithDis = null;
    target.cftvVatCost = null;
    target.cftvTotalPay = null;
    target.cetEnterCardNumber = null;
    target.cetExpiryDate = null;
    target.cetCvv = null;
    target.ctvSavedCard = null;
    target.rbCashOnDelivery = null;
    target.rbDebitCreditCards = null;
    target.rbWallet = null;
    target.rgCardDetails = null;
    target.rcvSavedCards = null;
    target.llPayment = null;
    target.llCardPanel = null;
    target.rvDeliverydateslots = null;
    target.ctvDeliveryUserName = null;
    target.ctvDeliveryMobileNumber = null;
    target.ctvDeliveryFullAddress = null;
    target.rvDeliverytimeslots = null;
    target.rvPickupdateslots = null;
    target.buttonApply = null;
    target.cftvViewAllOffers = null;
    target.cftvViewAllOffer = null;
    target.rvPickuptimeslots = null;
    target.couponLayout = null;
    target.tvCouponCode = null;
    target.llLoadingLayout = null;
    target.cbSameDeliveryAddress = null;
    target.cftvCouponApplied = null;
    target.cftvVatPercentage = null;
    target.scvCheckoutLayout = null;
    target.cvDeliveryAddress = null;
    target.tvReferralCode = null;
    target.linearReferral = null;
    target.stepView = null;
    target.llSummary = null;

    // Each anonymous listener holds target, so clearing the listeners stops the views from keeping
    // the target.
    btApplyView.setOnClickListener(null);
    btApplyView = null;
    ivChangePickupAddrView.setOnClickListener(null);
    ivChangePickupAddrView = null;
    ivChangeBillingAddrView.setOnClickListener(null);
    ivChangeBillingAddrView = null;
    cftvViewAllOfferView.setOnClickListener(null);
    cftvViewAllOfferView = null;
    btReferralApplyView.setOnClickListener(null);
    btReferralApplyView = null;
    ((TextView) cetExpiryDateView).removeTextChangedListener(cetExpiryDateTextWatcher);
    cetExpiryDateTextWatcher = null;
    cetExpiryDateView = null;
  }
}

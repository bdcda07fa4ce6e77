/*
 * Connects Payment's annotated fields and expiry-date handlers to the inflated layout. The
 * constructor finds each view by id, casts it and assigns it to the fragment, and wraps the two
 * expiry-date methods in one TextWatcher. unbind reverses this by nulling every field and removing
 * that watcher, and it can run only once.
 */
package co.in.zalrivik.bestatlaundry;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.in.zalrivik.bestatlaundry.custom.CustomFontEditText;
import co.in.zalrivik.bestatlaundry.custom.CustomFontTextView;

public class Payment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets this to null, which marks the binding as cleared.
   */
  private Payment target;

  /**
   * Kept so that unbind can remove exactly the view and watcher added here.
   */
  private View cetExpiryDateView;
  private TextWatcher cetExpiryDateTextWatcher;

  public Payment_ViewBinding(final Payment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // description string names the field in that error.
    target.rcvSavedCards = Utils.findRequiredViewAsType(source, R.id.rcv_saved_cards, "field 'rcvSavedCards'", RecyclerView.class);
    target.rbDebitCreditCards = Utils.findRequiredViewAsType(source, R.id.rb_debit_credit_cards, "field 'rbDebitCreditCards'", RadioButton.class);
    target.cetEnterCardNumber = Utils.findRequiredViewAsType(source, R.id.cet_enter_card_number, "field 'cetEnterCardNumber'", CustomFontEditText.class);
    view = Utils.findRequiredView(source, R.id.cet_expiry_date, "field 'cetExpiryDate', method 'beforeExpireEtChanged', and method 'autoFixAndMoveToNext'");
    target.cetExpiryDate = Utils.castView(view, R.id.cet_expiry_date, "field 'cetExpiryDate'", CustomFontEditText.class);
    cetExpiryDateView = view;
    // beforeTextChanged feeds beforeExpireEtChanged and onTextChanged feeds autoFixAndMoveToNext,
    // so the previous length is always recorded before each format check.
    cetExpiryDateTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.autoFixAndMoveToNext();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.beforeExpireEtChanged();
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(cetExpiryDateTextWatcher);
    target.cetCvv = Utils.findRequiredViewAsType(source, R.id.cet_cvv, "field 'cetCvv'", CustomFontEditText.class);
    target.llCardPanel = Utils.findRequiredViewAsType(source, R.id.ll_card_panel, "field 'llCardPanel'", LinearLayout.class);
    target.rbWallet = Utils.findRequiredViewAsType(source, R.id.rb_wallet, "field 'rbWallet'", RadioButton.class);
    target.rbCashOnDelivery = Utils.findRequiredViewAsType(source, R.id.rb_cash_on_delivery, "field 'rbCashOnDelivery'", RadioButton.class);
    target.rgCardDetails = Utils.findRequiredViewAsType(source, R.id.rg_card_details, "field 'rgCardDetails'", RadioGroup.class);
    target.ctvSavedCard = Utils.findRequiredViewAsType(source, R.id.ctv_saved_card, "field 'ctvSavedCard'", CustomFontTextView.class);
    target.cvSavedCards = Utils.findRequiredViewAsType(source, R.id.cv_saved_cards, "field 'cvSavedCards'", CardView.class);
  }

  @Override
  public void unbind() {
    Payment target = this.target;
    // A second call fails here instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvSavedCards = null;
    target.rbDebitCreditCards = null;
    target.cetEnterCardNumber = null;
    target.cetExpiryDate = null;
    target.cetCvv = null;
    target.llCardPanel = null;
    target.rbWallet = null;
    target.rbCashOnDelivery = null;
    target.rgCardDetails = null;
    target.ctvSavedCard = null;
    target.cvSavedCards = null;

    ((TextView) cetExpiryDateView).removeTextChangedListener(cetExpiryDateTextWatcher);
    cetExpiryDateTextWatcher = null;
    cetExpiryDateView = null;
  }
}

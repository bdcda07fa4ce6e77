/*
 * Connects CreateAccountAuth's @BindView fields to views found by id in the inflated layout, and
 * routes clicks on btn_caccount to onViewClicked; ButterKnife.bind builds this object and returns
 * it as the Unbinder. Each lookup uses the required form, so a missing id or a view of the wrong
 * type fails during binding, with the quoted field name in the message. unbind undoes the work
 * once: it nulls the target's fields, removes the click listener and throws if it is called again.
 */
package co.in.zalrivik.bestatlaundry.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.in.zalrivik.bestatlaundry.R;
import co.in.zalrivik.bestatlaundry.custom.CustomFontEditText;
import co.in.zalrivik.bestatlaundry.custom.CustomFontTextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class CreateAccountAuth_ViewBinding implements Unbinder {
    /**
     * Held until unbind runs; null afterwards marks the bindings as cleared.
     */
    private CreateAccountAuth target;

    /**
     * Kept separately so unbind can still remove the listener after the target's btnCaccount field
     * has been nulled.
     */
    private View btnCaccountView;

    public CreateAccountAuth_ViewBinding(final CreateAccountAuth target, View source) {
        this.target = target;

        target.etEmailAddress = Utils.findRequiredViewAsType(source, R.id.etEmailAddress, "field 'etEmailAddress'", TextInputEditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", TextInputEditText.class);
        View view;
        // The button is looked up as a plain View first, because the listener is attached to it
        // whatever its exact type, and only then cast for the field.
        view = Utils.findRequiredView(source, R.id.btn_caccount, "field 'btnCaccount' and method 'onViewClicked'");
        target.btnCaccount = Utils.castView(view, R.id.btn_caccount, "field 'btnCaccount'", Button.class);
        btnCaccountView = view;
        // DebouncingOnClickListener drops further clicks until it resets on the next posted frame,
        // so a quick double tap sends one sign-up request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.etFirstName = Utils.findRequiredViewAsType(source, R.id.etFirstName, "field 'etFirstName'", TextInputEditText.class);
        target.etLastName = Utils.findRequiredViewAsType(source, R.id.etLastName, "field 'etLastName'", TextInputEditText.class);
        target.etMobileNumber = Utils.findRequiredViewAsType(source, R.id.etMobileNumber, "field 'etMobileNumber'", TextInputEditText.class);
        target.etHaveReferralCode = Utils.findRequiredViewAsType(source, R.id.et_have_referral_code, "field 'etHaveReferralCode'", TextInputEditText.class);
        target.tilMobileNumber = Utils.findRequiredViewAsType(source, R.id.til_mobile_number, "field 'tilMobileNumber'", TextInputLayout.class);
        target.etPhoneNumberCode = Utils.findRequiredViewAsType(source, R.id.et_phone_number_code, "field 'etPhoneNumberCode'", CustomFontEditText.class);
        target.flTopBanner = Utils.findRequiredViewAsType(source, R.id.fl_top_banner, "field 'flTopBanner'", FrameLayout.class);
        target.etForgotPwd = Utils.findRequiredViewAsType(source, R.id.etForgotPwd, "field 'etForgotPwd'", CustomFontTextView.class);
    }

    @Override
    public void unbind() {
        CreateAccountAuth target = this.target;
        // A second unbind throws instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etEmailAddress = null;
        target.etPassword = null;
        target.btnCaccount = null;
        target.etFirstName = null;
        target.etLastName = null;
        target.etMobileNumber = null;
        target.etHaveReferralCode = null;
        target.tilMobileNumber = null;
        target.etPhoneNumberCode = null;
        target.flTopBanner = null;
        target.etForgotPwd = null;

        // Removing the listener drops the view's reference back to the fragment through the
        // anonymous class.
        btnCaccountView.setOnClickListener(null);
        btnCaccountView = null;
    }
}

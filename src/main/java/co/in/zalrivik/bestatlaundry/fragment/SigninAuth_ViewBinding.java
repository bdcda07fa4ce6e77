/*
 * Wires the views of a SigninAuth layout into the target's fields and sends clicks on the
 * forgot-password text and the sign-in button to its one onViewClicked handler. The constructor
 * looks up each view in source by resource id, and unbind later clears those fields and listeners.
 * unbind may run only once per binding.
 */
package co.in.zalrivik.bestatlaundry.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.in.zalrivik.bestatlaundry.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class SigninAuth_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private SigninAuth target;

  /**
   * Kept only so unbind can detach the click listener set on this view.
   */
  private View view7f080158;

  private View view7f0801bf;

  public SigninAuth_ViewBinding(final SigninAuth target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the quoted field when the id is absent from source or
    // the view has another type.
    target.etEmailAddress = Utils.findRequiredViewAsType(source, R.id.etEmailAddress, "field 'etEmailAddress'", TextInputEditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", TextInputEditText.class);
    target.etPasswordLayout = Utils.findRequiredViewAsType(source, R.id.etPasswordLayout, "field 'etPasswordLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.etForgotPwd, "field 'etForgotPwd' and method 'onViewClicked'");
    target.etForgotPwd = Utils.castView(view, R.id.etForgotPwd, "field 'etForgotPwd'", TextView.class);
    view7f0801bf = view;
    // Both listeners call the same onViewClicked, so the handler must tell the views apart by v,
    // such as by its id. The debouncing base drops repeat clicks that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_signin_auth, "field 'btnSigninAuth' and method 'onViewClicked'");
    target.btnSigninAuth = Utils.castView(view, R.id.btn_signin_auth, "field 'btnSigninAuth'", Button.class);
    view7f080158 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SigninAuth target = this.target;
    // Because target is cleared first, any second unbind throws here and does not touch views that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEmailAddress = null;
    target.etPassword = null;
    target.etPasswordLayout = null;
    target.etForgotPwd = null;
    target.btnSigninAuth = null;

    // Detaching the listeners stops these views from holding references to target once the fields
    // are cleared.
    view7f0801bf.setOnClickListener(null);
    view7f0801bf = null;
    view7f080158.setOnClickListener(null);
    view7f080158 = null;
  }
}

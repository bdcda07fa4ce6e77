/*
 * Connects a ForgotPassword activity to its layout. The email field is stored as a field, and the
 * send icon and resend button are stored and also routed to onViewClicked through debouncing click
 * listeners. unbind nulls the three fields, removes both listeners and throws if called a second
 * time.
 */
package co.in.zalrivik.bestatlaundry;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.in.zalrivik.bestatlaundry.custom.CustomFontButton;
import co.in.zalrivik.bestatlaundry.custom.CustomFontEditText;

public class ForgotPassword_ViewBinding implements Unbinder {
  private ForgotPassword target;

  /**
   * Saved views let unbind detach the listeners after the activity's own fields are cleared.
   */
  private View ivSendOtpView;

  private View btnResendOtpView;

  public ForgotPassword_ViewBinding(ForgotPassword target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgotPassword_ViewBinding(final ForgotPassword target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field when the id is missing or
    // the view has another type.
    target.cetEmailAddress = Utils.findRequiredViewAsType(source, R.id.cet_email_address, "field 'cetEmailAddress'", CustomFontEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_send_otp, "field 'ivSendOtp' and method 'onViewClicked'");
    target.ivSendOtp = Utils.castView(view, R.id.iv_send_otp, "field 'ivSendOtp'", ImageView.class);
    ivSendOtpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_resend_otp, "field 'btnResendOtp' and method 'onViewClicked'");
    target.btnResendOtp = Utils.castView(view, R.id.btn_resend_otp, "field 'btnResendOtp'", CustomFontButton.class);
    btnResendOtpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgotPassword target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cetEmailAddress = null;
    target.ivSendOtp = null;
    target.btnResendOtp = null;

    // Removing the listeners drops their hold on the activity, since each anonymous listener
    // captures target.
    ivSendOtpView.setOnClickListener(null);
    ivSendOtpView = null;
    btnResendOtpView.setOnClickListener(null);
    btnResendOtpView = null;
  }
}

/*
 * Connects the password-change screen's old, new and confirm-password fields and its update button
 * to the activity's fields. Taps on the button go to onViewClicked through a debounced listener.
 * unbind reverses every link, and a second call throws.
 */
package co.in.zalrivik.bestatlaundry;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.in.zalrivik.bestatlaundry.custom.CustomFontButton;
import co.in.zalrivik.bestatlaundry.custom.CustomFontEditText;

public class CreateNewPassword_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind call is detected.
   */
  private CreateNewPassword target;

  /**
   * Keeps the button that got the click listener, so that unbind can detach it after the target's
   * fields are cleared.
   */
  private View view7f0900fa;

  public CreateNewPassword_ViewBinding(CreateNewPassword target) {
    // Searches the activity window's decor view, so all four ids must be in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public CreateNewPassword_ViewBinding(final CreateNewPassword target, View source) {
    this.target = target;

    View view;
    target.cetOldPassword = Utils.findRequiredViewAsType(source, R.id.cet_old_password, "field 'cetOldPassword'", CustomFontEditText.class);
    target.cetNewPassword = Utils.findRequiredViewAsType(source, R.id.cet_new_password, "field 'cetNewPassword'", CustomFontEditText.class);
    // Looked up as a plain View first because the same view backs both the field and the click
    // handler; castView then checks that it is a CustomFontButton.
    view = Utils.findRequiredView(source, R.id.btn_update_password, "field 'btnUpdatePassword' and method 'onViewClicked'");
    target.btnUpdatePassword = Utils.castView(view, R.id.btn_update_password, "field 'btnUpdatePassword'", CustomFontButton.class);
    view7f0900fa = view;
    // ButterKnife's debouncing listener drops rapid repeated taps, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.cetConfirmNewPassword = Utils.findRequiredViewAsType(source, R.id.cet_confirm_new_password, "field 'cetConfirmNewPassword'", CustomFontEditText.class);
  }

  @Override
  public void unbind() {
    CreateNewPassword target = this.target;
    // Fails loudly on a second unbind instead of nulling fields of a target that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cetOldPassword = null;
    target.cetNewPassword = null;
    target.btnUpdatePassword = null;
    target.cetConfirmNewPassword = null;

    // Removing the listener drops the anonymous class's hold on the target as well as the view.
    view7f0900fa.setOnClickListener(null);
    view7f0900fa = null;
  }
}

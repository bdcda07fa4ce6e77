/*
 * Validates the password fields and sends one of two requests, chosen by the change_password
 * extra, which isChangePassword() re-reads from the intent on each call. A click on the update
 * button checks the fields in a fixed order and stops at the first error. Only after all checks
 * pass is the progress dialog shown and the request sent. onSuccess casts the response by its tag,
 * toasts the server's message and closes the screen when the code is "1".
 */
package co.in.zalrivik.bestatlaundry;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.in.zalrivik.bestatlaundry.custom.CustomFontButton;
import co.in.zalrivik.bestatlaundry.custom.CustomFontEditText;
import co.in.zalrivik.bestatlaundry.model.BaseResponse;
import co.in.zalrivik.bestatlaundry.model.DAOChangePassword;
import co.in.zalrivik.bestatlaundry.model.DAOCreateNewPassword;
import co.in.zalrivik.bestatlaundry.network.ApiClient;
import co.in.zalrivik.bestatlaundry.network.ApiInterface;
import co.in.zalrivik.bestatlaundry.network.RetrofitHandler;
import co.in.zalrivik.bestatlaundry.util.Constants;
import co.in.zalrivik.bestatlaundry.util.SessionHandler;

/**
 * Sets a new password, in one of two modes: after OTPVerify (extra "email_id") it sends
 * update_forgotten_password for that email; opened from the account screen with the extra
 * "change_password" true, it also asks the old password and sends change_password for the
 * signed-in user's email. Finishes on success.
 */
public class CreateNewPassword extends BaseActivity implements RetrofitHandler.RetrofitResHandler {

    @BindView(R.id.cet_old_password)
    CustomFontEditText cetOldPassword;
    @BindView(R.id.cet_new_password)
    CustomFontEditText cetNewPassword;
    @BindView(R.id.cet_confirm_new_password)
    CustomFontEditText cetConfirmNewPassword;
    @BindView(R.id.btn_update_password)
    CustomFontButton btnUpdatePassword;

    /**
     * getBooleanExtra falls back to false, so an intent without the extra gives the
     * forgotten-password mode.
     */
    private boolean isChangePassword() {
        return getIntent().getBooleanExtra("change_password", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_password);
        // Must follow setContentView; the @BindView fields stay null until this call finds their
        // views.
        ButterKnife.bind(this);
        // In forgotten-password mode the old password field is hidden, and the first check below
        // skips it.
        cetOldPassword.setVisibility(isChangePassword() ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.btn_update_password)
    public void onViewClicked() {
        // Both values are trimmed, so leading and trailing spaces never become part of the sent
        // password.
        String oldPassword = cetOldPassword.getText().toString().trim();
        String newPassword = cetNewPassword.getText().toString().trim();
        // Checks run in the order old, new, confirm. For example, a 5-character new password stops
        // at the second check, and the confirm field is never examined.
        if (isChangePassword() && oldPassword.isEmpty()) {
            cetOldPassword.setError(getString(R.string.auth_err_old_password));
            cetOldPassword.requestFocus();
            return;
        } else if (newPassword.length() < 6) {
            cetNewPassword.setError(getString(R.string.auth_err_new_password));
            cetNewPassword.requestFocus();
            return;
        } else if (!newPassword.equals(cetConfirmNewPassword.getText().toString().trim())) {
            cetConfirmNewPassword.setError(getString(R.string.auth_err_confirm_password));
            cetConfirmNewPassword.requestFocus();
            return;
        }

        // Shown only once validation has passed; each callback dismisses it.
        cProgressDialog.showDialog(this);
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        if (isChangePassword()) {
            // In this mode the email comes from the session, not the intent.
            RetrofitHandler.executeRetrofit(this, api.changePassword(Constants.API_KEY_VALUE, SessionHandler.getInstance().get(this, Constants.EMAIL), oldPassword, newPassword), "CHANGE_PASSWORD", this, false);
        } else {
            // The two tags let onSuccess cast the response to the matching model type.
            RetrofitHandler.executeRetrofit(this, api.createNewPassword(Constants.API_KEY_VALUE, getIntent().getStringExtra("email_id"), newPassword), "CREATE_NEW_PASSWORD", this, false);
        }
    }

    @Override
    public void onSuccess(Object response, boolean isConnected, String type) {
        cProgressDialog.dismissDialog();
        // Set from the tag, which is expected to be one of the two sent in onViewClicked.
        BaseResponse.Response result = null;
        switch (type) {
            case "CHANGE_PASSWORD":
                result = ((DAOChangePassword) response).getResponse();
                break;
            case "CREATE_NEW_PASSWORD":
                result = ((DAOCreateNewPassword) response).getResponse();
                break;
        }
        // The message is shown on failure too; for any code other than "1" the screen stays open
        // with its input, ready for another try.
        warnText(result.getResponse_message());
        if (result.getResponse_code().equalsIgnoreCase("1")) {
            finish();
        }
    }

    @Override
    public void onResponseFailure(Object throwable, boolean isConnected, String type) {
        // A failure only dismisses the dialog; no message is shown and the fields keep their
        // input.
        cProgressDialog.dismissDialog();
    }

    @Override
    public void onRequestFailure(Object throwable, boolean isConnected, String type) {
        cProgressDialog.dismissDialog();
    }

    @Override
    public String Title() {
        // Called from BaseActivity's setContentView, so the title follows the same extra that
        // decides the mode.
        return getString(isChangePassword() ? R.string.auth_change_password : R.string.auth_create_new_password);
    }

    @Override
    public int ScreenTag() {
        // Mode 1: back arrow and title only.
        return 1;
    }

    @Override
    public void btnClickEvent() {
    }

    @Override
    public void getFragmentManagerInstance(FragmentManager fragmentManager) {
    }

    @Override
    public void homeClickEvents() {
        // The back arrow closes the screen without sending anything.
        finish();
    }
}

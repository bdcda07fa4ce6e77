/*
 * Screen that asks for an email address and requests a one-time code for it. A tap on the send
 * icon or the resend button validates the field, shows the progress dialog and starts a request
 * through RetrofitHandler tagged FORGOT_PASSWORD. The result returns through the
 * RetrofitResHandler callbacks, each of which dismisses the dialog first. On response code 1 it
 * opens OTPVerify with the returned otp id and the entered email, then closes itself.
 */
package co.in.zalrivik.bestatlaundry;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.in.zalrivik.bestatlaundry.custom.CustomFontButton;
import co.in.zalrivik.bestatlaundry.custom.CustomFontEditText;
import co.in.zalrivik.bestatlaundry.model.DAOForgotPassword;
import co.in.zalrivik.bestatlaundry.network.ApiClient;
import co.in.zalrivik.bestatlaundry.network.ApiInterface;
import co.in.zalrivik.bestatlaundry.network.RetrofitHandler;
import co.in.zalrivik.bestatlaundry.util.CommonMethod;
import co.in.zalrivik.bestatlaundry.util.Constants;

public class ForgotPassword extends BaseActivity implements RetrofitHandler.RetrofitResHandler {

    @BindView(R.id.cet_email_address)
    CustomFontEditText cetEmailAddress;
    @BindView(R.id.iv_send_otp)
    ImageView ivSendOtp;
    @BindView(R.id.btn_resend_otp)
    CustomFontButton btnResendOtp;

    @Override
    public int ScreenTag() {
        return 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        // Binding must follow setContentView, because the views it looks up exist only once the
        // layout is inflated.
        ButterKnife.bind(this);
    }

    @Override
    public String Title() {
        return  getString(R.string.txt_forgot_paswrd);
    }

    @Override
    public void btnClickEvent() {

    }

    @Override
    public void getFragmentManagerInstance(FragmentManager fragmentManager) {

    }

    @Override
    public void homeClickEvents() {
        finish();
    }

    @OnClick({R.id.iv_send_otp, R.id.btn_resend_otp})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_send_otp:
            // Both controls fall through to the same request, so resend issues a fresh request
            // rather than replaying an earlier one.
            case R.id.btn_resend_otp:
                sendOtp();
                break;
        }
    }

    private void sendOtp() {
        // Only a truly empty field is caught here; text of spaces passes on to isValidEmail. Each
        // failing check marks the field with an error, focuses it and returns before any dialog or
        // network call.
        if (cetEmailAddress.getText().toString().isEmpty()) {
            cetEmailAddress.setError("Please enter email address to continue");
            cetEmailAddress.requestFocus();
            return;
        } else if (!CommonMethod.isValidEmail(cetEmailAddress.getText().toString())) {
            cetEmailAddress.setError("Please enter valid email address to continue");
            cetEmailAddress.requestFocus();
            return;
        }

        cProgressDialog.showDialog(this);
        RetrofitHandler.executeRetrofit(this, ApiClient.getClient().create(ApiInterface.class).sendOtp(Constants.API_KEY_VALUE, cetEmailAddress.getText().toString()), "FORGOT_PASSWORD", this, false);
    }

    @Override
    public void onSuccess(Object response, boolean isConnected, String type) {
        cProgressDialog.dismissDialog();
        switch (type) {
            case "FORGOT_PASSWORD":
                DAOForgotPassword daoForgotPassword = ((DAOForgotPassword) response);
                // The code is compared as text ignoring case, so only the string 1 counts as
                // success. Any other code shows the server's message and keeps the screen open.
                if (daoForgotPassword.getResponse().getResponse_code().equalsIgnoreCase("1")) {
                    Intent intent = new Intent(ForgotPassword.this, OTPVerify.class);
                    intent.putExtra("otp_id", daoForgotPassword.getData().getOtp_id());
                    // The email is read again from the field, so the extra holds whatever the
                    // field contains when the response arrives.
                    intent.putExtra("email_id", cetEmailAddress.getText().toString());
                    startActivity(intent);
                    finish();
                } else {
                    warnText(daoForgotPassword.getResponse().getResponse_message());
                }
                break;
        }
    }

    @Override
    public void onResponseFailure(Object throwable, boolean isConnected, String type) {
        cProgressDialog.dismissDialog();
    }

    @Override
    public void onRequestFailure(Object throwable, boolean isConnected, String type) {
        cProgressDialog.dismissDialog();
    }
}

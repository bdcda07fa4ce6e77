package co.in.zalrivik.bestatlaundry;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import co.in.zalrivik.bestatlaundry.custom.CustomFontEditText;
import co.in.zalrivik.bestatlaundry.model.DAOTPVerifiy;
import co.in.zalrivik.bestatlaundry.network.ApiClient;
import co.in.zalrivik.bestatlaundry.network.ApiInterface;
import co.in.zalrivik.bestatlaundry.network.RetrofitHandler;
import co.in.zalrivik.bestatlaundry.util.Constants;

/**
 * Checks the one-time password that ForgotPassword asked for (extras "otp_id", "email_id") and,
 * when it is right, opens CreateNewPassword for that email.
 */
public class OTPVerify extends BaseActivity implements RetrofitHandler.RetrofitResHandler {

    private CustomFontEditText cetOtp;
    private String emailId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_verify);
        emailId = getIntent().getStringExtra("email_id");
        ((TextView) findViewById(R.id.tv_otp_sent_to)).setText(getString(R.string.auth_otp_sent_to, emailId));
        cetOtp = findViewById(R.id.cet_otp);
        findViewById(R.id.btn_verify_otp).setOnClickListener(view -> verifyOtp());
    }

    private void verifyOtp() {
        // The input is trimmed, so an entry of only spaces counts as empty.
        String otp = cetOtp.getText().toString().trim();
        if (otp.isEmpty()) {
            cetOtp.setError(getString(R.string.auth_err_otp));
            cetOtp.requestFocus();
            return;
        }
        // The dialog is shown before the call. Each of the three callbacks dismisses it.
        cProgressDialog.showDialog(this);
        // otp_id is read from the intent when the check runs. "VERIFY_OTP" is the tag that
        // onSuccess switches on.
        RetrofitHandler.executeRetrofit(this, ApiClient.getClient().create(ApiInterface.class).verifyOtp(Constants.API_KEY_VALUE, emailId, getIntent().getStringExtra("otp_id"), otp), "VERIFY_OTP", this, false);
    }

    @Override
    public void onSuccess(Object response, boolean isConnected, String type) {
        cProgressDialog.dismissDialog();
        switch (type) {
            case "VERIFY_OTP":
                DAOTPVerifiy daotpVerifiy = (DAOTPVerifiy) response;
                // Only response code "1" is a match. Any other code shows the server's message and
                // keeps this screen open for another try.
                if (daotpVerifiy.getResponse().getResponse_code().equalsIgnoreCase("1")) {
                    Intent intent = new Intent(OTPVerify.this, CreateNewPassword.class);
                    intent.putExtra("email_id", emailId);
                    startActivity(intent);
                    // Finishing here keeps the back button in CreateNewPassword from returning to
                    // this screen.
                    finish();
                } else {
                    warnText(daotpVerifiy.getResponse().getResponse_message());
                }
                break;
        }
    }

    @Override
    public void onResponseFailure(Object throwable, boolean isConnected, String type) {
        // Failures only close the dialog; no message is shown, and the user can try again.
        cProgressDialog.dismissDialog();
    }

    @Override
    public void onRequestFailure(Object throwable, boolean isConnected, String type) {
        cProgressDialog.dismissDialog();
    }

    @Override
    public String Title() {
        return getString(R.string.auth_verify_otp);
    }

    @Override
    public int ScreenTag() {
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
        finish();
    }
}

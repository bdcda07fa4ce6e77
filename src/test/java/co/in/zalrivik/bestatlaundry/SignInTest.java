/*
 * Tests sign-in, registration, Facebook and Google sign-in, and password reset. Each test fills
 * the form fields inside LoginSignUpActivity's tab fragments or the reset screens, clicks, and
 * then checks the next started activity, field errors, toasts and the values kept by
 * SessionHandler. Provider logins are simulated by taking the intent the app started for a result
 * and sending a RESULT_OK intent with LoginManager or GoogleSignIn extras back through
 * receiveResult. A new provider account is then asked for its details in a dialog that dialogWith
 * waits for. The reset flow takes its one-time code from the server's standard-output log, which
 * is captured while the request is sent.
 */
package co.in.zalrivik.bestatlaundry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import co.in.zalrivik.bestatlaundry.util.Constants;
import co.in.zalrivik.bestatlaundry.util.SessionHandler;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.material.tabs.TabLayout;
import com.pusher.pushnotifications.PushNotifications;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 10-13: sign in, register, social sign-in and the forgotten password. */
public class SignInTest extends AppTestCase {

    @Before
    public void noInterests() {
        // Push interests are cleared before each test, so the "user-1" interest checked after
        // sign-in can only come from that test's own sign-in.
        PushNotifications.setSubscriptions(Collections.emptySet());
    }

    private static View tab(LoginSignUpActivity activity, String tag) {
        // The fragment is found by its tag, "SIGN_IN" or "CREATE_ACCOUNT". An unknown tag gives
        // null, and the getView call then throws.
        return activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /**
     * setText fills the field directly, without key events. Validation runs only when the form's
     * button is clicked.
     */
    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        // The settle after each click lets work posted by the click run before the caller asserts
        // on it.
        settle();
    }

    static CharSequence error(View root, int id) {
        return ((TextView) root.findViewById(id)).getError();
    }

    /** The provider's login screen the app started for a result. */
    static Intent loginScreen(Activity activity) {
        // The plain started-activity entry is used up first. Then the intent of the
        // start-for-result is returned, and receiveResult must be given that intent to deliver the
        // reply.
        shadowOf(activity).getNextStartedActivity();
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    static Dialog dialogWith(int id) {
        // The wait requires the latest dialog to be showing and to contain the given view, so an
        // earlier dialog without that view does not satisfy it.
        idleUntil(() -> {
            Dialog shown = ShadowDialog.getLatestDialog();
            return shown != null && shown.isShowing() && shown.findViewById(id) != null;
        });
        return ShadowDialog.getLatestDialog();
    }

    private String session(String key) {
        return SessionHandler.getInstance().get(context, key);
    }

    @Test
    public void accountTabSignsInWithEmailThenOpensHomeAndSubscribesPush() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(2).select();
        LoginSignUpActivity login = open(nextStarted(main));
        assertTrue(main.isFinishing());

        View form = tab(login, "SIGN_IN");
        type(form, R.id.etEmailAddress, "test.user@example.com");
        type(form, R.id.etPassword, "Password1");
        // A successful sign-in starts MainActivity, finishes the sign-in screen, and stores the
        // user's id and name in the session.
        click(form, R.id.btn_signin_auth);
        Intent next = nextStarted(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals("1", session(Constants.USER_ID));
        assertEquals("Test User", session(Constants.NAME));
        // The push subscription for the user's interest is added asynchronously, so the test waits
        // for it to appear.
        idleUntil(() -> PushNotifications.getDeviceInterests().contains("user-1"));
    }

    @Test
    public void createAccountTabRegistersANewUser() throws Exception {
        LoginSignUpActivity login = Robolectric.buildActivity(LoginSignUpActivity.class).setup().get();
        ((TabLayout) login.findViewById(R.id.tl_login_sign_up)).getTabAt(1).select();
        // The create-account fragment is shown only after the tab change has been processed.
        settle();
        View form = tab(login, "CREATE_ACCOUNT");
        assertTrue(form.isShown());
        type(form, R.id.etFirstName, "New Person");
        type(form, R.id.etEmailAddress, "new.person@example.com");
        type(form, R.id.etPassword, "secret1");
        type(form, R.id.etMobileNumber, "07700900123");
        type(form, R.id.et_have_referral_code, "TESTUSER1");
        click(form, R.id.btn_caccount);
        // The new user gets id 2 because the seed user holds id 1.
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertEquals("2", session(Constants.USER_ID));
        assertEquals("New Person", session(Constants.NAME));
        assertEquals("07700900123", session(Constants.MOBILE));
    }

    @Test
    public void newFacebookAccountGivesItsMobileThenIsSignedIn() throws Exception {
        LoginSignUpActivity login = Robolectric.buildActivity(LoginSignUpActivity.class).setup().get();
        click(tab(login, "SIGN_IN"), R.id.fb_login);
        // The Facebook reply carries an id, name, email and token. The email is then filled into
        // the details dialog, and only the mobile number has to be typed.
        shadowOf(login).receiveResult(loginScreen(login), Activity.RESULT_OK, new Intent()
                .putExtra(LoginManager.EXTRA_ID, "fb-42").putExtra(LoginManager.EXTRA_NAME, "Fay Book")
                .putExtra(LoginManager.EXTRA_EMAIL, "fay@example.com").putExtra(LoginManager.EXTRA_TOKEN, "fb-token"));
        Dialog details = dialogWith(R.id.action_submit);
        assertEquals("fay@example.com", ((TextView) details.findViewById(R.id.etEmailAddress)).getText().toString());
        ((TextView) details.findViewById(R.id.etMobileNumber)).setText("07700900555");
        details.findViewById(R.id.action_submit).performClick();

        // Submitting the dialog completes sign-in, and the session keeps the provider's name and
        // email along with the typed mobile.
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertEquals("fay@example.com", session(Constants.EMAIL));
        assertEquals("07700900555", session(Constants.MOBILE));
        assertEquals("Fay Book", session(Constants.NAME));
    }

    @Test
    public void googleAccountIsAskedForItsMobileOnceThenSignsInDirectly() throws Exception {
        Intent account = new Intent().putExtra(GoogleSignIn.EXTRA_ID, "g-7")
                .putExtra(GoogleSignIn.EXTRA_EMAIL, "gus@example.com")
                .putExtra(GoogleSignIn.EXTRA_DISPLAY_NAME, "Gus Google").putExtra(GoogleSignIn.EXTRA_ID_TOKEN, "g-token");
        LoginSignUpActivity login = Robolectric.buildActivity(LoginSignUpActivity.class).setup().get();
        click(tab(login, "SIGN_IN"), R.id.btn_google_sign_in);
        shadowOf(login).receiveResult(loginScreen(login), Activity.RESULT_OK, account);
        Dialog details = dialogWith(R.id.action_submit);
        ((TextView) details.findViewById(R.id.etMobileNumber)).setText("07700900777");
        details.findViewById(R.id.action_submit).performClick();
        // This uses up the MainActivity start, so the second attempt below is checked on a fresh
        // screen.
        nextStarted(login);
        assertEquals("gus@example.com", session(Constants.EMAIL));

        // With the session cleared, the same Google account signs in again. This time it goes
        // straight to the home screen with no details dialog, and the mobile given the first time
        // is restored into the session.
        SessionHandler.getInstance().clearSession(context);
        LoginSignUpActivity again = Robolectric.buildActivity(LoginSignUpActivity.class).setup().get();
        click(tab(again, "SIGN_IN"), R.id.btn_google_sign_in);
        shadowOf(again).receiveResult(loginScreen(again), Activity.RESULT_OK, account);
        assertEquals(MainActivity.class.getName(), nextStarted(again).getComponent().getClassName());
        assertEquals("07700900777", session(Constants.MOBILE));
    }

    @Test
    public void anErrorStatusOfTheLoginCheckLeavesFacebookAndGoogleUsersOnTheSignInScreen() throws Exception {
        Constants.BASE_URL = "http://localhost:" + server.port() + "/down/"; // every request answers 404
        // Both provider replies below are valid, but the login check behind them fails, so neither
        // may sign the user in.
        LoginSignUpActivity login = Robolectric.buildActivity(LoginSignUpActivity.class).setup().get();
        click(tab(login, "SIGN_IN"), R.id.fb_login);
        shadowOf(login).receiveResult(loginScreen(login), Activity.RESULT_OK, new Intent()
                .putExtra(LoginManager.EXTRA_ID, "fb-42").putExtra(LoginManager.EXTRA_NAME, "Fay Book")
                .putExtra(LoginManager.EXTRA_EMAIL, "fay@example.com").putExtra(LoginManager.EXTRA_TOKEN, "fb-token"));
        settle();
        click(tab(login, "SIGN_IN"), R.id.btn_google_sign_in);
        shadowOf(login).receiveResult(loginScreen(login), Activity.RESULT_OK, new Intent().putExtra(GoogleSignIn.EXTRA_ID, "g-7")
                .putExtra(GoogleSignIn.EXTRA_EMAIL, "gus@example.com").putExtra(GoogleSignIn.EXTRA_ID_TOKEN, "g-token"));
        settle();
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        // The user id read back after the failed checks is an empty string, which confirms that
        // nothing was written to the session.
        assertEquals("", session(Constants.USER_ID));
    }

    @Test
    public void forgottenPasswordIsResetWithTheMailedOtpThenSignsIn() throws Exception {
        LoginSignUpActivity login = Robolectric.buildActivity(LoginSignUpActivity.class).setup().get();
        // The forgot-password link starts the ForgotPassword screen.
        click(tab(login, "SIGN_IN"), R.id.etForgotPwd);
        ForgotPassword forgot = open(nextStarted(login));
        type(forgot.getWindow().getDecorView(), R.id.cet_email_address, "test.user@example.com");
        String otp = otpMailedBy(() -> click(forgot.getWindow().getDecorView(), R.id.iv_send_otp));

        OTPVerify verify = open(nextStarted(forgot));
        View screen = verify.getWindow().getDecorView();
        type(screen, R.id.cet_otp, otp);
        click(screen, R.id.btn_verify_otp);
        CreateNewPassword reset = open(nextStarted(verify));
        View form = reset.getWindow().getDecorView();
        // The old-password field is hidden when the screen is reached through the reset flow.
        assertFalse(form.findViewById(R.id.cet_old_password).isShown());
        type(form, R.id.cet_new_password, "NewPass9");
        type(form, R.id.cet_confirm_new_password, "NewPass9");
        click(form, R.id.btn_update_password);
        // The reset screen finishes after a successful update, and the test waits for that before
        // signing in with the new password.
        idleUntil(reset::isFinishing);

        View signIn = tab(login, "SIGN_IN");
        type(signIn, R.id.etEmailAddress, "test.user@example.com");
        type(signIn, R.id.etPassword, "NewPass9");
        click(signIn, R.id.btn_signin_auth);
        nextStarted(login);
        assertEquals("1", session(Constants.USER_ID));
    }

    @Test
    public void signInRefusesEmptyOrInvalidFieldsAndAWrongPassword() {
        LoginSignUpActivity login = Robolectric.buildActivity(LoginSignUpActivity.class).setup().get();
        View form = tab(login, "SIGN_IN");
        // The checks run in order and stop at the first failure: empty email, then empty password,
        // then email format. An email with no domain ending is caught only at the third click.
        click(form, R.id.btn_signin_auth);
        assertEquals(login.getString(R.string.err_email_address), error(form, R.id.etEmailAddress));
        type(form, R.id.etEmailAddress, "test.user@example");
        click(form, R.id.btn_signin_auth);
        assertEquals(login.getString(R.string.err_password), error(form, R.id.etPassword));
        type(form, R.id.etPassword, "Password1");
        click(form, R.id.btn_signin_auth);
        assertEquals(login.getString(R.string.err_vaild_email), error(form, R.id.etEmailAddress));
        // Every refusal so far was a field error, so no toast has been shown.
        assertNull(ShadowToast.getLatestToast());

        type(form, R.id.etEmailAddress, "test.user@example.com");
        // The password differs from the stored one only in the case of its first letter, so the
        // comparison is case-sensitive.
        type(form, R.id.etPassword, "password1");
        click(form, R.id.btn_signin_auth);
        idleUntil(() -> "Invalid email or password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertEquals("", session(Constants.USER_ID));
    }

    @Test
    public void registrationChecksEachFieldAndRefusesAnEmailAlreadyRegistered() {
        LoginSignUpActivity login = Robolectric.buildActivity(LoginSignUpActivity.class).setup().get();
        View form = tab(login, "CREATE_ACCOUNT");
        click(form, R.id.btn_caccount);
        // The registration checks run in order: first name, password length, email format, then
        // mobile number.
        assertEquals("Please enter firstname to continue", error(form, R.id.etFirstName));
        type(form, R.id.etFirstName, "Another");
        type(form, R.id.etEmailAddress, "another@example");
        type(form, R.id.etPassword, "abc12");
        click(form, R.id.btn_caccount);
        // A password of five characters is refused despite the wording of the message, and six
        // characters pass.
        assertEquals("Please enter password max 6 characters to continue", error(form, R.id.etPassword));
        type(form, R.id.etPassword, "abc123");
        click(form, R.id.btn_caccount);
        assertEquals("Please enter valid email address to continue", error(form, R.id.etEmailAddress));
        type(form, R.id.etEmailAddress, "test.user@example.com");
        type(form, R.id.etMobileNumber, "0770090");
        click(form, R.id.btn_caccount);
        assertEquals("Mobile number is invaild", error(form, R.id.etMobileNumber));
        assertNull(ShadowToast.getLatestToast());

        // A mobile number with brackets and a space passes the check. The server then refuses the
        // request because the email is already registered.
        type(form, R.id.etMobileNumber, "(07700) 900124");
        click(form, R.id.btn_caccount);
        idleUntil(() -> "This email is already registered".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", session(Constants.USER_ID));
    }

    @Test
    public void signInOrRegistrationFromCheckoutReturnsToIt() {
        // MODULE_FROM_PAYMENT is a static flag. When it is set, a successful sign-in or
        // registration finishes the screen without starting the home screen and resets the flag to
        // false, so it is set again before the second half.
        Constants.MODULE_FROM_PAYMENT = true;
        LoginSignUpActivity login = Robolectric.buildActivity(LoginSignUpActivity.class).setup().get();
        View form = tab(login, "SIGN_IN");
        type(form, R.id.etEmailAddress, "test.user@example.com");
        type(form, R.id.etPassword, "Password1");
        click(form, R.id.btn_signin_auth);
        idleUntil(login::isFinishing);
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(Constants.MODULE_FROM_PAYMENT);
        assertEquals("1", session(Constants.USER_ID));

        Constants.MODULE_FROM_PAYMENT = true;
        LoginSignUpActivity register = Robolectric.buildActivity(LoginSignUpActivity.class).setup().get();
        View account = tab(register, "CREATE_ACCOUNT");
        type(account, R.id.etFirstName, "Checkout Person");
        type(account, R.id.etEmailAddress, "checkout@example.com");
        type(account, R.id.etPassword, "secret1");
        type(account, R.id.etMobileNumber, "07700900321");
        click(account, R.id.btn_caccount);
        idleUntil(register::isFinishing);
        assertNull(shadowOf(register).getNextStartedActivity());
        assertFalse(Constants.MODULE_FROM_PAYMENT);
        assertEquals("checkout@example.com", session(Constants.EMAIL));
    }

    @Test
    public void facebookAccountWithoutEmailTypesItAndAMobileIsRequired() throws Exception {
        LoginSignUpActivity login = Robolectric.buildActivity(LoginSignUpActivity.class).setup().get();
        click(tab(login, "SIGN_IN"), R.id.fb_login);
        shadowOf(login).receiveResult(loginScreen(login), Activity.RESULT_OK, new Intent()
                .putExtra(LoginManager.EXTRA_ID, "fb-43").putExtra(LoginManager.EXTRA_NAME, "No Mail")
                .putExtra(LoginManager.EXTRA_TOKEN, "fb-token"));
        Dialog details = dialogWith(R.id.action_submit);
        View fields = details.getWindow().getDecorView();
        // The email field can be edited because Facebook supplied no email.
        assertTrue(fields.findViewById(R.id.etEmailAddress).isFocusable());
        click(fields, R.id.action_submit);
        // The dialog checks the email first, then that a mobile is present, then that it is valid.
        // A five-digit number is refused and the dialog stays open.
        assertEquals(login.getString(R.string.err_email_address), error(fields, R.id.etEmailAddress));
        type(fields, R.id.etEmailAddress, "typed@example.com");
        click(fields, R.id.action_submit);
        assertEquals(login.getString(R.string.err_phone), error(fields, R.id.etMobileNumber));
        type(fields, R.id.etMobileNumber, "12345");
        click(fields, R.id.action_submit);
        assertEquals(login.getString(R.string.err_mobile_invaild), error(fields, R.id.etMobileNumber));
        assertTrue(details.isShowing());

        type(fields, R.id.etMobileNumber, "07700900556");
        click(fields, R.id.action_submit);
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertEquals("typed@example.com", session(Constants.EMAIL));
        assertEquals("No Mail", session(Constants.NAME));
    }

    @Test
    public void forgotPasswordRefusesAnUnknownEmailAndAWrongOtp() throws Exception {
        ForgotPassword forgot = Robolectric.buildActivity(ForgotPassword.class).setup().get();
        View screen = forgot.getWindow().getDecorView();
        // Resend with an empty email is refused on the field before any request is made.
        click(screen, R.id.btn_resend_otp);
        assertEquals("Please enter email address to continue", error(screen, R.id.cet_email_address));
        type(screen, R.id.cet_email_address, "nobody@example.com");
        click(screen, R.id.iv_send_otp);
        // An unknown email gets a toast, and the screen stays open.
        idleUntil(() -> "No account found for this email".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(forgot.isFinishing());

        type(screen, R.id.cet_email_address, "test.user@example.com");
        String otp = otpMailedBy(() -> click(screen, R.id.btn_resend_otp));
        OTPVerify verify = open(nextStarted(forgot));
        View form = verify.getWindow().getDecorView();
        click(form, R.id.btn_verify_otp);
        assertEquals(verify.getString(R.string.auth_err_otp), error(form, R.id.cet_otp));
        // Whatever code was mailed, this picks a different four-digit one, so the server is sure
        // to reject it.
        type(form, R.id.cet_otp, otp.equals("0000") ? "0001" : "0000");
        click(form, R.id.btn_verify_otp);
        idleUntil(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(verify).getNextStartedActivity());
        assertFalse(verify.isFinishing());
    }

    @Test
    public void newPasswordMustBeSixCharactersAndConfirmed() throws Exception {
        // The screen is built straight from an intent carrying only "email_id". No OTP has been
        // verified for this session, so a valid update is still refused by the server.
        CreateNewPassword reset = Robolectric.buildActivity(CreateNewPassword.class,
                new Intent(context, CreateNewPassword.class).putExtra("email_id", "test.user@example.com")).setup().get();
        View form = reset.getWindow().getDecorView();
        type(form, R.id.cet_new_password, "abc12");
        click(form, R.id.btn_update_password);
        // Five characters fail the new-password check. Then a confirmation that differs by one
        // character fails the match check.
        assertEquals(reset.getString(R.string.auth_err_new_password), error(form, R.id.cet_new_password));
        type(form, R.id.cet_new_password, "abc123");
        type(form, R.id.cet_confirm_new_password, "abc124");
        click(form, R.id.btn_update_password);
        assertEquals(reset.getString(R.string.auth_err_confirm_password), error(form, R.id.cet_confirm_new_password));
        assertNull(ShadowToast.getLatestToast());

        type(form, R.id.cet_confirm_new_password, "abc123");
        click(form, R.id.btn_update_password);
        idleUntil(() -> "Please verify the OTP first".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reset.isFinishing());
    }

    /** Runs the send and reads the OTP the server stand-in prints to its log (standard output). */
    private static String otpMailedBy(Runnable send) {
        // Standard output is swapped for an in-memory log while the request runs, and the finally
        // block restores it even if the wait fails.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            send.run();
            idleUntil(() -> log.toString().contains("OTP for"));
        } finally {
            System.setOut(out);
        }
        // The log line has the form "OTP for <email>: <digits>", and only the digits are returned.
        // If the line is missing, the assert fails and its message holds the whole captured log.
        Matcher otp = Pattern.compile("OTP for \\S+: (\\d+)").matcher(log.toString());
        assertTrue(log.toString(), otp.find());
        return otp.group(1);
    }
}

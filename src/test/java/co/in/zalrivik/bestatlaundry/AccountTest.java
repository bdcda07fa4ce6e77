/*
 * Checks the Account tab of a signed-in user under Robolectric. accountTab seeds the session with
 * signIn, builds MainActivity and selects the tab at index 2. Each test then taps a profile row
 * and waits on the dialog, toast or started intent that follows, using the AppTestCase waiting
 * helpers and the click, type and error helpers from SignInTest. It checks the screen and the
 * SessionHandler values, and post asks the server directly, at Constants.BASE_URL, whether a login
 * or lookup still succeeds.
 */
package co.in.zalrivik.bestatlaundry;

import static co.in.zalrivik.bestatlaundry.SignInTest.click;
import static co.in.zalrivik.bestatlaundry.SignInTest.error;
import static co.in.zalrivik.bestatlaundry.SignInTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import co.in.zalrivik.bestatlaundry.util.Constants;
import co.in.zalrivik.bestatlaundry.util.SessionHandler;

import com.google.android.material.tabs.TabLayout;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 23: the Account tab (MyProfile) of a signed-in user. */
public class AccountTest extends AppTestCase {

    /** The home screen of a signed-in user, switched to the Account tab. */
    private MainActivity accountTab() {
        // The session must be filled before MainActivity is built, so the tab reads a signed-in
        // user.
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(2).select();
        // The tab's content can depend on replies from the server, so queued looper work is run
        // before the test reads it.
        settle();
        return main;
    }

    /**
     * Only the TextView's current text is read, as a String, so the assertions can compare it with
     * literals.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static AlertDialog dialog() {
        // The dialog can appear only after looper work runs, so this waits until the latest dialog
        // is an AlertDialog and is showing.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The stand-in's reply code to a plain form request. */
    private String post(String endpoint, String form) throws Exception {
        // A bare HttpURLConnection bypasses the app's own networking and sees whatever the app's
        // earlier requests left on the server.
        HttpURLConnection http = (HttpURLConnection) new URL(Constants.BASE_URL + endpoint).openConnection();
        // setDoOutput makes the connection send a body, which makes it a POST.
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            // Every request carries the api_key field first, joined by & to the caller's form
            // fields.
            out.write(("api_key=" + Constants.API_KEY_VALUE + "&" + form).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = http.getInputStream()) {
            // readAllBytes reads the whole reply before the response code is picked out.
            String reply = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // The (?s) flag lets . cross line breaks, so the whole reply is replaced by the digits
            // captured from response_code. If that key is absent, replaceAll finds no match and
            // the reply comes back unchanged.
            return reply.replaceAll("(?s).*\"response_code\":\"(\\d+)\".*", "$1");
        }
    }

    @Test
    public void accountTabShowsTheSessionUserAndEditsNameAndMobile() {
        View profile = accountTab().getWindow().getDecorView();
        // The profile header shows the name and email that signIn stored in the session.
        assertEquals("Test User", text(profile, R.id.tv_profile_name));
        assertEquals("test.user@example.com", text(profile, R.id.tv_profile_email));

        click(profile, R.id.tv_profile_edit);
        AlertDialog edit = dialog();
        // The edit dialog opens prefilled with the mobile number from the session.
        assertEquals("07700900001", text(edit.getWindow().getDecorView(), R.id.et_profile_mobile));
        type(edit.getWindow().getDecorView(), R.id.et_profile_name, "Tess User");
        type(edit.getWindow().getDecorView(), R.id.et_profile_mobile, "07700900002");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The header changes only after the server's reply is handled on the main looper, so the
        // test waits instead of asserting at once.
        idleUntil(() -> text(profile, R.id.tv_profile_name).equals("Tess User"));
        assertEquals("07700900002", text(profile, R.id.tv_profile_mobile));
        // A successful edit writes the new mobile back into the session as well as onto the
        // screen.
        assertEquals("07700900002", SessionHandler.getInstance().get(context, Constants.MOBILE));
    }

    @Test
    public void editProfileNeedsANameAndAValidNewMobile() {
        View profile = accountTab().getWindow().getDecorView();
        click(profile, R.id.tv_profile_edit);
        AlertDialog edit = dialog();
        View fields = edit.getWindow().getDecorView();
        // A name made of a single space is refused with the name error, so whitespace alone does
        // not count as a name.
        type(fields, R.id.et_profile_name, " ");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(profile.getContext().getString(R.string.auth_err_name), error(fields, R.id.et_profile_name));
        type(fields, R.id.et_profile_name, "Only Name");
        // A four-digit mobile fails the mobile check. The dialog stays open, so the user can
        // correct the field.
        type(fields, R.id.et_profile_mobile, "0123");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(profile.getContext().getString(R.string.err_mobile_invaild), error(fields, R.id.et_profile_mobile));
        assertTrue(edit.isShowing());

        // The mobile already in the session passes the check, so an unchanged number can be saved.
        type(fields, R.id.et_profile_mobile, "07700900001");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> text(profile, R.id.tv_profile_name).equals("Only Name"));
        assertEquals("07700900001", text(profile, R.id.tv_profile_mobile));
    }

    @Test
    public void changePasswordChecksTheOldOne() throws Exception {
        MainActivity main = accountTab();
        click(main.getWindow().getDecorView(), R.id.tv_profile_change_password);
        // open starts the CreateNewPassword screen from the intent the Account tab fired, as the
        // system would.
        CreateNewPassword change = open(nextStarted(main));
        View form = change.getWindow().getDecorView();
        // When opened from the profile, this screen shows the old-password field.
        assertTrue(form.findViewById(R.id.cet_old_password).isShown());
        // Submitting with every field empty stops first at the old password.
        click(form, R.id.btn_update_password);
        assertEquals(change.getString(R.string.auth_err_old_password), error(form, R.id.cet_old_password));
        type(form, R.id.cet_old_password, "Wrong1");
        type(form, R.id.cet_new_password, "Changed7");
        type(form, R.id.cet_confirm_new_password, "Changed7");
        click(form, R.id.btn_update_password);
        // The wrong old password is refused by the server, whose message appears as a toast; the
        // screen stays open.
        idleUntil(() -> "The old password is incorrect".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());

        type(form, R.id.cet_old_password, "Password1");
        click(form, R.id.btn_update_password);
        // With the correct old password the screen finishes after the server's reply.
        idleUntil(change::isFinishing);
        // The old password now fails to log in (code 0) and the new one succeeds (code 1), which
        // shows that the server stored the change.
        assertEquals("0", post("user_login", "email=test.user@example.com&password=Password1"));
        assertEquals("1", post("user_login", "email=test.user@example.com&password=Changed7"));
    }

    @Test
    public void notificationsAndTheReferralLinkAreShown() {
        MainActivity main = accountTab();
        click(main.getWindow().getDecorView(), R.id.tv_profile_notifications);
        AlertDialog notes = dialog();
        // The server holds two notifications for this user.
        assertEquals(2, notes.getListView().getAdapter().getCount());
        // Each list row's text joins the title, the body and the time with line breaks.
        assertEquals("Order placed\nYour order 1001 has been placed.\n2024-01-08 09:00:00",
                notes.getListView().getAdapter().getItem(0).toString());
        notes.dismiss();

        click(main.getWindow().getDecorView(), R.id.tv_profile_referral);
        AlertDialog referral = dialog();
        String link = "http://localhost:8080/invite/TESTUSER1";
        // The message puts the referral code, a blank line and then the invite link.
        assertEquals("Your referral code: TESTUSER1\n\n" + link, text(referral.getWindow().getDecorView(), android.R.id.message));
        referral.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button starts a chooser, so the share intent itself is inside its
        // EXTRA_INTENT extra.
        Intent share = nextStarted(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(link, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void accountIsDeletedOnlyAfterConfirmation() throws Exception {
        MainActivity main = accountTab();
        click(main.getWindow().getDecorView(), R.id.tv_profile_delete);
        // Cancelling the confirmation must start nothing and leave the account in place.
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertNull(shadowOf(main).getNextStartedActivity());
        // Code 1 for a lookup by user id shows that the user still exists on the server after the
        // cancel.
        assertEquals("1", post("user_notification_list", "user_id=1"));

        click(main.getWindow().getDecorView(), R.id.tv_profile_delete);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming restarts MainActivity and shows the deletion toast.
        assertEquals(MainActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertEquals("Your account has been deleted", ShadowToast.getTextOfLatestToast());
        // The session is cleared; a cleared key reads back as an empty string.
        assertEquals("", SessionHandler.getInstance().get(context, Constants.USER_ID));
        // Logging in with the same credentials now fails, so the server removed the user.
        assertEquals("0", post("user_login", "email=test.user@example.com&password=Password1"));
    }

    @Test
    public void signOutForgetsTheUserSoTheAccountTabAsksForSignIn() throws Exception {
        MainActivity main = accountTab();
        click(main.getWindow().getDecorView(), R.id.tv_profile_sign_out);
        Intent home = nextStarted(main);
        // Signing out starts a new home screen and finishes the current one.
        assertTrue(main.isFinishing());
        assertEquals("", SessionHandler.getInstance().get(context, Constants.EMAIL));

        MainActivity fresh = open(home);
        ((TabLayout) fresh.findViewById(R.id.tabs)).getTabAt(2).select();
        // Without a session, selecting the Account tab in the new home screen launches
        // LoginSignUpActivity instead of showing a profile.
        assertEquals(LoginSignUpActivity.class.getName(), nextStarted(fresh).getComponent().getClassName());
    }
}

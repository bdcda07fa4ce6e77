/*
 * Drives the splash screen, the intro walkthrough and the home screen in Robolectric, and checks
 * the first-launch flag, the update dialog, the failure toasts and what a back press does. Each
 * test builds its activity with Robolectric.buildActivity, then asserts on the Intent of the next
 * screen it starts, on its views, on SessionHandler flags or on the latest toast.
 * Constants.BASE_URL and the active network info are shared static state, so the failure test puts
 * both back before its last assertion.
 */
package co.in.zalrivik.bestatlaundry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.in.zalrivik.bestatlaundry.util.Constants;
import co.in.zalrivik.bestatlaundry.util.SessionHandler;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1 and 2: the splash screen's checks and the intro walkthrough. */
public class StartTest extends AppTestCase {

    @Test
    public void firstLaunchGoesThroughTheIntroToTheHomeScreenWithOffers() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // No FirstTimeLaunch flag has been saved yet, so the splash is expected to start the intro
        // rather than the home screen.
        IntroPage intro = open(nextStarted(splash));
        // Index 1 of the stored group list holds "Dry Cleaning", which shows that the splash
        // loaded and kept the groups before it moved on.
        assertEquals("Dry Cleaning", Constants.GROUP_TYPE_ARRAY.getData().getGroups().get(1).getName());

        intro.findViewById(R.id.btn_skip).performClick();
        // Skipping saves the flag that makes every later launch bypass the intro.
        assertTrue(SessionHandler.getInstance().getBoolean(context, Constants.FirstTimeLaunch));
        MainActivity main = open(nextStarted(intro));
        RecyclerView offers = main.findViewById(R.id.offerPannel);
        // The offers panel must get an adapter holding exactly two offers.
        idleUntil(() -> offers.getAdapter() != null && offers.getAdapter().getItemCount() == 2);
    }

    @Test
    public void laterLaunchOpensTheHomeScreenDirectly() throws Exception {
        // With the flag saved before the splash starts, the intro is bypassed.
        SessionHandler.getInstance().saveBoolean(context, Constants.FirstTimeLaunch, true);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Intent next = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void introNextWalksThePagesThenGotItOpensHome() throws Exception {
        IntroPage intro = Robolectric.buildActivity(IntroPage.class).setup().get();
        TextView next = intro.findViewById(R.id.btn_next);
        // Three clicks (page 1, 2, 3) move from the first page to the last, where the next button
        // reads the got-it text and skip is hidden.
        for (int page = 1; page < 4; page++) {
            next.performClick();
            settle();
        }
        assertEquals(intro.getString(R.string.txt_got_it), next.getText().toString());
        assertEquals(View.GONE, intro.findViewById(R.id.btn_skip).getVisibility());
        next.performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(intro).getComponent().getClassName());
    }

    @Test
    public void anOptionalUpdateCanBePostponedButAForcedOneCannot() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Argument 1 gives the optional dialog, and 2 gives the forced one, whose later button is
        // gone.
        splash.updateAvailableDialog(1);
        Dialog optional = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, optional.findViewById(R.id.CU_bt_update_later).getVisibility());
        splash.updateAvailableDialog(2);
        Dialog forced = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, forced.findViewById(R.id.CU_bt_update_later).getVisibility());
        assertEquals("Force Update", ((TextView) forced.findViewById(R.id.CU_bt_update_now)).getText().toString());
    }

    @Test
    public void aFailedCheckOrNoNetworkIsToldAndTriedAgainUntilTheSplashGoesOn() throws Exception {
        // The real address is kept so that it can be restored once the failure has been seen.
        String api = Constants.BASE_URL;
        Constants.BASE_URL = "http://localhost:" + server.port() + "/down/"; // every request answers 404
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The failed check must show err_request_failed as a toast.
        idleUntil(() -> splash.getString(R.string.err_request_failed).equals(ShadowToast.getTextOfLatestToast()));

        // the check is sent again and now passes, but the groups find no network
        Constants.BASE_URL = api;
        ConnectivityManager network = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = network.getActiveNetworkInfo();
        // A null active network makes the app see no connection when it loads the groups.
        shadowOf(network).setActiveNetworkInfo(null);
        idleUntil(() -> "Please check internet connection...".equals(ShadowToast.getTextOfLatestToast()));
        // Once the network is back, the retried load succeeds, and since no first-launch flag was
        // saved, the splash goes on to the intro.
        shadowOf(network).setActiveNetworkInfo(connected);
        assertEquals(IntroPage.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void backDuringTheSplashDelayStartsNothingLater() {
        ActivityController<SplashScreen> controller = Robolectric.buildActivity(SplashScreen.class).setup();
        // The back press and the destroy come before the delay ends, so no screen may be started
        // afterwards.
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        // Idling three seconds of main-looper time runs past the delay, and the extra settles
        // drain whatever that delay posted.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        for (int i = 0; i < 3; i++) {
            settle();
        }
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}

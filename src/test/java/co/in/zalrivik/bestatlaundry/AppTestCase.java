package co.in.zalrivik.bestatlaundry;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import co.in.zalrivik.bestatlaundry.util.Constants;
import co.in.zalrivik.bestatlaundry.util.SessionHandler;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.LaundryServer;

/**
 * The app against a fresh server stand-in on a free port. Robolectric keeps static state between
 * tests, so the flags the flows read are put back to their start values first.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected LaundryServer server;
    protected Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() {
        // Port 0 lets the server take any free port, so the two URLs below must be built from the
        // port it reports.
        server = LaundryServer.start(0);
        Constants.BASE_URL = "http://localhost:" + server.port() + "/api/";
        Constants.POSTAL_BASE_URL = "http://localhost:" + server.port() + "/postcode/";
        // These are static fields and outlive a test in the same process, so each flag a flow
        // reads starts from the same value here; a leftover flag would send checkout down another
        // branch.
        Constants.totalCount = 0;
        Constants.totalAmount = 0;
        Constants.isFromWhichCard = -1;
        Constants.isCouponApplied = false;
        Constants.offer_details.clear();
        Constants.daoFetchedAddress = null;
        Constants.SAME_AS_PICKUP_ADDRESS = false;
        Constants.PAYMENT_PROCESSING = false;
        Constants.FROM_QUICK_ORDERS = false;
        Constants.FROM_MANAGE_ADDRESS = false;
        Constants.MODULE_FROM_PAYMENT = false;
        Constants.NEW_ADDRESS = false;
        Constants.isFromPage = false;
        Constants.isFromProfileEdit = false;
    }

    @After
    public void stopServer() {
        // runs what is still queued, such as ButterKnife re-enabling clicks after the last one
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** Signs in as the seed's user, as a successful sign-in leaves the session. */
    protected void signIn() {
        // These four session values are what the flows read as a signed-in user; user id "1" is
        // the one the server's orders, addresses and cards belong to.
        SessionHandler.getInstance().save(context, Constants.USER_ID, "1");
        SessionHandler.getInstance().save(context, Constants.NAME, "Test User");
        SessionHandler.getInstance().save(context, Constants.EMAIL, "test.user@example.com");
        SessionHandler.getInstance().save(context, Constants.MOBILE, "07700900001");
    }

    /** Runs the main looper, where the server's replies arrive, until the condition holds. */
    protected static void idleUntil(BooleanSupplier condition) {
        // Robolectric's clock moves with the looper, so the wait is counted in rounds (about 10 s)
        for (int round = 0; round < 1000; round++) {
            // Checked before any sleep, so a condition that already holds returns without running
            // the looper.
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // Real time for the server's threads to answer; the looper run below then delivers
                // what they posted.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Also moves Robolectric's clock 50 ms a round, so delayed posts come due while
            // waiting.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        throw new AssertionError("timed out");
    }

    /** Lets pending replies and posted work run for a moment. */
    protected static void settle() {
        // A fixed 20 rounds of 20 ms, about 0.4 s, that checks nothing; a reply slower than that
        // is not waited for.
        for (int i = 0; i < 20; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits for the activity to start another one and returns that intent. */
    protected static Intent nextStarted(Activity activity) {
        // A one-element array, as the lambda can capture only effectively final locals;
        // getNextStartedActivity hands each intent out once, so the one it returns is kept here.
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts the activity the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <A extends Activity> A open(Intent intent) throws ClassNotFoundException {
        // The intent must name a component; the caller's type must match that class or the
        // assignment at the call fails.
        Class<A> type = (Class<A>) Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start and resume, as the system does before the user sees it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}

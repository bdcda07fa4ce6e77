package stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.in.zalrivik.bestatlaundry.IntroPage;
import co.in.zalrivik.bestatlaundry.R;
import co.in.zalrivik.bestatlaundry.SplashScreen;
import co.in.zalrivik.bestatlaundry.util.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.LaundryServer;

/**
 * The app's host (not a test): starts the server stand-in, then the app from its launcher activity
 * in Robolectric, twice (a first and a later launch), follows the activities it opens and prints
 * the texts each screen shows, saving a PNG of each screen under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    /**
     * Numbers the pictures across both launches so every file name is new and the files sort in
     * the order the screens were shown.
     */
    private int screen;

    @Test
    public void start() throws Exception {
        LaundryServer server = LaundryServer.start(0);
        Constants.BASE_URL = "http://localhost:" + server.port() + "/api/";
        Constants.POSTAL_BASE_URL = "http://localhost:" + server.port() + "/postcode/";
        try {
            launch("first launch");
            launch("later launch");
        } finally {
            // The server is stopped in finally, so a failing launch does not leave it running.
            server.stop();
        }
    }

    private void launch(String label) throws Exception {
        System.out.println("### " + label);
        Activity activity = Robolectric.buildActivity(SplashScreen.class).setup().get();
        while (true) {
            Intent next = settle(activity);
            show(activity);
            // The intro waits for the user, so when nothing was started it is skipped with a
            // click.
            if (next == null && activity instanceof IntroPage) {
                // the user skips the walkthrough
                activity.findViewById(R.id.btn_skip).performClick();
                next = settle(activity);
            }
            if (next == null) {
                return;
            }
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // Built with the intent so that its extras reach the next screen.
            activity = Robolectric.buildActivity(type, next).setup().get();
        }
    }

    /** Runs the main looper, server replies included, until the screen opens another or a few seconds pass. */
    private Intent settle(Activity activity) throws InterruptedException {
        // The real sleeps let replies from server threads arrive. 100 rounds give about 3 s of
        // real time and 10 s of looper time.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== " + activity.getClass().getSimpleName() + ":" + texts);
        // A screen that is not laid out has zero size, and a bitmap of zero width or height cannot
        // be made.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/screens/" + (++screen) + "-" + activity.getClass().getSimpleName() + ".png");
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   (picture: " + png + ")");
        }
    }

    private static void collect(View view, StringBuilder texts) {
        // A hidden view hides its children too, so none of their texts are collected.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

package co.in.zalrivik.bestatlaundry.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The "please wait" dialog shown during requests. One is shown at a time; dismissing is safe when
 * none shows or its screen has gone.
 */
public class CProgressDialog {

    private static CProgressDialog instance;

    /**
     * The dialog on screen, if any; isShowing() can be asked before the first showDialog.
     */
    public final Shown progressDialog = new Shown();

    /**
     * A second instance holds its own dialog; the one-at-a-time rule holds only through
     * getInstance().
     */
    public CProgressDialog() {
    }

    public static synchronized CProgressDialog getInstance() {
        if (instance == null) {
            instance = new CProgressDialog();
        }
        return instance;
    }

    public void showDialog(Context context) {
        // Dismisses any earlier dialog first, so a second call never leaves one stuck on screen.
        dismissDialog();
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("Please wait...");
        // Back can't close it; only dismissDialog does.
        dialog.setCancelable(false);
        dialog.show();
        progressDialog.dialog = dialog;
    }

    public void dismissDialog() {
        ProgressDialog dialog = progressDialog.dialog;
        // Cleared before dismissing, so even a throwing dismiss leaves no stale reference and
        // isShowing() reads false.
        progressDialog.dialog = null;
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            // its window has gone with its screen
            e.printStackTrace();
        }
    }

    public static class Shown {

        private ProgressDialog dialog;

        public boolean isShowing() {
            return dialog != null && dialog.isShowing();
        }
    }
}

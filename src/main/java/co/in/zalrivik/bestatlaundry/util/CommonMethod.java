/*
 * Stateless static helpers for screens: input checks, a connectivity test, keyboard and dialog
 * shortcuts, a signing-hash log and a week of date strings. Nothing is stored between calls, so
 * each can be used on its own, given a Context or Activity.
 */
package co.in.zalrivik.bestatlaundry.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import co.in.zalrivik.bestatlaundry.model.DAODates;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Small helpers shared by the screens.
 */
public class CommonMethod {

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /**
     * A UK number: 10 digits after an optional +44/0044 and an optional trunk 0; spaces, dashes
     * and brackets ignored. E.g. "07700 900123", "+447700900123", "+44" + "07700900123".
     */
    public static boolean isValidPhoneUK(String phone) {
        // Trace: "+44 (0)7700 900123" loses spaces and brackets to "+4407700900123", then +44, the
        // optional 0 and the ten digits "7700900123" match. A zero right after the trunk 0 fails,
        // as does an eleventh digit.
        return phone != null && phone.replaceAll("[\\s()-]", "").matches("(\\+44|0044)?0?[1-9]\\d{9}");
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService may return null, so a missing manager counts as offline, as does having
        // no active network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void hideSoftKeyboard(Activity activity) {
        // Falls back to the decor view when nothing has focus, so a window token is still there to
        // pass.
        View view = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showAlertDialog(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    /**
     * Logs the app's signing-key hash, as Facebook login asks to register it.
     */
    public static void generateKeyHashFromCode(Activity activity) {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures != null) {
                for (Signature signature : info.signatures) {
                    // A fresh digest for each signature, so every logged hash covers one
                    // signature; "SHA" selects SHA-1 and NO_WRAP keeps the Base64 on one line.
                    MessageDigest md = MessageDigest.getInstance("SHA");
                    md.update(signature.toByteArray());
                    Log.d("KeyHash", Base64.encodeToString(md.digest(), Base64.NO_WRAP));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Today and the following six days, as "yyyy-MM-dd".
     */
    public static List<DAODates> getDatesBetween() {
        List<DAODates> dates = new ArrayList<>();
        // Locale.UK keeps the digits in ASCII, while the day itself follows the device's default
        // time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
        Calendar calendar = Calendar.getInstance();
        // Day 0 is today, and Calendar.add rolls over month and year. Starting on the 30th of a
        // 31-day month gives the 30th and the 31st, then the 1st to the 5th of the next month.
        for (int day = 0; day < 7; day++) {
            dates.add(new DAODates(format.format(calendar.getTime())));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return dates;
    }
}

package co.in.zalrivik.bestatlaundry.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user and app flags, kept in SharedPreferences.
 */
public class SessionHandler {

    private static SessionHandler instance;

    public static synchronized SessionHandler getInstance() {
        if (instance == null) {
            instance = new SessionHandler();
        }
        return instance;
    }

    private SharedPreferences prefs(Context context) {
        // One file, "bestat_session"; renaming it loses every saved value.
        return context.getSharedPreferences("bestat_session", Context.MODE_PRIVATE);
    }

    /**
     * The saved value, or "" when there is none.
     */
    public String get(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    /**
     * A null value removes the key.
     */
    public void save(Context context, String key, String value) {
        // apply() writes to disk in the background, but a read right after already sees the new
        // value.
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * Unset flags read false.
     */
    public boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public void saveBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Signs out: forgets the user, keeps the app flags.
     */
    public void clearSession(Context context) {
        // Removes only user keys, including "PROVIDER" and "ACCESS_TOKEN", which have no constant.
        // FirstTimeLaunch and DC_PINCODE survive sign-out.
        prefs(context).edit().remove(Constants.USER_ID).remove(Constants.NAME).remove(Constants.EMAIL)
                .remove(Constants.MOBILE).remove(Constants.ADDRESS).remove("PROVIDER").remove("ACCESS_TOKEN").apply();
    }
}

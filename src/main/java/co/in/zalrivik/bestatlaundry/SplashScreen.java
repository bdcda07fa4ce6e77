/*
 * Runs the launch screen: it shows an animated GIF, starts a push-notification subscription
 * request and, 2 seconds later, asks the server whether this app version needs an update. Each
 * request carries a tag string, and onSuccess switches on that tag. An update type of 0, or the
 * user pressing Later in the update dialog, goes on to load group types. Those are stored in the
 * static Constants and raise apiExecuted, which checkUpdate polls every 2 seconds before it opens
 * MainActivity or IntroPage and finishes. Failed update or group requests are retried every 2
 * seconds through the same Handler that onDestroy empties.
 */
package co.in.zalrivik.bestatlaundry;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import co.in.zalrivik.bestatlaundry.model.DAOCheckUpdate;
import co.in.zalrivik.bestatlaundry.model.DAOGroupType;
import co.in.zalrivik.bestatlaundry.model.DAOOffer;
import co.in.zalrivik.bestatlaundry.model.DAOPusher;
import co.in.zalrivik.bestatlaundry.network.ApiClient;
import co.in.zalrivik.bestatlaundry.network.ApiInterface;
import co.in.zalrivik.bestatlaundry.network.RetrofitHandler;
import co.in.zalrivik.bestatlaundry.util.CommonMethod;
import co.in.zalrivik.bestatlaundry.util.Constants;
import co.in.zalrivik.bestatlaundry.util.SessionHandler;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.pusher.pushnotifications.PushNotifications;

import java.util.HashSet;
import java.util.Set;

import retrofit2.Call;

public class SplashScreen extends AppCompatActivity implements RetrofitHandler.RetrofitResHandler {
    /**
     * Made with the no-argument constructor in onCreate, so it posts to the main thread. The first
     * delay and every retry go through this one instance, which lets onDestroy cancel them all in
     * one call.
     */
    Handler handler;
    ImageView imageView;
    String version = "";
    /**
     * Startup progress counter that begins at 1. checkUpdate moves on only while it is above 1, so
     * a single increment is enough; a successful group-type load takes it to 2.
     */
    private int apiExecuted = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must run before setContentView, because the window throws once content
        // has been added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);
        handler = new Handler();
        imageView = findViewById(R.id.animation);

        Glide
                .with(SplashScreen.this)
                .asGif()
                .load(R.raw.ic_washing_machine)
                .into(imageView);

        if (TextUtils.isEmpty(SessionHandler.getInstance().get(SplashScreen.this, Constants.USER_ID))) {
            new pusherSubscribtion().execute();
        } else {
            new pusherSubscribtion().execute();
        }
        CommonMethod.generateKeyHashFromCode(this);

        // The version check starts after a fixed 2000 ms delay so the animation shows first. The
        // Runnable holds the activity until it fires, or until onDestroy removes it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkAppUpdate();
            }
        }, 2000);
    }

    /**
     * Loads the group types that checkUpdate waits for. With no network it shows a toast and tries
     * again in 2 seconds, until the network is back.
     */
    private void getGroups() {
        if (CommonMethod.isNetworkConnected(SplashScreen.this)) {
            Call<DAOGroupType> fetchGroupTypecall = ApiClient.getClient()
                    .create(ApiInterface.class)
                    .getGroups(
                            Constants.API_KEY_VALUE);
            RetrofitHandler.executeRetrofit(SplashScreen.this, fetchGroupTypecall,
                    "SPLASH_SCREEN", SplashScreen.this, false);

        } else {
            Toast.makeText(SplashScreen.this, "Please check internet connection...", Toast.LENGTH_SHORT).show();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getGroups();
                }
            }, 2000);
        }
    }

    /**
     * Runs the subscription call from a background thread and returns null. The result comes back
     * to onSuccess under the PUSHER_SUBSCRIBE tag, with failures ignored, so startup never waits
     * on it.
     */
    private class pusherSubscribtion extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            Call<DAOPusher> pusherSubscribe =
                    ApiClient.getClient().create(ApiInterface.class).getPusherSubscribe(Constants.API_KEY_VALUE, null);
            RetrofitHandler.executeRetrofit(SplashScreen.this, pusherSubscribe, "PUSHER_SUBSCRIBE", SplashScreen.this, false);
            return null;
        }
    }

    /**
     * Requests the banner offers. The reply is handled under DASHBOARD_BANNER_OFFER, which raises
     * apiExecuted and stores the offer list in Constants.
     */
    private class dashboardBannerOffers extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            Call<DAOOffer> offerList =
                    ApiClient.getClient().create(ApiInterface.class)
                            .getOffers(Constants.API_KEY_VALUE);
            RetrofitHandler.executeRetrofit(SplashScreen.this, offerList, "DASHBOARD_BANNER_OFFER", SplashScreen.this, false);
            return null;
        }
    }

    /**
     * Polling gate for leaving the splash. Until apiExecuted has been raised it re-posts itself
     * every 2 seconds; after that it picks the next screen from the stored FirstTimeLaunch flag
     * and finishes, so Back cannot return here.
     */
    private void checkUpdate() {
        Log.e("TAG", "checkUpdatesss: " + apiExecuted);
        if (apiExecuted > 1) {
            // A true FirstTimeLaunch value opens MainActivity; false or unset opens IntroPage.
            if (SessionHandler.getInstance().getBoolean(SplashScreen.this, Constants.FirstTimeLaunch)) {
                Intent intent = new Intent(SplashScreen.this, MainActivity.class);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(SplashScreen.this, IntroPage.class);
                startActivity(intent);
                finish();
            }
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkUpdate();
                }
            }, 2000);
        }
    }

    @Override
    public void onSuccess(Object response, boolean val, String screenTag) {
        switch (screenTag) {
            case "PUSHER_SUBSCRIBE":
                DAOPusher daoPusher = (DAOPusher) response;
                // Interests are registered only when the response code string equals "1", ignoring
                // case.
                if (daoPusher.getResponse().getResponse_code().equalsIgnoreCase("1")) {
                    // The SDK is started with the instance ID from resources before any
                    // subscriptions are set.
                    PushNotifications.start(this, getString(R.string.pusherBeamInstanceID));
                    // Copying into a HashSet drops repeated interest names; for example, a list of
                    // three entries with one repeat becomes two interests.
                    Set<String> interests = new HashSet<>(daoPusher.getData().getNotification_interest_list());
                    PushNotifications.setSubscriptions(interests);
                    Log.e("TAG_PUSH_NOTIFI_SPLASH", new Gson().toJson(daoPusher.getData().getNotification_interest_list()));
                }
                break;

            case "SPLASH_SCREEN":
                // Kept in the shared static field rather than passed to the next activity. The
                // increment and checkUpdate call then let the polling gate open.
                Constants.GROUP_TYPE_ARRAY = (DAOGroupType) response;
                apiExecuted++;
                checkUpdate();
                break;

            case "DASHBOARD_BANNER_OFFER":
                DAOOffer daoOffer = (DAOOffer) response;
                apiExecuted++;
                // Both branches store the offer details; only the OFFER_LISTS flag records whether
                // the response code was "1".
                if (daoOffer.getResponse().getResponse_code().equalsIgnoreCase("1")) {
                    Constants.OFFER_LISTS = true;
                    Constants.DASHBOARD_BANNER_OFFER_LISTS = daoOffer.getData().getOffer_details();
                } else {
                    Constants.OFFER_LISTS = false;
                    Constants.DASHBOARD_BANNER_OFFER_LISTS = daoOffer.getData().getOffer_details();
                }
                break;

            case "CHECK_UPDATE":
                DAOCheckUpdate daoCheckUpdate = (DAOCheckUpdate) response;
                // Update type "0" means no dialog and goes straight to loading groups. "1" and "2"
                // are parsed to 1 or 2 for the dialog. Any other value matches no branch, and the
                // splash stays up.
                if (daoCheckUpdate.getData().getUpdateType().equalsIgnoreCase("0")) {
                    getGroups();
                } else if (daoCheckUpdate.getData().getUpdateType().equalsIgnoreCase("1")) {
                    updateAvailableDialog(Integer.parseInt(daoCheckUpdate.getData().getUpdateType()));
                } else if (daoCheckUpdate.getData().getUpdateType().equalsIgnoreCase("2")) {
                    updateAvailableDialog(Integer.parseInt(daoCheckUpdate.getData().getUpdateType()));
                }
                break;
        }
    }

    @Override
    public void onResponseFailure(Object response, boolean val, String screenTag) {
        // Routed into onRequestFailure so both kinds of failure get the same retry rules.
        onRequestFailure(response, val, screenTag);
    }

    /**
     * The update check and the group types are needed to go on, so a failed one is told and sent
     * again in 2 seconds.
     */
    @Override
    public void onRequestFailure(Object response, boolean val, String screenTag) {
        // Only the update check and the group load are retried. Pusher or offer failures are
        // dropped without a message.
        if (screenTag.equals("CHECK_UPDATE") || screenTag.equals("SPLASH_SCREEN")) {
            Toast.makeText(SplashScreen.this, getString(R.string.err_request_failed), Toast.LENGTH_SHORT).show();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // screenTag is captured by the Runnable, so the retry repeats the same request
                    // that failed.
                    if (screenTag.equals("CHECK_UPDATE")) {
                        checkAppUpdate();
                    } else {
                        getGroups();
                    }
                }
            }, 2000);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Nothing posted to the handler (the delayed check, a retry) runs once the splash has gone,
     * e.g. after Back.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void checkAppUpdate() {
        try {
            // Reads this package's own versionName. If the lookup throws, version keeps its
            // earlier value, "" on the first run, and the request is still sent.
            PackageInfo pInfo = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Call<DAOCheckUpdate> daoCheckUpdateCall = ApiClient.getClient().create(ApiInterface.class)
                .getAppUpdate(Constants.API_KEY_VALUE, "1", "0", version);
        RetrofitHandler.executeRetrofit(SplashScreen.this, daoCheckUpdateCall, "CHECK_UPDATE",
                SplashScreen.this, false);
    }

    public void updateAvailableDialog(int id) {
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        Dialog calldialog = new Dialog(SplashScreen.this);
        calldialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        calldialog.setContentView(R.layout.activity_custom_update_dialog);
        // Back and outside taps cannot close the dialog. Only the Later button dismisses it, and
        // Update Now leaves it showing.
        calldialog.setCancelable(false);

        final Button btnUpdateNow = calldialog.findViewById(R.id.CU_bt_update_now);
        Button btnUpdateLater = calldialog.findViewById(R.id.CU_bt_update_later);
        btnUpdateNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                try {
                    // The market scheme opens a store app. If no app can handle it,
                    // ActivityNotFoundException leads to the web store page for the same package
                    // name.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });

        // Choosing Later resumes startup by loading group types, the same path as update type "0".
        btnUpdateLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getGroups();
                calldialog.dismiss();
            }
        });
        // For 1 the Later button is made visible with the label Update Now. For 2 the label
        // becomes Force Update, and the Later button keeps whatever visibility the layout gives
        // it.
        if (id == 1) {
            btnUpdateLater.setVisibility(View.VISIBLE);
            btnUpdateNow.setText("Update Now");
        } else {
            btnUpdateNow.setText("Force Update");
        }

        // The transparent background lets the custom layout's own shape show instead of the
        // default dialog frame.
        calldialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        calldialog.show();
    }
}

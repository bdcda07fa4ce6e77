// Stand-in for Stripe's Android SDK client: no network; a setup intent answers unpaid unless a test sets the outcome.
package com.stripe.android;

import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.stripe.android.model.ConfirmSetupIntentParams;
import com.stripe.android.model.SetupIntent;
import com.stripe.android.model.StripeIntent;

import java.lang.reflect.Method;

public class Stripe {

    /** Request code of the setup result handed to the caller's onActivityResult. */
    public static final int SETUP_REQUEST_CODE = 50001;
    private static final String EXTRA_CLIENT_SECRET = "com.stripe.android.CLIENT_SECRET";
    private static final String EXTRA_STATUS = "com.stripe.android.STATUS";
    private static StripeIntent.Status nextSetupStatus = StripeIntent.Status.RequiresPaymentMethod;

    /**
     * The publishable key is ignored; the SDK sends it with each request.
     */
    public Stripe(Context context, String publishableKey) {
    }

    /** Tests only: the status of the next confirmed setup intent; later ones fall back to RequiresPaymentMethod. */
    public static void setNextSetupStatus(StripeIntent.Status status) {
        nextSetupStatus = status;
    }

    /**
     * Starts no screen, but the host goes through what the SDK's result screen does to it: on the
     * main looper it is paused, the result reaches the fragment's onActivityResult, and it resumes.
     */
    public void confirmSetupIntent(final Fragment fragment, ConfirmSetupIntentParams params) {
        final Intent data = new Intent()
                .putExtra(EXTRA_CLIENT_SECRET, params.getClientSecret())
                .putExtra(EXTRA_STATUS, nextSetupStatus);
        nextSetupStatus = StripeIntent.Status.RequiresPaymentMethod;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fragment.isAdded()) {
                Activity host = fragment.requireActivity();
                try {
                    Method pause = Activity.class.getDeclaredMethod("performPause");
                    Method resume = Activity.class.getDeclaredMethod("performResume", boolean.class, String.class);
                    pause.setAccessible(true);
                    resume.setAccessible(true);
                    pause.invoke(host);
                    fragment.onActivityResult(SETUP_REQUEST_CODE, Activity.RESULT_OK, data);
                    resume.invoke(host, false, "setup result");
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    /** Answers a result of confirmSetupIntent with the setup intent; other results are not Stripe's. */
    public boolean onSetupResult(int requestCode, Intent data, ApiResultCallback<SetupIntentResult> callback) {
        if (requestCode != SETUP_REQUEST_CODE || data == null) {
            return false;
        }
        String secret = data.getStringExtra(EXTRA_CLIENT_SECRET);
        if (TextUtils.isEmpty(secret)) {
            callback.onError(new IllegalArgumentException("Invalid client secret"));
            return true;
        }
        // The status comes from the Intent; the SDK retrieves the setup intent from Stripe's API
        // instead.
        StripeIntent.Status status = (StripeIntent.Status) data.getSerializableExtra(EXTRA_STATUS);
        int end = secret.indexOf("_secret");
        String id = end > 0 ? secret.substring(0, end) : secret;
        callback.onSuccess(new SetupIntentResult(new SetupIntent(id,
                status != null ? status : StripeIntent.Status.RequiresPaymentMethod)));
        return true;
    }
}

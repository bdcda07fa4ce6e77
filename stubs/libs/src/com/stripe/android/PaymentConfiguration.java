// Stand-in for Stripe's PaymentConfiguration: nothing to configure, the stand-in makes no requests.
package com.stripe.android;

import android.content.Context;

public class PaymentConfiguration {

    /**
     * Ignored here; Stripe keeps the key for later requests.
     */
    public static void init(Context context, String publishableKey) {
    }
}

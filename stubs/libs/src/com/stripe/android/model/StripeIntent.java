// Stand-in for Stripe's model.StripeIntent: the intent statuses the app tells apart.
package com.stripe.android.model;

public interface StripeIntent {

    /**
     * Stripe has more statuses.
     */
    enum Status {
        Succeeded,
        RequiresPaymentMethod
    }
}

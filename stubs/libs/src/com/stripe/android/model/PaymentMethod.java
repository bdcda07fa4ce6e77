// Stand-in for Stripe's model.PaymentMethod: only the (empty) billing details the app passes.
package com.stripe.android.model;

public class PaymentMethod {

    public static class BillingDetails {

        public static class Builder {

            public BillingDetails build() {
                return new BillingDetails();
            }
        }
    }
}

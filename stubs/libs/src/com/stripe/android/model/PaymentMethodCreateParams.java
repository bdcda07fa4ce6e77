// Stand-in for Stripe's model.PaymentMethodCreateParams: a new card as a payment method.
package com.stripe.android.model;

public class PaymentMethodCreateParams {

    private PaymentMethodCreateParams() {
    }

    public static PaymentMethodCreateParams create(Card card, PaymentMethod.BillingDetails billingDetails) {
        // Drops the card and billing details; Stripe keeps them.
        return new PaymentMethodCreateParams();
    }

    public static class Card {

        Card() {
        }
    }
}

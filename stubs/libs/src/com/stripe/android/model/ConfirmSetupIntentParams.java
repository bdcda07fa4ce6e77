// Stand-in for Stripe's model.ConfirmSetupIntentParams: the setup intent (client secret) to confirm with a card.
package com.stripe.android.model;

public class ConfirmSetupIntentParams {

    private final String clientSecret;

    private ConfirmSetupIntentParams(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    public static ConfirmSetupIntentParams create(PaymentMethodCreateParams paymentMethodCreateParams, String clientSecret) {
        // Drops the card params; Stripe keeps them.
        return new ConfirmSetupIntentParams(clientSecret);
    }

    public static ConfirmSetupIntentParams create(String paymentMethodId, String clientSecret) {
        return new ConfirmSetupIntentParams(clientSecret);
    }

    public String getClientSecret() {
        return clientSecret;
    }
}

// Stand-in for Stripe's model.SetupIntent: id and status of a confirmed setup intent.
package com.stripe.android.model;

public class SetupIntent implements StripeIntent {

    private final String id;
    private final Status status;

    public SetupIntent(String id, Status status) {
        this.id = id;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public Status getStatus() {
        return status;
    }
}

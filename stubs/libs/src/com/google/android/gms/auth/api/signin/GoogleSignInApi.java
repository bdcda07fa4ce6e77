// Stand-in for Google Play services' GoogleSignInApi: the sign-in screen Intent and sign-out.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {

    /** An Intent to the sign-in screen, which is not there: the account comes back in the result Intent (GoogleSignIn extras). */
    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent().setClassName(client.getContext().getPackageName(),
                "com.google.android.gms.auth.api.signin.internal.SignInHubActivity");
    }

    /** No account is kept between sign-ins, so signing out always succeeds. */
    public PendingResult<Status> signOut(GoogleApiClient client) {
        return new PendingResult<>(new Status(0));
    }
}

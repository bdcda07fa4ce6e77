// Stand-in for the Facebook SDK's LoginManager: the account comes back in the extras of the login result Intent.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;

public class LoginManager {

    /** Request code of the login screen LoginButton starts. */
    public static final int REQUEST_CODE = 64206;
    /** Extras of the login result Intent: account id, name, email and access token. */
    public static final String EXTRA_ID = "com.facebook.login.ID";
    public static final String EXTRA_NAME = "com.facebook.login.NAME";
    public static final String EXTRA_EMAIL = "com.facebook.login.EMAIL";
    public static final String EXTRA_TOKEN = "com.facebook.login.TOKEN";
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }

    /** RESULT_CANCELED gives onCancel; a result without id and token gives onError; else the account is current. */
    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
            } else if (data == null || data.getStringExtra(EXTRA_ID) == null || data.getStringExtra(EXTRA_TOKEN) == null) {
                callback.onError(new FacebookException("Login failed",
                        new IllegalStateException("no account in the login result")));
            } else {
                AccessToken.setCurrentAccessToken(new AccessToken(data.getStringExtra(EXTRA_TOKEN)));
                Profile.setCurrentProfile(new Profile(data.getStringExtra(EXTRA_ID),
                        data.getStringExtra(EXTRA_NAME), data.getStringExtra(EXTRA_EMAIL)));
                callback.onSuccess(new LoginResult());
            }
        });
    }
}

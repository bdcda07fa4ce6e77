// Stand-in for the Facebook SDK's LoginButton: a click starts the Facebook login screen for a result (LoginManager.REQUEST_CODE).
package com.facebook.login.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the Facebook SDK, whose button hands the login to LoginManager, this stub starts the
 * login screen itself and reports a cancel when that screen is missing.
 */
public class LoginButton extends Button {

    private ArrayList<String> permissions = new ArrayList<>();
    private CallbackManager callbackManager;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getText().length() == 0) {
            setText("Log in with Facebook");
        }
        setOnClickListener(v -> logIn());
    }

    public void setReadPermissions(List<String> permissions) {
        this.permissions = new ArrayList<>(permissions);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callbackManager = callbackManager;
        LoginManager.getInstance().registerCallback(callbackManager, callback);
    }

    /** The result goes to the activity's onActivityResult; without the login screen it is a cancel. */
    private void logIn() {
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        Intent intent = new Intent().setClassName(getContext().getPackageName(), "com.facebook.FacebookActivity")
                .putStringArrayListExtra("permissions", permissions);
        try {
            ((Activity) context).startActivityForResult(intent, LoginManager.REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            if (callbackManager != null) {
                callbackManager.onActivityResult(LoginManager.REQUEST_CODE, Activity.RESULT_CANCELED, null);
            }
        }
    }
}

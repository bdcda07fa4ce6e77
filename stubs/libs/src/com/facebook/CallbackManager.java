// Stand-in for the Facebook SDK's CallbackManager: hands a login result Intent to the callback registered for its request code.
package com.facebook;

import android.content.Intent;

public class CallbackManager {

    /** Reads one result; LoginManager registers it. */
    public interface Callback {
        void onActivityResult(int resultCode, Intent data);
    }

    private int requestCode;
    private Callback callback;

    public static class Factory {

        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    /**
     * Keeps one callback, unlike the SDK, which keeps one per request code.
     */
    public void registerCallback(int requestCode, Callback callback) {
        this.requestCode = requestCode;
        this.callback = callback;
    }

    /** True when the result was the registered one. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callback == null || requestCode != this.requestCode) {
            return false;
        }
        callback.onActivityResult(resultCode, data);
        return true;
    }
}

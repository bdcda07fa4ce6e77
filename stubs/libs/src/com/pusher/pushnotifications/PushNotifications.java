// Stand-in for Pusher Beams' PushNotifications: keeps the device's interests; no push service here.
package com.pusher.pushnotifications;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class PushNotifications {

    private static final Set<String> interests = new HashSet<>();

    /**
     * Does nothing; Pusher Beams registers the device with its service here.
     */
    public static void start(Context context, String instanceId) {
    }

    public static void setSubscriptions(Set<String> subscriptions) {
        interests.clear();
        interests.addAll(subscriptions);
    }

    public static Set<String> getDeviceInterests() {
        return new HashSet<>(interests);
    }
}

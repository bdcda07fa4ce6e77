// Stand-in for the Facebook SDK's GraphRequest: a /me request answered from the current Profile, no network.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(GraphJSONObjectCallback callback) {
        this.callback = callback;
    }

    /**
     * The access token is ignored here; the SDK sends it with the request.
     */
    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /** Answers the asked "fields" (id, name, email; default id,name) the profile has, on the main looper. */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            Map<String, String> me = new LinkedHashMap<>();
            Profile profile = Profile.getCurrentProfile();
            if (profile != null) {
                for (String field : parameters.getString("fields", "id,name").split(",")) {
                    String value = field.equals("id") ? profile.id : field.equals("name") ? profile.name
                            : field.equals("email") ? profile.email : null;
                    if (value != null) {
                        me.put(field, value);
                    }
                }
            }
            callback.onCompleted(new JSONObject(me), new GraphResponse());
        });
    }
}

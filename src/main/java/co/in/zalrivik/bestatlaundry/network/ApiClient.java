package co.in.zalrivik.bestatlaundry.network;

import android.os.Handler;
import android.os.Looper;

import co.in.zalrivik.bestatlaundry.util.Constants;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the laundry API at Constants.BASE_URL, rebuilt when that setting changes. Replies
 * are handed over on the main thread.
 */
public class ApiClient {

    private static Retrofit retrofit;

    public static synchronized Retrofit getClient() {
        // The URL is checked on every call, so a changed BASE_URL applies to the next request.
        // Call objects made earlier keep the old instance.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(Constants.BASE_URL)) {
            retrofit = build(Constants.BASE_URL);
        }
        return retrofit;
    }

    /**
     * Package-private so ApiWebClient builds its client the same way.
     */
    static Retrofit build(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}

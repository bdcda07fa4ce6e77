package co.in.zalrivik.bestatlaundry.network;

import android.content.Context;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Invocation;
import retrofit2.Response;

/**
 * Runs a request in the background and reports its reply to the handler, on the main thread, with
 * the request's tag.
 */
public class RetrofitHandler {

    public interface RetrofitResHandler {
        /**
         * A 2xx reply, parsed; the screen checks its response_code.
         */
        void onSuccess(Object response, boolean isConnected, String tag);

        /**
         * A non-2xx reply, its body parsed as the call's reply type.
         */
        void onResponseFailure(Object response, boolean isConnected, String tag);

        /**
         * No reply could be read (the Throwable).
         */
        void onRequestFailure(Object response, boolean isConnected, String tag);
    }

    /**
     * flag is handed back to the handler as is.
     */
    public static <T> void executeRetrofit(Context context, Call<T> call, final String tag, final RetrofitResHandler handler, final boolean flag) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (response.isSuccessful()) {
                    // The body may be null for an empty 2xx reply such as 204.
                    handler.onSuccess(response.body(), flag, tag);
                    return;
                }
                Object body;
                try {
                    // The reply type is the T of the interface method's Call<T>, read from the
                    // Invocation tag Retrofit attaches to each request. E.g. Call<DeleteUser>
                    // gives DeleteUser.
                    Type type = ((ParameterizedType) call.request().tag(Invocation.class).method().getGenericReturnType()).getActualTypeArguments()[0];
                    body = new Gson().fromJson(response.errorBody().charStream(), type);
                } catch (Exception e) {
                    body = null;
                }
                if (body != null) {
                    handler.onResponseFailure(body, flag, tag);
                } else {
                    // Reports the status code when the error body couldn't be parsed.
                    handler.onRequestFailure(new IllegalStateException("HTTP " + response.code()), flag, tag);
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Network errors, timeouts and a 2xx body that fails to parse all land here.
                handler.onRequestFailure(t, flag, tag);
            }
        });
    }
}

package co.in.zalrivik.bestatlaundry.network;

import co.in.zalrivik.bestatlaundry.util.Constants;

import retrofit2.Retrofit;

/**
 * Retrofit for the postcode service at Constants.POSTAL_BASE_URL, rebuilt when that setting
 * changes.
 */
public class ApiWebClient {

    private static Retrofit retrofit;

    public static synchronized Retrofit getClient() {
        // Cached apart from ApiClient, so alternating between the two hosts rebuilds neither.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(Constants.POSTAL_BASE_URL)) {
            retrofit = ApiClient.build(Constants.POSTAL_BASE_URL);
        }
        return retrofit;
    }
}

/*
 * Returns a new Retrofit instance on every call, with its own OkHttpClient and nothing cached.
 * Interfaces created from it resolve their relative paths against the API root in Constants, which
 * the trackingworld.server system property can change.
 */
package com.altevel.trackingworld.Utility;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit setup the screens build inline: the API root, Gson and 80 s timeouts.
 */
public class RetrofitMethod {

    public static Retrofit OkHttp() {
        final OkHttpClient okClient = new OkHttpClient.Builder()
                .connectTimeout(80, TimeUnit.SECONDS)
                .readTimeout(80, TimeUnit.SECONDS)
                .writeTimeout(80, TimeUnit.SECONDS)
                .build();
        // Retrofit rejects a base URL that does not end in "/"; LOGIN_BASE_URL ends in
        // "TrackingApi/", so endpoint paths resolve beneath it.
        return new Retrofit.Builder()
                .baseUrl(Constants.USER_METHODS.LOGIN_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okClient).build();
    }
}

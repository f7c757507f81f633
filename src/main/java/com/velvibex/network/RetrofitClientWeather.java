/*
 * Builds one Retrofit for the weather path under the server root on the first getClient call, then
 * reuses it.
 */
package com.velvibex.network;

import retrofit2.Retrofit;

/**
 * The weather server's client.
 */
public class RetrofitClientWeather {
    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        if (retrofit == null)
            retrofit = RetrofitClient.build("weather/");
        return retrofit;
    }
}

/*
 * Builds one Retrofit for the metro path under the server root on the first getClient call, then
 * reuses it.
 */
package com.velvibex.network;

import retrofit2.Retrofit;

/**
 * The metro server's client.
 */
public class RetrofitClientMetro {
    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        if (retrofit == null)
            retrofit = RetrofitClient.build("metro/");
        return retrofit;
    }
}

/*
 * Builds one Retrofit for the police path under the server root on the first getClient call, then
 * reuses it.
 */
package com.velvibex.network;

import retrofit2.Retrofit;

/**
 * The police server's client.
 */
public class RetrofitClientPolice {
    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        if (retrofit == null)
            retrofit = RetrofitClient.build("police/");
        return retrofit;
    }
}

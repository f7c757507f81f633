/*
 * Builds one Retrofit for the metro2 path under the server root on the first getClient call, then
 * reuses it.
 */
package com.velvibex.network;

import retrofit2.Retrofit;

/**
 * The metro2 server's client.
 */
public class RetrofitClientMetro2 {
    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        if (retrofit == null)
            retrofit = RetrofitClient.build("metro2/");
        return retrofit;
    }
}

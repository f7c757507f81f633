/*
 * Builds one Retrofit for the ghmc path under the server root on the first getClient call, then
 * reuses it.
 */
package com.velvibex.network;

import retrofit2.Retrofit;

/**
 * The ghmc server's client.
 */
public class RetrofitClientGHMC {
    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        if (retrofit == null)
            retrofit = RetrofitClient.build("ghmc/");
        return retrofit;
    }
}

/*
 * Builds one Retrofit for the hawk path under the server root on the first getClient call, then
 * reuses it.
 */
package com.velvibex.network;

import retrofit2.Retrofit;

/**
 * The hawk server's client.
 */
public class RetrofitClientHawk {
    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        if (retrofit == null)
            retrofit = RetrofitClient.build("hawk/");
        return retrofit;
    }
}

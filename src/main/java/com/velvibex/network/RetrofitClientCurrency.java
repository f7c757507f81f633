/*
 * Builds one Retrofit for the currency path under the server root on the first getClient call,
 * then reuses it.
 */
package com.velvibex.network;

import retrofit2.Retrofit;

/**
 * The currency server's client.
 */
public class RetrofitClientCurrency {
    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        if (retrofit == null)
            retrofit = RetrofitClient.build("currency/");
        return retrofit;
    }
}

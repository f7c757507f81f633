package com.velvibex.network;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app server's client. Every client's base URL is the server root (the system property
 * server.url) followed by that client's own path.
 */
public class RetrofitClient {
    /**
     * Built on the first getClient and reused after that.
     */
    private static Retrofit retrofit = null;

    public static String serverRoot() {
        // The root must end in "/", because each path is appended directly. For example, a root
        // ending in "/" plus "app/" gives a base ending in "app/", and Retrofit requires the base
        // URL to end in "/".
        return System.getProperty("server.url", "http://127.0.0.1:8080/");
    }

    static Retrofit build(String path) {
        return new Retrofit.Builder()
                .baseUrl(serverRoot() + path)
                .addConverterFactory(GsonConverterFactory.create())
                // answers reach the screens on the main thread, wherever Retrofit runs
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .build();
    }

    public static Retrofit getClient() {
        if (retrofit == null)
            retrofit = build("app/");
        return retrofit;
    }
}

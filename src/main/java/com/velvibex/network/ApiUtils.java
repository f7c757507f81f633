package com.velvibex.network;

/**
 * Builds APIService against the app server's base URL.
 */
public class ApiUtils {
    private ApiUtils() {
    }
    public static APIService getAPIService() {
        // Each call creates a new service proxy over the one shared app client.
        return RetrofitClient.getClient().create(APIService.class);
    }
}

/*
 * Static-only factory that builds an APIService proxy from RetrofitClientMetro's client.
 */
package com.velvibex.network;

public class ApiUtilsMetro {
    private ApiUtilsMetro() {
    }
    public static APIService getAPIService() {
        return RetrofitClientMetro.getClient().create(APIService.class);
    }
}

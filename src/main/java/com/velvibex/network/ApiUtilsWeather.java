/*
 * Static-only factory that builds an APIService proxy from RetrofitClientWeather's client.
 */
package com.velvibex.network;

public class ApiUtilsWeather {
    private ApiUtilsWeather() {
    }
    public static APIService getAPIService() {
        return RetrofitClientWeather.getClient().create(APIService.class);
    }
}

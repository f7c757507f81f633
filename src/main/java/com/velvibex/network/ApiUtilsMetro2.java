/*
 * Static-only factory that builds an APIService proxy from RetrofitClientMetro2's client.
 */
package com.velvibex.network;

public class ApiUtilsMetro2 {
    private ApiUtilsMetro2() {
    }
    public static APIService getAPIService() {
        return RetrofitClientMetro2.getClient().create(APIService.class);
    }
}

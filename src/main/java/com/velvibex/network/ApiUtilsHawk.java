/*
 * Static-only factory that builds an APIService proxy from RetrofitClientHawk's client.
 */
package com.velvibex.network;

public class ApiUtilsHawk {
    private ApiUtilsHawk() {
    }
    public static APIService getAPIService() {
        return RetrofitClientHawk.getClient().create(APIService.class);
    }
}

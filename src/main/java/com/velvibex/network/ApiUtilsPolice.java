/*
 * Static-only factory that builds an APIService proxy from RetrofitClientPolice's client.
 */
package com.velvibex.network;

public class ApiUtilsPolice {
    private ApiUtilsPolice() {
    }
    public static APIService getAPIService() {
        return RetrofitClientPolice.getClient().create(APIService.class);
    }
}

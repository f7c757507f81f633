/*
 * Static-only factory that builds an APIService proxy from RetrofitClientGHMC's client.
 */
package com.velvibex.network;

public class ApiUtilsGHMC {
    private ApiUtilsGHMC() {
    }
    public static APIService getAPIService() {
        return RetrofitClientGHMC.getClient().create(APIService.class);
    }
}

/*
 * Static-only factory: getAPIService builds a new APIService proxy from RetrofitClientCurrency's
 * client.
 */
package com.velvibex.network;

public class ApiUtilsCurrency {
    private ApiUtilsCurrency() {
    }
    public static APIService getAPIService() {
        return RetrofitClientCurrency.getClient().create(APIService.class);
    }
}

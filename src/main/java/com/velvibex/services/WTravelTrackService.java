package com.velvibex.services;

import com.google.gson.JsonElement;
import com.velvibex.network.ApiUtilsHawk;

import retrofit2.Call;

/**
 * During a women travel trip: posts the device's position ("lat,lng") for the trip of extra
 * "track_id", until Stop on the tracking screen or WTravelTrackReceiver stops it.
 */
public class WTravelTrackService extends TrackService {

    @Override
    String idExtra() {
        return "track_id";
    }

    @Override
    Call<JsonElement> send(String id, double latitude, double longitude) {
        // Sent as one string. For example, 17.385 and 78.4867 give "17.385,78.4867".
        return ApiUtilsHawk.getAPIService().sendTrackData(id, latitude + "," + longitude);
    }
}

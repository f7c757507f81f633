package com.velvibex.services;

import com.google.gson.JsonElement;
import com.velvibex.network.ApiUtilsHawk;

import retrofit2.Call;

/**
 * After an SOS alert: posts the device's position for the alert of extra "sos_id".
 */
public class SOSTrackService extends TrackService {

    @Override
    String idExtra() {
        return "sos_id";
    }

    @Override
    Call<JsonElement> send(String id, double latitude, double longitude) {
        // Latitude and longitude are sent as two separate strings, unlike the single "lat,lng"
        // that WTravelTrackService sends.
        return ApiUtilsHawk.getAPIService().sendSOSTrackData(id, String.valueOf(latitude), String.valueOf(longitude));
    }
}

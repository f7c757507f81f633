package com.velvibex.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.google.gson.JsonElement;
import com.velvibex.network.ApiUtilsHawk;
import com.velvibex.utils.GPSTracker;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * During a women travel trip: posts the device's position ("lat,lng") for the trip of extra
 * "track_id" at once and then every INTERVAL until the service is stopped (Stop on the tracking
 * screen, or WTravelTrackReceiver), or until the server no longer knows the trip.
 */
public class WTravelTrackService extends Service {
    static final long INTERVAL = 60 * 1000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String trackId;

    private final Runnable sendPosition = new Runnable() {
        @Override
        public void run() {
            GPSTracker gpsTracker = new GPSTracker(WTravelTrackService.this);
            // An unknown position (0.0) is not sent; the next round tries again.
            if (gpsTracker.getLatitude() != 0.0 || gpsTracker.getLongitude() != 0.0) {
                ApiUtilsHawk.getAPIService().sendTrackData(trackId, gpsTracker.getLatitude() + "," + gpsTracker.getLongitude())
                        .enqueue(new Callback<JsonElement>() {
                            @Override
                            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                                Log.w("Http", "Travel track " + response.body());
                                if (response.body() != null && response.body().isJsonObject()
                                        && "fail".equals(response.body().getAsJsonObject().get("status").getAsString()))
                                    stopSelf();
                            }

                            @Override
                            public void onFailure(Call<JsonElement> call, Throwable t) {
                                Log.w("Http", "Error " + t.toString());
                            }
                        });
            }
            handler.postDelayed(this, INTERVAL);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null || intent.getExtras() == null || intent.getExtras().getString("track_id") == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        trackId = intent.getExtras().getString("track_id");
        handler.removeCallbacks(sendPosition);
        handler.post(sendPosition);
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(sendPosition);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

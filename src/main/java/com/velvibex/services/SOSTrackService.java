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
 * After an SOS alert: posts the device's position for the alert of extra "sos_id" at once and
 * then every INTERVAL until the service is stopped, or until the server no longer knows the alert.
 */
public class SOSTrackService extends Service {
    static final long INTERVAL = 60 * 1000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String sosId;

    private final Runnable sendPosition = new Runnable() {
        @Override
        public void run() {
            GPSTracker gpsTracker = new GPSTracker(SOSTrackService.this);
            // An unknown position (0.0) is not sent; the next round tries again.
            if (gpsTracker.getLatitude() != 0.0 || gpsTracker.getLongitude() != 0.0) {
                ApiUtilsHawk.getAPIService().sendSOSTrackData(sosId, String.valueOf(gpsTracker.getLatitude()),
                        String.valueOf(gpsTracker.getLongitude())).enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                        Log.w("Http", "SOS track " + response.body());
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
        if (intent == null || intent.getExtras() == null || intent.getExtras().getString("sos_id") == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        sosId = intent.getExtras().getString("sos_id");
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

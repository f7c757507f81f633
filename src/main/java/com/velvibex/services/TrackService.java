/*
 * onStartCommand reads the id from the subclass's extra and posts sendPosition on a main-thread
 * handler. Each run reads a fresh GPSTracker, sends through the subclass's send, logs the answer
 * and schedules itself again. onDestroy removes the pending run, which ends the loop.
 */
package com.velvibex.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.google.gson.JsonElement;
import com.velvibex.utils.GPSTracker;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Posts GPSTracker's position for the alert or trip named by the start intent's extra at once and
 * then every INTERVAL until the service is stopped.
 */
abstract class TrackService extends Service {
    /**
     * 60 * 1000 ms, so one minute between posts.
     */
    static final long INTERVAL = 60 * 1000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String id;

    private final Runnable sendPosition = new Runnable() {
        @Override
        public void run() {
            GPSTracker gpsTracker = new GPSTracker(TrackService.this);
            send(id, gpsTracker.getLatitude(), gpsTracker.getLongitude()).enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                    Log.w("Http", TrackService.this.getClass().getSimpleName() + " " + response.body());
                }

                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {
                    Log.w("Http", "Error " + t.toString());
                }
            });
            // Rescheduled right after the call is queued, not after its answer, so posts keep
            // their one-minute pace even when a call fails or lags.
            handler.postDelayed(this, INTERVAL);
        }
    };

    /** The extra that names the alert or trip. */
    abstract String idExtra();

    abstract Call<JsonElement> send(String id, double latitude, double longitude);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        id = intent.getStringExtra(idExtra());
        // A later start replaces the id and restarts the timer, so only one chain of runs exists.
        handler.removeCallbacks(sendPosition);
        handler.post(sendPosition);
        // If the system kills the service, it restarts it with the last intent, so the id extra is
        // read again.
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

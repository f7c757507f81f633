/*
 * Background service that scans for beacons and starts range monitoring on each device found. An
 * IN_RANGE event sets an alarm and, when the device's proximity UUID equals one of five fixed
 * values and that beacon's preference flag is still clear, posts a notification, writes the "time"
 * code that MainActivity reads, and sets the flag; each known beacon therefore notifies once while
 * its flag stays set. Tapping the notification opens BottomNavigationActivity with a "path" extra
 * chosen by the same UUID. onDestroy stops the scan and sends a "RestartSensor" broadcast.
 */
package com.velvibex.main;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.velvibex.R;
import com.velvibex.common.SPHelperB;
import com.velvibex.common.Utililty;
import com.ufobeaconsdk.callback.OnFailureListener;
import com.ufobeaconsdk.callback.OnRangingListener;
import com.ufobeaconsdk.callback.OnScanSuccessListener;
import com.ufobeaconsdk.callback.OnSuccessListener;
import com.ufobeaconsdk.main.RangeType;
import com.ufobeaconsdk.main.UFOBeaconManager;
import com.ufobeaconsdk.main.UFODevice;

public class MyService extends Service {
    /**
     * 60 * 1000 = 60000 ms, passed to Utililty.setAlarm on every in-range event.
     */
    private static int INTERVAL = 60 * 1000;
    /**
     * Replaced by a new instance whenever a start command arrives and no scan is running.
     */
    UFOBeaconManager ufoBeaconManager;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start command while the scan runs keeps that scan; otherwise a new manager is created
        // and scans. START_STICKY asks the system to restart the service if it is killed.
        if (ufoBeaconManager != null && ufoBeaconManager.isScanRunning())
            return START_STICKY;
        ufoBeaconManager = new UFOBeaconManager(this);
        Log.w("startScan", "Service started");
        search();
        return START_STICKY;
    }

    private void search() {
        if (ufoBeaconManager != null) {
            ufoBeaconManager.startScan(
                    new OnScanSuccessListener() {
                        @Override
                        public void onSuccess(final UFODevice ufoDevice) {
                            //Start looking for In-Range or Out-Of-Range
                            ufoDevice.startRangeMonitoring(new OnRangingListener() {
                                @Override
                                public void isDeviceInRange(RangeType rangeType) {
                                    Log.w("startScan", "before Notification from service " + SPHelperB.getActiveUserSP(MyService.this, "isShow"));
                                    if (rangeType == RangeType.IN_RANGE) {
                                        // The alarm is set on every in-range event, even when no
                                        // notification follows because the UUID is unknown or its
                                        // flag is already set.
                                        Utililty.setAlarm(MyService.this, INTERVAL);
                                        Log.w("startScan", "in range " + SPHelperB.getSP(MyService.this, "time"));
                                        Log.w("startScan", " " + ufoDevice.getProximityUUID());
                                        // The first branch whose UUID matches and whose flag is
                                        // clear wins. For example, the UUID ending 0101 with flag
                                        // "0101" false notifies, stores time "222" and sets the
                                        // flag; a later in-range event from it matches no branch
                                        // and does nothing. Three of the branches store "333".
                                        // OUT_RANGE events only log.
                                        if (ufoDevice.getProximityUUID().equals("4B54504C-5546-4F00-0000-000000000001")&& !SPHelperB.getActiveUserSP(MyService.this, "0001")) {
                                            generateNotification(rangeType, ufoDevice, "Welcome to Golkonda Fort.");
                                            SPHelperB.setSP(MyService.this, "time", "111");
                                            SPHelperB.setActiveUserSP(MyService.this,"0001", true);
                                        } else if (ufoDevice.getProximityUUID().equals("4B54504C-5546-4F00-0000-000000000101") && !SPHelperB.getActiveUserSP(MyService.this, "0101")) {
                                            generateNotification(rangeType, ufoDevice, "You are near to MGBS Station.");
                                            SPHelperB.setSP(MyService.this, "time", "222");
                                            SPHelperB.setActiveUserSP(MyService.this, "0101", true);
                                        } else if (ufoDevice.getProximityUUID().equals("4B54504C-5546-4F00-0000-000000000010") && !SPHelperB.getActiveUserSP(MyService.this, "0011")) {
                                            generateNotification(rangeType, ufoDevice, "You are near by Metro Station");
                                            SPHelperB.setSP(MyService.this, "time", "333");
                                            SPHelperB.setActiveUserSP(MyService.this, "0011", true);
                                        } else if (ufoDevice.getProximityUUID().equals("4B54504C-5546-4F00-0000-000000000007") && !SPHelperB.getActiveUserSP(MyService.this, "0007")) {
                                            generateNotification(rangeType, ufoDevice, "You are near by MMTS Station");
                                            SPHelperB.setSP(MyService.this, "time", "333");
                                            SPHelperB.setActiveUserSP(MyService.this, "0007", true);
                                        } else if (ufoDevice.getProximityUUID().equals("4B54504C-5546-4F00-0000-000000000008") && !SPHelperB.getActiveUserSP(MyService.this, "0008")) {
                                            generateNotification(rangeType, ufoDevice, "Welcome to Hyderabad");
                                            SPHelperB.setSP(MyService.this, "time", "333");
                                            SPHelperB.setActiveUserSP(MyService.this, "0008", true);
                                        }
                                    }
                                }
                            });
                        }
                    },

                    new OnFailureListener() {
                        @Override
                        public void onFailure(int errorCode, String message) {

                            // A scan failure clears the same "isShow" flag that MainActivity
                            // clears on destroy.
                            SPHelperB.setActiveUserSP(MyService.this, "isShow", false);
                            Log.w("startScan", "Error : " + message);
                        }
                    });
        }
    }

    private void generateNotification(RangeType rangeType, UFODevice ufoDevice, String message) {
        // "isShow" is cleared each time a notification is built.
        SPHelperB.setActiveUserSP(this, "isShow", false);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setContentTitle("i Explore Telangana")
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setLights(Color.RED, 1000, 1000)
                        .setVibrate(new long[]{0, 400, 250, 400})
                        .setContentText(message);
        Intent resultIntent = new Intent(this, BottomNavigationActivity.class);
        Bundle bundle = new Bundle();
        // The extra is chosen by the same UUID comparisons used in search, so each notifying
        // beacon maps to one path value.
        if (ufoDevice.getProximityUUID().equals("4B54504C-5546-4F00-0000-000000000001")) {
            bundle.putString("path", "golconda");
        } else if (ufoDevice.getProximityUUID().equals("4B54504C-5546-4F00-0000-000000000101")) {
            bundle.putString("path", "rtc");
        } else if (ufoDevice.getProximityUUID().equals("4B54504C-5546-4F00-0000-000000000010")) {
            bundle.putString("path", "metro");
        } else if (ufoDevice.getProximityUUID().equals("4B54504C-5546-4F00-0000-000000000007")) {
            bundle.putString("path", "mmts");
        } else if (ufoDevice.getProximityUUID().equals("4B54504C-5546-4F00-0000-000000000008")) {
            bundle.putString("path", "hyderabad");
        }
        resultIntent.putExtras(bundle);
        // Request code 0 and FLAG_UPDATE_CURRENT make every notification share one PendingIntent
        // whose extras are overwritten by the latest, so a tap opens the path of the newest
        // beacon.
        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(
                        this,
                        0,
                        resultIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
        mBuilder.setContentIntent(resultPendingIntent);
        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 0 means each new notification replaces the previous one, so only the latest
        // beacon message stays visible.
        mNotificationManager.notify(0, mBuilder.build());
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the scan also ends the range monitoring of the beacons it found.
        if (ufoBeaconManager != null) {
            ufoBeaconManager.stopScan(new OnSuccessListener() {
                @Override
                public void onSuccess(boolean state) {
                }
            }, new OnFailureListener() {
                @Override
                public void onFailure(int errorCode, String message) {
                    Log.w("startScan", "Error : " + message);
                }
            });
        }
        // Sent on every destroy, after the scan stop has been requested.
        Intent broadcastIntent = new Intent("RestartSensor");
        sendBroadcast(broadcastIntent);
    }
}

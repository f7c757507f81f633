/*
 * Configures the AltBeacon library at startup to watch, in the background, for every beacon that
 * uses the iBeacon layout, and turns each region entry into a scan with the UFO beacon SDK. Each
 * device that scan finds is range-monitored. When a device is in range and its proximity UUID
 * matches one of five known IDs, a notification is posted at most once per day, guarded by a
 * stored date and a stored flag per beacon. Each notification also schedules a repeating alarm
 * that fires the pendingIntent built in onCreate. The only state kept in memory is the two
 * managers, that intent, a first-entry flag and an optional monitoring activity.
 */
package com.velvibex.main;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.velvibex.R;
import com.velvibex.common.SPHelperB;
import com.velvibex.services.BeaconJobScheduler;
import com.velvibex.utils.SPHelper;
import com.velvibex.utils.TypefaceUtil;
import com.ufobeaconsdk.callback.OnFailureListener;
import com.ufobeaconsdk.callback.OnRangingListener;
import com.ufobeaconsdk.callback.OnScanSuccessListener;
import com.ufobeaconsdk.main.RangeType;
import com.ufobeaconsdk.main.UFOBeaconManager;
import com.ufobeaconsdk.main.UFODevice;

import java.util.Calendar;

import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.Region;
import org.altbeacon.beacon.powersave.BackgroundPowerSaver;
import org.altbeacon.beacon.startup.BootstrapNotifier;
import org.altbeacon.beacon.startup.RegionBootstrap;

/**
 * Because this object is passed to RegionBootstrap, the beacon library calls didEnterRegion,
 * didExitRegion and didDetermineStateForRegion on it.
 */
public class UFOBeaconApp extends Application implements BootstrapNotifier {
    private static final String TAG = "****";
    private RegionBootstrap regionBootstrap;
    private BackgroundPowerSaver backgroundPowerSaver;
    /**
     * Held only in memory, so it starts as false each time the process starts; it changes only
     * which log line didEnterRegion writes.
     */
    private boolean haveDetectedBeaconsSinceBoot = false;
    /**
     * Stays null until setMonitoringActivity is called; it only decides whether the region
     * callbacks write log lines.
     */
    private SplashActivity monitoringActivity = null;
    private PendingIntent pendingIntent;
    /**
     * Stays null if the try block in onCreate throws before it is assigned; ufoBeaconSearch checks
     * for that.
     */
    UFOBeaconManager ufoBeaconManager;

    public void onCreate() {
        super.onCreate();
        TypefaceUtil.overrideFont(getApplicationContext(), "SERIF", "fonts/Delius-Regular.ttf");
        try{

            // Built first because startAlarmtoClear reuses this one broadcast intent. AlarmManager
            // replaces an alarm set with an equal PendingIntent, so repeated notifications
            // reschedule a single alarm rather than adding more.
            pendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, BeaconJobScheduler.class), 0);

            BeaconManager beaconManager =  BeaconManager.getInstanceForApplication(this);
            ufoBeaconManager = new UFOBeaconManager(this);
            // Detect the main identifier (UUID, major, minor) in the range advertisements
            beaconManager.getBeaconParsers().clear();
            // The parsers are cleared first so that only this layout is decoded: bytes 2-3 must be
            // 0215, the first identifier is the 16-byte UUID at bytes 4-19, two 2-byte identifiers
            // follow at 20-21 and 22-23, and the signal power is byte 24.
            beaconManager.getBeaconParsers().add(new BeaconParser().
                    setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24"));
            // With scheduled scan jobs off, the between-scan period set to 0 and the scan period
            // set to 1100 ms, background scanning runs back to back in 1.1-second cycles.
            beaconManager.setEnableScheduledScanJobs(false);
            beaconManager.setBackgroundBetweenScanPeriod(0l);
            beaconManager.setBackgroundScanPeriod(1100l);
            // wake up the app when any beacon is seen
            Log.w(TAG, "setting up background monitoring for beacons and power saving");
            // Setting all three identifiers to null makes the region match any beacon the parser
            // above accepts.
            Region region = new Region("backgroundRegion",
                    null, null, null);
            // holding a reference to the BackgroundPowerSaver lets the beacon library save battery
            // whenever the application is not visible
            regionBootstrap = new RegionBootstrap(this, region);
            backgroundPowerSaver = new BackgroundPowerSaver(this);


        }catch (Exception e){
            // Failures are only printed, so the app keeps running with any field assigned after
            // the failing step still null.
            e.printStackTrace();
        }




    }

    public void didDetermineStateForRegion(int state, Region region) {
        if (monitoringActivity != null) {
            Log.w("***", "Msg : I have just switched from seeing/not seeing beacons: " + state);
        }
    }

    /**
     * Every branch below calls ufoBeaconSearch, so the first-entry flag and monitoringActivity
     * only choose which message is logged.
     */
    public void didEnterRegion(Region region) {
        // Whenever a beacon matching the region is seen, start a UFO beacon scan
        Log.w("****", "did enter region.");
        if (!haveDetectedBeaconsSinceBoot) {
            ufoBeaconSearch();
            haveDetectedBeaconsSinceBoot = true;
        } else {
            if (monitoringActivity != null) {
                // The monitoring activity is set, so log that a beacon was seen again
                Log.w("***", "Msg : I see a beacon again");
                ufoBeaconSearch();
            } else {
                // Beacons were seen before and no monitoring activity is set
                Log.w("****", "Sending notification.");

               ufoBeaconSearch();
            }

        }


    }

    /**
     * Starts a UFO SDK scan and begins range monitoring on each device it reports. Each range
     * callback then checks the device UUID against the known beacons. Does nothing when the
     * manager was not created.
     */
    private void ufoBeaconSearch() {

        if (ufoBeaconManager != null) {

            ufoBeaconManager.startScan(new OnScanSuccessListener() {
                @Override
                public void onSuccess(final UFODevice IBD) {

                    IBD.startRangeMonitoring(new OnRangingListener() {
                        @Override
                        public void isDeviceInRange(RangeType type) {
                            Log.w("****startScan", "before Notification from service ");
                            if (type == RangeType.IN_RANGE) {
                                Log.w("startScan", " " + IBD.getProximityUUID());
                                Calendar calendar = Calendar.getInstance();
                                // Stores the year and the day of the year, so only the same
                                // date counts as already seen.
                                String today = calendar.get(Calendar.YEAR) + "-" + calendar.get(Calendar.DAY_OF_YEAR);
                                // Each branch needs three things: a matching UUID, a false
                                // active-user flag for that beacon and a stored date different
                                // from today. After notifying, it stores the date and sets the
                                // flag to true, and the branch is skipped while that flag stays
                                // true. The date is not zero-padded: year Y on day 45 gives
                                // "Y-45".
                                if (IBD.getProximityUUID().equals("4B54504C-5546-4F00-0000-000000000001")
                                && !SPHelperB.getActiveUserSP(UFOBeaconApp.this,"0001") && !SPHelper.getSP(UFOBeaconApp.this,"beaconDate_001").equals(today)){
                                    generateNotification(type, IBD,"Welcome to Golkonda Fort.");
                                    SPHelper.setSP(UFOBeaconApp.this,"beaconDate_001", today);
                                    SPHelperB.setActiveUserSP(UFOBeaconApp.this,"0001",true);

                                }else if (IBD.getProximityUUID().equals("4B54504C-5546-4F00-0000-000000000101")
                                        && !SPHelperB.getActiveUserSP(UFOBeaconApp.this,"0101") && !SPHelper.getSP(UFOBeaconApp.this,"beaconDate_101").equals(today)){
                                    generateNotification(type, IBD,"You are near to MGBS Station.");
                                    SPHelper.setSP(UFOBeaconApp.this,"beaconDate_101", today);
                                    SPHelperB.setActiveUserSP(UFOBeaconApp.this,"0101",true);

                                }
                                else if (IBD.getProximityUUID().equals("4B54504C-5546-4F00-0000-000000000010")
                                        && !SPHelperB.getActiveUserSP(UFOBeaconApp.this,"0011") && !SPHelper.getSP(UFOBeaconApp.this,"beaconDate_010").equals(today)){
                                    generateNotification(type, IBD,"You are near by Metro Station");
                                    SPHelper.setSP(UFOBeaconApp.this,"beaconDate_010", today);
                                    SPHelperB.setActiveUserSP(UFOBeaconApp.this,"0011",true);

                                }
                                else if (IBD.getProximityUUID().equals("4B54504C-5546-4F00-0000-000000000007")
                                        && !SPHelperB.getActiveUserSP(UFOBeaconApp.this,"0007") && !SPHelper.getSP(UFOBeaconApp.this,"beaconDate_007").equals(today)){
                                    generateNotification(type, IBD,"You are near by MMTS Station");
                                    SPHelper.setSP(UFOBeaconApp.this,"beaconDate_007", today);
                                    SPHelperB.setActiveUserSP(UFOBeaconApp.this,"0007",true);

                                }else if (IBD.getProximityUUID().equals("4B54504C-5546-4F00-0000-000000000008")
                                        && !SPHelperB.getActiveUserSP(UFOBeaconApp.this,"0008") && !SPHelper.getSP(UFOBeaconApp.this,"beaconDate_008").equals(today)){
                                    generateNotification(type, IBD,"Welcome to Hyderabad");
                                    SPHelper.setSP(UFOBeaconApp.this,"beaconDate_008", today);
                                    SPHelperB.setActiveUserSP(UFOBeaconApp.this,"0008",true);

                                }
                            } else {
                                // Any range type other than IN_RANGE is only logged.
                                Log.w("****", "Out of range");
                            }

                        }
                    });
                }
            }, new OnFailureListener() {
                @Override
                public void onFailure(int i, String s) {
                    // Scan failures are only logged; no retry is made here.
                    Log.w("****startScan", "Error : " + s);
                }
            });
        }
    }

    public boolean firstTimeInDay() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        return false;
    }

    /**
     * Like the other region callbacks, this only logs, and only while a monitoring activity is
     * set.
     */
    public void didExitRegion(Region region) {
        if (monitoringActivity != null) {
            String message = "Msg : I no longer see a beacon.";
            Log.w("***", message);
        }
    }

    public void setMonitoringActivity(SplashActivity monitoringActivity) {
        this.monitoringActivity = monitoringActivity;
    }

    /**
     * Builds the alert with the default notification sound, a red light that is on for 1000 ms and
     * off for 1000 ms, and a vibration pattern of no delay, 400 ms on, 250 ms pause, 400 ms on.
     * Tapping it opens BottomNavigationActivity with a "path" extra picked from the beacon UUID.
     */
    private void generateNotification(RangeType type, UFODevice IBD, String msg) {
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setContentTitle("i Explore Telangana")
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setLights(Color.RED, 1000, 1000)
                        .setVibrate(new long[]{0, 400, 250, 400})
                        .setContentText(msg);

        Intent notificationIntent = new Intent(this, BottomNavigationActivity.class);

        Bundle bundle = new Bundle();
        // Uses the same five UUIDs as ufoBeaconSearch, which is the only caller, so one branch
        // always matches there. Any other UUID would leave the bundle empty.
        if (IBD.getProximityUUID().equals("4B54504C-5546-4F00-0000-000000000001")) {
            bundle.putString("path", "golconda");
        } else if (IBD.getProximityUUID().equals("4B54504C-5546-4F00-0000-000000000101")) {
            bundle.putString("path", "rtc");
        } else if (IBD.getProximityUUID().equals("4B54504C-5546-4F00-0000-000000000010")) {
            bundle.putString("path", "metro");
        } else if (IBD.getProximityUUID().equals("4B54504C-5546-4F00-0000-000000000007")) {
            bundle.putString("path", "mmts");
        }else if (IBD.getProximityUUID().equals("4B54504C-5546-4F00-0000-000000000008")) {
            bundle.putString("path", "hyderabad");
        }

        notificationIntent.putExtras(bundle);
        // Request code 0 together with FLAG_UPDATE_CURRENT reuses one pending intent and replaces
        // its extras, so the newest notification's path wins.
        PendingIntent contentIntent = PendingIntent.getActivity(this,
                0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(contentIntent);
        Notification notification = builder.build();
        NotificationManager notificationManager =
                (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        // Auto-cancel removes the notification from the shade once it is tapped.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // The fixed id 0 makes each new beacon notification replace the one shown before instead
        // of stacking.
        notificationManager.notify(0, notification);

        startAlarmtoClear();
    }

    /**
     * Schedules BeaconJobScheduler at 23:50 today, repeating every hour; if 23:50
     * has already passed, the first trigger time is in the past.
     */
    private void startAlarmtoClear(){
        AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());

        // Seconds and milliseconds keep their current values: a call at 10:15:30.200 schedules
        // 23:50:30.200 on the same day.
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 50);

        // RTC_WAKEUP wakes the device at the wall-clock time, and INTERVAL_HOUR repeats the alarm
        // every 60 minutes after the first trigger.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                cal.getTimeInMillis(),
                AlarmManager.INTERVAL_HOUR, pendingIntent);
        Log.w("***","Alarm set called" + cal.getTimeInMillis());
    }
}

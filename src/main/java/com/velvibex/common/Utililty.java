package com.velvibex.common;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.velvibex.main.AlarmReceiver;

/**
 * Helpers of the beacon screens: the AlarmReceiver alarm and the dialog that asks for location.
 */
public class Utililty {
    /** The location dialog last shown; MainActivity dismisses it before showing it again. */
    public static AlertDialog adialog;

    /**
     * Fires AlarmReceiver every interval ms from now. Request code 0 and the same component as
     * AlarmReceiver.dismissAlarm, so a new call replaces the alarm and that method cancels it.
     */
    public static void setAlarm(Context context, int interval) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        // RTC_WAKEUP wakes the device; with interval 60000 the first alarm fires a minute from now
        // and then every minute.
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        manager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + interval, interval, alarmIntent);
    }

    /**
     * Asks the user to turn location on; OK opens the location settings, whose result comes back
     * to the activity as request 1001.
     */
    public static void ShowDialogToStartLocation(final Activity activity) {
        // Kept in adialog before being shown so it can be dismissed later. There is no negative
        // button; Back dismisses it.
        adialog = new AlertDialog.Builder(activity)
                .setTitle("Location is off")
                .setMessage("Beacons can only be found with location turned on. Open the location settings?")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1001);
                    }
                })
                .create();
        adialog.show();
    }
}

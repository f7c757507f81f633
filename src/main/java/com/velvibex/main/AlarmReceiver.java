/*
 * Handles an alarm broadcast by setting the "isShow" active-user preference to false. The
 * broadcast's type is worked out as "sms" when its "sms" extra equals "sms", and as "sync"
 * otherwise.
 */
package com.velvibex.main;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velvibex.common.SPHelperB;

public class AlarmReceiver extends BroadcastReceiver {
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        String type = getType(intent);
        SPHelperB.setActiveUserSP(context, "isShow", false);


    }


    private String getType(Intent intent){
        String type = "sync";
        // With no extras, or no "sms" extra, the type stays "sync".
        if(intent.getExtras() != null) {
            if (intent.getExtras().getString("sms") != null) {
                if (intent.getExtras().getString("sms").equals("sms")) {
                    type = "sms";
                }
            }
        }
        return type;
    }


    private void dismissAlarm(){
        PendingIntent alarmIntent;

        // Cancelling only matches an alarm whose PendingIntent targets AlarmReceiver with request
        // code 0 and equal intent data.
        Intent intent = new Intent(context, AlarmReceiver.class);
        alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        AlarmManager manager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        manager.cancel(alarmIntent);
    }


}

/*
 * A broadcast receiver that stops WTravelTrackService whenever it receives any intent. The
 * intent's action and extras are not read.
 */
package com.velvibex.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.velvibex.services.WTravelTrackService;

public class WTravelTrackReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.w("Http","SOS receiver call");
        Intent locationService = new Intent(context, WTravelTrackService.class);
        context.stopService(locationService);

    }
}

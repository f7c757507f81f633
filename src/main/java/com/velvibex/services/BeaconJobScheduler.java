package com.velvibex.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velvibex.common.SPHelperB;

/**
 * Fired by UFOBeaconApp's hourly alarm: clears the per-beacon flags so that each beacon can post
 * its notification again (UFOBeaconApp still allows one a day).
 */
public class BeaconJobScheduler extends BroadcastReceiver {
    /**
     * There is one flag per beacon key. A beacon whose key is not listed here never has its flag
     * reset.
     */
    private static final String[] BEACON_FLAGS = {"0001", "0101", "0011", "0007", "0008"};

    @Override
    public void onReceive(Context context, Intent intent) {
        for (String flag : BEACON_FLAGS) {
            // false lets that beacon post its notification again.
            SPHelperB.setActiveUserSP(context, flag, false);
        }
    }
}

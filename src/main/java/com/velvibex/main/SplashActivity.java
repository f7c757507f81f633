package com.velvibex.main;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.velvibex.R;
import com.velvibex.utils.SPHelper;

/**
 * Launcher: registers itself with the application as the beacon monitoring activity, starts the
 * beacon service, then opens the hub when a login (its JSON or "skip") is stored, else the login
 * screen, and finishes.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((UFOBeaconApp) getApplication()).setMonitoringActivity(this);
        // The service starts on every launch, before the login check.
        startService(new Intent(this, MyService.class));

        String loginDetails = SPHelper.getSP(this, getString(R.string.pref_login_details));
        Intent intent = new Intent();
        // An empty value means nothing is stored. Both a login's JSON and "skip" lead to the hub.
        if (loginDetails.isEmpty())
            intent.setClass(this, LoginActivity.class);
        else
            intent.setClass(this, BottomNavigationActivity.class);
        startActivity(intent);
        // Finishing keeps Back from returning to the splash.
        finish();
    }
}

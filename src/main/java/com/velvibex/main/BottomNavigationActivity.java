package com.velvibex.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velvibex.R;
import com.velvibex.fragment.BusDashboardFragment;
import com.velvibex.fragment.HomeFragment;
import com.velvibex.fragment.MMTSDashboardFragment;
import com.velvibex.fragment.MetroDashBoardFragment;
import com.velvibex.fragment.MyProfileFragment;
import com.velvibex.fragment.NotificationFragment;

/**
 * The hub: a toolbar whose title the screens set, the container every screen is put in, and the
 * bottom navigation with home, notifications and profile. A beacon notification opens it with a
 * "path" extra naming the screen to show.
 */
public class BottomNavigationActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private BottomNavigationView navigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bottom_navigation);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The app name shows until a screen sets its own title.
        setToolbarTitle(getString(R.string.app_name));

        navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.navigation_home:
                        showTab(new HomeFragment());
                        return true;
                    case R.id.navigation_notifications:
                        showTab(NotificationFragment.newInstance());
                        return true;
                    case R.id.navigation_profile:
                        showTab(new MyProfileFragment());
                        return true;
                }
                // Returning false for any other id leaves that item unselected.
                return false;
            }
        });

        // After a recreation the fragment manager restores the screens itself.
        if (savedInstanceState == null) {
            showTab(new HomeFragment());
            // A path is only read on a fresh start. Later intents arrive through onNewIntent.
            openPath(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent() then returns the new intent, not the one that first started the activity.
        setIntent(intent);
        openPath(intent);
    }

    public void setToolbarTitle(String title) {
        // Only valid after setSupportActionBar in onCreate; before that there is no action bar to
        // title.
        getSupportActionBar().setTitle(title);
    }

    /** Opens the screen a beacon notification names in its "path" extra. */
    private void openPath(Intent intent) {
        String path = intent.getStringExtra("path");
        // An intent without a "path" opens nothing, and so does an unknown path.
        if (path == null)
            return;
        switch (path) {
            case "golconda":
                // This one opens a separate activity instead of a screen in the container.
                startActivity(new Intent(this, MainActivity.class));
                break;
            case "rtc":
                openScreen(new BusDashboardFragment());
                break;
            case "metro":
                openScreen(new MetroDashBoardFragment());
                break;
            case "mmts":
                openScreen(new MMTSDashboardFragment());
                break;
            case "hyderabad":
                // Selecting the item calls the listener above, which shows HomeFragment through
                // showTab.
                navigation.setSelectedItemId(R.id.navigation_home);
                break;
        }
    }

    /** A bottom item's screen replaces whatever was open, back stack included. */
    private void showTab(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        // Null with INCLUSIVE pops every back stack entry, so Back after a tab switch leaves the
        // activity.
        manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        manager.beginTransaction().replace(R.id.container, fragment).commit();
    }

    /** A screen over the current one, as the home's tiles open them. */
    private void openScreen(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_right, 0);
        transaction.addToBackStack(fragment.getClass().getName());
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }
}

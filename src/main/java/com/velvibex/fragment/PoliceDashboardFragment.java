/*
 * Menu screen with five tiles. A tap picks the screen for that tile; when one was picked, it goes
 * into the activity's container on the back stack, so Back returns here. The view is inflated and
 * wired once and kept in rootView, so a return from a pushed screen reuses it. The toolbar shows
 * the police title while this screen is resumed and the app name once it stops.
 */
package com.velvibex.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velvibex.R;
import com.velvibex.main.BottomNavigationActivity;
import com.velvibex.utils.SPHelper;
import com.velvibex.utils.Utils;

/**
 * Police menu: stations, SOS, women travel, emergency contacts and traffic rules. Women travel
 * opens the tracking screen while a trip is stored ("womenTraveling"), else the trip form.
 */
public class PoliceDashboardFragment extends Fragment implements View.OnClickListener {

    /**
     * The five tiles. Each uses this fragment as its click listener, and onClick tells them apart
     * by view id.
     */
    private LinearLayout ll_stations, ll_sos, ll_women_travel, ll_emergency_contacts, ll_traffic_rules;
    Context context;
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates the view and wires the tiles. Later calls hand back the
        // kept view, so init runs once.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_police_dashboard, container, false);
            // The host activity. onClick casts it to FragmentActivity to reach the fragment
            // manager and passes it to SPHelper.
            context = getActivity();
            init();
        }
        return rootView;
    }

    private void init() {
        ll_stations = rootView.findViewById(R.id.ll_stations);
        ll_sos = rootView.findViewById(R.id.ll_sos);
        ll_women_travel = rootView.findViewById(R.id.ll_women_travel);
        ll_emergency_contacts = rootView.findViewById(R.id.ll_emergency_contacts);
        ll_traffic_rules = rootView.findViewById(R.id.ll_traffic_rules);

        ll_stations.setOnClickListener(this);
        ll_sos.setOnClickListener(this);
        ll_women_travel.setOnClickListener(this);
        ll_emergency_contacts.setOnClickListener(this);
        ll_traffic_rules.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Stays null for an id that no case names, and then nothing opens.
        Fragment newFrag = null;

        switch (v.getId()) {
            case R.id.ll_stations:
                newFrag = new PoliceStationsListFragment();
                break;
            case R.id.ll_sos:
                newFrag = new PoliceSOSFragment();
                break;
            case R.id.ll_women_travel:
                // The flag is stored with the trip and cleared when the trip is stopped.
                if (SPHelper.getBooleanSP(context, "womenTraveling"))
                    newFrag = new WomenTravelTrackFragment();
                else
                    newFrag = new PoliceWomenTravelFragment();
                break;
            case R.id.ll_emergency_contacts:
                newFrag = new EmergencyContactMainListFragment();
                break;
            case R.id.ll_traffic_rules:
                // WebViewFragment takes its page and title from shared preferences.
                SPHelper.setSubTypes(context, "sp_subPlaces", Utils.SUB_PLACES.POLICE_RULES);
                SPHelper.setSP(context, "toolbarname", getResources().getString(R.string.traffic_rules));
                newFrag = new WebViewFragment();
                break;
        }

        if (newFrag != null) {
            FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            // The new screen slides in from the right; 0 gives the outgoing screen no animation.
            transaction.setCustomAnimations(R.anim.slide_in_right, 0);
            // Named by the class, so Back pops this entry and brings the dashboard back.
            transaction.addToBackStack(newFrag.getClass().getName());
            transaction.replace(R.id.container, newFrag);
            transaction.commit();
        }
    }

    /**
     * Set on every resume. Leaving for a pushed screen stops this one, and onStop sets the app
     * name, so after Back the police title is restored here.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((BottomNavigationActivity) getActivity()).setToolbarTitle("" + getResources().getString(R.string.police));
    }

    @Override
    public void onStop() {
        super.onStop();
        ((BottomNavigationActivity) getActivity()).setToolbarTitle("" + getResources().getString(R.string.app_name));
    }
}

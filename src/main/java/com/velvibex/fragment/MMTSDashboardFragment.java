/*
 * Shows the MMTS menu and keeps the inflated view across back-stack returns. A click on its one
 * tile opens MMTSStationListFragment in the container. The toolbar shows the MMTS title while the
 * screen is resumed and the app name after it stops.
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
import androidx.fragment.app.FragmentTransaction;

import com.velvibex.R;
import com.velvibex.main.BottomNavigationActivity;

/**
 * MMTS menu: its tile opens the station list, from which the timings are reached.
 */
public class MMTSDashboardFragment extends Fragment implements View.OnClickListener {

    private LinearLayout ll_mmts_stations;
    Context context;
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated only on the first call; a return from the back stack reuses the same view and
        // listener.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_mmts_dashboard, container, false);
            context = getActivity();

            ll_mmts_stations = rootView.findViewById(R.id.ll_mmts_stations);
            ll_mmts_stations.setOnClickListener(this);
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Only the station tile is wired, so any other view id is ignored.
        if (v.getId() == R.id.ll_mmts_stations) {
            Fragment fragment = new MMTSStationListFragment();
            FragmentTransaction transaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
            // Same transaction as HomeFragment.openScreen: a slide-in enter animation, no exit
            // animation, and a back-stack entry named after the class, so Back returns here.
            transaction.setCustomAnimations(R.anim.slide_in_right, 0);
            transaction.addToBackStack(fragment.getClass().getName());
            transaction.replace(R.id.container, fragment);
            transaction.commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((BottomNavigationActivity) getActivity()).setToolbarTitle("" + getResources().getString(R.string.mmts));
    }

    @Override
    public void onStop() {
        super.onStop();
        ((BottomNavigationActivity) getActivity()).setToolbarTitle("" + getResources().getString(R.string.app_name));
    }
}

/*
 * Shows an About Us menu of four tappable rows and opens the matching screen for the row tapped.
 * Each tap swaps a new fragment into the activity's container and pushes it onto the back stack.
 * The art and fest rows open the same PopularPlaceSubTypeFragmet and differ only in the
 * "mainPlace" argument they pass. While visible, the fragment sets the host toolbar title to
 * "About Us", and it restores the app name when stopped.
 */
package com.velvibex.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velvibex.R;
import com.velvibex.main.BottomNavigationActivity;
import com.velvibex.utils.Utils;

/**
 * Assumes the host activity is a BottomNavigationActivity, because the resume and stop hooks cast
 * to it.
 */
public class AboutUsMainFragment extends Fragment implements View.OnClickListener {
    private LinearLayout management_team_ll, districts_ll, arts_ll, fest_ll;

    View rootView;
    Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_about_us_main, container, false);
        context = getActivity();
        init();
        return rootView;
    }

    private void init() {
        management_team_ll = (LinearLayout) rootView.findViewById(R.id.management_team_ll);
        districts_ll = (LinearLayout) rootView.findViewById(R.id.districts_ll);
        arts_ll = (LinearLayout) rootView.findViewById(R.id.arts_ll);
        fest_ll = (LinearLayout) rootView.findViewById(R.id.fest_ll);

        // One listener serves all four rows, and onClick tells them apart by view id.
        management_team_ll.setOnClickListener(this);
        districts_ll.setOnClickListener(this);
        arts_ll.setOnClickListener(this);
        fest_ll.setOnClickListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        ((BottomNavigationActivity) getActivity()).setToolbarTitle("" + getActivity().getResources().getString(R.string.about_us));
    }

    @Override
    public void onStop() {
        super.onStop();
        ((BottomNavigationActivity) getActivity()).setToolbarTitle("" + getResources().getString(R.string.app_name));
    }

    @Override
    public void onClick(View v) {
        Fragment newFrag = null;

        // An empty bundle is still attached for the management and district screens, so they
        // receive empty rather than null arguments.
        Bundle bundle = new Bundle();
        FragmentManager manager = getFragmentManager();

        switch (v.getId()) {
            case R.id.management_team_ll:
                newFrag = new ManagementTeamFragment();
                break;

            case R.id.districts_ll:
                newFrag = new DistrictsFragment();
                break;

            case R.id.arts_ll:
                newFrag = new PopularPlaceSubTypeFragmet();
                bundle.putSerializable("mainPlace", Utils.MAIN_PLACES.MAIN_ART);
                break;

            case R.id.fest_ll:
                newFrag = new PopularPlaceSubTypeFragmet();
                bundle.putSerializable("mainPlace", Utils.MAIN_PLACES.MAIN_FEST);
                break;
        }

        // An unmatched id leaves newFrag null, and the click then does nothing.
        if (newFrag != null) {
            FragmentTransaction transaction = manager.beginTransaction();
            // The back-stack entry is named after the class, so Back pops the new screen and
            // returns here.
            transaction.addToBackStack(newFrag.getClass().getName());
            // Only an enter animation is given (exit 0); it is set before replace so it applies to
            // that operation.
            transaction.setCustomAnimations(R.anim.slide_in_right, 0);
            newFrag.setArguments(bundle);
            transaction.replace(R.id.container, newFrag);
            transaction.commit();
        }
    }
}

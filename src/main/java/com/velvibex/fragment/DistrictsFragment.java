/*
 * Shows the districts screen and opens the districts list when its row is tapped. onCreateView
 * inflates the layout, binds the row in init, and attaches a click listener that replaces the
 * container's content with DistrictsListFragment on the back stack. onResume and onStop switch the
 * toolbar title between the district string and the app name.
 */
package com.velvibex.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.velvibex.R;
import com.velvibex.main.BottomNavigationActivity;

public class DistrictsFragment extends Fragment {

    Context context;
    View rootView;
    private ImageView iv_ss_images;
    private LinearLayout list_districts_ll;

    /**
     * Kept public and empty so the framework can recreate the fragment after a configuration
     * change or a process restart.
     */
    public DistrictsFragment() {
        // Required empty public constructor
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView= inflater.inflate(R.layout.fragment_district, container, false);
        context = getActivity();

        // init must run before the listener is set; otherwise list_districts_ll is still null.
        init();

        list_districts_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.w("*****","frag call");
                DistrictsListFragment fragment1 = new DistrictsListFragment();
                FragmentTransaction transaction1 = getFragmentManager().beginTransaction();
                // The transaction goes on the back stack under the class name, so Back pops the
                // list and shows this fragment again.
                transaction1.addToBackStack(fragment1.getClass().getName());
                // Set before replace, because custom animations apply only to operations added
                // after this call; only the entering view slides in.
                transaction1.setCustomAnimations(R.anim.slide_in_right, 0);
                transaction1.replace(R.id.container,fragment1);
                transaction1.commit();

            }
        });

        populateData();
        return rootView;
    }

    private void init() {

        list_districts_ll =(LinearLayout)rootView.findViewById(R.id.list_districts_ll);
    }

    private void populateData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast requires a BottomNavigationActivity host, as in onStop.
        BottomNavigationActivity bottomNavigationActivity = (BottomNavigationActivity) getActivity();
        bottomNavigationActivity.setToolbarTitle("" + getActivity().getResources().getString(R.string.district));
    }

    @Override
    public void onStop() {
        super.onStop();
        BottomNavigationActivity bottomNavigationActivity1 = (BottomNavigationActivity) getActivity();
        bottomNavigationActivity1.setToolbarTitle("" + getResources().getString(R.string.app_name));

    }

}

/*
 * Shows a bus menu with two rows and opens the matching screen on tap, replacing the activity
 * container and adding a back-stack entry. The MGBS row opens BusMGBSFragment directly. The
 * operators row first stores a sub-place type and a toolbar name through SPHelper, then opens a
 * WebViewFragment with no arguments bundle. The resume and stop hooks set the toolbar title to
 * "Bus" and then back to the app name.
 */
package com.velvibex.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velvibex.R;
import com.velvibex.main.BottomNavigationActivity;
import com.velvibex.utils.SPHelper;
import com.velvibex.utils.Utils;

public class BusDashboardFragment extends Fragment implements View.OnClickListener {

    private LinearLayout ll_bus_mgbs, ll_bus_oprs;
    Context context;
    /**
     * Kept across view recreation, so the layout is inflated and wired only once per fragment
     * instance.
     */
    View rootView;
    private ImageView iv_ss_images;
    private int from = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the fragment comes back from the back stack, the cached view is returned as it was
        // and init is not run again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_bus_dashboard, container, false);
            context = getActivity();

            init();
            populateData();
        }
        return rootView;
    }

    private void init() {
        ll_bus_mgbs = rootView.findViewById(R.id.ll_bus_mgbs);
        ll_bus_oprs = rootView.findViewById(R.id.ll_bus_oprs);

        ll_bus_mgbs.setOnClickListener(this);
        ll_bus_oprs.setOnClickListener(this);
    }

    private void populateData() {

    }

    @Override
    public void onClick(View v) {
        Fragment newFrag = null;

        switch (v.getId()) {
            case R.id.ll_bus_mgbs:
                newFrag = new BusMGBSFragment();
                break;

            case R.id.ll_bus_oprs:
                // These preference writes happen before the fragment is created, so they are
                // already stored when the transaction is committed.
                SPHelper.setSubTypes(context, "sp_subPlaces", Utils.SUB_PLACES.BUS_OPRS);
                SPHelper.setSP(context, "toolbarname", getActivity().getResources().getString(R.string.bus));
                newFrag = new WebViewFragment();
                break;
        }

        if (newFrag != null) {
            // The manager comes from the activity cast to FragmentActivity, so the context must be
            // that activity, as set in onCreateView.
            FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            String cls = newFrag.getClass().getName();
            // Only the enter animation is set, and it comes before replace so it applies to the
            // swap.
            transaction.setCustomAnimations(R.anim.slide_in_right, 0);
            transaction.addToBackStack(cls);
            transaction.replace(R.id.container, newFrag);
            transaction.commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((BottomNavigationActivity) getActivity()).setToolbarTitle("" + getResources().getString(R.string.bus));
    }

    @Override
    public void onStop() {
        super.onStop();
        ((BottomNavigationActivity) getActivity()).setToolbarTitle("" + getResources().getString(R.string.app_name));
    }
}

/*
 * Shows a menu of four package categories. A tap on one records the choice in shared preferences
 * and opens a WebViewFragment in the activity's container. onClick writes a Utils.SUB_PLACES value
 * under "sp_subPlaces" and the packages title under "toolbarname". It then replaces R.id.container
 * and adds the step to the back stack, so Back returns here. rootView is kept across view
 * creations, so the layout is inflated and the listeners are wired only once.
 */
package com.velvibex.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velvibex.R;
import com.velvibex.main.BottomNavigationActivity;
import com.velvibex.utils.SPHelper;
import com.velvibex.utils.Utils;

public class PackagesFragment extends Fragment implements View.OnClickListener{
    private Context context;
    private View rootView;
    private LinearLayout ll_tour_packages,ll_boating_units,ll_sounds_lights_show,ll_customized_tours;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // After a back-stack return the saved view is reused, which skips inflating the layout
        // again and repeating inIt.
        if(rootView==null){
            rootView = inflater.inflate(R.layout.packages_list, container, false);
            context = getActivity();

            inIt();

        }

        return rootView;

    }


    /**
     * Binds the four category rows and routes their clicks to onClick.
     */
    private void inIt(){

        ll_tour_packages = (LinearLayout)rootView.findViewById(R.id.ll_tour_packages);
        ll_boating_units = (LinearLayout)rootView.findViewById(R.id.ll_boating_units);
        ll_sounds_lights_show = (LinearLayout)rootView.findViewById(R.id.ll_sounds_lights_show);
        ll_customized_tours = (LinearLayout)rootView.findViewById(R.id.ll_customized_tours);
        ll_tour_packages.setOnClickListener(this);
        ll_boating_units.setOnClickListener(this);
        ll_sounds_lights_show.setOnClickListener(this);
        ll_customized_tours.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The bundle stays empty. It is only attached as the new fragment's arguments.
        Bundle bundle = new Bundle();

        // Each row writes its own SUB_PLACES constant under the same key. Any other id writes
        // nothing, and the previous value stays.
        switch (v.getId()){
            case R.id.ll_boating_units:
            SPHelper.setSubTypes(context, "sp_subPlaces", Utils.SUB_PLACES.TOUR_BOATING_POINTS);
            break;

            case R.id.ll_customized_tours:
                SPHelper.setSubTypes(context, "sp_subPlaces", Utils.SUB_PLACES.TOUR_CUSTOMIZED_SHOW);
                break;

            case R.id.ll_sounds_lights_show:
                SPHelper.setSubTypes(context, "sp_subPlaces", Utils.SUB_PLACES.TOUR_SOUNDS_LIGHT_SHOW);
             break;

            case R.id.ll_tour_packages:
                SPHelper.setSubTypes(context, "sp_subPlaces", Utils.SUB_PLACES.TOUR_PACKAGES);
                break;

        }

        // The packages title is stored for every click, whichever row was tapped.
        SPHelper.setSP(context,"toolbarname",getActivity().getResources().getString(R.string.packages));


        Fragment pf = new WebViewFragment();

        // This uses the activity's fragment manager rather than the child manager, because the
        // target container is in the activity's layout.
        FragmentManager fragmentManager = ((FragmentActivity)context).getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        String tag = pf.getClass().getName();

        // The new fragment slides in from the right, and 0 means the outgoing one has no exit
        // animation.
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, 0);
        pf.setArguments(bundle);
        // The class name is the back-stack entry name. Popping it restores this fragment.
        fragmentTransaction.addToBackStack(tag);
        fragmentTransaction.replace(R.id.container, pf);
        fragmentTransaction.commit();

    }


    @Override
    public void onResume() {
        super.onResume();
        ((BottomNavigationActivity) getActivity()).setToolbarTitle(getActivity().getResources().getString(R.string.packages) + "");
    }
    @Override
    public void onStop(){
        // Restores the app name as the title when the fragment is no longer visible.
        super.onStop();

        ((BottomNavigationActivity) getActivity()).setToolbarTitle( getResources().getString(R.string.app_name) + "");
    }
}

/*
 * Builds a two-level list from STAYS. Each row's first entry becomes a district group and the rest
 * become its stays, all as single-key maps that SimpleExpandableListAdapter binds to text1. A tap
 * on a stay hands its name to SPHelper and pushes the stay page onto the back stack in the
 * activity's container. The view is built once and kept in rootView, and the toolbar shows the
 * stay title while the screen is resumed.
 */
package com.velvibex.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.velvibex.R;
import com.velvibex.main.BottomNavigationActivity;
import com.velvibex.utils.SPHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Lists the stays by district; a tap on a stay stores its name and opens its page in
 * WebViewForStayFragment.
 */
public class StayFragment extends Fragment {

    /**
     * District, then the stays in it, named exactly as WebViewForStayFragment maps them (the
     * district is the one its page path names).
     */
    private static final String[][] STAYS = {
            {"Hyderabad", "Haritha Taramati Baradari Resort", "Hotel Haritha Plaza Begumpet", "Youth Hotel"},
            {"Medchal", "Haritha Lake Resort Shamirpet"},
            {"Rangareddy", "Haritha Hotel Keesaragutta"},
            {"Vikarabad", "Haritha Valley View Resort Ananthagiri Hills"},
            {"Medak", "Haritha Heritage Hotel, Medak Fort", "Haritha Lake View Resort Singur", "Haritha Hotel Nacharam"},
            {"Yadadri Bhuvanagiri", "Haritha Hotel Yadagirigutta"},
            {"Nalgonda", "Haritha Vijay Vihar Hotel Nagarjuna Sagar"},
            {"Warangal Urban", "Haritha Kakatiya Hotel"},
            {"Jayashankar Bhoopalpally", "Haritha Lake View Resort Ramappa", "Haritha Hotel Laknavaram"},
            {"Bhadradri Kothagudem", "Bhadrachalam Hotels and Resorts"},
            {"Karimnagar", "Haritha Hotel Dharmapuri", "Haritha Hotel Vemulawada"},
            {"Rajanna Sircilla", "Haritha Hotel Kondagattu"},
            {"Nizamabad", "Haritha Indur Inn"},
            {"Nirmal", "Haritha Hotel Basara", "Haritha Hotel kadam"},
            {"Mancherial", "Haritha Hotel Jannaram"},
            {"Mahabubnagar", "Haritha Hotel Somasila", "Haritha Hotel Jetprole"},
            {"Jogulamba Gadwal", "Haritha Hotel Alampur", "Gadwal Haritha Hotel"},
    };
    /**
     * The only map key. It is used when building the rows, in both adapter "from" arrays, and when
     * reading a tapped stay back.
     */
    private static final String NAME = "name";

    View rootView;
    Context context;
    ExpandableListView expandableListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates and fills the list; a return from a stay page reuses the
        // kept view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.stay_districts_expandable_list, container, false);
            context = getActivity();
            rootView.findViewById(R.id.textView).setVisibility(View.GONE);
            populate();
        }
        return rootView;
    }

    /**
     * Example: the row {"Medchal", "Haritha Lake Resort Shamirpet"} gives group Medchal with one
     * child, and the Hyderabad row gives a group with three children.
     */
    private void populate() {
        // Group i in districts owns child list i in stays. Both are final so the click listener
        // can read stays.
        final List<Map<String, String>> districts = new ArrayList<>();
        final List<List<Map<String, String>>> stays = new ArrayList<>();
        for (String[] district : STAYS) {
            districts.add(Collections.singletonMap(NAME, district[0]));
            List<Map<String, String>> names = new ArrayList<>();
            // Starting at 1 skips the district name, which is the group's own text.
            for (int i = 1; i < district.length; i++) {
                names.add(Collections.singletonMap(NAME, district[i]));
            }
            stays.add(names);
        }
        expandableListView = (ExpandableListView) rootView.findViewById(R.id.stay_district_expandable_lv);
        // Groups use simple_expandable_list_item_1 and children use simple_list_item_1, each
        // showing NAME in text1.
        expandableListView.setAdapter(new SimpleExpandableListAdapter(context,
                districts, android.R.layout.simple_expandable_list_item_1, new String[]{NAME}, new int[]{android.R.id.text1},
                stays, android.R.layout.simple_list_item_1, new String[]{NAME}, new int[]{android.R.id.text1}));
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The stay page is chosen by this name, so it is stored before the page opens.
                SPHelper.setStayTypes(context, "sp_StayPlaces", stays.get(groupPosition).get(childPosition).get(NAME));
                Fragment fragment = new WebViewForStayFragment();
                FragmentTransaction fragmentTransaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
                // Named by the class, so Back pops the stay page and shows this list again.
                fragmentTransaction.addToBackStack(fragment.getClass().getName());
                fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, 0);
                fragmentTransaction.replace(R.id.container, fragment);
                fragmentTransaction.commit();
                // True marks the tap as handled.
                return true;
            }
        });
    }

    /**
     * Set on each resume, so the stay title comes back after Back from a stay page; onStop sets
     * the app name.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((BottomNavigationActivity) getActivity()).setToolbarTitle("" + getResources().getString(R.string.stay));
    }

    @Override
    public void onStop() {
        super.onStop();
        ((BottomNavigationActivity) getActivity()).setToolbarTitle("" + getResources().getString(R.string.app_name));
    }
}

/*
 * Shows MMTS stations as an expandable list in which each station opens into destination rows, and
 * turns a tapped row into a saved trip before opening the timing screen. onCreateView builds the
 * view once, fills the fixed destination label lists and, when a network is reachable, starts
 * getStationsData. The response callback replaces mmtsStationList, calls populate to attach the
 * adapter, and then maps each station name to one of four label lists by its code. The child click
 * handler picks a label by the same code rules, writes the trip into shared preferences and
 * replaces the container with MMTSTimeListFragment, which reads those keys.
 */
package com.velvibex.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.velvibex.R;
import com.velvibex.adapter.MMTSExpandableListAdapter;
import com.velvibex.entity.MMTSStationsEntity;
import com.velvibex.main.BottomNavigationActivity;
import com.velvibex.network.APIService;
import com.velvibex.network.ApiUtils;
import com.velvibex.utils.SPHelper;
import com.velvibex.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MMTSStationListFragment extends Fragment {
    View rootView;
    Context context;
    List<MMTSStationsEntity> mmtsStationList = new ArrayList<>();
    ExpandableListView expandableListView;
    ExpandableListAdapter expandableListAdapter;
    /**
     * Maps each station name to the label list shown under it; the same map object is handed to
     * the adapter in populate before the response loop fills it.
     */
    HashMap<String, List<String>> expandableListDetail = new HashMap<>();
    /**
     * Default labels for stations whose code is not HYB, FM or LPI; each of the three hub lists
     * below leaves out the label of its own station.
     */
    ArrayList<String> toList = new ArrayList<>();
    ArrayList<String> toListHYD = new ArrayList<>();
    ArrayList<String> toListLPI = new ArrayList<>();
    ArrayList<String> toListFM = new ArrayList<>();
    TextView textView;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // rootView is kept while the fragment instance lives, so returning from the back stack
        // reuses the built list; without this check the label lists, which are fields, would gain
        // duplicate entries on every view creation.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.stay_districts_expandable_list, container, false);
            context = getActivity();
            textView = (TextView) rootView.findViewById(R.id.textView);
            textView.setVisibility(View.GONE);
            toList.add("To Hyderabad");
            toList.add("To Lingampally");
            toList.add("To Falaknuma");

            toListHYD.add("To Lingampally");
            toListHYD.add("To Falaknuma");

            toListFM.add("To Hyderabad");
            toListFM.add("To Lingampally");

            toListLPI.add("To Falaknuma");
            toListLPI.add("To Hyderabad");
            // When offline only a toast is shown and the list stays empty; nothing retries later,
            // because rootView is already set on the next onCreateView.
            if (Utils.checkForNetworkConnectivity(context)) {
                getStationsData();
            } else {
                Utils.showToast(getActivity(), rootView, context.getResources().getString(R.string.toast_no_internet));
            }
        }
        return rootView;
    }

    private void getStationsData() {
        // The dialog is dismissed in both onResponse and onFailure, so it closes however the call
        // ends.
        final ProgressDialog dialog = ProgressDialog.show(context, "", getString(R.string.please_wait_dialog));
        APIService apiService = ApiUtils.getAPIService();
        Log.w("Http", "Req");
        Call<JsonElement> call = apiService.getMMTSStationsListData();
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(final Call<JsonElement> call, final Response<JsonElement> response) {
                dialog.dismiss();
                Log.w("Http", "" + response.toString());
                // A null body (Retrofit leaves body null for non-2xx responses) or a non-array
                // payload shows an error toast and leaves the current list untouched.
                if (response.body() == null || !response.body().isJsonArray()) {
                    Utils.showToast(getActivity(), rootView, context.getResources().getString(R.string.error));
                    return;
                }
                Log.w("Http", "" + response.body().toString());
                JsonArray obj = response.body().getAsJsonArray();
                Gson gson = new Gson();
                // Gson maps each array element to MMTSStationsEntity; this list replaces the
                // field, and the click handler indexes it by group position.
                mmtsStationList = gson.fromJson(obj, new TypeToken<List<MMTSStationsEntity>>() {
                }.getType());
                // populate runs before the loop below, so the adapter is created while
                // expandableListDetail is still empty and is filled afterwards through the same
                // map.
                populate();
                // Example: a station with code "FM" gets ["To Hyderabad", "To Lingampally"], and a
                // code such as "XYZ" gets all three labels. Keys are station names, so two
                // stations sharing a name keep only the later list.
                for (int i = 0; i < mmtsStationList.size(); i++) {
                    if (mmtsStationList.get(i).getStnCode().equals("HYB")) {
                        expandableListDetail.put(mmtsStationList.get(i).getStation(), toListHYD);
                    } else if (mmtsStationList.get(i).getStnCode().equals("FM")) {
                        expandableListDetail.put(mmtsStationList.get(i).getStation(), toListFM);
                    } else if (mmtsStationList.get(i).getStnCode().equals("LPI")) {
                        expandableListDetail.put(mmtsStationList.get(i).getStation(), toListLPI);
                    } else {
                        expandableListDetail.put(mmtsStationList.get(i).getStation(), toList);
                    }

                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                Log.w("Http", "Error " + t.toString());
                dialog.dismiss();
            }
        });
    }

    /**
     * Finds the list view, builds the adapter from the station list and the label map, and
     * installs listeners; the expand and collapse listeners do nothing.
     */
    private void populate() {
        expandableListView = (ExpandableListView) rootView.findViewById(R.id.stay_district_expandable_lv);
        expandableListAdapter = new MMTSExpandableListAdapter(context, mmtsStationList, expandableListDetail);
        expandableListView.setAdapter(expandableListAdapter);
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int i) {
            }
        });
        expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int i) {
            }
        });
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // If the lookup fails, destinationLabel stays empty and the trip is saved with an
                // empty "toStation".
                String destinationLabel = "";
                // The label is picked with the same code rules that filled expandableListDetail,
                // so childPosition refers to the row the user saw; an out-of-range position or a
                // null code is caught here.
                try {
                    if (mmtsStationList.get(groupPosition).getStnCode().equals("HYB")) {
                        destinationLabel = toListHYD.get(childPosition);
                    } else if (mmtsStationList.get(groupPosition).getStnCode().equals("FM")) {
                        destinationLabel = toListFM.get(childPosition);
                    } else if (mmtsStationList.get(groupPosition).getStnCode().equals("LPI")) {
                        destinationLabel = toListLPI.get(childPosition);
                    } else {
                        destinationLabel = toList.get(childPosition);
                    }

                    Log.w("Http", "***" + destinationLabel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Removing "To " leaves the bare name, e.g. "To Falaknuma" becomes "Falaknuma",
                // which is what gets stored as toStation.
                String to = destinationLabel.replace("To ", "");
                to.trim();
                // These keys must be written before the transaction below, because
                // MMTSTimeListFragment reads fromStation, toStation and fromStationName when its
                // view is created; fromStation and stationCodeTime both hold the station code.
                SPHelper.setSP(context, "fromStation", mmtsStationList.get(groupPosition).getStnCode());
                SPHelper.setSP(context, "fromStationName", mmtsStationList.get(groupPosition).getStation());
                SPHelper.setSP(context, "stationCodeTime", mmtsStationList.get(groupPosition).getStnCode());
                SPHelper.setSP(context, "toStation", to);
                Fragment fragment = new MMTSTimeListFragment();
                String fragmentName = fragment.getClass().getName();
                // context is the host activity, cast to FragmentActivity to reach the support
                // fragment manager; the back stack entry lets Back return to this list, whose
                // cached rootView is reused.
                FragmentTransaction fragmentTransaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
                fragmentTransaction.addToBackStack(fragmentName);
                fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, 0);
                fragmentTransaction.replace(R.id.container, fragment);
                fragmentTransaction.commit();
                // Returning false tells the list view the click was not consumed.
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        // The host must be a BottomNavigationActivity for this cast; the title set here is reset
        // to the app name in onStop.
        super.onResume();
        ((BottomNavigationActivity) getActivity()).setToolbarTitle("" + getActivity().getResources().getString(R.string.mmts_stations));
    }

    @Override
    public void onStop() {
        super.onStop();
        ((BottomNavigationActivity) getActivity()).setToolbarTitle("" + getResources().getString(R.string.app_name));
    }
}

/*
 * Lets the user pick an origin and a destination metro station from the local station table, then
 * fetches the timings for that pair over the network and shows them. onCreateView runs init, which
 * binds the views and loads both station lists from DatabaseHelper, and then populateData, which
 * copies the station names into the lists behind the two spinners. A tap on search runs
 * getTimingList, which checks the selection and saves the chosen ids via SPHelper. When the two
 * stations differ and the device is online, it shows a progress dialog and enqueues the Retrofit
 * request in getStationListData. The callback parses the response and hands it to
 * populateTimingData, which shows the first entry.
 */
package com.velvibex.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.velvibex.R;
import com.velvibex.adapter.MetroStationTimeRVAdapter;
import com.velvibex.db.DatabaseHelper;
import com.velvibex.db.MetroStationTB;
import com.velvibex.db.MetroTimingTB;
import com.velvibex.entity.MetroLocationEntity;
import com.velvibex.main.BottomNavigationActivity;
import com.velvibex.network.ApiUtilsMetro;
import com.velvibex.utils.SPHelper;
import com.velvibex.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MetroJourneyPlannerFragment extends Fragment implements View.OnClickListener {

    View rootView;
    private Spinner sp_origin, sp_destination;
    private TextView btn_search;
    private ProgressDialog dialog;
    Context context;
    LinearLayout ll_timing;
    RecyclerView recycler_view;
    MetroStationTimeRVAdapter adapter;
    private TextView tv_from, tv_to, tv_fare, tv_km;
    LinearLayout ll_metro_timing;
    private DatabaseHelper db;
    /**
     * Replaced in init by the result of db.getAllStationList(); spinner position i refers to entry
     * i of this list.
     */
    ArrayList<MetroStationTB> originStationList = new ArrayList<>();
    ArrayList<MetroStationTB> destStationList = new ArrayList<>();
    /**
     * Holds the names the spinners show, built in populateData in the same order as the entity
     * lists, so a spinner position can index those lists directly.
     */
    ArrayList<String> originStationList1 = new ArrayList<>();
    ArrayList<String> destStationList1 = new ArrayList<>();
    ArrayList<MetroTimingTB> timingList = new ArrayList<>();
    /**
     * The ids that are sent in the request, set in getTimingList after the id substitution.
     */
    String strDestStation, strOriginStation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_metro_journey_planner, container, false);
        context = getActivity();
        db = new DatabaseHelper(context);
        // init must run first: it binds the spinners and loads the station lists that populateData
        // reads.
        init();
        populateData();
        return rootView;
    }

    private void populateData() {
        // The view is rebuilt when the user comes back from the back stack, so the names of the
        // previous view are dropped first.
        originStationList1.clear();
        destStationList1.clear();
        for (int i = 0; i < originStationList.size(); i++) {
            originStationList1.add(originStationList.get(i).getStationName());
        }

        for (int i = 0; i < destStationList.size(); i++) {
            destStationList1.add(destStationList.get(i).getStationName());
        }

        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(context, R.layout.spinner_item, originStationList1);
        sp_origin.setAdapter(spinnerArrayAdapter);
        // Tints the spinner background drawable with card_grey; SRC_ATOP colours only the
        // drawable's non-transparent pixels.
        sp_origin.getBackground().setColorFilter(context.getResources().getColor(R.color.card_grey), PorterDuff.Mode.SRC_ATOP);

        ArrayAdapter spinnerArrayAdapter1 = new ArrayAdapter(context, R.layout.spinner_item, destStationList1);
        sp_destination.setAdapter(spinnerArrayAdapter1);
        sp_destination.getBackground().setColorFilter(context.getResources().getColor(R.color.card_grey), PorterDuff.Mode.SRC_ATOP);
    }

    private void init() {
        sp_origin = (Spinner) rootView.findViewById(R.id.sp_origin);
        sp_destination = (Spinner) rootView.findViewById(R.id.sp_destination);
        btn_search = (TextView) rootView.findViewById(R.id.btn_search);
        btn_search.setOnClickListener(this);
        ll_timing = (LinearLayout) rootView.findViewById(R.id.ll_timing);
        recycler_view = (RecyclerView) rootView.findViewById(R.id.rv_metro_timing);
        tv_from = (TextView) rootView.findViewById(R.id.tv_from);
        tv_to = (TextView) rootView.findViewById(R.id.tv_to);
        tv_fare = (TextView) rootView.findViewById(R.id.tv_fare);
        tv_km = (TextView) rootView.findViewById(R.id.tv_km);
        ll_metro_timing = (LinearLayout) rootView.findViewById(R.id.ll_metro_timing);

        // The selection is read only when search is tapped, so nothing happens here.
        sp_origin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Two separate queries give the origin and destination spinners separate lists; they are
        // reloaded each time the view is created.
        originStationList = db.getAllStationList();
        destStationList = db.getAllStationList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_search:
                getTimingList();
                break;
        }
    }

    private void getTimingList() {

        // With an empty station table nothing is selected (position -1), so there is nothing to search.
        if (sp_origin.getSelectedItemPosition() < 0 || sp_destination.getSelectedItemPosition() < 0) {
            Utils.showToast(getActivity(), rootView, "No Records Found");
            return;
        }
        // Valid because the spinner names were built from these lists in the same order.
        strOriginStation = originStationList.get(sp_origin.getSelectedItemPosition()).getMstId();
        strDestStation = destStationList.get(sp_destination.getSelectedItemPosition()).getMstId();

        // station id 57 is requested as 11
        if (strDestStation.equals("57")) {
            strDestStation = "11";
        }
        if (strOriginStation.equals("57")) {
            strOriginStation = "11";
        }
        Log.w("Http", "Metro : " + strOriginStation);
        // The saved ids are the substituted ones, while the saved name comes from the selected
        // entity, so picking id "57" saves id "11" with that station's own name.
        SPHelper.setSP(context, "strOriginStation", strOriginStation);
        SPHelper.setSP(context, "strDestStation", strDestStation);
        SPHelper.setSP(context, "strOriginStationName", originStationList.get(sp_origin.getSelectedItemPosition()).getStationName());
        // The comparison runs after substitution, so an origin of "57" and a destination of "11"
        // count as the same station and are rejected.
        if (strDestStation.equals(strOriginStation)) {
            Utils.showToast(getActivity(), rootView, context.getResources().getString(R.string.validation_metro_spinner));
        } else if (Utils.checkForNetworkConnectivity(context)) {
            // The dialog is created only here, right before the request, and both callbacks
            // dismiss it.
            dialog = ProgressDialog.show(context, "", getString(R.string.please_wait_dialog));
            getStationListData();
        } else {
            Utils.showToast(getActivity(), rootView, context.getResources().getString(R.string.toast_no_internet));
        }
    }

    private void getStationListData() {
        Log.w("Http", "Req Station info");

        // The origin and destination ids go in the second and fourth arguments. The other
        // positions are sent as "0", except the last, which is an empty string.
        Call<JsonElement> call1 = ApiUtilsMetro.getAPIService().getNewMetroTimingData("0", strOriginStation, "0", strDestStation, "0", "0", "0", "0", "0", "0", "");
        call1.enqueue(new Callback<JsonElement>() {

            @Override
            public void onResponse(Call<JsonElement> call, final Response<JsonElement> response) {

                // body() is null on an HTTP error status; that is reported as an error.
                Log.w("Http", "Station info " + response.body());

                // Dismissing before any check closes the dialog on every path, including a null
                // body and a parse failure.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (response.body() == null) {
                    Utils.showToast(getActivity(), rootView, context.getResources().getString(R.string.error));
                    return;
                }

                try {
                    // Expects a body shaped {"r":{"mt":[...]}}. A missing "r" leaves obj null, and
                    // the resulting exception is caught below and shown as "No Records Found".
                    JsonObject obj = response.body().getAsJsonObject().getAsJsonObject("r");
                    Gson gson = new Gson();
                    // The TypeToken keeps the generic List type, so Gson builds
                    // MetroLocationEntity elements rather than plain maps.
                    ArrayList<MetroLocationEntity> list = gson.fromJson(obj.get("mt"), new TypeToken<List<MetroLocationEntity>>() {
                    }.getType());
                    if (list != null && !list.isEmpty()) {
                        populateTimingData(list);
                    } else {
                        Utils.showToast(getActivity(), rootView, "No Records Found");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.showToast(getActivity(), rootView, "No Records Found");
                }

            }


            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // Log error here since request failed
                Log.w("Http", "Error " + t.toString());
                // On a request failure the dialog closes and the error is only logged; no message
                // is shown to the user.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Shows only the first entry of the list. It clears the earlier rows and the fare and distance
     * text first, so repeated searches don't pile up.
     */
    private void populateTimingData(ArrayList<MetroLocationEntity> list) {
        ll_timing.setVisibility(LinearLayout.VISIBLE);
        ll_metro_timing.removeAllViews();
        tv_fare.setText("");
        tv_km.setText("");
        tv_from.setText("" + list.get(0).getSn());
        tv_to.setText("" + list.get(0).getDn());
        if (list.get(0).getF() != null && !list.get(0).getF().isEmpty())
            tv_fare.setText("Fare : " + list.get(0).getF() + " Rs");
        // A distance of exactly "0.0 km" is treated as unknown. In that case, and when fare or
        // distance is missing, that line stays empty.
        if (list.get(0).getDst() != null && !list.get(0).getDst().isEmpty() && !list.get(0).getDst().equals("0.0 km"))
            tv_km.setText("Distance : " + list.get(0).getDst());
        if (list.get(0).getTime() != null && !list.isEmpty()) {
            // Adds one inflated row per time string. Each row is inflated without a parent and
            // attached by addView.
            for (int i = 0; i < list.get(0).getTime().size(); i++) {
                LayoutInflater inflater = LayoutInflater.from(context);
                View listitem = inflater.inflate(R.layout.metro_time_list_item, null);
                TextView tv = (TextView) listitem.findViewById(R.id.tv_timing);
                tv.setText("Time : " + list.get(0).getTime().get(i));
                ll_metro_timing.addView(listitem);
            }
        } else {
            // Reached when the first entry has no time list.
            Utils.showToast((BottomNavigationActivity) context, rootView, "" + context.getResources().getString(R.string.no_metro_available));
        }
    }

    /**
     * Sets the metro timing title while this screen is visible; onStop puts the app name back.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((BottomNavigationActivity) getActivity()).setToolbarTitle("" + getActivity().getResources().getString(R.string.metro_timing));
    }

    @Override
    public void onStop() {
        super.onStop();
        ((BottomNavigationActivity) getActivity()).setToolbarTitle("" + getResources().getString(R.string.app_name));
    }
}

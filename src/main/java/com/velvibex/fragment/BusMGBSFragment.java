/*
 * Lists bus timings for a chosen city, drawn from a local database that is filled from a web API
 * the first time. On creation, if the database does not yet hold the full MGBS data, it fetches
 * the data with a progress dialog (or shows a no-internet toast). Otherwise it builds the list
 * straight from the database. After a successful download, the rows are stored and the screen is
 * built from the database, not from the response. A station spinner drives filtering by reloading
 * the timings for the selected city.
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
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.velvibex.R;
import com.velvibex.adapter.BusMGBSAdapter;
import com.velvibex.db.BusDAO;
import com.velvibex.db.DatabaseHelper;
import com.velvibex.main.BottomNavigationActivity;
import com.velvibex.network.ApiUtils;
import com.velvibex.utils.Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BusMGBSFragment extends Fragment implements View.OnClickListener {
    Context context;
    View rootView;
    RecyclerView recycler_view;
    /**
     * Replaced, not appended to, on each filter; it holds the timings for strOriginStation.
     */
    ArrayList<BusDAO> allTimingList = new ArrayList<>();
    ArrayList<String> timingList = new ArrayList<>();
    ArrayList<String> stationList = new ArrayList<>();

    private Spinner sp_stn, sp_from_time;
    private TextView btn_filter;
    BusMGBSAdapter adapter;
    TextView tv_towards_lable;
    /**
     * Initial city used for the first timing query, before any spinner selection replaces it.
     */
    String strOriginStation = "ADONI";
    /**
     * Set only when a download starts; the callbacks below use it, so they rely on that path
     * having run.
     */
    private ProgressDialog dialog;
    private DatabaseHelper db;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bus_timing, container, false);
        context = getActivity();

        init();

        db = new DatabaseHelper(context);
        // The download runs only when the database check reports the data is incomplete, so later
        // visits read from local storage without network access.
        if (!db.isAllMGBS()) {
            if (Utils.checkForNetworkConnectivity(context)) {
                dialog = ProgressDialog.show(context, "", getString(R.string.please_wait_dialog));
                getMGBSListData();
            } else {
                Utils.showToast(getActivity(), rootView, context.getResources().getString(R.string.toast_no_internet));
            }
        } else {
            populateList();
        }
        return rootView;
    }

    private void getMGBSListData() {
        Call<JsonElement> call = ApiUtils.getAPIService().getMGBSData();
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                try {
                    // A null body (an error status) throws here; the outer catch closes the dialog
                    // and reports the error.
                    Log.w("Http", "Station info " + response.body().toString());
                    if (dialog.isShowing()) dialog.dismiss();

                    // The body is parsed as a JSON array, which throws (and reaches the outer
                    // catch) if the payload has another shape.
                    JsonArray data = response.body().getAsJsonArray();
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass keeps the generic type List<BusDAO>, which
                    // Gson needs to build BusDAO objects rather than generic maps.
                    Type busListType = new TypeToken<List<BusDAO>>() {
                    }.getType();
                    ArrayList busList = gson.fromJson(data, busListType);

                    if (response.code() == 200) {
                        // Rows are stored first, and populateList then reads stations and timings
                        // back from the database.
                        db.insertMGBSData(busList);

                        populateList();
                    } else if (response.code() == 401) {
                        try {
                            // On 401 the error body is read and discarded, so the user sees no
                            // message and the list stays empty.
                            response.errorBody().string();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (dialog.isShowing()) dialog.dismiss();
                    Utils.showToast(getActivity(), rootView, context.getResources().getString(R.string.error));
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                Log.w("Http", "Error " + t.toString());
                // A transport failure only closes the dialog, with no toast, so the screen stays
                // empty.
                if (dialog.isShowing()) dialog.dismiss();
            }
        });
    }

    private void populateList() {
        stationList = db.getAllMGBSList();
        // The spinner lists every station stored in the database, in the order getAllMGBSList
        // returns them.
        ArrayAdapter stnAdapter = new ArrayAdapter(context, R.layout.spinner_item, stationList);

        sp_stn.setAdapter(stnAdapter);
        // SRC_ATOP tints the existing spinner background drawable with the card_grey color.
        sp_stn.getBackground().setColorFilter(context.getResources().getColor(R.color.card_grey), PorterDuff.Mode.SRC_ATOP);

        allTimingList = db.getCityMGBSList(strOriginStation);

        // An empty or null result leaves the recycler without an adapter, so nothing is listed for
        // that city.
        if (allTimingList != null && !allTimingList.isEmpty()) {
            adapter = new BusMGBSAdapter(context, allTimingList);

            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            recycler_view.setLayoutManager(layoutManager);
            recycler_view.setAdapter(adapter);

        }

        // The listener is attached after the adapter, and Spinner normally reports its initial
        // selection once laid out, so filterData then runs for the first station and replaces the
        // default city.
        sp_stn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                strOriginStation = (parent.getItemAtPosition(position).toString());
                filterData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void init() {
        recycler_view = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        sp_stn = (Spinner) rootView.findViewById(R.id.sp_stn);
        btn_filter = (TextView) rootView.findViewById(R.id.btn_filter);
        tv_towards_lable = (TextView) rootView.findViewById(R.id.tv_towards_lable);
        // The filter button is hidden, so filtering is driven by spinner selection, and onClick
        // only runs if the button is shown again.
        tv_towards_lable.setText("Select City ");

        btn_filter.setOnClickListener(this);
        btn_filter.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_filter) {
            filterData();
        }
    }

    /**
     * Rebuilds the adapter and layout manager on each call rather than updating the existing
     * adapter's data.
     */
    private void filterData() {
        allTimingList.clear();

        allTimingList = db.getCityMGBSList(strOriginStation);

        // When the new city has no timings, the recycler's adapter is not replaced.
        if (allTimingList != null && !allTimingList.isEmpty()) {
            adapter = new BusMGBSAdapter(context, allTimingList);

            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            recycler_view.setLayoutManager(layoutManager);
            recycler_view.setAdapter(adapter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((BottomNavigationActivity) getActivity()).setToolbarTitle("" + getActivity().getResources().getString(R.string.bus));
    }

    @Override
    public void onStop() {
        super.onStop();
        ((BottomNavigationActivity) getActivity()).setToolbarTitle("" + getResources().getString(R.string.app_name));
    }

}

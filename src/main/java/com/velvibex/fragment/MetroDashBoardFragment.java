/*
 * Home screen of the metro section: four tiles open the nearby, journey planner, map and fares
 * screens, and on first creation the fragment makes sure the local database holds the station
 * list. populateData asks DatabaseHelper whether stations are stored; if not, and a network is
 * reachable, it shows the shared progress dialog and calls getStationListData, which parses the
 * "r" array and inserts it. Both request methods dismiss that same dialog field in their
 * callbacks. The map and fares tiles reuse MetroMapFragment, passing an HTML snippet as an
 * argument and the toolbar name through shared preferences.
 */
package com.velvibex.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.velvibex.R;
import com.velvibex.db.DatabaseHelper;
import com.velvibex.db.MetroStationTB;
import com.velvibex.db.MetroTimingTB;
import com.velvibex.main.BottomNavigationActivity;
import com.velvibex.network.APIService;
import com.velvibex.network.ApiUtilsMetro;
import com.velvibex.network.ApiUtilsMetro2;
import com.velvibex.utils.SPHelper;
import com.velvibex.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MetroDashBoardFragment extends Fragment implements View.OnClickListener {
    View rootView;
    Context context;
    private LinearLayout ll_near_by, ll_journey_planner, ll_metro_map, ll_metro_fares;
    /**
     * Created once with the view; both insert paths write through it.
     */
    private DatabaseHelper db;
    /**
     * Set only in populateData when a station download starts; the callbacks read this field
     * rather than a local variable.
     */
    private ProgressDialog dialog;
    /**
     * Built from ApiUtilsMetro2 and used by getMetroTimingData; getStationListData creates its own
     * local service from ApiUtilsMetro instead.
     */
    APIService apiService;
    ImageView iv_police_slider;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // As in the MMTS list, the cached rootView means inflation, listener setup and the station
        // check happen once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_metro_dashboard, container, false);
            context = getActivity();
            init();

            apiService = ApiUtilsMetro2.getAPIService();
            db = new DatabaseHelper(context);
            populateData();
        }
        return rootView;
    }

    private void populateData() {

        // The download happens only when isAllStationList reports the stations missing; when it
        // reports them present, creation makes no network call.
        if (!db.isAllStationList()) {
            if (Utils.checkForNetworkConnectivity(context)) {
                dialog = ProgressDialog.show(context, "", getString(R.string.please_wait_dialog));
                getStationListData();
            } else {
                Utils.showToast(getActivity(), rootView, context.getResources().getString(R.string.toast_no_internet));
            }
        }
    }

    /**
     * Loads metro timings from the second API base and saves them, then copies the database file
     * out. Nothing calls it.
     */
    private void getMetroTimingData() {
        Log.w("Http", "Req Metro Timing");

        Call<JsonElement> call = apiService.getMetroTimingList();
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(final Call<JsonElement> call, final Response<JsonElement> response) {
                Log.w("Http", " Metro Timing " + response.body());
                // Dismissed both before and after handling the response; the isShowing check makes
                // the second call do nothing when the first already closed it.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Rows are read from "Metro_Timing_Details"; a 401 reads the error body, and it and
                // any other code show a generic toast.
                if (response.code() == 200 && response.body() != null) {
                    JsonObject objectResponse = response.body().getAsJsonObject();
                    Gson gson = new Gson();
                    // The array under "Metro_Timing_Details" becomes MetroTimingTB rows, which are
                    // inserted and then followed by a copy of the database file.
                    final ArrayList<MetroTimingTB> arrayList = gson.fromJson(objectResponse.get("Metro_Timing_Details"),
                            new TypeToken<List<MetroTimingTB>>() {
                            }.getType());
                    Log.w("Http", " Metro Timing " + arrayList.size());
                    db.insertMetroTimingData(arrayList);
                    exportDatabase();
                } else if (response.code() == 401) {
                    try {
                        response.errorBody().string();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(context, context.getString(R.string.error), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.error), Toast.LENGTH_LONG).show();
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                Log.w("Http", "Error " + t.toString());
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    private void getStationListData() {
        Log.w("Http", "Req Station info");
        APIService apiService = ApiUtilsMetro.getAPIService();
        Call<JsonElement> call = apiService.getMetroStationList();
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(final Call<JsonElement> call, final Response<JsonElement> response) {

                Log.w("Http", "Station info " + response.body());
                // The dialog closes before parsing, so any error toast below appears after it is
                // gone.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                // Only a 200 with a body is parsed; the top-level value must be a JSON object,
                // with the stations under "r".
                if (response.code() == 200 && response.body() != null) {
                    JsonObject objectResponse = response.body().getAsJsonObject();
                    Gson gson = new Gson();
                    final ArrayList<MetroStationTB> stationList = gson.fromJson(objectResponse.get("r"),
                            new TypeToken<List<MetroStationTB>>() {
                            }.getType());
                    // Persists the parsed stations; populateData's isAllStationList check decides
                    // whether this download runs again on a later creation.
                    db.insertMetroStationData(stationList);

                } else if (response.code() == 401) {
                    try {
                        // A 401 reads the error body and then shows the same generic toast as any
                        // other non-200 code.
                        response.errorBody().string();


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(context, context.getString(R.string.error), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.error), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                Log.w("Http", "Error " + t.toString());
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    private void init() {
        ll_near_by = rootView.findViewById(R.id.ll_near_by);
        ll_journey_planner = rootView.findViewById(R.id.ll_journey_planner);
        ll_metro_map = rootView.findViewById(R.id.ll_metro_map);
        ll_metro_fares = rootView.findViewById(R.id.ll_metro_fares);
        // Every tile routes to onClick in this fragment, which branches on the view id.
        ll_metro_map.setOnClickListener(this);
        ll_near_by.setOnClickListener(this);
        ll_journey_planner.setOnClickListener(this);
        ll_metro_fares.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // fragment stays null when the journey planner is tapped offline, so no transaction runs
        // in that case.
        Fragment fragment = null;
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.ll_near_by:
                fragment = new MetroNearByFragment();
                break;
            case R.id.ll_journey_planner:
                if (Utils.checkForNetworkConnectivity(context)) {
                    fragment = new MetroJourneyPlannerFragment();
                } else {
                    Utils.showToast(getActivity(), rootView, context.getResources().getString(R.string.toast_no_internet));
                }
                break;
            case R.id.ll_metro_map:
                // MetroMapFragment receives an HTML body that embeds one image file by name; the
                // toolbar label goes through shared preferences under "toolbarname_img" rather
                // than the bundle.
                bundle.putString("fileName","<body><img src=\"metro_map.png\"/></body>");
                fragment = new MetroMapFragment();
                SPHelper.setSP(context,"toolbarname_img","Metro Map");
                break;
            case R.id.ll_metro_fares:
                bundle.putString("fileName","<body><img src=\"metro_fares_chart.jpg\"/></body>");
                fragment = new MetroMapFragment();
                SPHelper.setSP(context,"toolbarname_img","Metro Fares");
                break;
        }
        if (null != fragment) {
            FragmentTransaction ft = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
            String fragmentName = fragment.getClass().getName();
            ft.setCustomAnimations(R.anim.slide_in_right, 0);
            // The bundle is empty for the nearby and planner screens and carries "fileName" for
            // map and fares.
            fragment.setArguments(bundle);
            ft.addToBackStack(fragmentName);
            ft.replace(R.id.container, fragment);
            ft.commit();
        }
    }

    /**
     * Copies the database file notes_db from the app's databases directory to a fixed path on
     * external storage.
     */
    private void exportDatabase() {
        File dataDir = Environment.getDataDirectory();
        // Environment.getDataDirectory returns /data, so this resolves to
        // /data/data/com.velvibex/databases/notes_db.
        File data = new File(dataDir, "/data/" + "com.velvibex" + "/databases/" + "notes_db");
        File backupDB = new File("/sdcard/notes_db.db");
        try {

            FileChannel src = new FileInputStream(data).getChannel();
            // FileOutputStream truncates any existing file at the target, so an earlier copy is
            // overwritten.
            FileChannel dst = new FileOutputStream(backupDB).getChannel();

            // Position 0 and src.size() copy the whole source file in a single transferFrom call.
            dst.transferFrom(src, 0, src.size());
            src.close();
            dst.close();
            Log.w("Http", "Export db");

        } catch (IOException e) {
            // An IOException, for example when the source file does not exist yet, is printed and
            // the copy is abandoned.
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((BottomNavigationActivity)getActivity()).setToolbarTitle(getResources().getString(R.string.metro));
    }

    @Override
    public void onStop() {
        super.onStop();
        ((BottomNavigationActivity)getActivity()).setToolbarTitle(getResources().getString(R.string.app_name));
    }
}

/*
 * Reads every station from DatabaseHelper, measures each one's distance from the GPSTracker
 * position and sorts the stations by that distance. It then fills stationList and distanceList in
 * that order for NearByAdapter. A tapped row passes its station id to getStationTimingData, which
 * checks the network, shows a progress dialog, calls the metro API and parses the departures from
 * the answer's r.mt array. The dialog field is shared between the request and its callbacks, and
 * either callback closes it.
 */
package com.velvibex.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.velvibex.R;
import com.velvibex.db.DatabaseHelper;
import com.velvibex.db.MetroStationTB;
import com.velvibex.dialog.MetroStationTimeDialog;
import com.velvibex.entity.MetroLocationEntity;
import com.velvibex.main.BottomNavigationActivity;
import com.velvibex.network.ApiUtilsMetro;
import com.velvibex.utils.GPSTracker;
import com.velvibex.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the stations of the local table, nearest to the device's last known position first; a tap
 * fetches that station's departures and shows them in MetroStationTimeDialog.
 */
public class MetroNearByFragment extends Fragment {

    View rootView;
    Context context;
    RecyclerView recycler_view;
    private DatabaseHelper db;
    private ProgressDialog dialog;
    /**
     * Distances in metres, index for index with stationList.
     */
    ArrayList<MetroStationTB> stationList = new ArrayList<>();
    ArrayList<Float> distanceList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_metro_near_by, container, false);
        context = getActivity();
        db = new DatabaseHelper(context);
        recycler_view = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        populateData();
        return rootView;
    }

    private void populateData() {
        final ArrayList<MetroStationTB> all = db.getAllStationList();
        if (all.isEmpty()) {
            // The dashboard fills the table; until then there is nothing to measure.
            Utils.showToast(getActivity(), rootView, "No Records Found");
            return;
        }
        // The tracker's latitude and longitude serve as the origin for every station in the loop.
        GPSTracker gps = new GPSTracker(context);
        final float[] distances = new float[all.size()];
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < all.size(); i++) {
            float[] result = new float[1];
            // Coordinates are stored as text, so they are parsed here. A value that isn't a number
            // throws NumberFormatException and stops the list from being built.
            Location.distanceBetween(gps.getLatitude(), gps.getLongitude(),
                    Double.parseDouble(all.get(i).getLattitude()), Double.parseDouble(all.get(i).getLongitude()), result);
            // Metres, kept in an array so the comparator can look them up by station index.
            distances[i] = result[0];
            order.add(i);
        }
        // Indexes are sorted instead of stations so that each distance stays with its station:
        // distances 3200, 800 and 1500 give the order 1, 2, 0. The sort is stable, so equal
        // distances keep table order.
        Collections.sort(order, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                return Float.compare(distances[a], distances[b]);
            }
        });
        // Both lists are appended in sorted order, which keeps position i of each list about the
        // same station.
        for (int i : order) {
            stationList.add(all.get(i));
            distanceList.add(distances[i]);
        }
        recycler_view.setLayoutManager(new LinearLayoutManager(context));
        recycler_view.setAdapter(new NearByAdapter());
    }

    private void getStationTimingData(String stationId) {
        // Without a network, only a toast shows and no dialog opens.
        if (!Utils.checkForNetworkConnectivity(context)) {
            Utils.showToast(getActivity(), rootView, context.getResources().getString(R.string.toast_no_internet));
            return;
        }
        dialog = ProgressDialog.show(context, "", getString(R.string.please_wait_dialog));
        // A destination of "0" asks for the departures from the origin alone.
        Call<JsonElement> call = ApiUtilsMetro.getAPIService().getNewMetroTimingData("0", stationId, "0", "0", "0", "0", "0", "0", "0", "0", "");
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // The dialog closes before parsing, so a bad answer still leaves no spinner
                // behind.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                try {
                    // Expects a body of the form {"r": {"mt": [...]}}; the departures are the mt
                    // array.
                    JsonObject obj = response.body().getAsJsonObject().getAsJsonObject("r");
                    // The anonymous TypeToken subclass keeps the generic List type at run time, so
                    // Gson can build MetroLocationEntity items.
                    List<MetroLocationEntity> list = new Gson().fromJson(obj.get("mt"), new TypeToken<List<MetroLocationEntity>>() {
                    }.getType());
                    // Gson returns null when mt is missing, so a missing array and an empty one
                    // show the same toast.
                    if (list != null && !list.isEmpty()) {
                        new MetroStationTimeDialog(context, list).show();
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
                // A failed call only logs and closes the dialog.
                Log.w("Http", "Error " + t.toString());
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    class NearByAdapter extends RecyclerView.Adapter<NearByAdapter.MyViewHolder> {

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.metro_near_by_item, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            final MetroStationTB station = stationList.get(position);
            holder.tv_name.setText(station.getStationName());
            // distanceList holds metres, so 1234 m shows as "1.2 km", followed by the station's
            // route colour. The decimal mark follows the default locale.
            holder.tv_distance.setText(String.format("%.1f km, %s line", distanceList.get(position) / 1000f, station.getRouteColor()));
            holder.ll_station.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request uses the station's mstid column value, not the table's row id.
                    getStationTimingData(station.getMstId());
                }
            });
        }

        @Override
        public int getItemCount() {
            return stationList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tv_name, tv_distance;
            LinearLayout ll_station;

            MyViewHolder(View itemView) {
                super(itemView);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                tv_distance = (TextView) itemView.findViewById(R.id.tv_distance);
                ll_station = (LinearLayout) itemView.findViewById(R.id.ll_station);
            }
        }
    }

    @Override
    public void onResume() {
        // The toolbar shows the near-by title while the screen is resumed; onStop restores the app
        // name.
        super.onResume();
        ((BottomNavigationActivity) getActivity()).setToolbarTitle("" + getResources().getString(R.string.metro_near_by));
    }

    @Override
    public void onStop() {
        super.onStop();
        ((BottomNavigationActivity) getActivity()).setToolbarTitle("" + getResources().getString(R.string.app_name));
    }
}

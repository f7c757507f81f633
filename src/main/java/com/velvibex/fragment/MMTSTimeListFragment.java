/*
 * Shows the timetable for the trip saved by the station list: the origin and destination are read
 * from shared preferences when the view is created and sent to the timing API. The response array
 * is parsed into list1 and passed, with the destination, to a RecyclerView adapter, or a toast
 * reports that nothing was found. Unlike the station list, the view is inflated and the request
 * sent again on every onCreateView.
 */
package com.velvibex.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.velvibex.R;
import com.velvibex.adapter.MMTSTimeListRVAdapter;
import com.velvibex.entity.MMTSTimeEntity;
import com.velvibex.main.BottomNavigationActivity;
import com.velvibex.network.APIService;
import com.velvibex.network.ApiUtils;
import com.velvibex.utils.SPHelper;
import com.velvibex.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MMTSTimeListFragment extends Fragment {
    View rootView;
    RecyclerView recycler_view;
    Context context;
    List<MMTSTimeEntity> list1 = new ArrayList<>();
    MMTSTimeListRVAdapter adapter;
    TextView tv_from_name;
    String fromStation, toStation;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        // No rootView caching here, so coming back from the back stack inflates the layout and
        // fetches the timings again.
        rootView = inflater.inflate(R.layout.mmts_time_recycler_view, container, false);
        context = getActivity();
        // init has to run before setText below, since it looks up tv_from_name.
        init();
        // Written by the station list's child click handler; the values are passed unchanged to
        // getMMTSTimeData.
        fromStation = SPHelper.getSP(context, "fromStation");
        toStation = SPHelper.getSP(context, "toStation");
        tv_from_name.setText(SPHelper.getSP(context, "fromStationName"));
        if (Utils.checkForNetworkConnectivity(context)) {
            getOnlineData();
        } else {
            Utils.showToast(getActivity(), rootView, context.getResources().getString(R.string.toast_no_internet));
        }
        return rootView;
    }

    private void init() {
        recycler_view = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        tv_from_name = (TextView) rootView.findViewById(R.id.tv_from_name);
    }

    private void getOnlineData() {
        final ProgressDialog dialog = ProgressDialog.show(context, "", getString(R.string.please_wait_dialog));
        APIService apiService = ApiUtils.getAPIService();
        Log.w("Http", "Req");
        Call<JsonElement> call = apiService.getMMTSTimeData(fromStation, toStation);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(final Call<JsonElement> call, final Response<JsonElement> response) {
                dialog.dismiss();
                Log.w("Http", "" + response.toString());
                // A null body also covers non-2xx responses; the dialog has already been dismissed
                // above.
                if (response.body() == null || !response.body().isJsonArray()) {
                    Utils.showToast(getActivity(), rootView, context.getResources().getString(R.string.error));
                    return;
                }
                Log.w("Http", "" + response.body().toString());
                JsonArray obj = response.body().getAsJsonArray();
                Gson gson = new Gson();
                // Replaces the list; populateData handles an empty one.
                list1 = gson.fromJson(obj, new TypeToken<List<MMTSTimeEntity>>() {
                }.getType());
                populateData();
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                Log.w("Http", "Error " + t.toString());
                dialog.dismiss();
            }
        });
    }

    private void populateData() {
        // An empty array falls into the toast branch; otherwise a new adapter and layout manager
        // are built for each response.
        if (list1 != null && !list1.isEmpty()) {
            adapter = new MMTSTimeListRVAdapter(context, list1, toStation);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            recycler_view.setLayoutManager(linearLayoutManager);
            recycler_view.setAdapter(adapter);
        } else {
            Utils.showToast(getActivity(), rootView, "No Records Found");
        }
    }

    @Override
    public void onResume() {
        // The host must be a BottomNavigationActivity; the timing title shows while resumed and
        // onStop puts back the app name.
        super.onResume();
        ((BottomNavigationActivity) getActivity()).setToolbarTitle("" + getActivity().getResources().getString(R.string.mmts_timing));
    }

    @Override
    public void onStop() {
        super.onStop();
        ((BottomNavigationActivity) getActivity()).setToolbarTitle("" + getResources().getString(R.string.app_name));
    }
}

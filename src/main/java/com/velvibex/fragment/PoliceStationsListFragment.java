/*
 * Fetches the list of police stations from the server each time its view is created and shows it
 * in a two-column grid through PoliceListRVAdapter. The request is sent only when there is
 * connectivity. The reply's "details" array is parsed into list1, and populateData either binds
 * the adapter or shows "No Records Found".
 */
package com.velvibex.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.velvibex.R;
import com.velvibex.adapter.PoliceListRVAdapter;
import com.velvibex.entity.PoliceStationsEntity;
import com.velvibex.main.BottomNavigationActivity;
import com.velvibex.network.APIService;
import com.velvibex.network.ApiUtilsHawk;
import com.velvibex.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PoliceStationsListFragment extends Fragment {
    Context context;
    View rootView;
    /**
     * Replaced wholesale by each reply; it can become null when the reply has no "details" key.
     */
    List<PoliceStationsEntity> list1 = new ArrayList<>();
    PoliceListRVAdapter adapter;
    RecyclerView recycler_view;
    EditText etSearch;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.general_recycler_view, container, false);
        context = getActivity();
        init();
        if (Utils.checkForNetworkConnectivity(context))
            getOnlineData();
        else
            Utils.showToast(getActivity(), rootView, context.getResources().getString(R.string.toast_no_internet));
        return rootView;
    }

    private void init() {
        recycler_view = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        etSearch = (EditText) rootView.findViewById(R.id.etSearch);
        // The layout's search field is not used on this screen, so it is hidden.
        etSearch.setVisibility(View.GONE);
    }

    private void getOnlineData() {
        final ProgressDialog dialog = ProgressDialog.show(context, "", getString(R.string.please_wait_dialog));
        APIService apiService = ApiUtilsHawk.getAPIService();
        Log.w("Http", "Req");
        apiService.getPoliceStationsListData().enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // Dismissed first, so that every outcome below, including an empty body or an
                // empty list, leaves no spinner.
                dialog.dismiss();

                Log.w("Http", "" + response.toString());
                // An HTTP error status has no body.
                if (response.body() == null) {
                    Utils.showToast(getActivity(), rootView, context.getResources().getString(R.string.error));
                    return;
                }
                Log.w("Http", "" + response.body().toString());

                JsonObject resObj = response.body().getAsJsonObject();

                // Gson maps "details" straight to the entity list. A missing key gives null and an
                // empty array gives an empty list; both end in the no-records toast.
                list1 = new Gson().fromJson(resObj.get("details"), new TypeToken<List<PoliceStationsEntity>>() {
                }.getType());

                populateData();
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                Log.w("Http", "Error " + t.toString());
                dialog.dismiss();
                // A network failure shows the same generic error as a reply with no body.
                Utils.showToast(getActivity(), rootView, context.getResources().getString(R.string.error));
            }
        });
    }

    private void populateData() {
        if (list1 != null && !list1.isEmpty()) {
            adapter = new PoliceListRVAdapter(context, list1);
            // The layout manager and adapter are set only once data has arrived; until then the
            // RecyclerView has neither.
            recycler_view.setLayoutManager(new GridLayoutManager(context, 2));
            recycler_view.setAdapter(adapter);
        } else
            Utils.showToast(getActivity(), rootView, "No Records Found");
    }


    @Override
    public void onResume() {
        // The title is set on each resume and reset to the app name on stop.
        super.onResume();
        ((BottomNavigationActivity) getActivity()).setToolbarTitle("" + getActivity().getResources().getString(R.string.police_stations));
    }

    @Override
    public void onStop() {
        super.onStop();
        ((BottomNavigationActivity) getActivity()).setToolbarTitle("" + getResources().getString(R.string.app_name));
    }
}

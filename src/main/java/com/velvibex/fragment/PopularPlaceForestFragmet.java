/*
 * Shows popular places fetched from a web API as a vertical list and narrows that list by place
 * name as the user types. The view is built only once and cached in rootView. On that first build
 * the view lookups, preference reads and network request run in order. The asynchronous response
 * replaces list1 and creates the adapter. The search box filters list1 through that adapter. The
 * host activity's toolbar shows the stored title while the fragment is resumed, and the app name
 * once it stops.
 */
package com.velvibex.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.velvibex.R;
import com.velvibex.adapter.PopularPlacesRVAdapter;
import com.velvibex.entity.PopularPlaceEntity;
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

public class PopularPlaceForestFragmet extends Fragment {

    /**
     * Kept across view recreations so a returning fragment reuses the inflated layout instead of
     * reloading its data.
     */
    View rootView;
    String subPlaces;
    EditText etSearch;
    PopularPlacesRVAdapter adapter;
    RecyclerView recycler_view;
    Context context;
    private String toolbarname = "i Explore Telangana";

    /**
     * Starts empty and is swapped for the fetched list on a successful response; filter always
     * reads whichever list is current.
     */
    List<PopularPlaceEntity> list1 = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.general_recycler_view, container, false);
            context = getActivity();
            init();
            // Must be read before getOnlineData, because the request is built from this value.
            subPlaces = SPHelper.getSP(context, "sp_subPlaces");
            // Overwrites the default title; this stored value is what the adapter and onResume
            // receive.
            toolbarname = SPHelper.getSubTypes(context, "toolbarname");
            if (Utils.checkForNetworkConnectivity(context)) {
                getOnlineData();
            } else {
                Utils.showToast(getActivity(), rootView, context.getResources().getString(R.string.toast_no_internet));
            }
            etSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Runs on every edit, so each keystroke rebuilds the filtered list from the
                    // full list1 rather than from the previous result.
                    filter(editable.toString());
                }
            });
        }
        return rootView;
    }

    private void filter(String s) {
        // Nothing to filter until the data has been loaded
        if (adapter == null) {
            return;
        }
        ArrayList<PopularPlaceEntity> filteredList = new ArrayList<>();
        for (PopularPlaceEntity item : list1) {
            // Case-insensitive substring match: query "FOR" matches a name "Forest Park". An empty
            // query keeps every item, since contains("") is true.
            if (item.getPlaceName().toLowerCase().contains(s.toLowerCase())) {
                filteredList.add(item);
            }
        }
        adapter.filterList(filteredList);
    }

    private void getOnlineData() {

        // The dialog is dismissed in both callbacks, so it closes whether the call succeeds,
        // returns no body, or fails.
        final ProgressDialog dialog = ProgressDialog.show(context, "", getString(R.string.please_wait_dialog));
        APIService api = ApiUtils.getAPIService();
        Log.w("Http", "Req");
        Call<JsonElement> call = api.getPlacesData(subPlaces+"");
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                dialog.dismiss();
                Log.w("Http", response.toString() + "");
                // Retrofit leaves the body null for non-success responses; the list and adapter
                // then stay as they were.
                if (response.body() == null) {
                    return;
                }
                Log.w("Http", response.body().toString() + "");
                // The body must be a JSON array; Gson throws here for any other JSON shape.
                JsonArray myJson = response.body().getAsJsonArray();
                list1 = new Gson().fromJson(myJson, new TypeToken<List<PopularPlaceEntity>>() {
                }.getType());
                populateData(list1);
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                Log.w("Http", "Error " + t.toString());
                dialog.dismiss();
            }
        });
    }


    private void populateData(List<PopularPlaceEntity> list) {
        if (list == null || list.isEmpty()) {
            Utils.showToast(getActivity(), rootView, "No Records Found");
        } else {
            // The adapter keeps a reference to this same list, which filter later iterates as
            // list1.
            adapter = new PopularPlacesRVAdapter(context, list,2, toolbarname);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            recycler_view.setLayoutManager(layoutManager);
            recycler_view.setAdapter(adapter);
        }
    }

    private void init() {
        recycler_view = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        etSearch = (EditText) rootView.findViewById(R.id.etSearch);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Assumes the host is BottomNavigationActivity; any other host would throw
        // ClassCastException.
        BottomNavigationActivity activity = (BottomNavigationActivity) getActivity();
        activity.setToolbarTitle("" + toolbarname);
    }

    @Override
    public void onStop() {
        super.onStop();
        BottomNavigationActivity activity = (BottomNavigationActivity) getActivity();
        activity.setToolbarTitle("" + getResources().getString(R.string.app_name));
    }
}

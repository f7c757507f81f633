/*
 * Fetches an event list from a remote service and shows it in a RecyclerView, newest first.
 * onCreateView builds the view once, hides the search box and starts the request only when a
 * network connection is reported. Otherwise it shows a no-internet message. The Retrofit callback
 * parses the JSON array into EventEntity objects with Gson, reverses the order and hands the list
 * to populateData. populateData either attaches a new adapter or reports that no records were
 * found. The toolbar title is set in onResume and reset to the app name in onStop.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.velvibex.R;
import com.velvibex.adapter.EventListRVAdapter;
import com.velvibex.entity.EventEntity;
import com.velvibex.main.BottomNavigationActivity;
import com.velvibex.network.APIService;
import com.velvibex.network.ApiUtils;
import com.velvibex.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EventsListFragment extends Fragment {

    RecyclerView recycler_view;
    EventListRVAdapter adapter;
    Context context;
    View rootView;
    /**
     * Replaced by the parsed list on every successful response, so it holds whatever the last
     * response contained.
     */
    List<EventEntity> list1 = new ArrayList<EventEntity>();
    EditText etSearch;

    private String toolbarname = "i Explore Telangana";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // rootView is cached, so a later onCreateView on the same instance returns the existing
        // view and does not send the request again.
        if (rootView == null) {

            rootView = inflater.inflate(R.layout.general_recycler_view , container, false);
            context = getActivity();

            init();

            // Without connectivity no request is made and the list stays empty; only the
            // no-internet toast is shown.
            if (Utils.checkForNetworkConnectivity(context)) {
                getOnlineData();
            } else {
                Utils.showToast(getActivity(),rootView,context.getResources().getString(R.string.toast_no_internet));
            }
        }

        return rootView;
    }

    private void getOnlineData() {

        final ProgressDialog dialog = ProgressDialog.show(context, "", getString(R.string.please_wait_dialog));

        APIService mAPIService = ApiUtils.getAPIService();
        Log.w("Http", "Req");

        // enqueue returns immediately and runs the request in the background. Retrofit on Android
        // delivers onResponse and onFailure on the main thread, which is why they can touch views
        // directly.
        mAPIService.getEventsListData().enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                // Dismissed before parsing, so the dialog also closes when the body is null, is
                // not an array or fails to parse.
                dialog.dismiss();
                // A null body, a non-array body or a parse failure is logged and shows the error
                // text; the list is not shown.
                try{
                    Log.w("Http", "" + response.toString());
                    Log.w("Http", "" + response.body().toString());

                    // getAsJsonArray throws IllegalStateException when the body is not a JSON
                    // array, and the catch below turns that into the error toast.
                    JsonArray arr = response.body().getAsJsonArray();
                    // The TypeToken subclass keeps the generic type List<EventEntity> at runtime,
                    // so Gson can build typed elements instead of plain maps.
                    list1 = new Gson().fromJson(arr, new TypeToken<List<EventEntity>>(){}.getType());

                    // Show the newest events first
                    Collections.reverse(list1);
                    populateData(list1);

                }catch (Exception e){
                    e.printStackTrace();
                    Utils.showToast(getActivity(),rootView,context.getResources().getString(R.string.error));
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // Only logs and closes the dialog, so on a network failure the screen stays empty
                // and no message is shown.
                Log.w("Http", "Error " + t.toString());
                dialog.dismiss();

            }
        });

    }

    /**
     * A null or empty list shows "No Records Found" and leaves any adapter already set untouched.
     * A non-empty list gets a fresh adapter and a vertical LinearLayoutManager.
     */
    private void populateData(List<EventEntity> list) {

        if (list != null && !list.isEmpty()) {

            adapter = new EventListRVAdapter(context, list);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            recycler_view.setLayoutManager(layoutManager);
            recycler_view.setAdapter(adapter);

        } else {
            Utils.showToast(getActivity(),rootView,"No Records Found");
        }

    }

    /**
     * The shared layout contains a search field that this screen does not use, so it is hidden.
     */
    private void init() {

        recycler_view = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        etSearch = (EditText) rootView.findViewById(R.id.etSearch);
        etSearch.setVisibility(View.GONE);
    }

    /**
     * The cast requires the host to be a BottomNavigationActivity; any other host throws
     * ClassCastException.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((BottomNavigationActivity)getActivity()).setToolbarTitle("" + getResources().getString(R.string.events));
    }

    /**
     * Resets the toolbar title to the app name when the fragment stops, undoing the events title
     * set in onResume.
     */
    @Override
    public void onStop() {
        super.onStop();
        ((BottomNavigationActivity)getActivity()).setToolbarTitle("" + getResources().getString(R.string.app_name));
    }

}

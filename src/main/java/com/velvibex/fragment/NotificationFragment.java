/*
 * Loads the notification list from the server when the view is created and shows it in a vertical
 * RecyclerView. onCreateView checks connectivity first and calls getOnlineData, or shows a
 * no-internet toast. The asynchronous callback parses the JSON array into list1 and hands it to
 * populateData, which builds the adapter. If the device is offline, the request fails or the list
 * is empty, the RecyclerView is left without an adapter.
 */
package com.velvibex.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.velvibex.R;
import com.velvibex.adapter.NotificationRVAdapter;
import com.velvibex.entity.NotificationEntity;
import com.velvibex.network.APIService;
import com.velvibex.network.ApiUtils;
import com.velvibex.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationFragment extends Fragment {

    Context context;
    View rootView;
    RecyclerView recycler_view;
    NotificationRVAdapter adapter;
    /**
     * Starts empty and is replaced as a whole by the parsed list. It is not appended to.
     */
    List<NotificationEntity> list1 = new ArrayList<>();
    /**
     * No arguments are set, so the fragment needs nothing from its creator.
     */
    public static NotificationFragment newInstance()  {
        NotificationFragment fragment = new NotificationFragment();
       return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.content_notification, container, false);
        context = getActivity();

        recycler_view = (RecyclerView) rootView.findViewById(R.id.recycler_view);

        if (Utils.checkForNetworkConnectivity(context)) {
            getOnlineData();
        } else {
            Utils.showToast(getActivity(), rootView, context.getResources().getString(R.string.toast_no_internet));
        }

        return rootView;
    }


    private void getOnlineData(){

        APIService apiService = ApiUtils.getAPIService();

        Log.w("Http", "Req");
        Call<JsonElement> call = apiService.getNotificationsListData();
        call.enqueue(new Callback<JsonElement>() {

            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                try {
                    Log.w("Http", "" + response.toString());
                    // A null body throws here. The catch below handles it, and the list is not
                    // shown.
                    Log.w("Http", "" + response.body().toString());

                    // getAsJsonArray throws if the body is not a JSON array, for example an error
                    // object. That case is also caught below.
                    JsonArray jsonArray = response.body().getAsJsonArray();

                    Gson gson = new Gson();

                    // A TypeToken is needed because Gson cannot see the element type of a plain
                    // List at runtime.
                    list1 = gson.fromJson(jsonArray, new TypeToken<List<NotificationEntity>>() {
                    }.getType());

                    // An empty array such as [] skips populateData, so no adapter is set.
                    if (list1 != null && list1.size() > 0) {
                        populateData();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // A failure is only logged, and the screen stays blank with no message.
                Log.w("Http", "Error " + t.toString());
            }

        });
    }

    private void populateData(){

        // The same check is repeated so that populateData does nothing on an empty or null list,
        // whoever calls it.
        if (list1 != null && !list1.isEmpty()) {
            adapter = new NotificationRVAdapter(context, list1);

            // The default LinearLayoutManager lays the rows out vertically.
            final LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
            recycler_view.setLayoutManager(mLayoutManager);
            recycler_view.setAdapter(adapter);
        }
    }


}

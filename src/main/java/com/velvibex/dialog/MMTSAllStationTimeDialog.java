/*
 * Loads the MMTS stop timings for one train and lists them in a RecyclerView. onCreate inflates
 * the layout, binds the list, reads the train number from shared preferences and, if the device is
 * online, starts an asynchronous Retrofit request. The response arrives as a JsonElement; a JSON
 * array is mapped by Gson into MMTSTimeEntity objects in list1, and populateData shows them or
 * reports that none were found. A progress dialog covers the request and is closed on both success
 * and failure. Every toast casts the context to BottomNavigationActivity, so the dialog must be
 * created with that activity.
 */
package com.velvibex.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.velvibex.R;
import com.velvibex.adapter.MMTSTimeListStationsRVAdapter;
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

public class MMTSAllStationTimeDialog extends Dialog {

    /**
     * Starts empty and is replaced by the parsed response; populateData reads whatever it holds at
     * that moment.
     */
    List<MMTSTimeEntity> list1 = new ArrayList<>();
    RecyclerView recycler_view;

    Context context;
    EditText etSearch;

    MMTSTimeListStationsRVAdapter adapter;
    /**
     * trainNumber is filled in onCreate and sent as the only request argument.
     */
    String stationCodeTime, trainNumber;


    public MMTSAllStationTimeDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must run before setContentView, or the window rejects it with an
        // exception.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.general_recycler_view_dialog);
        // The RecyclerView must be bound before the request starts, because the response callback
        // writes into it.
        init();

        trainNumber = SPHelper.getSP(context, "trainNumber");

        if (Utils.checkForNetworkConnectivity(context)) {
            getOnlineData();
        } else {
            // With no connection nothing is fetched, and the list stays empty without any further
            // message.
            Utils.showToast((BottomNavigationActivity) context, getCurrentFocus(), context.getResources().getString(R.string.toast_no_internet));
        }

    }

    private void init() {
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
    }


    private void getOnlineData() {
        // The progress dialog is local and is captured by the callback, which dismisses it on
        // every path.
        final ProgressDialog dialog = ProgressDialog.show(context, "",
                context.getResources().getString(R.string.please_wait_dialog));

        APIService mAPIService = ApiUtils.getAPIService();
        Log.w("Http", "Req");
        // enqueue returns at once; Retrofit on Android delivers onResponse and onFailure on the
        // main thread, so they may touch views directly.
        mAPIService.getMMTSTimeAllStationData(trainNumber).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                dialog.dismiss();
                Log.w("Http", "" + response.toString());
                // An error status leaves no body; that, or a body that is not an array, is
                // reported as an error.
                if (response.body() == null || !response.body().isJsonArray()) {
                    Utils.showToast((BottomNavigationActivity) context, getCurrentFocus(), context.getResources().getString(R.string.error));
                    return;
                }
                Log.w("Http", "" + response.body().toString());
                JsonArray array = response.body().getAsJsonArray();
                Gson gson = new Gson();
                // The TypeToken keeps the element type, so Gson builds MMTSTimeEntity objects,
                // matching JSON keys to field names such as aTime and sName. For example, an empty
                // array gives an empty list, and populateData then shows "No Records Found".
                list1 = gson.fromJson(array, new TypeToken<List<MMTSTimeEntity>>() {
                }.getType());
                populateData();
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // A network or parsing failure is only logged; the user sees the progress dialog
                // close and no list.
                Log.w("Http", "Error " + t.toString());
                dialog.dismiss();
            }
        });
    }

    private void populateData() {

         // Both a null and an empty list lead to the same toast; only a list with entries replaces
         // the adapter.
         if (list1 != null && !list1.isEmpty()) {
            adapter = new MMTSTimeListStationsRVAdapter(context, list1);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            recycler_view.setLayoutManager(manager);
            recycler_view.setAdapter(adapter);

        } else {
            Utils.showToast((BottomNavigationActivity) context, getCurrentFocus(), "No Records Found");
        }
    }


}

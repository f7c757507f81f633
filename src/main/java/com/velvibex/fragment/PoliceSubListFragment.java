/*
 * Shows the police stations for the unit whose id is saved in shared preferences as "stationId",
 * loads them once from the server and filters them by name as the user types. onCreateView builds
 * the view only on its first call and starts getOnlineData. The request callback parses each JSON
 * entry into list1 and calls populateData to attach the adapter, and filter later narrows that
 * same list. The pending call and progress dialog are kept in fields so onDestroy can cancel and
 * dismiss them.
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

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velvibex.R;
import com.velvibex.adapter.PoliceAllListRVAdapter;
import com.velvibex.entity.PoliceStationsEntity;
import com.velvibex.main.BottomNavigationActivity;
import com.velvibex.network.APIService;
import com.velvibex.network.ApiUtilsHawk;
import com.velvibex.utils.SPHelper;
import com.velvibex.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PoliceSubListFragment extends Fragment {

    EditText etSearch;
    Context context;
    RecyclerView recycler_view;
    PoliceAllListRVAdapter adapter;
    /**
     * Full, unfiltered result list; filter always searches this list rather than the adapter's
     * current rows, so clearing the search brings every entry back.
     */
    List<PoliceStationsEntity> list1 = new ArrayList<>();
    View rootView;
    String stationId;
    private PoliceStationsEntity reqEntity;
    String image;
    /** The pending request and its dialog, released when this screen is destroyed. */
    private ProgressDialog pd;
    private Call<JsonElement> call;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and the data loaded only once per fragment instance. When the
        // fragment comes back from the back stack, the cached view with its adapter is returned as
        // it is, so list1 is not filled a second time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.general_recycler_view, container, false);
            context = getActivity();
            init();
            // Read before the request is built, since getOnlineData sends this id.
            stationId = SPHelper.getSP(context, "stationId");

            reqEntity = new PoliceStationsEntity();
            reqEntity.setUnit_id(stationId);

            // Image key handed to the adapter and shared by every row.
            image = SPHelper.getSP(context, "stationImage");

            // Offline, no request is made and adapter stays null, so the search box has no effect.
            if (Utils.checkForNetworkConnectivity(context))
                getOnlineData();
            else
                Utils.showToast(getActivity(), rootView, context.getResources().getString(R.string.toast_no_internet));


            etSearch.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Runs after every edit, so each keystroke rebuilds the filtered list from
                    // scratch.
                    filter(s.toString());
                }
            });
        }
        return rootView;
    }

    private void init() {
        recycler_view = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        etSearch = (EditText) rootView.findViewById(R.id.etSearch);
    }

    private void getOnlineData() {

        // Shown before enqueueing and dismissed in both callbacks; onDestroy also dismisses it if
        // the screen goes away first.
        pd = ProgressDialog.show(context, "", getString(R.string.please_wait_dialog));
        APIService mAPIService = ApiUtilsHawk.getAPIService();
        Log.w("Http", "Req");

        call = mAPIService.getAllPoliceStationsListData(stationId);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                pd.dismiss();
                Log.w("Http", "" + response.toString());
                // An HTTP error status has no body.
                if (response.body() == null) {
                    Utils.showToast(getActivity(), rootView, context.getResources().getString(R.string.error));
                    return;
                }
                Log.w("Http", "" + response.body().toString());
                // Expects a top-level object whose "data" member is an array; each element becomes
                // one entity, kept in server order.
                JsonArray contactArray = response.body().getAsJsonObject().get("data").getAsJsonArray();
                for (int i = 0; i < contactArray.size(); i++) {
                    JsonObject object = contactArray.get(i).getAsJsonObject();
                    PoliceStationsEntity entity = new PoliceStationsEntity();
                    // "name" is read unconditionally, while each contact field below is set only
                    // when its value is not JSON null, so null numbers keep the entity's default.
                    entity.setName(object.get("name").getAsString());
                    if (!object.get("Admin si").isJsonNull())
                        entity.setAdmin_si(object.get("Admin si").getAsString());
                    if (!object.get("police station").isJsonNull())
                        entity.setPolice_station(object.get("police station").getAsString());
                    if (!object.get("acp mobile").isJsonNull())
                        entity.setAcp_mob(object.get("acp mobile").getAsString());
                    if (!object.get("acp office").isJsonNull())
                        entity.setAcp_offc(object.get("acp office").getAsString());
                    if (!object.get("dcp mobile").isJsonNull())
                        entity.setDcp_mob(object.get("dcp mobile").getAsString());
                    if (!object.get("dcp office").isJsonNull())
                        entity.setDcp_offc(object.get("dcp office").getAsString());
                    if (!object.get("zone control room").isJsonNull())
                        entity.setZonal_control(object.get("zone control room").getAsString());
                    if (!object.get("main control").isJsonNull())
                        entity.setMain_control(object.get("main control").getAsString());
                    list1.add(entity);
                }

                populateData();
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                Log.w("Http", "Error " + t.toString());
                pd.dismiss();
            }
        });


    }

    private void populateData() {
        // An empty "data" array ends here with a toast and no adapter, which also leaves filter
        // inert.
        if (list1 == null || list1.isEmpty()) {
            Utils.showToast(getActivity(), rootView, "No Records Found");
        } else {
            adapter = new PoliceAllListRVAdapter(context, list1, image);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
            recycler_view.setLayoutManager(mLayoutManager);
            recycler_view.setAdapter(adapter);
        }
    }

    /**
     * Case-insensitive substring match on the station name. For example, the text "ab" keeps a
     * name "XAbY" and drops "XY", and empty text keeps every entry. The adapter gets a new list
     * each time, never list1 itself.
     */
    private void filter(String text) {
        // The adapter only exists once the station list has been loaded
        if (adapter == null)
            return;
        ArrayList<PoliceStationsEntity> filteredList = new ArrayList<>();
        for (PoliceStationsEntity item : list1) {
            if (item.getName().toLowerCase().contains(text.toLowerCase())) {
                filteredList.add(item);
            }
        }
        adapter.filterList(filteredList);
    }

    /**
     * The title is set on every resume and reset to the app name on stop, so it follows the
     * visible screen. Both casts need the host activity to be a BottomNavigationActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((BottomNavigationActivity) getActivity()).setToolbarTitle("" + getActivity().getResources().getString(R.string.police_stations));
    }

    @Override
    public void onStop() {
        super.onStop();
        ((BottomNavigationActivity) getActivity()).setToolbarTitle("" + getResources().getString(R.string.app_name));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends a request still in flight; pd is dismissed here too, because the callback may not
        // have run yet.
        if (call != null)
            call.cancel();
        if (pd != null)
            pd.dismiss();
    }
}

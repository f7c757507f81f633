/*
 * Two autocomplete fields, each backed by its own PlaceArrayAdapter over the same Hyderabad box,
 * let the user pick a boarding place and a destination. A picked suggestion goes to fetchPlace,
 * which resolves its place id through the Places GeoDataApi and stores the coordinates in
 * boardingLatLng or destinationLatLng once the answer arrives. The submit click checks both texts,
 * both coordinates, the distance and the network before getFares asks the server for fares. The
 * GoogleApiClient is handed to the adapters on connect and taken back on suspension, and onPause
 * releases it from the activity.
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
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velvibex.R;
import com.velvibex.adapter.PlaceArrayAdapter;
import com.velvibex.main.BottomNavigationActivity;
import com.velvibex.network.ApiUtils;
import com.velvibex.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Picks two places through the place suggestions, as PoliceWomenTravelFragment does, measures the
 * straight-line distance between them and shows the day and night auto fares the server gives for
 * it in AutoFareDialog. Trips over 50 km are refused.
 */
public class AutoFareFragment extends Fragment implements
        GoogleApiClient.OnConnectionFailedListener,
        GoogleApiClient.ConnectionCallbacks, View.OnClickListener {

    private static final String LOG_TAG = "Http AutoFare";
    /**
     * Slot under which the activity auto-manages the client. onPause frees it with stopAutoManage,
     * because a second enableAutoManage on an id still in use throws.
     */
    private static final int GOOGLE_API_CLIENT_ID = 1;
    /**
     * One rectangle shared by both adapters, given as the south-west corner and then the
     * north-east corner, as LatLngBounds requires.
     */
    private static final LatLngBounds BOUNDS_HYDERABAD = new LatLngBounds(
            new LatLng(17.380613, 78.299485), new LatLng(17.491725, 78.706193));
    Context context;
    View rootView;
    private GoogleApiClient mGoogleApiClient;
    private AutoCompleteTextView atv_boarding, atv_destination;
    private PlaceArrayAdapter mPlaceArrayAdapter, mPlaceArrayAdapter2;
    private LinearLayout ll_submit;
    /** Set when a picked suggestion's place arrives; null until then. */
    private LatLng boardingLatLng, destinationLatLng;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_auto_fare, container, false);
        context = getActivity();

        atv_boarding = (AutoCompleteTextView) rootView.findViewById(R.id.atv_boarding);
        atv_destination = (AutoCompleteTextView) rootView.findViewById(R.id.atv_destination);
        ll_submit = (LinearLayout) rootView.findViewById(R.id.ll_submit);
        ll_submit.setOnClickListener(this);

        // Auto-management ties connect and disconnect to the host activity's start and stop. The
        // cast means the host must be a FragmentActivity. This fragment is the connection
        // listener, so onConnected can pass the client on.
        mGoogleApiClient = new GoogleApiClient.Builder(context)
                .addApi(Places.GEO_DATA_API)
                .enableAutoManage((FragmentActivity) context, GOOGLE_API_CLIENT_ID, this)
                .addConnectionCallbacks(this)
                .build();

        // Suggestions start only once three characters are typed.
        atv_boarding.setThreshold(3);
        // No client is given yet; onConnected supplies it, so suggestions depend on the connection
        // having succeeded.
        mPlaceArrayAdapter = new PlaceArrayAdapter(context, android.R.layout.simple_list_item_1,
                BOUNDS_HYDERABAD, null);
        atv_boarding.setAdapter(mPlaceArrayAdapter);
        atv_boarding.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // true sends the coordinates to boardingLatLng; the destination listener passes
                // false.
                fetchPlace(mPlaceArrayAdapter.getItem(position), true);
            }
        });

        atv_destination.setThreshold(3);
        mPlaceArrayAdapter2 = new PlaceArrayAdapter(context, android.R.layout.simple_list_item_1,
                BOUNDS_HYDERABAD, null);
        atv_destination.setAdapter(mPlaceArrayAdapter2);
        atv_destination.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                fetchPlace(mPlaceArrayAdapter2.getItem(position), false);
            }
        });

        return rootView;
    }

    /** Looks up the picked suggestion's place for its coordinates. */
    private void fetchPlace(PlaceArrayAdapter.PlaceAutocomplete item, final boolean boarding) {
        Log.i(LOG_TAG, "Selected: " + item.description);
        // The lookup is asynchronous. Until its callback runs, the coordinate stays null or keeps
        // the previous pick, so a quick submit can still fail the coordinate check.
        PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi
                .getPlaceById(mGoogleApiClient, String.valueOf(item.placeId));
        placeResult.setResultCallback(new ResultCallback<PlaceBuffer>() {
            @Override
            public void onResult(PlaceBuffer places) {
                // On a failed lookup the field is left as it was, and nothing tells the user.
                if (!places.getStatus().isSuccess()) {
                    Log.e(LOG_TAG, "Place query did not complete. Error: " + places.getStatus().toString());
                    return;
                }
                Place place = places.get(0);
                if (boarding) {
                    boardingLatLng = place.getLatLng();
                } else {
                    destinationLatLng = place.getLatLng();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.ll_submit) {
            return;
        }
        // The checks run in order, and only the first one that fails shows a toast: empty boarding
        // text, then empty destination text, then a missing coordinate. Text typed without picking
        // a suggestion passes the first two checks but leaves a coordinate null.
        if (atv_boarding.getText().toString().trim().isEmpty()) {
            Utils.showToast(getActivity(), rootView, getString(R.string.please_boarding));
        } else if (atv_destination.getText().toString().trim().isEmpty()) {
            Utils.showToast(getActivity(), rootView, getString(R.string.please_destination));
        } else if (boardingLatLng == null || destinationLatLng == null) {
            Utils.showToast(getActivity(), rootView, getString(R.string.women_validation));
        } else {
            // distanceBetween writes the straight-line distance in metres into results[0], not a
            // road distance. For example, 12,345 m becomes 12.345 km.
            float[] results = new float[1];
            Location.distanceBetween(boardingLatLng.latitude, boardingLatLng.longitude,
                    destinationLatLng.latitude, destinationLatLng.longitude, results);
            double km = results[0] / 1000d;
            // The limit is inclusive: 50.0 km still gets fares, while 50.01 km is refused.
            if (km > 50) {
                Utils.showToast(getActivity(), rootView, getString(R.string.auto_validation));
            } else if (Utils.checkForNetworkConnectivity(context)) {
                getFares(km);
            } else {
                Utils.showToast(getActivity(), rootView, getString(R.string.toast_no_internet));
            }
        }
    }

    private void getFares(final double km) {
        final ProgressDialog dialog = ProgressDialog.show(context, "", getString(R.string.please_wait_dialog));
        // The server gets whole kilometres: Math.round turns 12.345 into 12 and 12.5 into 13. The
        // dialog still gets the unrounded km.
        ApiUtils.getAPIService().getAutoFaresData((int) Math.round(km)).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (dialog.isShowing())
                    dialog.dismiss();
                // The body is read as an object whose dayFare and nightFare are integers.
                JsonObject fares = response.body().getAsJsonObject();
                new AutoFareDialog(context, fares.get("dayFare").getAsInt(),
                        fares.get("nightFare").getAsInt(), km).show();
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // A failed call only logs and closes the progress dialog; no toast is shown.
                Log.w("Http", "Error " + t.toString());
                if (dialog.isShowing())
                    dialog.dismiss();
            }
        });
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        mPlaceArrayAdapter.setGoogleApiClient(mGoogleApiClient);
        mPlaceArrayAdapter2.setGoogleApiClient(mGoogleApiClient);
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Log.e(LOG_TAG, "Google Places API connection failed with error code: " + result.getErrorCode());
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // The client is taken back from both adapters while the connection is suspended;
        // onConnected gives it back on reconnect.
        mPlaceArrayAdapter.setGoogleApiClient(null);
        mPlaceArrayAdapter2.setGoogleApiClient(null);
    }

    @Override
    public void onResume() {
        // The toolbar shows this screen's title while it is resumed; onStop puts the app name
        // back.
        super.onResume();
        ((BottomNavigationActivity) getActivity()).setToolbarTitle(getString(R.string.auto_fare));
    }

    @Override
    public void onPause() {
        super.onPause();
        mGoogleApiClient.stopAutoManage(getActivity());
        mGoogleApiClient.disconnect();
    }

    @Override
    public void onStop() {
        super.onStop();
        ((BottomNavigationActivity) getActivity()).setToolbarTitle(getString(R.string.app_name));
    }
}

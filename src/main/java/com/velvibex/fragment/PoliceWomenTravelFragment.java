/*
 * Lets a logged-in user register a trip. The user picks boarding and destination places from
 * place-autocomplete suggestions and enters vehicle details; the trip is then sent to the server
 * and, on success, the tracking screen opens. onCreateView reads the saved login JSON into name,
 * number and email, and wires two autocomplete fields to their own PlaceArrayAdapter and item
 * listener. Picking a suggestion fetches that place's coordinates through the Places GeoDataApi
 * into the boarding or destination latitude and longitude strings. Submit runs validate, which
 * checks the fields and the straight-line distance and asks for confirmation before sendData runs.
 * The GoogleApiClient lives only as long as the view.
 */
package com.velvibex.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velvibex.R;
import com.velvibex.adapter.PlaceArrayAdapter;
import com.velvibex.entity.PoliceEntity;
import com.velvibex.entity.RegistraionEntity;
import com.velvibex.network.APIService;
import com.velvibex.network.ApiUtilsHawk;
import com.velvibex.utils.SPHelper;
import com.velvibex.utils.Utils;

import java.text.DecimalFormat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PoliceWomenTravelFragment extends Fragment implements
        AdapterView.OnItemClickListener,
        GoogleApiClient.OnConnectionFailedListener,
        GoogleApiClient.ConnectionCallbacks, View.OnClickListener {

    private static final String LOG_TAG = "Http Police";
    /**
     * Id under which enableAutoManage registers the client with the activity; the same id can be
     * used again only after stopAutoManage releases it.
     */
    private static final int GOOGLE_API_CLIENT_ID = 0;
    Context context;
    private GoogleApiClient mGoogleApiClient;
    AutoCompleteTextView atv_boarding;
    AutoCompleteTextView atv_destination;
    private PlaceArrayAdapter mPlaceArrayAdapter;
    private PlaceArrayAdapter mPlaceArrayAdapter2;
    View rootView;
    /**
     * South-west and north-east corners of the box that both place adapters receive for their
     * suggestions.
     */
    private static final LatLngBounds BOUNDS_HYDERABAD = new LatLngBounds(
            new LatLng(17.380613, 78.299485), new LatLng(17.491725, 78.706193));
    private String strBoarding;
    private String strDestination;
    private String strVehicleNumber;
    private String strVehicleType;
    private EditText et_vehicle_number;
    private EditText et_vehicle_type;
    private LinearLayout ll_submit;
    private String name;
    private String number;
    private String email;
    private TextView tv_name;
    private TextView tv_number;
    private PoliceEntity requestEntity = new PoliceEntity();
    RegistraionEntity responseEntity = null;
    /**
     * Coordinates as strings, written only by the two place-details callbacks, which always set
     * latitude and longitude together. They stay null until a suggestion is picked, and typing
     * over a field afterwards does not clear them.
     */
    String strBoardingLat;
    String strBoardingLong;
    String strDestLat;
    String strDestLong;
    /**
     * Joined as "lat,long" in validate and sent with the trip.
     */
    String strBoardingLocation;
    String strDestinationLocation;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_police_women_travel, container, false);
        context = getActivity();
        init();

        String strResponse = SPHelper.getSP(context, context.getResources().getString(R.string.pref_login_details));
        // "skip" means the user went on without logging in. In that case, or if parsing throws,
        // name and number stay null and validate asks the user to log in.
        if (strResponse != null && !strResponse.equals("skip")) {
            try {
                responseEntity = new Gson().fromJson(strResponse, RegistraionEntity.class);
                name = responseEntity.getName();
                number = responseEntity.getNumber();
                email = responseEntity.getEmail();

                tv_name.setText("Name : "+ name);
                tv_number.setText("Number : "+ number);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // enableAutoManage connects and disconnects the client with the activity's lifecycle and
        // reports failures to onConnectionFailed; it needs the host to be a FragmentActivity.
        mGoogleApiClient = new GoogleApiClient.Builder(context)
                .addApi(Places.GEO_DATA_API)
                .enableAutoManage((FragmentActivity) context, GOOGLE_API_CLIENT_ID, this)
                .addConnectionCallbacks(this)
                .build();

        // Suggestions appear only once three characters are typed.
        atv_boarding.setThreshold(3);
        atv_boarding.setOnItemClickListener(mAutocompleteClickListener);
        // The client passed here is null; onConnected hands the connected client to both adapters.
        mPlaceArrayAdapter = new PlaceArrayAdapter(context, android.R.layout.simple_list_item_1,
                BOUNDS_HYDERABAD, null);
        atv_boarding.setAdapter(mPlaceArrayAdapter);


        atv_destination.setThreshold(3);
        atv_destination.setOnItemClickListener(mAutocompleteClickListener2);
        mPlaceArrayAdapter2 = new PlaceArrayAdapter(context, android.R.layout.simple_list_item_1,
                BOUNDS_HYDERABAD, null);
        atv_destination.setAdapter(mPlaceArrayAdapter2);

        return rootView;
    }

    private void init() {
        atv_boarding = (AutoCompleteTextView) rootView.findViewById(R.id.atv_boarding);
        atv_destination = (AutoCompleteTextView) rootView.findViewById(R.id.atv_destination);
        tv_name = (TextView) rootView.findViewById(R.id.tv_name);
        tv_number = (TextView) rootView.findViewById(R.id.tv_number);
        ll_submit = (LinearLayout) rootView.findViewById(R.id.ll_submit);
        et_vehicle_number = (EditText) rootView.findViewById(R.id.et_vehicle_number);
        et_vehicle_type = (EditText) rootView.findViewById(R.id.et_vehicle_type);
        // Submit is the only view wired to this fragment's onClick.
        ll_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_submit) {
            // Connectivity is checked before any validation, so a tap while offline shows only the
            // no-internet toast.
            if (Utils.checkForNetworkConnectivity(context)) {
                validate();
            } else {
                Utils.showToast(getActivity(), rootView, context.getResources().getString(R.string.toast_no_internet));
            }
        }
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast: login, boarding
     * text, destination text, vehicle number, vehicle type, then picked coordinates and the
     * distance limit.
     */
    private void validate() {
        strBoarding = atv_boarding.getText().toString().trim();
        strDestination = atv_destination.getText().toString().trim();
        strVehicleNumber = et_vehicle_number.getText().toString().trim();
        strVehicleType = et_vehicle_type.getText().toString().trim();

        if (name == null || number == null) {
            Utils.showToast(getActivity(), rootView, context.getResources().getString(R.string.please_login));
        } else if (strBoarding == null || strBoarding.equals("")) {
            Utils.showToast(getActivity(), rootView, context.getResources().getString(R.string.please_boarding));
        } else if (strDestination == null || strDestination.equals("")) {
            Utils.showToast(getActivity(), rootView, context.getResources().getString(R.string.please_destination));
        } else if (strVehicleNumber == null || strVehicleNumber.equals("")) {
            Utils.showToast(getActivity(), rootView, context.getResources().getString(R.string.please_vehicle_num));
        } else if (strVehicleType == null || strVehicleType.equals("")) {
            Utils.showToast(getActivity(), rootView, context.getResources().getString(R.string.please_vehicle_type));
        } else {
            requestEntity.setName(name);
            requestEntity.setNumber(number);
            requestEntity.setEmail(email);
            requestEntity.setKey("YOUR_API_KEY");
            requestEntity.setBoarding(strBoarding);
            requestEntity.setDestination(strDestination);
            requestEntity.setVehicle_type(strVehicleType);

            // Built before the coordinate check. With nothing picked this gives "null,null", but
            // the check below then stops the request.
            strBoardingLocation = strBoardingLat + "," + strBoardingLong;
            strDestinationLocation = strDestLat + "," + strDestLong;

            // Only the latitudes are tested because each callback sets latitude and longitude
            // together, so a non-null latitude means its longitude is set as well.
            if(strBoardingLat != null && strDestLat != null
                    && !strBoardingLat.isEmpty() && !strDestLat.isEmpty() ) {

                // Example: two picks 0.5 degrees of latitude apart on the same meridian give about
                // 55.6 km and are rejected, while 0.4 degrees gives about 44.5 km and goes on to
                // confirmation.
                double dis = calculationByDistance(new LatLng(Double.parseDouble(strBoardingLat), Double.parseDouble(strBoardingLong)), new LatLng(Double.parseDouble(strDestLat), Double.parseDouble(strDestLong)));
                // Trips longer than 50 km are rejected
                if (dis > 50) {
                    Utils.showToast(getActivity(), rootView, context.getResources().getString(R.string.auto_validation));
                }
                else
                {
                    sos_confirmation();
                }
            } else {
                Utils.showToast(getActivity(), rootView, ""+ context.getResources().getString(R.string.women_validation));
            }
        }
    }

    /**
     * Only the Yes button sends; No just closes the dialog and leaves the form as filled.
     */
    private void sos_confirmation() {

        new AlertDialog.Builder(context)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Do you wants to make your journey safe" + " ?")
                .setMessage("This will send an alert and trigger your location to Police Control Room. ")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendData();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    /**
     * Haversine great-circle distance in kilometres on a sphere of radius 6371. a is the squared
     * half-chord between the points and c the angle between them in radians, so the result is 6371
     * times c. For points 0.5 degrees of latitude apart with equal longitudes, dLat is 0.008727
     * rad, c equals dLat, and the result is about 55.6 km.
     */
    public double calculationByDistance(LatLng StartP, LatLng EndP) {
        int Radius = 6371;// radius of earth in Km
        double lat1 = StartP.latitude;
        double lat2 = EndP.latitude;
        double lon1 = StartP.longitude;
        double lon2 = EndP.longitude;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        double c = 2 * Math.asin(Math.sqrt(a));
        double valueResult = Radius * c;
        // The values from here to the log call only feed the log line; the method returns the
        // unrounded Radius times c.
        double km = valueResult / 1;
        DecimalFormat newFormat = new DecimalFormat("####");
        int kmInDec = Integer.valueOf(newFormat.format(km));
        double meter = valueResult % 1000;
        int meterInDec = Integer.valueOf(newFormat.format(meter));
        Log.i("Radius Value", "" + valueResult + "   KM  " + kmInDec
                + " Meter   " + meterInDec);

        return Radius * c;
    }

    private void sendData() {

        // Local dialog, dismissed in both callbacks, and only while it is still showing.
        final ProgressDialog pd = ProgressDialog.show(context, "", getString(R.string.please_wait_dialog));
        APIService apiService = ApiUtilsHawk.getAPIService();
        // Sends the trip as separate fields: the user's name, email and number, both place texts,
        // both "lat,long" strings, the vehicle type and number, and the key string.
        apiService.sendWomenTravelData(name, email, number, strBoarding, strDestination, strBoardingLocation, strDestinationLocation, strVehicleType, strVehicleNumber, "YOUR_API_KEY")
                .enqueue(new Callback<JsonElement>()
                {
                    @Override
                    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                        Log.w("Http", "Station info " + response.body());
                        if(pd.isShowing())
                            pd.dismiss();
                        // An HTTP error status has no body: the trip is not stored.
                        if (response.body() == null) {
                            Utils.showToast(getActivity(), rootView, context.getResources().getString(R.string.sos_response_fail));
                            return;
                        }
                        // The body is expected to be an object with string "status", "message" and
                        // "track_id" members; only a status of "success" counts as stored.
                        JsonObject responseBody = response.body().getAsJsonObject();
                        if (responseBody != null) {
                            String status = responseBody.get("status").getAsString();
                            String message = responseBody.get("message").getAsString();
                            String trackId = responseBody.get("track_id").getAsString();
                            Log.w("Http", "track_id "+ trackId);
                            if (status.equals("success")) {
                                // The flag and track id are saved before the dialog is shown, so
                                // they persist even if the user never taps Ok.
                                SPHelper.setBooleanSP(context, "womenTraveling", true);
                                SPHelper.setSP(context, "track_id", trackId);
                                new AlertDialog.Builder(context)
                                        .setTitle("Women Travel Made Safe")
                                        .setMessage("" + context.getResources().getString(R.string.sos_response))
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Ok replaces the content of R.id.container with the
                                                // tracking screen and puts the transaction on the
                                                // back stack, so Back returns to this form.
                                                WomenTravelTrackFragment fragment2 = new WomenTravelTrackFragment();
                                                FragmentTransaction fragmentTransaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
                                                fragmentTransaction.addToBackStack(fragment2.getClass().getName());
                                                fragmentTransaction.replace(R.id.container, fragment2);
                                                fragmentTransaction.commit();
                                            }
                                        })
                                        .show();
                            } else {
                                // Any status other than "success" shows the failure dialog and
                                // saves nothing.
                                new AlertDialog.Builder(context)
                                        .setIcon(android.R.drawable.ic_dialog_alert)
                                        .setTitle("Women Travel Made Safe")
                                        .setMessage("" + context.getResources().getString(R.string.sos_response_fail))
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        })
                                        .show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonElement> call, Throwable t) {
                        Log.w("Http", "Error " + t.toString());
                        if(pd.isShowing())
                            pd.dismiss();
                        // Network errors and response conversion failures both end here with the
                        // same failure toast.
                        Utils.showToast(getActivity(), rootView, context.getResources().getString(R.string.sos_response_fail));
                    }
                });
    }


    @Override
    public void onConnected(Bundle connectionHint) {
        // Both adapters get the connected client here and lose it again in onConnectionSuspended.
        mPlaceArrayAdapter.setGoogleApiClient(mGoogleApiClient);
        mPlaceArrayAdapter2.setGoogleApiClient(mGoogleApiClient);
        Log.i(LOG_TAG, "Google Places API connected.");
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // Failures are only logged, and the adapters keep the null client they were built with.
        Log.e(LOG_TAG, "Google Places API connection failed with error code: " + result.getErrorCode());
    }

    @Override
    public void onConnectionSuspended(int cause) {
        mPlaceArrayAdapter.setGoogleApiClient(null);
        mPlaceArrayAdapter2.setGoogleApiClient(null);
        Log.e(LOG_TAG, "Google Places API connection suspended.");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.w("http", " Item clicked");
    }

    /**
     * Boarding field listener: it takes the picked suggestion's place id and requests its details
     * asynchronously. The coordinates arrive later in mUpdatePlaceDetailsCallback, so a submit
     * made before that finds no boarding coordinates.
     */
    private AdapterView.OnItemClickListener mAutocompleteClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
            final PlaceArrayAdapter.PlaceAutocomplete item = mPlaceArrayAdapter.getItem(position);
            final String placeId = String.valueOf(item.placeId);
            Log.i(LOG_TAG, "Selected: " + item.description);
            PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi
                    .getPlaceById(mGoogleApiClient, placeId);
            placeResult.setResultCallback(mUpdatePlaceDetailsCallback);
            Log.i(LOG_TAG, "Fetching details for ID: " + item.placeId);
        }
    };

    private ResultCallback<PlaceBuffer> mUpdatePlaceDetailsCallback
            = new ResultCallback<PlaceBuffer>() {
        @Override
        public void onResult(PlaceBuffer places) {
            // The buffer is released on both paths; a failed query leaves the previous boarding
            // coordinates unchanged.
            if (!places.getStatus().isSuccess()) {
                Log.e(LOG_TAG, "Place query did not complete. Error: " +
                        places.getStatus().toString());
                places.release();
                return;
            }
            // Selecting the first object buffer.
            final Place place = places.get(0);
            places.getAttributions();

            // Only the first result is used, since a single place id was requested.
            if (place != null) {
                LatLng latlng = place.getLatLng();
                strBoardingLat = String.valueOf(latlng.latitude);
                strBoardingLong = String.valueOf(latlng.longitude);
            }
            places.release();
        }
    };


    /**
     * Same flow as the boarding listener, but using the second adapter and a callback that writes
     * the destination coordinates.
     */
    private AdapterView.OnItemClickListener mAutocompleteClickListener2 = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {

            final PlaceArrayAdapter.PlaceAutocomplete item = mPlaceArrayAdapter2.getItem(position);
            final String placeId = String.valueOf(item.placeId);
            Log.i(LOG_TAG, "Selected: " + item.description);
            PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi
                    .getPlaceById(mGoogleApiClient, placeId);
            placeResult.setResultCallback(mUpdatePlaceDetailsCallback2);
            Log.i(LOG_TAG, "Fetching details for ID: " + item.placeId);
        }
    };
    private ResultCallback<PlaceBuffer> mUpdatePlaceDetailsCallback2
            = new ResultCallback<PlaceBuffer>() {
        @Override
        public void onResult(PlaceBuffer places) {
            // Mirrors the boarding callback; on failure the previous destination coordinates stay
            // as they were.
            if (!places.getStatus().isSuccess()) {
                Log.e(LOG_TAG, "Place query did not complete. Error: " +
                        places.getStatus().toString());
                places.release();
                return;
            }
            // Selecting the first object buffer.
            final Place place = places.get(0);
            places.getAttributions();

            if (place != null) {
                LatLng latlng = place.getLatLng();
                strDestLat = String.valueOf(latlng.latitude);
                strDestLong = String.valueOf(latlng.longitude);
            }
            places.release();
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // While the view lives, auto-manage connects the client with the activity's start and
        // stop. The client is released with the view, so the next view can auto-manage its own
        // client under the same id; the auto-manage link has to be removed before disconnecting.
        mGoogleApiClient.stopAutoManage(getActivity());
        mGoogleApiClient.disconnect();
    }
}

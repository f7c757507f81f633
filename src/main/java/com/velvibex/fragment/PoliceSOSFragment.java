/*
 * Lets a registered user raise an SOS alert. onCreateView reads a GPS position once and the saved
 * login details. A tap on the SOS button then passes a connectivity check, validateData and a
 * confirmation dialog before sosSendData posts the name, number, email, coordinates and key
 * through the Retrofit service. Fields filled in onCreateView are the state that later steps read,
 * so the coordinates sent are the ones taken when the view was created, not at tap time. On a
 * "success" reply, the user's OK starts SOSTrackService with the returned sos_id and replaces the
 * container with PoliceDashboardFragment; other outcomes end in a failure dialog or toast.
 */
package com.velvibex.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.card.MaterialCardView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velvibex.R;
import com.velvibex.entity.PoliceEntity;
import com.velvibex.entity.RegistraionEntity;
import com.velvibex.main.BottomNavigationActivity;
import com.velvibex.network.APIService;
import com.velvibex.network.ApiUtilsHawk;
import com.velvibex.services.SOSTrackService;
import com.velvibex.utils.GPSTracker;
import com.velvibex.utils.SPHelper;
import com.velvibex.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PoliceSOSFragment extends Fragment implements View.OnClickListener {
    View rootView;
    Context context;
    ImageView sos_button;
    private TextView tv_name;
    private TextView tv_number;
    /**
     * Parsed login record; it stays null when nothing is saved, when the value is "skip", or when
     * fromJson fails.
     */
    RegistraionEntity responseEntity = null;
    /**
     * Copied from the login record. validateData sends nothing while name or number is null, so
     * without a saved login a tap on SOS ends with no message.
     */
    private String name, number, email;
    /**
     * The tracker's position; without a fix it stays 0.0, the tracker's "unknown", which is what
     * SOSTrackService then posts as well.
     */
    private double lattitude;
    private double longitude;
    private PoliceEntity requestEntity = new PoliceEntity();
    /**
     * Set in validateData and passed as the last argument of sendSOSData; it is null until the
     * first tap that gets past the name and number check.
     */
    String hawkeyeKey;
    MaterialCardView track_me;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_police_sos, container, false);
        // The host activity; the success dialog later casts it to FragmentActivity to swap
        // fragments.
        context = getActivity();
        init();

        // The position is sampled only here, once per view creation, so a tap long after opening
        // the screen still sends this fix.
        GPSTracker gpsTracker = new GPSTracker(context);
        if (gpsTracker.getLatitude() != 0.0)
            lattitude = gpsTracker.getLatitude();
        if (gpsTracker.getLongitude() != 0.0)
            longitude = gpsTracker.getLongitude();

        /*Set previous name,mobile number*/
        String strJson = SPHelper.getSP(context, context.getResources().getString(R.string.pref_login_details));
        if (strJson != null && !strJson.equals("skip")) {
            // A parse error, or a null entity from fromJson, is caught here; name and number stay
            // null and the labels keep their layout text.
            try {
                responseEntity = new Gson().fromJson(strJson, RegistraionEntity.class);
                name = responseEntity.getName();
                number = responseEntity.getNumber();
                email = responseEntity.getEmail();

                tv_name.setText("Name : " + name);
                tv_number.setText("Number : " + number);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return rootView;
    }

    private void init() {
        sos_button = rootView.findViewById(R.id.sos_button);
        tv_name = rootView.findViewById(R.id.tv_name);
        tv_number = rootView.findViewById(R.id.tv_number);
        track_me = rootView.findViewById(R.id.track_me);

        // The track view is hidden, and onClick has no case for its id.
        track_me.setVisibility(View.GONE);
        sos_button.setOnClickListener(this);
        track_me.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the SOS button has a case. Connectivity is checked here and again in validateData
        // before the dialog opens.
        switch (view.getId()) {
            case R.id.sos_button:
                if (Utils.checkForNetworkConnectivity(context))
                    validateData();
                else
                    Utils.showToast(getActivity(), rootView, context.getResources().getString(R.string.toast_no_internet));
                break;
        }
    }

    /**
     * Copies the saved details, the coordinates as strings (for example 12.5 becomes "12.5", and
     * no fix becomes "0.0") and the key into requestEntity, then asks for confirmation.
     */
    private void validateData() {
        if (name != null && number != null) {
            requestEntity.setName(name);
            requestEntity.setNumber(number);
            requestEntity.setEmail(email);
            requestEntity.setLatitude(String.valueOf(lattitude));
            requestEntity.setLongitude(String.valueOf(longitude));
            requestEntity.setKey("YOUR_HAWKEYE_KEY");

            hawkeyeKey = "YOUR_HAWKEYE_KEY";

            if (Utils.checkForNetworkConnectivity(context))
                sos_confirmation();
            else
                Utils.showToast(getActivity(), rootView, context.getResources().getString(R.string.toast_no_internet));
        }
    }


    /**
     * Nothing is sent until the user picks Yes; No only closes the dialog.
     */
    private void sos_confirmation() {
        new AlertDialog.Builder(context)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Are you in trouble ?")
                .setMessage("This will send an alert to Police Control Room")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        sosSendData();
                    }

                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }


    private void sosSendData() {
        // The progress dialog covers the screen until one of the two callbacks dismisses it.
        final ProgressDialog dialog = ProgressDialog.show(context, "", getString(R.string.please_wait_dialog));
        APIService apiService = ApiUtilsHawk.getAPIService();
        apiService.sendSOSData(name, number, email,
                String.valueOf(lattitude),
                String.valueOf(longitude),
                hawkeyeKey).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // A null body (an HTTP error) throws in the try below and is reported as a failure.
                Log.w("Http", "Station info " + response.body());
                try {
                    // Dismissing before parsing means that an exception in the parsing below still
                    // leaves no spinner on screen.
                    if (dialog.isShowing())
                        dialog.dismiss();

                    JsonObject resObj = response.body().getAsJsonObject();
                    if (resObj != null) {
                        // A missing "status" or a non-object body throws, and the catch below
                        // shows the failure text as a toast.
                        String status = resObj.get("status").getAsString();
                        // Only the exact string "success" counts; any other status, including a
                        // different letter case, goes to the failure dialog.
                        if (status.equals("success")) {
                            new AlertDialog.Builder(context)
                                    .setTitle("SOS")
                                    .setMessage("" + context.getResources().getString(R.string.sos_response))
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            // The id is read from message.sos_id only when OK is
                                            // pressed. This listener runs later, so the try around
                                            // the response no longer covers it.
                                            String sos_id = resObj.get("message").getAsJsonObject().get("sos_id").getAsString();

                                            /*Start service to get user location update*/
                                            Intent sosTrackServiceintent = new Intent(context, SOSTrackService.class);
                                            Bundle sosTrackServicebundle = new Bundle();
                                            sosTrackServicebundle.putString("sos_id", "" + sos_id);
                                            sosTrackServiceintent.putExtras(sosTrackServicebundle);
                                            // The service receives the id under the "sos_id" extra
                                            // key.
                                            context.startService(sosTrackServiceintent);


                                            /*start dashboard screen*/
                                            Fragment newFragment = new PoliceDashboardFragment();
                                            // Adding to the back stack lets Back return from the
                                            // dashboard to this screen.
                                            FragmentTransaction transaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
                                            transaction.addToBackStack(null);
                                            transaction.replace(R.id.container, newFragment);
                                            transaction.commit();
                                        }
                                    }).show();
                        } else {
                            // The dialog always uses the fixed failure string, not the server's
                            // message.
                            new AlertDialog.Builder(context)
                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                    .setTitle("SOS")
                                    .setMessage("" + context.getResources().getString(R.string.sos_response_fail))
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    }).show();
                        }
                    }
                } catch (Exception e) {
                    // An answer that can't be read means the alert is not known to be sent.
                    Utils.showToast(getActivity(), rootView, context.getResources().getString(R.string.sos_response_fail));
                    e.printStackTrace();
                }
            }

            // Network and conversion errors land here and get the same failure toast as an
            // unreadable reply.
            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                Log.w("Http", "Error " + t.toString());
                if (dialog.isShowing())
                    dialog.dismiss();
                Utils.showToast(getActivity(), rootView, context.getResources().getString(R.string.sos_response_fail));
            }
        });
    }


    @Override
    public void onResume() {
        // The title is set on every resume and reset to the app name on stop. Both casts require
        // the host to be BottomNavigationActivity.
        super.onResume();
        ((BottomNavigationActivity) getActivity()).setToolbarTitle("" + getActivity().getResources().getString(R.string.sos));
    }

    @Override
    public void onStop() {
        super.onStop();
        ((BottomNavigationActivity) getActivity()).setToolbarTitle("" + getResources().getString(R.string.app_name));
    }

}

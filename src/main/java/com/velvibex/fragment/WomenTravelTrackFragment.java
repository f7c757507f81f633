/*
 * Shows the signed-in user's name and number and lets them start or end a tracked trip. Trip state
 * is kept in preferences under "track_id", "womenTraveling" and "womenTracking", so it survives
 * reopening the screen. Starting asks for confirmation, sets "womenTracking" and starts
 * WTravelTrackService with the stored track_id. Stopping needs a network connection and a second
 * confirmation. It then stops the service and posts the track_id to the server. A JSON object in
 * the reply clears the trip preferences, and a "success" status offers a way on to
 * PoliceDashboardFragment.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.card.MaterialCardView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velvibex.R;
import com.velvibex.entity.RegistraionEntity;
import com.velvibex.network.ApiUtilsHawk;
import com.velvibex.services.WTravelTrackService;
import com.velvibex.utils.SPHelper;
import com.velvibex.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WomenTravelTrackFragment extends Fragment implements View.OnClickListener {
    View rootView;
    Context context;
    MaterialCardView btn_track_me,btn_stop_tracking;
    String track_id;
    /**
     * Stays null when no login JSON is stored or it fails to parse; name, number and email then
     * stay null as well.
     */
    RegistraionEntity responseEntity = null;
    private String name,number,email;
    private TextView tv_name,tv_number;
    /**
     * isTrackingOn is loaded from "womenTracking" and set to true when the user agrees to be
     * tracked; onResponse uses it to decide whether to stop the service again.
     */
    private boolean isTrackingOn,isTraveling;
    public WomenTravelTrackFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView must be set before init runs, since init looks up every view through it.
        rootView = inflater.inflate(R.layout.fragment_women_travel_track, container, false);
        context = getActivity();
        init();
        String json = SPHelper .getSP(context,context.getResources().getString(R.string.pref_login_details));
        // A stored value of "skip" counts as no login details, so the labels keep their layout
        // text.
        if (json != null && !json.equals("skip")){
            try {
                Gson gson = new Gson();
                responseEntity = gson.fromJson(json, RegistraionEntity.class);
                name = responseEntity.getName();
                number = responseEntity.getNumber();
                email = responseEntity.getEmail();
                tv_name.setText("Name : " +name);
                tv_number.setText("Number : " +number);
            }catch (Exception e){
                // A parse failure is only logged; the screen still opens with whatever labels were
                // set before the exception.
                e.printStackTrace();
            }

        }
        // track_id is read once here and reused later by both the start and the stop request.
        track_id = SPHelper.getSP(context, "track_id");
        isTraveling = SPHelper.getBooleanSP(context, "womenTraveling");
        isTrackingOn = SPHelper.getBooleanSP(context, "womenTracking");
        // Only the start button is hidden; the stop button stays visible in both states.
        if(isTrackingOn){
            btn_track_me.setVisibility(View.GONE);
        }
        return rootView;
    }

    private void init(){
        btn_track_me = rootView.findViewById(R.id.btn_track_me);
        btn_stop_tracking = rootView.findViewById(R.id.btn_stop_tracking);
        tv_name = rootView.findViewById(R.id.tv_name);
        tv_number = rootView.findViewById(R.id.tv_number);

        btn_stop_tracking.setOnClickListener(this);
        btn_track_me.setOnClickListener(this);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_track_me:
                new AlertDialog.Builder(context)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle("Do you want police help to track you?")
                        .setMessage("This will send an alert and trigger your location to Police Control Room. ")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The button is hidden and the flag persisted before the service
                                // starts, so reopening the fragment keeps the button hidden.
                                btn_track_me.setVisibility(View.GONE);
                                isTrackingOn = true;
                                SPHelper.setBooleanSP(context, "womenTracking", true);
                                Intent intent=new Intent(context, WTravelTrackService.class);
                                Bundle b=new Bundle();
                                // Concatenating with "" turns a null track_id into the text "null"
                                // rather than leaving the extra out.
                                b.putString("track_id", ""+track_id);
                                intent.putExtras(b);
                                context.startService(intent);

                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Do nothing
                            }
                        }).show();
                break;
            case R.id.btn_stop_tracking:
                // Offline, no dialog appears and only a toast is shown, so nothing is stopped or
                // sent.
                if (Utils.checkForNetworkConnectivity(context)) {
                    new AlertDialog.Builder(context)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setTitle("Are you reached safely ?")
                            .setMessage("Do you reached safely at your destination ?")
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The request is asynchronous, so the service is stopped here
                                    // before the server answers. Preferences are only cleared
                                    // later, in onResponse.
                                    sendstopTrackData();
                                    Intent intent=new Intent(context, WTravelTrackService.class);
                                    context.stopService(intent);

                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Do nothing
                                }
                            }).show();

                } else {
                    Utils.showToast(getActivity(), rootView, context.getResources().getString(R.string.toast_no_internet));
                }
                break;
        }
    }
    private void sendstopTrackData(){
        // The dialog blocks the screen until either callback dismisses it.
        final ProgressDialog dialog = ProgressDialog.show(context, "", getString(R.string.please_wait_dialog));
        // Sends the track_id read in onCreateView, not one re-read from preferences.
        Call<JsonElement> call = ApiUtilsHawk.getAPIService().sendStopTrackData(track_id);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // The body is logged before the null check, so an error status logs "null".
                Log.w("Http", "Station info "+response.body());
                if(dialog.isShowing()){ dialog.dismiss(); }
                // An HTTP error status has no body; as on a network failure the trip stays set, so
                // the user can press stop again.
                if (response.body() == null) {
                    Toast.makeText(context, context.getString(R.string.error), Toast.LENGTH_SHORT).show();
                    return;
                }
                String status ="";
                JsonObject jsonObject = response.body().getAsJsonObject();
                // Any JSON object reply ends the trip locally, whatever its status. For example, a
                // "fail" status still clears all three preferences.
                if(jsonObject != null) {
                    status = jsonObject.get("status").getAsString();
                    String message = jsonObject.get("message").getAsString();
                    Log.w("Http","track_id "+track_id);
                    SPHelper.setBooleanSP(context, "womenTraveling", false);
                    SPHelper.setBooleanSP(context, "womenTracking", false);
                    // Removing track_id means a later start sends no previous trip id.
                    SPHelper.clearSP(context, "track_id");
                    // Stops the service a second time when tracking was turned on in this fragment
                    // or loaded as on from preferences.
                    if(isTrackingOn) {
                        Intent intent = new Intent(context, WTravelTrackService.class);
                        context.stopService(intent);
                    }
                    isTraveling = false;
                    // Only the exact string "success" leads to the dashboard. Any other status
                    // shows the sos_response_fail text and leaves the user on this screen.
                    if (status.equals("success")) {
                        new AlertDialog.Builder(context)
                                .setTitle("Women Travel Made Safe")
                                .setMessage(""+context.getResources().getString(R.string.women_travel_thank_you))
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Fragment fragment = new PoliceDashboardFragment();
                                        // The context comes from getActivity and is cast to
                                        // FragmentActivity to reach its support fragment manager.
                                        FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
                                        FragmentTransaction ft = fm.beginTransaction();
                                        // Adding to the back stack lets the back button return
                                        // from the dashboard to this fragment.
                                        ft.addToBackStack(null);
                                        // The new fragment replaces whatever is shown in
                                        // R.id.container.
                                        ft.replace(R.id.container, fragment);
                                        ft.commit();

                                    }
                                }).show();
                    } else {
                        new AlertDialog.Builder(context)
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setTitle("Women Travel Made Safe")
                                .setMessage(""+context.getResources().getString(R.string.sos_response_fail))
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).show();
                    }
                }

            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // On network failure preferences keep tracking on and track_id stays set, so the
                // user can press stop again.
                Log.w("Http","Error "+t.toString());
                // The dialog may already be gone, so it is dismissed only while still showing.
                if(dialog.isShowing()){ dialog.dismiss(); }
                Toast.makeText(context, context.getString(R.string.error), Toast.LENGTH_SHORT).show();
            }
        });
    }

}

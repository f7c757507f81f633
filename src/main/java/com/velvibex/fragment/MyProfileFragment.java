/*
 * Shows the signed-in user's profile from the login details saved in shared preferences, and lets
 * the user log out. onCreateView inflates the layout, binds the views in init, then parses the
 * saved JSON into a RegistraionEntity and copies its fields into the text views. A click on the
 * logout view opens a confirmation dialog. Yes clears the saved login entry, opens LoginActivity
 * and finishes the host activity. onResume and onStop swap the toolbar title between the profile
 * title and the app name, so the host must be a BottomNavigationActivity. getData sends regEntity
 * to the registration endpoint under a progress dialog.
 */
package com.velvibex.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.velvibex.R;
import com.velvibex.entity.RegistraionEntity;
import com.velvibex.main.BottomNavigationActivity;
import com.velvibex.main.LoginActivity;
import com.velvibex.network.APIService;
import com.velvibex.network.ApiUtils;
import com.velvibex.utils.SPHelper;
import com.velvibex.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyProfileFragment extends Fragment implements View.OnClickListener {

    Context context;
    View rootView;

    private TextView  btn_edit, btn_logout;
    private TextView  et_name, et_mobile, et_email, et_password, et_gender, et_city;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_my_profile, container, false);
        // The host activity serves as the context for preferences, dialogs and fonts, and logout
        // later casts it to BottomNavigationActivity.
        context = getActivity();
        // init has to run before the fields are filled, because it assigns the view fields from
        // rootView and they are null until then.
        init();

        String login_details = SPHelper.getSP(context, context.getResources().getString(R.string.pref_login_details));
        // A missing value or the literal "skip" counts as no profile, and the views keep whatever
        // the layout gives them.
        if (login_details != null && !login_details.equals("skip")) {

            try {
                Gson gson = new Gson();
                // Malformed JSON throws here. The catch below then handles it, so the profile
                // views stay unchanged.
                RegistraionEntity reg_obj = gson.fromJson(login_details, RegistraionEntity.class);
                et_name.setText(reg_obj.getName());
                et_mobile.setText(reg_obj.getNumber());
                et_email.setText(reg_obj.getEmail());
                et_city.setText(reg_obj.getCity());

                // The gender is prefixed with "" to make it a String, so a null would otherwise
                // show the word "null".
                if (reg_obj.getGender() != null)
                    et_gender.setText("" + reg_obj.getGender());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rootView;
    }

    private void init() {

        btn_edit = (TextView) rootView.findViewById(R.id.btn_edit);
        btn_logout = (TextView) rootView.findViewById(R.id.btn_logout);

        et_name = (TextView) rootView.findViewById(R.id.et_name);
        et_mobile = (TextView) rootView.findViewById(R.id.et_mobile);
        et_email = (TextView) rootView.findViewById(R.id.et_email);
        et_city = (TextView) rootView.findViewById(R.id.et_city);
         et_gender = (TextView) rootView.findViewById(R.id.et_gender);

        btn_edit.setOnClickListener(this);
        btn_logout.setOnClickListener(this);
    }
    /**
     * Request body that getData sends.
     */
    private RegistraionEntity regEntity;

    /**
     * Shows a blocking progress dialog, then sends the request asynchronously. Both callbacks
     * dismiss the dialog, so it cannot stay on screen after either outcome.
     */
    private void getData() {
        final ProgressDialog progressDialog = ProgressDialog.show(context, "", getString(R.string.please_wait_dialog));

        APIService apiService = ApiUtils.getAPIService();
        Call<JsonElement> call = apiService.sendRegistrationData(regEntity);

        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                Log.w("Http", "Reg info " + response.body().toString());
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                JsonObject jsonObject = response.body().getAsJsonObject();
                Gson gson = new Gson();
                // The response body is turned into a RegistraionEntity through a TypeToken.
                RegistraionEntity reg_obj = gson.fromJson(jsonObject, new TypeToken<RegistraionEntity>() {
                }.getType());

                Log.w("Http", "Reg info " + reg_obj.getNumber());

                // A 401 reads the error body as a string. Any code other than 200 or 401 shows the
                // generic error toast.
                if (response.code() == 200) {

                } else if (response.code() == 401) {
                    try {
                        response.errorBody().string();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(context, context.getString(R.string.error), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                Log.w("Http", "Error " + t.toString());

                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });

    }

    @Override
    public void onClick(View v) {

        // Only the logout view's id is matched here.
        switch (v.getId()) {

            case R.id.btn_logout:
                logout();
                break;
        }

    }

    public void logout() {
        // Yes logs the user out and No simply closes the dialog.
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setMessage("Do you wants to Logout ?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        // Clears the login-details entry, so the next onCreateView finds no
                        // profile to show.
                        SPHelper.clearSP(context, context.getResources().getString(R.string.pref_login_details));

                        Utils.showToast(getActivity(), rootView,"Logout Successful.");
                        startActivity(new Intent(context, LoginActivity.class));

                        // The host activity is finished after LoginActivity starts, so pressing
                        // Back from the login screen does not return to the profile.
                        BottomNavigationActivity mActivity = (BottomNavigationActivity)context;
                        mActivity.finish();


                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).show();
        // The message view exists only once show() has built the dialog, so this lookup must come
        // after show().
        TextView textView = alertDialog.findViewById(android.R.id.message);
        // The font is loaded from assets on every logout call. A missing asset file throws here.
        Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/Delius-Regular.ttf");
        textView.setTypeface(face);
    }
    @Override
    public void onResume() {
        // Sets the profile title whenever the fragment becomes visible.
        super.onResume();
        ((BottomNavigationActivity) getActivity()).setToolbarTitle(getActivity().getResources().getString(R.string.my_profile) + "");
    }

    @Override
    public void onStop() {
        // Restores the app name as the title when the fragment leaves the screen.
        super.onStop();
        ((BottomNavigationActivity) getActivity()).setToolbarTitle(getResources().getString(R.string.app_name) + "");
    }

}

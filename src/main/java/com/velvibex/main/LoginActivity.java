/*
 * Shows a login form and routes the user onward in one of three ways. Login trims and checks the
 * mobile and password fields, checks connectivity, and posts them with Retrofit; status 0 in the
 * reply stores the parsed entity as JSON under the login-details preference and opens
 * BottomNavigationActivity. Register opens RegisterActivity, and skip stores the marker "skip"
 * under that same preference before opening the main screen. Each of these paths finishes this
 * activity. The regEntity field links the two login steps: validateData fills it and sendData
 * sends it.
 */
package com.velvibex.main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.velvibex.R;
import com.velvibex.entity.RegistraionEntity;
import com.velvibex.network.ApiUtils;
import com.velvibex.utils.SPHelper;
import com.velvibex.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Rebuilt on every login press by validateData and read by sendData; it stays null until the
     * first press.
     */
    private RegistraionEntity regEntity;
    private TextView btn_login, btn_register, btn_skip;
    private EditText et_mobile, et_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        init();
    }

    private void init() {
        btn_login = findViewById(R.id.btn_login);
        btn_register = findViewById(R.id.btn_register);
        btn_skip = findViewById(R.id.btn_skip);
        et_mobile = findViewById(R.id.et_mobile);
        et_password = findViewById(R.id.et_password);
        btn_login.setOnClickListener(this);
        btn_register.setOnClickListener(this);
        btn_skip.setOnClickListener(this);
        et_password.setTransformationMethod(new PasswordTransformationMethod());
        // createFromAsset throws if the font file is absent from the app assets, so a renamed font
        // breaks init and with it onCreate.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Delius-Regular.ttf");
        et_password.setTypeface(typeface);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // validateData only starts the request, which runs asynchronously, so the keyboard
                // is hidden while the call is still in flight.
                validateData();
                Utils.hideSoftKeyBoard(LoginActivity.this);
                break;
            case R.id.btn_register:
                Utils.hideSoftKeyBoard(LoginActivity.this);
                Intent reqIntent = new Intent();
                reqIntent.setClass(LoginActivity.this, RegisterActivity.class);
                startActivity(reqIntent);
                // Finishing here takes the login screen off the back stack, so Back from
                // registration does not return to it.
                finish();
                break;
            case R.id.btn_skip:
                // This preference key holds either this marker or, after a successful login, the
                // user's JSON, so any value stored here means one of those two.
                SPHelper.setSP(LoginActivity.this, getString(R.string.pref_login_details), "skip");
                Utils.hideSoftKeyBoard(LoginActivity.this);
                Intent intent = new Intent();
                intent.setClass(this, BottomNavigationActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    private void validateData() {
        regEntity = new RegistraionEntity();
        // The entity is filled before validation, so it is built even when a field turns out to be
        // empty.
        regEntity.setNumber(et_mobile.getText().toString().trim());
        regEntity.setPassword(et_password.getText().toString().trim());
        // Mobile is checked before password and only the first empty field is reported; a value of
        // only spaces trims to empty and fails.
        if (et_mobile.getText().toString().trim().isEmpty())
            Utils.showToast(LoginActivity.this, getCurrentFocus(), "" + getResources().getString(R.string.mobile_validation));
        else if (et_password.getText().toString().trim().isEmpty())
            Utils.showToast(LoginActivity.this, getCurrentFocus(), "" + getResources().getString(R.string.password_validation));
        else {
            // No request is made while offline; the user gets a toast instead.
            if (Utils.checkForNetworkConnectivity(LoginActivity.this)) {
                sendData();
            } else
                Utils.showToast(LoginActivity.this, getCurrentFocus(), getResources().getString(R.string.toast_no_internet));
        }
    }

    private void sendData() {
        // Both callbacks dismiss this dialog behind an isShowing guard, so it closes on success,
        // server error and network failure alike.
        final ProgressDialog dialog = ProgressDialog.show(LoginActivity.this, "", getString(R.string.please_wait_dialog));
        // On Android, Retrofit runs the call off the main thread and delivers both callbacks on
        // the main thread, so the UI work in them needs no extra posting.
        Call<JsonElement> call = ApiUtils.getAPIService().sendLoginData(regEntity);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                Log.w("Http", "Reg info " + response.body());
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // A non-2xx response has a null body.
                if (response.body() == null) {
                    Utils.showToast(LoginActivity.this, getCurrentFocus(), getResources().getString(R.string.error));
                    return;
                }
                // getAsJsonObject throws IllegalStateException when the body is valid JSON but not
                // an object, such as an array.
                JsonObject jsonObject = response.body().getAsJsonObject();
                RegistraionEntity entity = new Gson().fromJson(jsonObject, new TypeToken<RegistraionEntity>() {
                }.getType());
                Log.w("Http", "Reg info " + entity.getNumber());
                // Status 0 is the only success case: for example a reply with status 0 is saved
                // and opens the main screen, while status 1 shows the reply's message and stays
                // here.
                if (entity.getStatus() == 0) {
                    // The stored JSON is re-serialized from the entity, so only fields that
                    // RegistraionEntity maps survive; extra reply fields are dropped.
                    SPHelper.setSP(LoginActivity.this, getString(R.string.pref_login_details), new Gson().toJson(entity));
                    Intent intent = new Intent();
                    intent.setClass(LoginActivity.this, BottomNavigationActivity.class);
                    startActivity(intent);
                    finish();
                } else
                    Utils.showToast(LoginActivity.this, getCurrentFocus(), entity.getMessage());
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                Log.w("Http", "Error " + t.toString());
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Network errors and failed body conversion both end here with the same generic
                // error toast.
                Utils.showToast(LoginActivity.this, getCurrentFocus(), getResources().getString(R.string.error));
            }
        });
    }
}

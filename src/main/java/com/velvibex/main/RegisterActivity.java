/*
 * Registration flow. validateData reads the trimmed fields and stops at the first empty one with a
 * toast; otherwise it fills regEntity and shows the confirmation dialog, whose answer comes back
 * in onConfirmation. A confirmed answer with a network connection reaches sendData, which posts
 * regEntity and turns the body into a RegistraionEntity. On status 0 it stores that entity as JSON
 * under pref_login_details, opens the hub and finishes; any other status shows the server's
 * message. regEntity is the state these steps share, so sending must follow a passed validation.
 * The login link opens LoginActivity and finishes.
 */
package com.velvibex.main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.velvibex.R;
import com.velvibex.dialog.AlertDailogForRegistration;
import com.velvibex.entity.RegistraionEntity;
import com.velvibex.network.ApiUtils;
import com.velvibex.utils.SPHelper;
import com.velvibex.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registration: checks that every field is filled in, asks for confirmation, posts the details and
 * on status 0 stores the returned entity as the login and opens BottomNavigationActivity.
 */
public class RegisterActivity extends AppCompatActivity implements View.OnClickListener,
        AlertDailogForRegistration.ConfirmSubmissionListener {
    /**
     * Built only once validation passes; sendData posts the last one built.
     */
    private RegistraionEntity regEntity;
    private TextView btn_register, tv_login;
    private EditText et_name, et_mobile, et_email, et_password, et_city;
    private RadioGroup rg_gender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        init();
    }

    private void init() {
        et_name = findViewById(R.id.et_name);
        et_mobile = findViewById(R.id.et_mobile);
        et_email = findViewById(R.id.et_email);
        et_password = findViewById(R.id.et_password);
        et_city = findViewById(R.id.et_city);
        rg_gender = findViewById(R.id.rg_gender);
        btn_register = findViewById(R.id.btn_register);
        tv_login = findViewById(R.id.tv_login);
        btn_register.setOnClickListener(this);
        tv_login.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_register:
                validateData();
                Utils.hideSoftKeyBoard(RegisterActivity.this);
                break;
            case R.id.tv_login:
                Utils.hideSoftKeyBoard(RegisterActivity.this);
                startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
                // Finished so that Back from the login screen does not return to this form.
                finish();
                break;
        }
    }

    private void validateData() {
        String name = et_name.getText().toString().trim();
        String mobile = et_mobile.getText().toString().trim();
        String email = et_email.getText().toString().trim();
        String password = et_password.getText().toString().trim();
        String city = et_city.getText().toString().trim();
        // With no button checked the id is -1, findViewById finds nothing and gender is null,
        // which the checks below catch.
        RadioButton gender = findViewById(rg_gender.getCheckedRadioButtonId());

        // 0 means no error, since resource ids are never 0. The checks run in field order and keep
        // only the first failure: with the name filled but mobile and city empty, the toast shows
        // mobile_validation.
        int message = 0;
        if (name.isEmpty())
            message = R.string.name_validation;
        else if (mobile.isEmpty())
            message = R.string.mobile_validation;
        else if (email.isEmpty())
            message = R.string.email_validation;
        else if (password.isEmpty())
            message = R.string.password_validation;
        else if (gender == null)
            message = R.string.gender_validation;
        else if (city.isEmpty())
            message = R.string.city_validation;
        if (message != 0) {
            Utils.showToast(RegisterActivity.this, getCurrentFocus(), getString(message));
            return;
        }

        regEntity = new RegistraionEntity();
        regEntity.setName(name);
        regEntity.setNumber(mobile);
        regEntity.setEmail(email);
        regEntity.setPassword(password);
        // The gender sent is the checked button's label text.
        regEntity.setGender(gender.getText().toString());
        regEntity.setCity(city);
        // The dialog reports back through onConfirmation, since this activity is its listener.
        AlertDailogForRegistration.newInstance(getString(R.string.register), this)
                .show(getSupportFragmentManager(), "register");
    }

    @Override
    public void onConfirmation(boolean confirm) {
        // A declined dialog sends nothing; regEntity stays until the next register tap rebuilds
        // it.
        if (!confirm)
            return;
        if (Utils.checkForNetworkConnectivity(RegisterActivity.this))
            sendData();
        else
            Utils.showToast(RegisterActivity.this, getCurrentFocus(), getString(R.string.toast_no_internet));
    }

    private void sendData() {
        final ProgressDialog dialog = ProgressDialog.show(RegisterActivity.this, "", getString(R.string.please_wait_dialog));
        Call<JsonElement> call = ApiUtils.getAPIService().sendRegistrationData(regEntity);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // The body is already JSON, so Gson maps it straight onto the entity to read
                // status and message.
                RegistraionEntity entity = new Gson().fromJson(response.body(), RegistraionEntity.class);
                if (entity.getStatus() == 0) {
                    // The whole returned entity is kept. SplashActivity later finds this value
                    // non-empty and opens the hub instead of the login screen.
                    SPHelper.setSP(RegisterActivity.this, getString(R.string.pref_login_details), new Gson().toJson(entity));
                    Intent intent = new Intent();
                    intent.setClass(RegisterActivity.this, BottomNavigationActivity.class);
                    startActivity(intent);
                    finish();
                } else
                    Utils.showToast(RegisterActivity.this, getCurrentFocus(), entity.getMessage());
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // A failed call is only logged and the dialog closed; the form stays filled for
                // another tap.
                Log.w("Http", "Error " + t.toString());
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }
}

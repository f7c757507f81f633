/*
 * Shows the contact numbers for one police station. The data is JSON saved earlier under the
 * "stationInfo" preference, and the logo is loaded by Picasso from the "stationImage" value.
 * onCreateView builds and fills the view once; populateData hides each row whose number is null or
 * "0", and onClick turns a tap on a row's icon into a direct phone call to that number. The parsed
 * entity is the state that both populateData and onClick read, so calls work only after the JSON
 * has been parsed.
 */
package com.velvibex.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.velvibex.R;
import com.velvibex.entity.PoliceStationsEntity;
import com.velvibex.main.BottomNavigationActivity;
import com.velvibex.utils.SPHelper;
import com.squareup.picasso.Picasso;

public class PoliceStationInfoFragment extends Fragment implements View.OnClickListener {
    View rootView;
    private TextView iv_sho;
    private TextView tv_admin;
    private TextView tv_dcp_mob;
    private TextView tv_dcp_offc;
    private TextView tv_station_name;
    private TextView tv_acp_offc;
    private TextView tv_main_control;
    private TextView tv_zonal_control;
    private TextView tv_acp_mob;
    private TextView tv_patrol;
    private TextView tv_police_station;

    private LinearLayout ll_admin;
    private LinearLayout ll_acp_mob;
    private LinearLayout ll_sho;
    private LinearLayout ll_acp_offc;
    private LinearLayout ll_patrol;
    private LinearLayout ll_dcp_offc;
    private LinearLayout ll_police_stations;
    private LinearLayout ll_main_control;
    private LinearLayout ll_dcp_mob;
    private LinearLayout ll_zonal_control;
    Context context;
    private ImageView iv_admin;
    private ImageView iv_police_station;
    private ImageView iv_patrol;
    private ImageView iv_dcp_offc;
    private ImageView iv_dcp_mob;
    private ImageView iv_acp_mob;
    private ImageView iv_acp_offc;
    private ImageView iv_zonal_control;
    private ImageView iv_main_control;
    private ImageView iv_police_logo;
    /**
     * The parsed station record. It stays null if "stationInfo" is absent or cannot be parsed, and
     * onClick reads it when building every call intent.
     */
    private PoliceStationsEntity entity;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built once per fragment instance. When onCreateView runs again, for example
        // on returning from the back stack, the kept view is returned as it is and the preferences
        // are not read again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_police_info, container, false);
            context = getActivity();
            init();
            String stationInfo = SPHelper.getSP(context, "stationInfo");
            String stationImage = SPHelper.getSP(context, "stationImage");
            // The logo is requested whether or not station details exist.
            Picasso.with(context).load(stationImage).into(iv_police_logo);
            if (stationInfo != null) {
                // Malformed JSON is caught, leaving every row with its layout defaults.
                try {
                    entity = new Gson().fromJson(stationInfo, PoliceStationsEntity.class);
                    populateData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return rootView;
    }

    private void populateData() {
        // String concatenation turns a null name into the text "null".
        tv_station_name.setText("" + entity.getName());

        // Each row follows the same rule: null or the literal "0" means no such number, and the
        // row is hidden. For example, admin_si "0" hides ll_admin, while "100" is shown as 100.
        if (entity.getAdmin_si() == null || entity.getAdmin_si().equals("0"))
            ll_admin.setVisibility(View.GONE);
        else
            tv_admin.setText("" + entity.getAdmin_si());

        if (entity.getPolice_station() == null || entity.getPolice_station().equals("0"))
            ll_police_stations.setVisibility(View.GONE);
        else
            tv_police_station.setText("" + entity.getPolice_station());

        if (entity.getPatrol() == null || entity.getPatrol().equals("0"))
            ll_patrol.setVisibility(View.GONE);
        else
            tv_patrol.setText("" + entity.getPatrol());

        if (entity.getDcp_mob() == null || entity.getDcp_mob().equals("0"))
            ll_dcp_mob.setVisibility(View.GONE);
        else
            tv_dcp_mob.setText("" + entity.getDcp_mob());

        if (entity.getDcp_offc() == null || entity.getDcp_offc().equals("0"))
            ll_dcp_offc.setVisibility(View.GONE);
        else
            tv_dcp_offc.setText("" + entity.getDcp_offc());


        if (entity.getAcp_mob() == null || entity.getAcp_mob().equals("0"))
            ll_acp_mob.setVisibility(View.GONE);
        else
            tv_acp_mob.setText("" + entity.getAcp_mob());

        if (entity.getAcp_offc() == null || entity.getAcp_offc().equals("0"))
            ll_acp_offc.setVisibility(View.GONE);
        else
            tv_acp_offc.setText("" + entity.getAcp_offc());

        if (entity.getZonal_control() == null || entity.getZonal_control().equals("0"))
            ll_zonal_control.setVisibility(View.GONE);
        else
            tv_zonal_control.setText("" + entity.getZonal_control());

        if (entity.getMain_control() == null || entity.getMain_control().equals("0"))
            ll_main_control.setVisibility(View.GONE);
        else
            tv_main_control.setText("" + entity.getMain_control());


        // These writes repeat after the checks for every row but admin. A hidden row still gets
        // its text, and a null value writes the word "null" into that hidden view.
        tv_dcp_mob.setText("" + entity.getDcp_mob());
        tv_dcp_offc.setText("" + entity.getDcp_offc());
        tv_acp_offc.setText("" + entity.getAcp_offc());
        tv_main_control.setText("" + entity.getMain_control());
        tv_zonal_control.setText("" + entity.getZonal_control());
        tv_acp_mob.setText("" + entity.getAcp_mob());
        tv_patrol.setText("" + entity.getPatrol());
        tv_police_station.setText("" + entity.getPolice_station());
    }

    /**
     * Binds each row's text, container and call icon. All nine call icons and the logo share this
     * fragment's onClick.
     */
    private void init() {
        iv_sho = rootView.findViewById(R.id.iv_sho);
        tv_admin = rootView.findViewById(R.id.tv_admin);
        tv_dcp_mob = rootView.findViewById(R.id.tv_dcp_mob);
        tv_dcp_offc = rootView.findViewById(R.id.tv_dcp_offc);
        tv_station_name = rootView.findViewById(R.id.tv_station_name);
        tv_acp_offc = rootView.findViewById(R.id.tv_acp_offc);
        tv_main_control = rootView.findViewById(R.id.tv_main_control);
        tv_zonal_control = rootView.findViewById(R.id.tv_zonal_control);
        tv_acp_mob = rootView.findViewById(R.id.tv_acp_mob);
        tv_patrol = rootView.findViewById(R.id.tv_patrol);
        tv_police_station = rootView.findViewById(R.id.tv_police_station);

        ll_admin = rootView.findViewById(R.id.ll_admin);
        ll_acp_mob = rootView.findViewById(R.id.ll_acp_mob);
        ll_sho = rootView.findViewById(R.id.ll_sho);
        ll_acp_offc = rootView.findViewById(R.id.ll_acp_offc);
        ll_patrol = rootView.findViewById(R.id.ll_patrol);
        ll_dcp_offc = rootView.findViewById(R.id.ll_dcp_offc);
        ll_main_control = rootView.findViewById(R.id.ll_main_control);
        ll_dcp_mob = rootView.findViewById(R.id.ll_dcp_mob);
        ll_police_stations = rootView.findViewById(R.id.ll_police_stations);
        ll_zonal_control = rootView.findViewById(R.id.ll_zonal_control);
        iv_main_control = rootView.findViewById(R.id.iv_main_control);
        iv_zonal_control = rootView.findViewById(R.id.iv_zonal_control);
        iv_police_logo = rootView.findViewById(R.id.iv_police_logo);


        iv_dcp_mob = rootView.findViewById(R.id.iv_dcp_mob);
        iv_dcp_offc = rootView.findViewById(R.id.iv_dcp_offc);
        iv_acp_mob = rootView.findViewById(R.id.iv_acp_mob);
        iv_admin = rootView.findViewById(R.id.iv_admin);
        iv_patrol = rootView.findViewById(R.id.iv_patrol);
        iv_police_station = rootView.findViewById(R.id.iv_police_station);
        iv_acp_offc = rootView.findViewById(R.id.iv_acp_offc);

        iv_main_control.setOnClickListener(this);
        iv_zonal_control.setOnClickListener(this);
        // The logo matches no case in onClick, so a tap on it leaves intent null and starts
        // nothing.
        iv_police_logo.setOnClickListener(this);
        iv_dcp_mob.setOnClickListener(this);
        iv_dcp_offc.setOnClickListener(this);
        iv_acp_mob.setOnClickListener(this);
        iv_admin.setOnClickListener(this);
        iv_patrol.setOnClickListener(this);
        iv_police_station.setOnClickListener(this);
        iv_acp_offc.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()){
            // ACTION_CALL places the call directly, without showing the dialer, and requires the
            // CALL_PHONE permission. The number is used as stored, so "100" becomes tel:100; a
            // hidden "0" row would dial 0 if its icon were tapped.
            case R.id.iv_admin:intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + entity.getAdmin_si()));
                break;
            case R.id.iv_police_station:intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + entity.getPolice_station()));
                break;
            case R.id.iv_patrol:intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + entity.getPatrol()));
                break;
            case R.id.iv_dcp_offc:intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + entity.getDcp_offc()));
                break;
            case R.id.iv_dcp_mob:intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + entity.getDcp_mob()));
                break;
            case R.id.iv_acp_offc:intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + entity.getAcp_offc()));
                break;
            case R.id.iv_acp_mob:intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + entity.getAcp_mob()));
                break;
            case R.id.iv_main_control:intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + entity.getMain_control()));
                break;
            case R.id.iv_zonal_control:intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + entity.getZonal_control()));
                break;
        }
        // Only a tap on a matched icon produces an intent to start.
        if (intent != null)
        context.startActivity(intent);
    }

    @Override
    public void onResume() {
        // The toolbar shows the stations title while this screen is resumed and the app name after
        // it stops; both casts require the host to be BottomNavigationActivity.
        super.onResume();
        ((BottomNavigationActivity)getActivity()).setToolbarTitle(""+getActivity().getResources().getString(R.string.police_stations));
    }

    @Override
    public void onStop() {
        super.onStop();
        ((BottomNavigationActivity)getActivity()).setToolbarTitle(""+getResources().getString(R.string.app_name));
    }
}

/*
 * Displays a fixed screen of team portraits. On every onCreateView the layout is inflated, init
 * binds seven round image views and one logo view, and Picasso loads a bundled drawable into each.
 * No network or stored data is involved; onResume and onStop only switch the host toolbar title
 * between this screen's name and the app name.
 */
package com.velvibex.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.velvibex.R;
import com.velvibex.main.BottomNavigationActivity;
import com.velvibex.utils.RoundImageView;
import com.squareup.picasso.Picasso;

public class ManagementTeamFragment extends Fragment {

    View rootView;
    Context context;
    private LinearLayout ll_background;
    private RoundImageView iv_cm, iv_min, iv_tm, iv_sec, iv_comm, iv_ch, iv_md;
    private ImageView iv_main_logo;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_management_team, container, false);
        context = getActivity();
        init();
        // bringToFront moves iv_cm to the top of its parent's drawing order, so it draws above any
        // sibling it overlaps.
        iv_cm.bringToFront();
        // Each Picasso load runs asynchronously, so an image appears in its view once decoding
        // finishes rather than during this method.
        Picasso.with(context).load(R.drawable.ic_kcr).into(iv_cm);
        Picasso.with(context).load(R.drawable.ic_minister).into(iv_min);
        Picasso.with(context).load(R.drawable.ic_azmeer).into(iv_tm);
        Picasso.with(context).load(R.drawable.ic_venkatesh).into(iv_sec);
        Picasso.with(context).load(R.drawable.ic_sunitha_comm).into(iv_comm);
        Picasso.with(context).load(R.drawable.ic_bhupathi).into(iv_ch);
        Picasso.with(context).load(R.drawable.ic_manohar).into(iv_md);
        Picasso.with(context).load(R.drawable.main_logo).into(iv_main_logo);
        return rootView;
    }

    private void init() {
        iv_cm = rootView.findViewById(R.id.iv_cm);
        // iv_min is bound to the view with id min_sec; the other fields match ids of the same
        // name.
        iv_min = rootView.findViewById(R.id.min_sec);
        iv_tm = rootView.findViewById(R.id.iv_tm);
        iv_sec = rootView.findViewById(R.id.iv_sec);
        iv_comm = rootView.findViewById(R.id.iv_comm);
        iv_ch = rootView.findViewById(R.id.iv_ch);
        iv_md = rootView.findViewById(R.id.iv_md);
        iv_main_logo = rootView.findViewById(R.id.iv_main_logo);
    }
    @Override
    public void onResume() {
        super.onResume();
        ((BottomNavigationActivity)getActivity()).setToolbarTitle(getActivity().getResources().getString(R.string.managment_team));
    }

    @Override
    public void onStop() {
        super.onStop();
        ((BottomNavigationActivity)getActivity()).setToolbarTitle(getResources().getString(R.string.app_name));
    }
}

/*
 * Lists the police stations of one unit, reusing the card rows of PoliceListRVAdapter and showing
 * each station's name with the unit's image. filterList swaps the shown rows for another list. A
 * tap serializes that station to JSON with Gson and stores it in preferences under "stationInfo".
 * It then replaces R.id.container with a PoliceStationInfoFragment on the back stack.
 */
package com.velvibex.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.velvibex.R;
import com.velvibex.entity.PoliceStationsEntity;
import com.velvibex.fragment.PoliceStationInfoFragment;
import com.velvibex.utils.SPHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the stations of one unit, in PoliceListRVAdapter's cards, each with the unit's image; a
 * tap stores the station as JSON under "stationInfo" and opens PoliceStationInfoFragment in
 * R.id.container.
 */
public class PoliceAllListRVAdapter extends PoliceListRVAdapter {
    /**
     * Picasso loads this one image into every row.
     */
    String image;

    public PoliceAllListRVAdapter(Context context, List<PoliceStationsEntity> list, String image) {
        super(context, list);
        this.image = image;
    }

    /** Shows the given rows instead of the current ones. */
    public void filterList(ArrayList<PoliceStationsEntity> filteredList) {
        // The adapter keeps the given list itself; the list it replaces is left unchanged.
        list = filteredList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final PoliceStationsEntity entity = list.get(position);

        holder.tv_name.setText("" + entity.getName());
        Picasso.with(context).load(image).into(holder.iv_places);

        holder.rl_card_background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The station is stored before the fragment is created and committed, so the
                // stored value is in place once the transaction runs.
                SPHelper.setSP(context, "stationInfo", new Gson().toJson(entity));
                PoliceStationInfoFragment fragment = new PoliceStationInfoFragment();
                // The context must be a FragmentActivity whose layout holds R.id.container, or
                // this cast and the replace below fail.
                FragmentTransaction fragmentTransaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, 0);
                // A null name still records the transaction, so Back removes the info fragment and
                // restores the list.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.replace(R.id.container, fragment);
                fragmentTransaction.commit();
            }
        });
    }
}

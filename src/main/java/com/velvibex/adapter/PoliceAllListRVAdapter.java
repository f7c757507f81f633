package com.velvibex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.velvibex.R;
import com.velvibex.entity.PoliceStationsEntity;
import com.velvibex.fragment.PoliceStationInfoFragment;
import com.velvibex.utils.SPHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the stations of one unit, each with the unit's image; a tap stores the station as JSON
 * under "stationInfo" and opens PoliceStationInfoFragment in R.id.container.
 */
public class PoliceAllListRVAdapter extends RecyclerView.Adapter<PoliceAllListRVAdapter.MyViewHolder> {
    List<PoliceStationsEntity> list = new ArrayList<>();
    Context context;
    String image;

    public PoliceAllListRVAdapter(Context context, List<PoliceStationsEntity> list, String image) {
        this.context = context;
        this.list = list;
        this.image = image;
    }

    /** Shows the given rows instead of the current ones. */
    public void filterList(ArrayList<PoliceStationsEntity> filteredList) {
        list = filteredList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.police_stations_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final PoliceStationsEntity entity = list.get(position);

        holder.tv_name.setText("" + entity.getName());
        Picasso.with(context).load(image).into(holder.iv_places);

        holder.rl_card_background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPHelper.setSP(context, "stationInfo", new Gson().toJson(entity));
                PoliceStationInfoFragment fragment = new PoliceStationInfoFragment();
                FragmentTransaction fragmentTransaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, 0);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.replace(R.id.container, fragment);
                fragmentTransaction.commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        LinearLayout rl_card_background;
        ImageView iv_places;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            rl_card_background = (LinearLayout) itemView.findViewById(R.id.rl_card_background);
            iv_places = (ImageView) itemView.findViewById(R.id.iv_places);
        }
    }
}

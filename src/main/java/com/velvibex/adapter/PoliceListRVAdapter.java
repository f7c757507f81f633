/*
 * Shows police stations as a list of cards, each with a name and an image that Picasso loads from
 * the station's image URL. Tapping a card saves that station's unit id and image URL under the
 * shared preference keys "stationId" and "stationImage" through SPHelper. It then swaps
 * PoliceSubListFragment into R.id.container on the back stack. The constructor's context serves
 * both the image loading and the fragment transaction, so it must be a FragmentActivity.
 */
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

import com.velvibex.R;
import com.velvibex.entity.PoliceStationsEntity;
import com.velvibex.fragment.PoliceSubListFragment;
import com.velvibex.utils.SPHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class PoliceListRVAdapter extends RecyclerView.Adapter<PoliceListRVAdapter.MyViewHolder> {
    /**
     * The empty initial list is replaced by the constructor's argument, which is kept by
     * reference.
     */
    List<PoliceStationsEntity> list = new ArrayList<>();
    Context context;

    public PoliceListRVAdapter(Context context, List<PoliceStationsEntity> list) {
        this.list = list;
        this.context = context;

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

        holder.tv_name.setText(""+entity.getName());
        Picasso.with(context).load(entity.getImage_url()).into(holder.iv_places);

        // The listener is set on every bind, so a recycled holder always acts on the entity now
        // bound to it.
        holder.rl_card_background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both keys are written before the transaction; commit() only schedules it, so the
                // values are stored before the new fragment runs.
                SPHelper.setSP(context,"stationId",entity.getUnit_id());
                SPHelper.setSP(context,"stationImage",entity.getImage_url());
                PoliceSubListFragment fragment = new PoliceSubListFragment();
                // The cast throws ClassCastException unless the adapter was built with a
                // FragmentActivity as its context.
                FragmentTransaction fragmentTransaction = ((FragmentActivity)context).getSupportFragmentManager().beginTransaction();
                // The new fragment slides in from the right, and 0 gives the outgoing list no exit
                // animation.
                fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, 0);
                // The entry is added to the back stack without a name, so Back pops this swap and
                // returns to the list.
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

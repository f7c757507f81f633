package com.velvibex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvibex.R;
import com.velvibex.dialog.MMTSAllStationTimeDialog;
import com.velvibex.entity.MMTSTimeEntity;
import com.velvibex.utils.SPHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds the trains leaving one station towards toStation; tapping a train stores its number under
 * "trainNumber" and shows every stop of it in MMTSAllStationTimeDialog.
 */
public class MMTSTimeListRVAdapter extends RecyclerView.Adapter<MMTSTimeListRVAdapter.MyViewHolder> {
    /**
     * This empty list is always replaced by the constructor's argument.
     */
    List<MMTSTimeEntity> list = new ArrayList<>();
    Context context;
    String toStation;

    /**
     * The context must be the hub activity, which the dialog casts it to.
     */
    public MMTSTimeListRVAdapter(Context context, List<MMTSTimeEntity> list, String toStation) {
        // The list is kept, not copied.
        this.list = list;
        this.context = context;
        this.toStation = toStation;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mmts_time_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final MMTSTimeEntity entity = list.get(position);

        // toStation is the same for every row; only the train number and departure time differ.
        holder.tv_train.setText("Train " + entity.getTrain() + " to " + toStation);
        holder.tv_time.setText("Departs " + entity.getdTime());

        // The click is set on ll_train, not on the whole row, so only that layout reacts.
        holder.ll_train.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog reads the number back from preferences when it is created.
                SPHelper.setSP(context, "trainNumber", entity.getTrain());
                // A new dialog on each tap, so it always reads the number just stored.
                new MMTSAllStationTimeDialog(context).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_train, tv_time;
        LinearLayout ll_train;

        public MyViewHolder(View itemView) {
            super(itemView);

            tv_train = (TextView) itemView.findViewById(R.id.tv_train);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            ll_train = (LinearLayout) itemView.findViewById(R.id.ll_train);
        }
    }
}

/*
 * Lists the stops of one MMTS train from MMTSTimeEntity records, one row per stop. Each row shows
 * the station name and a line with the arrival and departure times, with "--" standing in for a
 * missing time. The row count follows the given list.
 */
package com.velvibex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvibex.R;
import com.velvibex.entity.MMTSTimeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds every stop of one MMTS train: the station and its arrival and departure times.
 */
public class MMTSTimeListStationsRVAdapter extends RecyclerView.Adapter<MMTSTimeListStationsRVAdapter.MyViewHolder> {
    /**
     * The initial empty list is always replaced by the constructor argument.
     */
    List<MMTSTimeEntity> list = new ArrayList<>();
    Context context;

    public MMTSTimeListStationsRVAdapter(Context context, List<MMTSTimeEntity> list) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mmts_stop_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final MMTSTimeEntity entity = list.get(position);

        // For example, a first stop with a null aTime and a dTime of "06:10" shows "Arr --   Dep
        // 06:10".
        holder.tv_name.setText("" + entity.getsName());
        // The first stop has no arrival and the last no departure; both come as null then.
        holder.tv_time.setText("Arr " + (entity.getaTime() == null ? "--" : entity.getaTime())
                + "   Dep " + (entity.getdTime() == null ? "--" : entity.getdTime()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_time;

        public MyViewHolder(View itemView) {
            super(itemView);

            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}

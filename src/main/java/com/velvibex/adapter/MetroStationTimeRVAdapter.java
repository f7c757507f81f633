/*
 * Shows a metro station's departure times as plain strings, one row each, prefixed with "Time : ".
 * Rows are inflated from metro_time_list_item, the holder caches the single text view, and binding
 * reads the string at the row's position.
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

import java.util.ArrayList;
import java.util.List;

/**
 * Binds the departure times of one metro station, one time a row.
 */
public class MetroStationTimeRVAdapter extends RecyclerView.Adapter<MetroStationTimeRVAdapter.MyViewHolder> {
    List<String> list = new ArrayList<>();
    Context context;

    /**
     * The given list is kept, not copied.
     */
    public MetroStationTimeRVAdapter(Context context, List<String> list) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.metro_time_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // For example, "09:15" shows as "Time : 09:15", and a null entry shows as "Time : null".
        holder.tv_timing.setText("Time : " + list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_timing;

        public MyViewHolder(View itemView) {
            super(itemView);

            tv_timing = (TextView) itemView.findViewById(R.id.tv_timing);
        }
    }
}

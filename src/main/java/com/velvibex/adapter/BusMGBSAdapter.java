/*
 * Shows a list of BusDAO records in a RecyclerView, one row per record, with its service number,
 * city name and departure time. onCreateViewHolder inflates a row, and its holder looks up the
 * three text views once. onBindViewHolder fills them from the record at that position, and
 * getItemCount takes the row count from the same list.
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
import com.velvibex.db.BusDAO;

import java.util.ArrayList;

/**
 * Binds the buses leaving MGBS for one city: service number, city and departure time.
 */
public class BusMGBSAdapter extends RecyclerView.Adapter<BusMGBSAdapter.MyViewHolder> {
    /**
     * The empty list is always replaced by the constructor argument, so passing null leaves it
     * null and getItemCount then throws.
     */
    ArrayList<BusDAO> list = new ArrayList<>();
    Context context;

    /**
     * The given list is kept, not copied.
     */
    public BusMGBSAdapter(Context context, ArrayList<BusDAO> list) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bus_mgbs_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final BusDAO entity = list.get(position);

        // Prefixing "" turns any value into text, so a null field shows as the word "null" instead
        // of failing.
        holder.tv_name.setText("" + entity.getSerNum());
        holder.tv_destination_heading.setText("" + entity.getCityName());
        holder.tv_time.setText("" + entity.getDeptTime());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_destination_heading, tv_time;

        public MyViewHolder(View itemView) {
            super(itemView);

            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_destination_heading = (TextView) itemView.findViewById(R.id.tv_destination_heading);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}

/*
 * Lists DivineEmergencyEntity records with a name and a number, and makes each row a call button.
 * Binding fills the two text views and sets a new click listener on the whole row. That listener
 * captures the entity at that position, so a recycled row calls the number it currently shows. The
 * call is started through the context given to the constructor.
 */
package com.velvibex.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvibex.R;
import com.velvibex.entity.DivineEmergencyEntity;

import java.util.List;

/**
 * Binds the emergency numbers near a place; a tap on a row calls that number.
 */
public class DivineDestinationEmergencyNoRVAdapter extends RecyclerView.Adapter<DivineDestinationEmergencyNoRVAdapter.MyViewHolder> {
    List<DivineEmergencyEntity> list;
    Context context;

    /**
     * The context must be able to start activities, since every tap on a row goes through it.
     */
    public DivineDestinationEmergencyNoRVAdapter(Context context, List<DivineEmergencyEntity> list) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.emergency_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Final so the anonymous click listener below can capture it.
        final DivineEmergencyEntity entity = list.get(position);
        holder.tv_emergency_name.setText("" + entity.getName());
        holder.tv_emergency_number.setText("" + entity.getNumber());
        // The listener is set again on every bind because row views are reused for other
        // positions. ACTION_CALL also needs the CALL_PHONE permission to be granted.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL dials at once, as the police station numbers do.
                context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + entity.getNumber())));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_emergency_name, tv_emergency_number;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_emergency_name = (TextView) itemView.findViewById(R.id.tv_emergency_name);
            tv_emergency_number = (TextView) itemView.findViewById(R.id.tv_emergency_number);
        }
    }
}

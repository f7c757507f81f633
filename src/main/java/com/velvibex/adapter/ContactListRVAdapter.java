/*
 * Shows DivineContactsListEntity records as rows holding a name and a number. Rows are inflated
 * from contact_list_item, and the holder finds the two text views once. Binding copies the entity
 * at each position into them, and the row count is the list's size.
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
import com.velvibex.entity.DivineContactsListEntity;

import java.util.List;

/**
 * Binds a place's contact names and numbers.
 */
public class ContactListRVAdapter extends RecyclerView.Adapter<ContactListRVAdapter.MyViewHolder> {
    List<DivineContactsListEntity> list;
    Context context;

    /**
     * The list is kept by reference, so later changes to it show only after the caller notifies
     * the adapter.
     */
    public ContactListRVAdapter(Context context, List<DivineContactsListEntity> list) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView add the row itself while the
        // parent's layout params still apply.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.contact_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        DivineContactsListEntity entity = list.get(position);
        // The "" prefix turns a null name or number into the text "null" instead of throwing.
        holder.tv_contact_name.setText("" + entity.getName());
        holder.tv_contact_number.setText("" + entity.getNumber());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_contact_name, tv_contact_number;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_contact_name = (TextView) itemView.findViewById(R.id.tv_contact_name);
            tv_contact_number = (TextView) itemView.findViewById(R.id.tv_contact_number);
        }
    }
}

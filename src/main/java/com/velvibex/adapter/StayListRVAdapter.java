/*
 * Lists places to stay by name only. Tapping a name opens WebViewForStayForDivineDescFragment in
 * R.id.container, with the entry's URL passed as the "url" argument. Entries with a null name are
 * shown blank and cannot be tapped. The constructor's context must be a FragmentActivity, since
 * the click handler casts it to reach the fragment manager.
 */
package com.velvibex.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.velvibex.R;
import com.velvibex.entity.StayEntity;
import com.velvibex.fragment.WebViewForStayForDivineDescFragment;

import java.util.ArrayList;
import java.util.List;

public class StayListRVAdapter  extends RecyclerView.Adapter<StayListRVAdapter.MyViewHolder> {
    /**
     * The empty initial list is replaced by the constructor's list, which is kept by reference.
     */
    List<StayEntity> list = new ArrayList<>();
    Context context;

    public StayListRVAdapter(Context context, List<StayEntity> list) {
        this.list = list;
        this.context = context;
    }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.stay_list_adapter, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final StayEntity entity = list.get(position);
        // A row with a null name is left blank and opens nothing, so a recycled holder shows and
        // opens no other entry.
        if (entity.getStayName()!=null){
        holder.stay_name_tv.setText(""+entity.getStayName());


        holder.stay_name_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                // The URL is stored as given, so a null from getUrls() becomes a null "url"
                // argument.
                bundle.putString("url", entity.getUrls());
                Fragment fragment1 = new WebViewForStayForDivineDescFragment();

                FragmentTransaction fragmentTransaction = ((FragmentActivity)context).getSupportFragmentManager().beginTransaction();
                // The back stack entry is named by the fragment's class name, so Back returns to
                // this list.
                fragmentTransaction.addToBackStack(fragment1.getClass().getName());
                // Arguments must be set before the fragment is added, and setting them before
                // commit() ensures that.
                fragment1.setArguments(bundle);
                // Custom animations apply to operations added after this call, so they cover the
                // replace on the next line even though addToBackStack came first. The 0 leaves the
                // outgoing list without an exit animation.
                fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, 0);
                fragmentTransaction.replace(R.id.container, fragment1);
                fragmentTransaction.commit();
            }
        });
        } else {
            holder.stay_name_tv.setText("");
            holder.stay_name_tv.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView stay_name_tv;


        public MyViewHolder(View itemView) {
            super(itemView);

            stay_name_tv = (TextView) itemView.findViewById(R.id.stay_name_tv);


        }
    }
}

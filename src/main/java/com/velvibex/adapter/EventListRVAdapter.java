/*
 * Shows EventEntity records as cards with a name, a date and an image fetched by Picasso, and
 * opens an event's page when its card is tapped. Binding builds the image URL from
 * RetrofitClient.serverRoot(), a fixed folder and the entity's image name, and shows video_thumb
 * until the image loads. The click listener passes the entity's url to a new WebViewKiteFragment
 * in a Bundle. It then swaps that fragment into R.id.container through a back-stacked transaction,
 * so Back returns to the list.
 */
package com.velvibex.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.velvibex.R;
import com.velvibex.entity.EventEntity;
import com.velvibex.fragment.WebViewKiteFragment;
import com.velvibex.network.RetrofitClient;

import java.util.List;

/**
 * Binds events (image, name, date); tapping one opens its page in WebViewKiteFragment.
 */
public class EventListRVAdapter extends RecyclerView.Adapter<EventListRVAdapter.MyViewHolder> {
    private List<EventEntity> list;
    private Context context;

    /**
     * The context must be a FragmentActivity whose layout holds R.id.container, since the click
     * handler casts it and replaces that container.
     */
    public EventListRVAdapter(Context context, List<EventEntity> list) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.event_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final EventEntity entity = list.get(position);
        holder.tv_event_name.setText("" + entity.getEventName());
        holder.tv_event_date.setText("" + entity.getDate());
        // For example, an image name "a.jpg" loads serverRoot() followed by
        // "iexplore/projectsimages/a.jpg"; the placeholder shows while it loads.
        Picasso.with(context).load(RetrofitClient.serverRoot() + "iexplore/projectsimages/" + entity.getImageName()).placeholder(R.drawable.video_thumb).into(holder.iv_event);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Arguments go in a Bundle rather than a constructor, because the framework
                // restores them if the fragment is recreated.
                bundle.putString("url", entity.getUrl());
                Fragment fragment = new WebViewKiteFragment();
                fragment.setArguments(bundle);

                FragmentTransaction fragmentTransaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
                // Adding the transaction to the back stack under the fragment's class name lets
                // Back undo the replace and bring the list back.
                fragmentTransaction.addToBackStack(fragment.getClass().getName());
                // Only an enter animation is set; 0 means the fragment being replaced leaves
                // without an animation.
                fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, 0);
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
        ImageView iv_event;
        TextView tv_event_name, tv_event_date;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_event = (ImageView) itemView.findViewById(R.id.iv_event);
            tv_event_name = (TextView) itemView.findViewById(R.id.tv_event_name);
            tv_event_date = (TextView) itemView.findViewById(R.id.tv_event_date);
        }
    }
}

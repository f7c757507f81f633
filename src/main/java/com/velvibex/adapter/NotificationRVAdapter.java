/*
 * Shows NotificationEntity records with a title, a body, a formatted date and an image from the
 * server. Binding copies the title and body as text and formats the entity's date, in epoch
 * milliseconds, through one shared SimpleDateFormat. It loads the image with Picasso from
 * RetrofitClient.serverRoot() plus a fixed folder, showing video_thumb until the image arrives.
 */
package com.velvibex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.velvibex.R;
import com.velvibex.entity.NotificationEntity;
import com.velvibex.network.RetrofitClient;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Binds notifications: title, body, the date (milliseconds) as a day and time, and the image.
 */
public class NotificationRVAdapter extends RecyclerView.Adapter<NotificationRVAdapter.MyViewHolder> {
    private List<NotificationEntity> list;
    private Context context;
    /**
     * One formatter serves every row and is used only from onBindViewHolder. Locale.ENGLISH keeps
     * month names and AM/PM in English whatever the device language is, while the device's default
     * time zone still applies.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.ENGLISH);

    public NotificationRVAdapter(Context context, List<NotificationEntity> list) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notification_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        NotificationEntity entity = list.get(position);
        holder.tv_title.setText("" + entity.getTitle());
        holder.tv_body.setText("" + entity.getBody());
        // For example, 0 ms formats as "01 Jan 1970, 12:00 AM" on a UTC device; other time zones
        // shift the time shown.
        holder.tv_date.setText(dateFormat.format(new Date(entity.getDate())));
        // The image URL is the server root, then "iexplore/projectsimages/", then the entity's
        // image name.
        Picasso.with(context).load(RetrofitClient.serverRoot() + "iexplore/projectsimages/" + entity.getImage()).placeholder(R.drawable.video_thumb).into(holder.iv_image);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_body, tv_date;
        ImageView iv_image;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_body = (TextView) itemView.findViewById(R.id.tv_body);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
        }
    }
}

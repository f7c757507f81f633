/*
 * Shows a place's photos in a RecyclerView, one image per PlacePhotoMetadata. Each bind asks the
 * GeoDataClient for that photo and sets the bitmap on the holder's image view when the task
 * completes successfully. The row count follows the metadata list.
 */
package com.velvibex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.places.GeoDataClient;
import com.google.android.gms.location.places.PlacePhotoMetadata;
import com.google.android.gms.location.places.PlacePhotoResponse;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.velvibex.R;

import java.util.List;

/**
 * Shows a place's photos; each cell asks the client for the bitmap of its photo and shows it when
 * it arrives.
 */
public class PlaceImageListRVAdapter extends RecyclerView.Adapter<PlaceImageListRVAdapter.MyViewHolder> {
    List<PlacePhotoMetadata> list;
    Context context;
    GeoDataClient geoDataClient;

    public PlaceImageListRVAdapter(Context context, List<PlacePhotoMetadata> list, GeoDataClient geoDataClient) {
        this.list = list;
        this.context = context;
        this.geoDataClient = geoDataClient;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.place_image_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        final PlacePhotoMetadata photoMetadata = list.get(position);
        // The photo arrives later. A Task listener added without an executor runs on the main
        // thread, so it may set the view directly.
        geoDataClient.getPhoto(photoMetadata).addOnCompleteListener(new OnCompleteListener<PlacePhotoResponse>() {
            @Override
            public void onComplete(Task<PlacePhotoResponse> task) {
                // When the task fails, nothing is set, so the view keeps whatever it showed
                // before.
                if (task.isSuccessful()) {
                    holder.iv_place_image.setImageBitmap(task.getResult().getBitmap());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_place_image;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_place_image = (ImageView) itemView.findViewById(R.id.iv_place_image);
        }
    }
}

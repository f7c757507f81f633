package com.velvibex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvibex.R;
import com.velvibex.entity.PopularPlaceEntity;
import com.velvibex.utils.SPHelper;

import java.util.List;

/**
 * Near-by places as small horizontal cards; a tap opens the place exactly as a tap in the places
 * list does, under the title of the screen it came from.
 */
public class NearByPlaceListRVAdapter extends PopularPlacesRVAdapter {

    public NearByPlaceListRVAdapter(Context context, List<PopularPlaceEntity> list) {
        // The title is read from preferences once, when the adapter is made, and passed on with 1
        // unchanged.
        super(context, list, 1, SPHelper.getSP(context, "toolbarname"));
    }

    /**
     * Only the layout differs; binding and clicks are inherited.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.near_by_place_list_item, parent, false);
        return new MyViewHolder(itemView);
    }
}

/*
 * Fetches photo metadata for the place id stored in preferences through a Places geo-data client,
 * which is created when the view is inflated. When the asynchronous task completes, each metadata
 * entry is copied out of the returned buffer and the buffer is released. The copies are passed to
 * the adapter together with the same client. A failed task or an empty result shows a toast
 * instead of a grid.
 */
package com.velvibex.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.places.GeoDataClient;
import com.google.android.gms.location.places.PlacePhotoMetadata;
import com.google.android.gms.location.places.PlacePhotoMetadataBuffer;
import com.google.android.gms.location.places.PlacePhotoMetadataResponse;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.velvibex.R;
import com.velvibex.adapter.PlaceImageListRVAdapter;
import com.velvibex.utils.SPHelper;
import com.velvibex.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the photos of the place whose id the info screen stored and shows them in a two-column
 * grid.
 */
public class PopularPlaceImagesFragmet extends Fragment{

    Context context;
    PlaceImageListRVAdapter adapter;
    View rootView;
    public static final String TAG = "PlacePhotosActivity";
    private static final int PLACE_PICKER_REQ_CODE = 2;
    private GeoDataClient geoDataClient;
    private List<PlacePhotoMetadata> photosDataList;
    private int currentPhotoIndex = 0;
    private RecyclerView rv_place_image;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_places_images, container, false);
        context = getActivity();
        rv_place_image = (RecyclerView)rootView.findViewById(R.id.rv_place_image);
        // Created on every view creation and needed before getPhotoMetadata runs, which uses it
        // immediately.
        geoDataClient = Places.getGeoDataClient(getContext(), null);
        getPhotoMetadata();
        return rootView;
    }

    private void getPhotoMetadata() {
        // The id comes from shared preferences, so whichever screen stored it last decides which
        // place is shown.
        final String placeId = SPHelper.getSP(context, "place_id");
        Task<PlacePhotoMetadataResponse> photoMetadataResponse = geoDataClient.getPlacePhotos(placeId);
        // Get the list of photos.
        photoMetadataResponse.addOnCompleteListener(new OnCompleteListener<PlacePhotoMetadataResponse>() {
            @Override
            public void onComplete(Task<PlacePhotoMetadataResponse> task) {
                // A failed lookup has no result to read.
                if (!task.isSuccessful()) {
                    // getResult would throw on an unsuccessful task, so the method returns before
                    // reaching it.
                    Utils.showToast(getActivity(), rootView, context.getResources().getString(R.string.error));
                    return;
                }
                // Get the list of photos.
                currentPhotoIndex = 0;
                // A fresh list per completion, so a reload never mixes in photos from an earlier
                // place.
                photosDataList = new ArrayList<PlacePhotoMetadata>();
                PlacePhotoMetadataResponse photos = task.getResult();
                // Get the PlacePhotoMetadataBuffer (metadata for all of the photos).
                PlacePhotoMetadataBuffer photoMetadataBuffer = photos.getPhotoMetadata();
                Log.d(TAG, "number of photos " + photoMetadataBuffer.getCount());
                for (int i=0; i<photoMetadataBuffer.getCount(); i++) {
                    // freeze makes a standalone copy of each entry, keeping the list usable after
                    // the buffer is released just below.
                    photosDataList.add(photoMetadataBuffer.get(i).freeze());
                }
                // Release the PlacePhotoMetadataBuffer.
                photoMetadataBuffer.release();
                if (photosDataList == null || photosDataList.isEmpty()) {
                    Utils.showToast(getActivity(), rootView, "No Records Found");
                } else {
                    // The adapter receives the same client, so any photo loading it does shares
                    // this fragment's client.
                    adapter = new PlaceImageListRVAdapter(context, photosDataList, geoDataClient);
                    // Two columns: for example, five photos fill three rows, the last holding one
                    // image.
                    rv_place_image.setLayoutManager(new GridLayoutManager(context,2));
                    rv_place_image.setAdapter(adapter);
                }

            }
        });
    }

}

// Stand-in for com.google.android.gms.location.places.GeoDataClient of Google Play services (not
// served here): the photos of the stand-in's gazetteer places, each a plain placeholder bitmap in
// one colour.
package com.google.android.gms.location.places;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.Task;

public final class GeoDataClient {
    GeoDataClient() {
    }

    /** The photos of the place; none for an unknown id. */
    public Task<PlacePhotoMetadataResponse> getPlacePhotos(String placeId) {
        return new Task<>(new PlacePhotoMetadataResponse(new PlacePhotoMetadataBuffer(Gazetteer.photos(placeId))));
    }

    public Task<PlacePhotoResponse> getPhoto(PlacePhotoMetadata photoMetadata) {
        Bitmap bitmap = Bitmap.createBitmap(photoMetadata.getMaxWidth(), photoMetadata.getMaxHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(photoMetadata.color);
        return new Task<>(new PlacePhotoResponse(bitmap));
    }
}

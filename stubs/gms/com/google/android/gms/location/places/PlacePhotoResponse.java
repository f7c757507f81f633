// Stand-in for com.google.android.gms.location.places.PlacePhotoResponse of Google Play services
// (not served here): the answer of GeoDataClient.getPhoto.
package com.google.android.gms.location.places;

import android.graphics.Bitmap;

public final class PlacePhotoResponse {
    private final Bitmap bitmap;

    PlacePhotoResponse(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}

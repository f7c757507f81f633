// Stand-in for com.google.android.gms.location.places.PlacePhotoMetadataResponse of Google Play
// services (not served here): the answer of GeoDataClient.getPlacePhotos.
package com.google.android.gms.location.places;

public final class PlacePhotoMetadataResponse {
    private final PlacePhotoMetadataBuffer photoMetadata;

    PlacePhotoMetadataResponse(PlacePhotoMetadataBuffer photoMetadata) {
        this.photoMetadata = photoMetadata;
    }

    public PlacePhotoMetadataBuffer getPhotoMetadata() {
        return photoMetadata;
    }
}

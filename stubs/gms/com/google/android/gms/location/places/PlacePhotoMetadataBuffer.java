// Stand-in for com.google.android.gms.location.places.PlacePhotoMetadataBuffer of Google Play
// services (not served here): the photos of one place.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.AbstractDataBuffer;

import java.util.List;

public final class PlacePhotoMetadataBuffer extends AbstractDataBuffer<PlacePhotoMetadata> {
    PlacePhotoMetadataBuffer(List<PlacePhotoMetadata> photos) {
        super(Status.SUCCESS, photos);
    }
}

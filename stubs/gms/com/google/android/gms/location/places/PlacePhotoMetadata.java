// Stand-in for com.google.android.gms.location.places.PlacePhotoMetadata of Google Play services
// (not served here): one photo of a gazetteer place; the photo itself comes from
// GeoDataClient.getPhoto.
package com.google.android.gms.location.places;

public final class PlacePhotoMetadata {
    final int color;
    private final int maxWidth;
    private final int maxHeight;

    PlacePhotoMetadata(int color, int maxWidth, int maxHeight) {
        this.color = color;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    /** The entry is immutable already, so it is its own frozen copy. */
    public PlacePhotoMetadata freeze() {
        return this;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getMaxHeight() {
        return maxHeight;
    }
}

// Stand-in for com.google.android.gms.location.places.Place of Google Play services (not served
// here): one place of the stand-in's gazetteer.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public final class Place {
    private final LatLng latLng;

    Place(LatLng latLng) {
        this.latLng = latLng;
    }

    public LatLng getLatLng() {
        return latLng;
    }
}

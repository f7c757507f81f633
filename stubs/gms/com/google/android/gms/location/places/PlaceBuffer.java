// Stand-in for com.google.android.gms.location.places.PlaceBuffer of Google Play services (not
// served here): the places of a getPlaceById answer.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.AbstractDataBuffer;

import java.util.List;

public final class PlaceBuffer extends AbstractDataBuffer<Place> {
    PlaceBuffer(Status status, List<Place> places) {
        super(status, places);
    }

    /** The stand-in's gazetteer needs no attributions. */
    public CharSequence getAttributions() {
        return null;
    }
}

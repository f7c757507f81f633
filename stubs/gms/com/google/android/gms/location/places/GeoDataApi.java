// Stand-in for com.google.android.gms.location.places.GeoDataApi of Google Play services (not
// served here): place details and autocomplete suggestions from the stand-in's gazetteer.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLngBounds;

public final class GeoDataApi {
    /** Status code of an id that names no place. */
    private static final int NOT_FOUND = 9011;

    GeoDataApi() {
    }

    /** The places with these ids, in that order; NOT_FOUND when an id names none. */
    public PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, String... placeIds) {
        java.util.List<Place> found = new java.util.ArrayList<>();
        for (String id : placeIds) {
            Place place = Gazetteer.place(id);
            if (place == null)
                return new PendingResult<>(new PlaceBuffer(new Status(NOT_FOUND, "NOT_FOUND " + id), found.subList(0, 0)));
            found.add(place);
        }
        return new PendingResult<>(new PlaceBuffer(Status.SUCCESS, found));
    }

    /** The places whose words start with the typed words, those within the bounds first. */
    public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(GoogleApiClient client, String query,
                                                                                 LatLngBounds bounds, AutocompleteFilter filter) {
        return new PendingResult<>(new AutocompletePredictionBuffer(Status.SUCCESS, Gazetteer.predictions(query, bounds)));
    }
}

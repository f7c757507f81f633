// Stand-in for com.google.android.gms.location.places.Places of Google Play services (not served
// here, and needing the Play services app): the entry points of the Places stand-in.
package com.google.android.gms.location.places;

import android.content.Context;

import com.google.android.gms.common.api.Api;

public final class Places {
    public static final Api GEO_DATA_API = new Api();
    public static final GeoDataApi GeoDataApi = new GeoDataApi();

    private Places() {
    }

    /** options: the SDK's PlacesOptions, which the app leaves null. */
    public static GeoDataClient getGeoDataClient(Context context, Object options) {
        return new GeoDataClient();
    }
}

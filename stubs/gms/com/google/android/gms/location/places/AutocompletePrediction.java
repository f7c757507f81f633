// Stand-in for com.google.android.gms.location.places.AutocompletePrediction of Google Play
// services (not served here): one suggestion for the typed text.
package com.google.android.gms.location.places;

import android.text.style.CharacterStyle;

public final class AutocompletePrediction {
    private final String placeId;
    private final String fullText;

    AutocompletePrediction(String placeId, String fullText) {
        this.placeId = placeId;
        this.fullText = fullText;
    }

    public String getPlaceId() {
        return placeId;
    }

    /** The place's name and region; no part is styled. */
    public CharSequence getFullText(CharacterStyle matchStyle) {
        return fullText;
    }
}

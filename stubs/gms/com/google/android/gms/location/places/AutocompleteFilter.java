// Stand-in for com.google.android.gms.location.places.AutocompleteFilter of Google Play services
// (not served here): the app passes no filter (null), so it holds nothing.
package com.google.android.gms.location.places;

public final class AutocompleteFilter {
    private AutocompleteFilter() {
    }
}

// Stand-in for com.google.android.gms.common.api.Api of Google Play services (not served here): an
// API a GoogleApiClient is built with.
package com.google.android.gms.common.api;

public final class Api {
}

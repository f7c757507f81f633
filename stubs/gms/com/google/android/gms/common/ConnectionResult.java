// Stand-in for com.google.android.gms.common.ConnectionResult of Google Play services (not served
// here): why a GoogleApiClient could not connect.
package com.google.android.gms.common;

public final class ConnectionResult {
    private final int errorCode;

    ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}

/* Replaces com.ufobeaconsdk.callback.OnFailureListener of the UFO beacon SDK (not served). */
package com.ufobeaconsdk.callback;

/**
 * Told when a check or a scan of UFOBeaconManager fails, with one of its ERROR_ codes.
 */
public interface OnFailureListener {
    void onFailure(int code, String message);
}

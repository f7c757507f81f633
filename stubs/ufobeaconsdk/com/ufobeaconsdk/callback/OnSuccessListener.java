/* Replaces com.ufobeaconsdk.callback.OnSuccessListener of the UFO beacon SDK (not served). */
package com.ufobeaconsdk.callback;

/**
 * Told when a check or a stop of UFOBeaconManager succeeds.
 */
public interface OnSuccessListener {
    void onSuccess(boolean state);
}

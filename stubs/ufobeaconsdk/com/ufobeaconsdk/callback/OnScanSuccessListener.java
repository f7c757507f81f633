/* Replaces com.ufobeaconsdk.callback.OnScanSuccessListener of the UFO beacon SDK (not served). */
package com.ufobeaconsdk.callback;

import com.ufobeaconsdk.main.UFODevice;

/**
 * Told once per scan for each beacon the scan finds.
 */
public interface OnScanSuccessListener {
    void onSuccess(UFODevice ufoDevice);
}

/* Replaces com.ufobeaconsdk.callback.OnRangingListener of the UFO beacon SDK (not served). */
package com.ufobeaconsdk.callback;

import com.ufobeaconsdk.main.RangeType;

/**
 * Told the range of a monitored beacon when monitoring starts and whenever it changes.
 */
public interface OnRangingListener {
    void isDeviceInRange(RangeType rangeType);
}

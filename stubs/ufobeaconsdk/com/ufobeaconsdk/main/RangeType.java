/* Replaces com.ufobeaconsdk.main.RangeType of the UFO beacon SDK (not served). */
package com.ufobeaconsdk.main;

public enum RangeType {
    IN_RANGE, OUT_RANGE
}

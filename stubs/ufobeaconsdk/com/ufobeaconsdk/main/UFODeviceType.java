/* Replaces com.ufobeaconsdk.main.UFODeviceType of the UFO beacon SDK (not served). */
package com.ufobeaconsdk.main;

/**
 * The advertisement format of a beacon; this replacement finds iBeacons only.
 */
public enum UFODeviceType {
    IBEACON, EDDYSTONE
}

/* Replaces com.ufobeaconsdk.main.UFODevice of the UFO beacon SDK (not served): one iBeacon found by
   UFOBeaconManager's scan, read from its advertisement, with its range judged from the signal. */
package com.ufobeaconsdk.main;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import com.ufobeaconsdk.callback.OnRangingListener;

import java.nio.ByteBuffer;
import java.util.Locale;
import java.util.UUID;

public class UFODevice {
    /** Apple's company id, under which iBeacons advertise. */
    static final int APPLE_ID = 0x004C;
    /**
     * In range while the signal is at most this many dB below the beacon's power at one metre
     * (about ten metres in the open).
     */
    static final int RANGE_MARGIN_DB = 20;
    /** A beacon not heard for this long is out of range. */
    static final long SILENCE_MS = 10 * 1000;

    private final BluetoothDevice btdevice;
    private final String proximityUUID;
    private final int major;
    private final int txPower;
    private int rssi;
    private RangeType range;
    private OnRangingListener rangingListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable silence = new Runnable() {
        @Override
        public void run() {
            report(RangeType.OUT_RANGE);
        }
    };

    private UFODevice(BluetoothDevice btdevice, byte[] data, int rssi) {
        this.btdevice = btdevice;
        ByteBuffer buffer = ByteBuffer.wrap(data, 2, 21);
        proximityUUID = new UUID(buffer.getLong(), buffer.getLong()).toString().toUpperCase(Locale.US);
        major = buffer.getShort() & 0xffff;
        buffer.getShort(); // the minor number, which no caller reads
        txPower = buffer.get();
        this.rssi = rssi;
    }

    /**
     * The iBeacon in a scan result (manufacturer data 0x004C: 0x02 0x15, UUID, major, minor, power
     * at one metre), or null when the advertisement is not an iBeacon's.
     */
    static UFODevice from(ScanResult result) {
        ScanRecord record = result.getScanRecord();
        byte[] data = record == null ? null : record.getManufacturerSpecificData(APPLE_ID);
        if (data == null || data.length < 23 || data[0] != 0x02 || data[1] != 0x15) {
            return null;
        }
        return new UFODevice(result.getDevice(), data, result.getRssi());
    }

    /** The UUID in upper case with dashes. */
    public String getProximityUUID() {
        return proximityUUID;
    }

    public UFODeviceType getDeviceType() {
        return UFODeviceType.IBEACON;
    }

    public BluetoothDevice getBtdevice() {
        return btdevice;
    }

    /** The beacon's major number, which groups the beacons of one model. */
    public int getModelId() {
        return major;
    }

    /**
     * Reports the beacon's range now and on every change while the scan that found it runs.
     */
    public void startRangeMonitoring(OnRangingListener listener) {
        rangingListener = listener;
        range = null;
        signal(rssi);
    }

    /** A new advertisement of this beacon was heard. */
    void signal(int rssi) {
        this.rssi = rssi;
        if (rangingListener == null) {
            return;
        }
        handler.removeCallbacks(silence);
        handler.postDelayed(silence, SILENCE_MS);
        report(rssi >= txPower - RANGE_MARGIN_DB ? RangeType.IN_RANGE : RangeType.OUT_RANGE);
    }

    /** The scan stopped: no more reports. */
    void stopRangeMonitoring() {
        handler.removeCallbacks(silence);
        rangingListener = null;
    }

    private void report(RangeType type) {
        if (type != range && rangingListener != null) {
            range = type;
            rangingListener.isDeviceInRange(type);
        }
    }
}

/* Replaces com.ufobeaconsdk.main.UFOBeaconManager of the UFO beacon SDK (not served): the location and
   Bluetooth checks, and a scan for iBeacons over Android's BLE scanner. */
package com.ufobeaconsdk.main;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.location.LocationManager;

import com.ufobeaconsdk.callback.OnFailureListener;
import com.ufobeaconsdk.callback.OnScanSuccessListener;
import com.ufobeaconsdk.callback.OnSuccessListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class UFOBeaconManager {
    private static final int ERROR_LOCATION_OFF = 1;
    private static final int ERROR_BLUETOOTH_OFF = 2;

    private final Context context;
    private BluetoothLeScanner scanner;
    private ScanCallback scanCallback;
    /** The beacons the running scan has found, by Bluetooth address. */
    private final Map<String, UFODevice> devices = new HashMap<>();

    public UFOBeaconManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public void isLocationServiceEnabled(OnSuccessListener success, OnFailureListener failure) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))) {
            success.onSuccess(true);
        } else {
            failure.onFailure(ERROR_LOCATION_OFF, "Location services are off.");
        }
    }

    public void isBluetoothEnabled(OnSuccessListener success, OnFailureListener failure) {
        if (adapter() != null && adapter().isEnabled()) {
            success.onSuccess(true);
        } else {
            failure.onFailure(ERROR_BLUETOOTH_OFF, "Bluetooth is off.");
        }
    }

    /**
     * Scans for iBeacons, replacing a scan already running: each beacon found is handed once to
     * the listener, and its later advertisements update its range.
     */
    public void startScan(final OnScanSuccessListener success, final OnFailureListener failure) {
        BluetoothAdapter adapter = adapter();
        BluetoothLeScanner leScanner = adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
        if (leScanner == null) {
            failure.onFailure(ERROR_BLUETOOTH_OFF, "Bluetooth is off.");
            return;
        }
        stop();
        scanner = leScanner;
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                if (scanCallback != this) {
                    return;
                }
                String address = result.getDevice().getAddress();
                UFODevice device = devices.get(address);
                if (device != null) {
                    device.signal(result.getRssi());
                    return;
                }
                device = UFODevice.from(result);
                if (device != null) {
                    devices.put(address, device);
                    success.onSuccess(device);
                }
            }

            @Override
            public void onScanFailed(int errorCode) {
                stop();
                failure.onFailure(errorCode, "Scan failed.");
            }
        };
        // Only advertisements of Apple's company id starting 0x02 0x15 (iBeacon) are asked for.
        ScanFilter filter = new ScanFilter.Builder()
                .setManufacturerData(UFODevice.APPLE_ID, new byte[]{0x02, 0x15}, new byte[]{(byte) 0xff, (byte) 0xff})
                .build();
        ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        scanner.startScan(Collections.singletonList(filter), settings, scanCallback);
    }

    public void stopScan(OnSuccessListener success, OnFailureListener failure) {
        stop();
        success.onSuccess(true);
    }

    public boolean isScanRunning() {
        return scanCallback != null;
    }

    private void stop() {
        if (scanCallback != null) {
            try {
                scanner.stopScan(scanCallback);
            } catch (IllegalStateException e) {
                // Bluetooth was turned off, which ends the scan anyway.
            }
        }
        scanCallback = null;
        scanner = null;
        for (UFODevice device : devices.values()) {
            device.stopRangeMonitoring();
        }
        devices.clear();
    }

    private BluetoothAdapter adapter() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }
}

package com.velvibex.main;

import com.ufobeaconsdk.main.UFODevice;

/**
 * The beacon device shared between screens; MainActivity.reIntiateScan refreshes it when a scan
 * finds the same Bluetooth address again.
 */
public enum SharedUFODevice {
    /**
     * A single-element enum gives one instance per process. The device is null until it is set.
     */
    INSTANCE;

    private UFODevice ufodevice;

    public UFODevice getUfodevice() {
        return ufodevice;
    }

    public void setUfodevice(UFODevice ufodevice) {
        this.ufodevice = ufodevice;
    }
}

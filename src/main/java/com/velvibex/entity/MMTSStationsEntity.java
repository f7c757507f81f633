/*
 * Holds one station's code, name and origin flag; the constructor sets all three, and there are no
 * setters to change them afterwards.
 */
package com.velvibex.entity;

public class MMTSStationsEntity {
    private String stnCode;
    private String station;
    private boolean isOrigin;

    public MMTSStationsEntity(String stnCode, String station, boolean isOrigin) {
        this.stnCode = stnCode;
        this.station = station;
        this.isOrigin = isOrigin;
    }

    public String getStnCode() {
        return stnCode;
    }

    public String getStation() {
        return station;
    }

    public boolean isOrigin() {
        return isOrigin;
    }
}

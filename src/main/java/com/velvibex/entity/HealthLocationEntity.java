/*
 * Holds a health location's serial, district, ulb, village, phcType, coordinates and number, all
 * as strings.
 */
package com.velvibex.entity;

public class HealthLocationEntity {
    private String srNo;
    private String district;
    private String ulb;
    private String village;
    private String phcType;
    private String latitude;
    private String longitude;
    private String number;

    /**
     * The only constructor sets just the village and coordinates. Nothing in this class assigns
     * the other five fields, so on a constructed instance their getters return null.
     */
    public HealthLocationEntity(String village, String latitude, String longitude) {
        this.village = village;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getSrNo() {
        return srNo;
    }

    public String getDistrict() {
        return district;
    }

    public String getUlb() {
        return ulb;
    }

    public String getVillage() {
        return village;
    }

    public String getPhcType() {
        return phcType;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getNumber() {
        return number;
    }
}

/*
 * Holds a ward, circle, zone, coordinates and address as plain strings, each with a getter and a
 * setter named after the upper-case field.
 */
package com.velvibex.entity;

public class GHMCEntity {

    /**
     * Accessor names repeat these field names exactly, for example getWARDNO_NAME.
     */
    private String WARDNO_NAME;
    private String CIRCLENO_NAME;
    private String ZONE;
    private String LATITUDE;
    private String LONGITUDE;
    private String ASSESSOR_ADDRESS;

    public GHMCEntity() {
    }

    /**
     * Fills only the coordinates and address; ward, circle and zone stay null until their setters
     * run.
     */
    public GHMCEntity(String LATITUDE, String LONGITUDE, String ASSESSOR_ADDRESS) {
        this.LATITUDE = LATITUDE;
        this.LONGITUDE = LONGITUDE;
        this.ASSESSOR_ADDRESS = ASSESSOR_ADDRESS;
    }

    public void setLATITUDE(String LATITUDE) {
        this.LATITUDE = LATITUDE;
    }

    public void setLONGITUDE(String LONGITUDE) {
        this.LONGITUDE = LONGITUDE;
    }

    public String getWARDNO_NAME() {
        return WARDNO_NAME;
    }

    public void setWARDNO_NAME(String WARDNO_NAME) {
        this.WARDNO_NAME = WARDNO_NAME;
    }

    public String getCIRCLENO_NAME() {
        return CIRCLENO_NAME;
    }

    public void setCIRCLENO_NAME(String CIRCLENO_NAME) {
        this.CIRCLENO_NAME = CIRCLENO_NAME;
    }

    public String getZONE() {
        return ZONE;
    }

    public void setZONE(String ZONE) {
        this.ZONE = ZONE;
    }

    public String getASSESSOR_ADDRESS() {
        return ASSESSOR_ADDRESS;
    }

    public void setASSESSOR_ADDRESS(String ASSESSOR_ADDRESS) {
        this.ASSESSOR_ADDRESS = ASSESSOR_ADDRESS;
    }

    public String getLATITUDE() {
        return LATITUDE;
    }

    public String getLONGITUDE() {
        return LONGITUDE;
    }
}

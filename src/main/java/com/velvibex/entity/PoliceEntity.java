/*
 * Carries the details of an SOS alert or a women travel trip as plain strings, coordinates
 * included. The class has setters only, so nothing here reads a value back, and every field stays
 * null until its setter runs.
 */
package com.velvibex.entity;

/**
 * The details of an SOS alert or a women travel trip as the police screens collect them.
 */
public class PoliceEntity {
    /**
     * No constructor takes values, so each screen sets only the fields its form collects and
     * leaves the rest null.
     */
    private String name;
    private String number;
    private String email;
    private String latitude;
    private String longitude;
    private String key;
    private String boarding;
    private String destination;
    private String vehicle_type;

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setBoarding(String boarding) {
        this.boarding = boarding;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setVehicle_type(String vehicle_type) {
        this.vehicle_type = vehicle_type;
    }
}

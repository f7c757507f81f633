/*
 * Holds one trip. MetroStationTimeDialog shows sn and dn as from and to, f as the fare, dst as the
 * distance, and time as the list rows; t has no reader there.
 */
package com.velvibex.entity;

import java.util.List;

public class MetroLocationEntity {
    private String sn;
    private String dn;
    private String dst;
    private String t;
    private String f;
    private List<String> time;

    public String getSn() {
        return sn;
    }

    public String getDn() {
        return dn;
    }

    public String getDst() {
        return dst;
    }

    public String getT() {
        return t;
    }

    public String getF() {
        return f;
    }

    public List<String> getTime() {
        return time;
    }
}

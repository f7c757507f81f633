/*
 * Holds contact details for a police station (police_station, admin_si, acp and dcp mobile and
 * office, zonal and main control) and unit details (unit_id, name, image_url, nick_name, patrol).
 * All fields are strings, and each has a getter and a setter. It implements Serializable, so
 * instances can be placed in a Bundle or Intent extra and rebuilt intact.
 */
package com.velvibex.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding or removing a
 * field changes it, and data serialized with the old shape no longer deserializes.
 */
public class PoliceStationsEntity implements Serializable {

    private String police_station;
    private String admin_si;
    private String acp_mob;
    private String acp_offc;
    private String dcp_mob;
    private String dcp_offc;
    private String zonal_control;
    private String main_control;


    /**
     * These five fields are independent of the station fields above; either group may be left
     * null.
     */
    private String unit_id;
    private String name;
    private String image_url;
    private String nick_name;
    private String patrol;

    /**
     * patrol has its accessors placed ahead of the others, but it works like every other field.
     */
    public String getPatrol() {
        return patrol;
    }

    public void setPatrol(String patrol) {
        this.patrol = patrol;
    }

    public String getUnit_id() {
        return unit_id;
    }

    public String getName() {
        return name;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setUnit_id(String unit_id) {
        this.unit_id = unit_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getPolice_station() {
        return police_station;
    }

    public void setPolice_station(String police_station) {
        this.police_station = police_station;
    }

    public String getAdmin_si() {
        return admin_si;
    }

    public void setAdmin_si(String admin_si) {
        this.admin_si = admin_si;
    }

    public String getAcp_mob() {
        return acp_mob;
    }

    public void setAcp_mob(String acp_mob) {
        this.acp_mob = acp_mob;
    }

    public String getAcp_offc() {
        return acp_offc;
    }

    public void setAcp_offc(String acp_offc) {
        this.acp_offc = acp_offc;
    }

    public String getDcp_mob() {
        return dcp_mob;
    }

    public void setDcp_mob(String dcp_mob) {
        this.dcp_mob = dcp_mob;
    }

    public String getDcp_offc() {
        return dcp_offc;
    }

    public void setDcp_offc(String dcp_offc) {
        this.dcp_offc = dcp_offc;
    }

    public String getZonal_control() {
        return zonal_control;
    }

    public void setZonal_control(String zonal_control) {
        this.zonal_control = zonal_control;
    }

    public String getMain_control() {
        return main_control;
    }

    public void setMain_control(String main_control) {
        this.main_control = main_control;
    }
}

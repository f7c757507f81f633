/*
 * Holds the data for one place: its name, type, subtype, contact and emergency lists, coordinates,
 * time, short and full descriptions, up to four image strings, stays, shopping and eating text,
 * and nearby places. Most fields have a getter and a setter. fullDesc, shopping, eat and
 * nearByList have only getters, so within this class nothing but direct field writes can fill
 * them. toString prints every field except those four, and it prints the lists through their own
 * toString.
 */
package com.velvibex.entity;

import java.util.List;

public class DivineDescriptionEntity {

    /**
     * Stays 0 unless a value is assigned; 0 cannot be told apart from a real id of 0.
     */
    private int id;
    private String placeName;
    private String placeType;
    private String subType;
    /**
     * Any of the list fields may be null when unset; callers should check before iterating.
     */
    private List<DivineContactsListEntity> placeNumbers;
    /**
     * Coordinates are kept as strings, so callers must parse them and handle text that is not a
     * number.
     */
    private String latitude;
    private String longitude;
    private String time;
    private String descr;
    /**
     * Four separate image fields rather than a list; any of them may be null.
     */
    private String placeImage;
    private String placeImage2;
    private String placeImage3;
    private String placeImage4;
    /**
     * Its elements print through StayEntity.toString when this object is printed.
     */
    private List<StayEntity> stayEntities;
    private List<DivineEmergencyEntity> placeEmergency;
    private String fullDesc;
    private String shopping;
    private String eat;
    private List<PopularPlaceEntity> nearByList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public String getPlaceType() {
        return placeType;
    }

    public void setPlaceType(String placeType) {
        this.placeType = placeType;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public List<DivineContactsListEntity> getPlaceNumbers() {
        return placeNumbers;
    }

    public void setPlaceNumbers(List<DivineContactsListEntity> placeNumbers) {
        this.placeNumbers = placeNumbers;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getPlaceImage() {
        return placeImage;
    }

    public void setPlaceImage(String placeImage) {
        this.placeImage = placeImage;
    }

    public String getPlaceImage2() {
        return placeImage2;
    }

    public void setPlaceImage2(String placeImage2) {
        this.placeImage2 = placeImage2;
    }

    public String getPlaceImage3() {
        return placeImage3;
    }

    public void setPlaceImage3(String placeImage3) {
        this.placeImage3 = placeImage3;
    }

    public String getPlaceImage4() {
        return placeImage4;
    }

    public void setPlaceImage4(String placeImage4) {
        this.placeImage4 = placeImage4;
    }

    public List<StayEntity> getStayEntities() {
        return stayEntities;
    }

    public void setStayEntities(List<StayEntity> stayEntities) {
        this.stayEntities = stayEntities;
    }

    public List<DivineEmergencyEntity> getPlaceEmergency() {
        return placeEmergency;
    }

    public void setPlaceEmergency(List<DivineEmergencyEntity> placeEmergency) {
        this.placeEmergency = placeEmergency;
    }

    /**
     * Getter only; no setter exists for this or the next three fields.
     */
    public String getFullDesc() {
        return fullDesc;
    }

    public String getShopping() {
        return shopping;
    }

    public String getEat() {
        return eat;
    }

    public List<PopularPlaceEntity> getNearByList() {
        return nearByList;
    }


    /**
     * Null strings print as 'null' inside quotes, for example placeName='null'.
     */
    @Override
    public String toString() {
        return "DivineDescriptionEntity{" +
                "id=" + id +
                ", placeName='" + placeName + '\'' +
                ", placeType='" + placeType + '\'' +
                ", subType='" + subType + '\'' +
                ", placeNumbers=" + placeNumbers +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", time='" + time + '\'' +
                ", descr='" + descr + '\'' +
                ", placeImage='" + placeImage + '\'' +
                ", placeImage2='" + placeImage2 + '\'' +
                ", placeImage3='" + placeImage3 + '\'' +
                ", placeImage4='" + placeImage4 + '\'' +
                ", stayEntities=" + stayEntities +
                ", placeEmergency=" + placeEmergency +
                '}';
    }
}

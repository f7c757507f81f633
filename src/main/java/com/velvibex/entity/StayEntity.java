/*
 * Holds one stay entry: id, stayId, urls, district and stayName, each with a getter and a setter.
 */
package com.velvibex.entity;

public class StayEntity {
    /**
     * Both int fields read 0 when unset.
     */
    private int id;
    private int stayId;
    private String urls;
    private String district;
    private String stayName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStayId() {
        return stayId;
    }

    public void setStayId(int stayId) {
        this.stayId = stayId;
    }

    public String getUrls() {
        return urls;
    }

    public void setUrls(String urls) {
        this.urls = urls;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStayName() {
        return stayName;
    }

    public void setStayName(String stayName) {
        this.stayName = stayName;
    }

    /**
     * Prints all five fields; DivineDescriptionEntity.toString uses this for each element of its
     * stayEntities list, with null strings printed as 'null'.
     */
    @Override
    public String toString() {
        return "StayEntity{" +
                "id=" + id +
                ", stayId=" + stayId +
                ", urls='" + urls + '\'' +
                ", district='" + district + '\'' +
                ", stayName='" + stayName + '\'' +
                '}';
    }
}

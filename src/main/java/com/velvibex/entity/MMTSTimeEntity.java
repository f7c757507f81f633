/*
 * Holds one stop timing; MMTSAllStationTimeDialog creates these with Gson, which fills the fields
 * by name, and the constructor sets only stnCode, train and aTime.
 */
package com.velvibex.entity;

public class MMTSTimeEntity {
    /**
     * Boxed Integer, so it is null rather than 0 when no value is given.
     */
    private Integer id;
    private String stnCode;
    private String train;
    private String aTime;
    private String dTime;
    private boolean isSunday;
    private String route;
    private String sName;


    public MMTSTimeEntity(String stnCode, String train, String aTime) {
        this.stnCode = stnCode;
        this.train = train;
        this.aTime = aTime;
    }

    public Integer getId() {
        return id;
    }

    public String getStnCode() {
        return stnCode;
    }

    public String getTrain() {
        return train;
    }

    /**
     * The getter names keep the field's lower-case letter after "get", as in getaTime.
     */
    public String getaTime() {
        return aTime;
    }

    public String getdTime() {
        return dTime;
    }

    public boolean isSunday() {
        return isSunday;
    }

    public String getRoute() {
        return route;
    }

    public String getsName() {
        return sName;
    }
}

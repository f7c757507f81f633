package com.velvibex.db;

/**
 * This is one metro station row. It also holds the station table's schema constants; the field
 * names are the keys of the station list the metro server answers.
 */
public class MetroStationTB {

    // Table Name
    public static final String TABLE_NAME = "metro_station";
    /**
     * id is filled only by AUTOINCREMENT; it is set when rows are read back.
     */
    public static final String COLUMN_ID = "id";
    /**
     * The station's own id, sent as the origin of the timing query; not the row id.
     */
    public static final String COLUMN_STATION_ID = "mstid";
    public static final String COLUMN_SNAME = "sname";
    /**
     * Coordinates are stored as TEXT; MetroNearByFragment parses them with Double.parseDouble, so
     * a row holding a non-numeric value throws there.
     */
    public static final String COLUMN_LATTITUDE = "lattitude";
    public static final String COLUMN_LONGITUDE = "longitude";
    public static final String COLUMN_ROUTE_CLR = "routeclr";

    private int id;
    private String mstId;
    private String stationName;
    /**
     * Field names are the server's keys, so this spelling must stay or the value is no longer
     * read.
     */
    private String lattitude;
    private String longitude;
    private String routeColor;

    // Create table SQL query
    public static final String CREATE_TABLE = "CREATE TABLE "
            + TABLE_NAME + "("
            + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + COLUMN_STATION_ID + " TEXT,"
            + COLUMN_SNAME + " TEXT,"
            + COLUMN_LATTITUDE + " TEXT,"
            + COLUMN_LONGITUDE + " TEXT,"
            + COLUMN_ROUTE_CLR + " TEXT"
            + ")";

    public void setId(int id) {
        this.id = id;
    }

    public String getMstId() {
        return mstId;
    }

    public void setMstId(String mstId) {
        this.mstId = mstId;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getLattitude() {
        return lattitude;
    }

    public void setLattitude(String lattitude) {
        this.lattitude = lattitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getRouteColor() {
        return routeColor;
    }

    public void setRouteColor(String routeColor) {
        this.routeColor = routeColor;
    }
}

/*
 * Holds one bus row's values and the schema of its table. DatabaseHelper uses the name and column
 * constants to create, fill and query the table, and copies row values into and out of the four
 * string fields.
 */
package com.velvibex.db;

public class BusDAO {

    // Table Name
    public static final String TABLE_NAME = "bus_mgbs";
    /**
     * The id column is filled by SQLite's autoincrement and has no matching field; each of the
     * other four columns maps onto one string field.
     */
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_SRNO = "srno";
    public static final String COLUMN_SERNO = "serno";
    public static final String COLUMN_CITYNAME = "cityname";
    public static final String COLUMN_DEPTTIME = "depttime";

    /**
     * All fields stay null until set; getCityMGBSList fills only serNum, cityName and deptTime, so
     * srNo stays null on objects read back.
     */
    private String srNo;
    private String serNum;
    private String cityName;
    private String deptTime;

    // Create table SQL query
    public static final String CREATE_TABLE = "CREATE TABLE "
            + TABLE_NAME + "("
            + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + COLUMN_SRNO + " TEXT,"
            + COLUMN_SERNO + " TEXT,"
            + COLUMN_CITYNAME + " TEXT,"
            + COLUMN_DEPTTIME + " TEXT"
            + ")";

    public String getSrNo() {
        return srNo;
    }

    public void setSrNo(String srNo) {
        this.srNo = srNo;
    }

    public String getSerNum() {
        return serNum;
    }

    public void setSerNum(String serNum) {
        this.serNum = serNum;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDeptTime() {
        return deptTime;
    }

    public void setDeptTime(String deptTime) {
        this.deptTime = deptTime;
    }
}

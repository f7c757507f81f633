/*
 * Manages SQLite database notes_db, version 1, holding metro station, metro timing and bus tables.
 * Insert methods write lists of row objects, the isAll methods report whether a table has rows,
 * and the get methods map rows back into objects or strings. Each public data method opens a
 * writable database and closes it before returning, so no connection is held between calls.
 */
package com.velvibex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {

    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    public static final String DATABASE_NAME = "notes_db";

    /**
     * Opening is lazy: the file is created and onCreate runs on the first getWritableDatabase
     * call, not here.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // creating required tables
        db.execSQL(MetroStationTB.CREATE_TABLE);
        // All three tables are created together; a new table needs its CREATE statement here and a
        // matching DROP in onUpgrade.
        db.execSQL(MetroTimingTB.CREATE_TABLE);
        db.execSQL(BusDAO.CREATE_TABLE);


    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Raising DATABASE_VERSION drops and recreates all three tables, discarding every stored
        // row, which must then be reloaded through the insert methods.
        db.execSQL("DROP TABLE IF EXISTS " + MetroStationTB.TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + MetroTimingTB.TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + BusDAO.TABLE_NAME);
        onCreate(db);
    }


    /**
     * Rows go in one statement at a time with no transaction. db.insert returns -1 instead of
     * throwing on a failed row, so the loop continues, and rows written before a crash remain.
     */
    public void insertMetroStationData(ArrayList<MetroStationTB> objList) {

        SQLiteDatabase db = this.getWritableDatabase();

        for (MetroStationTB o : objList) {
            ContentValues values = new ContentValues();
            values.put(MetroStationTB.COLUMN_STATION_ID, o.getMstId());
            values.put(MetroStationTB.COLUMN_SNAME, o.getStationName());
            values.put(MetroStationTB.COLUMN_LATTITUDE, o.getLattitude());
            values.put(MetroStationTB.COLUMN_LONGITUDE, o.getLongitude());
            values.put(MetroStationTB.COLUMN_ROUTE_CLR, o.getRouteColor());

            // insert row
            db.insert(MetroStationTB.TABLE_NAME, null, values);
            Log.w("Http", "DB Info: " + o.getStationName());
        }

        db.close();
    }

    /**
     * There is no ORDER BY, so rows come back in SQLite's order. Columns are looked up by name, so
     * their position in the table does not matter, and an empty table gives an empty list.
     */
    public ArrayList<MetroStationTB> getAllStationList() {

        ArrayList<MetroStationTB> objList = new ArrayList<>();

        // Select All Query
        String selectQuery = "SELECT  * FROM " + MetroStationTB.TABLE_NAME;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {

                MetroStationTB o = new MetroStationTB();
                o.setId(c.getInt(c.getColumnIndex(MetroStationTB.COLUMN_ID)));
                o.setStationName(c.getString(c.getColumnIndex(MetroStationTB.COLUMN_SNAME)));
                o.setMstId(c.getString(c.getColumnIndex(MetroStationTB.COLUMN_STATION_ID)));
                o.setLattitude(c.getString(c.getColumnIndex(MetroStationTB.COLUMN_LATTITUDE)));
                o.setLongitude(c.getString(c.getColumnIndex(MetroStationTB.COLUMN_LONGITUDE)));
                o.setRouteColor(c.getString(c.getColumnIndex(MetroStationTB.COLUMN_ROUTE_CLR)));

                objList.add(o);

            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return objList;

    }


    /**
     * Loads all station rows just to take the cursor's count, and returns true once at least one
     * station is stored.
     */
    public boolean isAllStationList() {

        boolean isDataAvailable = false;
        // Select All Query
        String selectQuery = "SELECT  * FROM " + MetroStationTB.TABLE_NAME;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        int count = c.getCount();
        // The cursor is closed before the count is tested; the count is already held in a local
        // variable.
        c.close();
        if (count > 0) {
            isDataAvailable = true;
        }
        db.close();
        return isDataAvailable;

    }

    /**
     * All rows share one transaction. setTransactionSuccessful is reached only if every insert
     * finishes, so an exception rolls back the whole batch; the finally block ends the transaction
     * and closes the database either way.
     */
    public void insertMetroTimingData(ArrayList<MetroTimingTB> objList) {

        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.beginTransaction();
            for (MetroTimingTB o : objList) {
                ContentValues values = new ContentValues();
                values.put(MetroTimingTB.COLUMN_STATION_ID, o.getStid());
                values.put(MetroTimingTB.COLUMN_FROM_STN_NAME, o.getFrom_Stn_Name());
                values.put(MetroTimingTB.COLUMN_TO_STN_NAME, o.getTo_Stn_Name());
                values.put(MetroTimingTB.COLUMN_DEPART_TIME, o.getDepart_Time());
                values.put(MetroTimingTB.COLUMN_ARRIVAL_TIME, o.getArrival_Time());
                values.put(MetroTimingTB.COLUMN_FROM_STN_ID, o.getFrom_Stn_Id());
                values.put(MetroTimingTB.COLUMN_TO_STN_ID, o.getTo_Stn_Id());
                values.put(MetroTimingTB.COLUMN_ROUTE_WAY, o.getRoute_Way());

                // insert row
                db.insert(MetroTimingTB.TABLE_NAME, null, values);

            }
            Log.w("Http", "DB Time: " + objList.size());
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }

    }

    /**
     * Matches rows whose from-station id equals fsid, bound as a parameter rather than
     * concatenated. A null fsid becomes the text "null" through String.valueOf, so it matches only
     * rows holding that literal text, never SQL NULL.
     */
    public ArrayList<MetroTimingTB> getAllMetroTimingList(String fsid) {

        ArrayList<MetroTimingTB> objList = new ArrayList<>();

        // Select all timings from the given station
        String selectQuery = "SELECT  * FROM " + MetroTimingTB.TABLE_NAME + " WHERE " + MetroTimingTB.COLUMN_FROM_STN_ID + " = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(fsid)});
        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {

                MetroTimingTB o = new MetroTimingTB();
                o.setId(c.getInt(c.getColumnIndex(MetroTimingTB.COLUMN_ID)));
                o.setStid(c.getString(c.getColumnIndex(MetroTimingTB.COLUMN_STATION_ID)));
                o.setFrom_Stn_Name(c.getString(c.getColumnIndex(MetroTimingTB.COLUMN_FROM_STN_NAME)));
                o.setTo_Stn_Name(c.getString(c.getColumnIndex(MetroTimingTB.COLUMN_TO_STN_NAME)));
                o.setDepart_Time(c.getString(c.getColumnIndex(MetroTimingTB.COLUMN_DEPART_TIME)));
                o.setArrival_Time(c.getString(c.getColumnIndex(MetroTimingTB.COLUMN_ARRIVAL_TIME)));
                o.setFrom_Stn_Id(c.getString(c.getColumnIndex(MetroTimingTB.COLUMN_FROM_STN_ID)));
                o.setTo_Stn_Id(c.getString(c.getColumnIndex(MetroTimingTB.COLUMN_TO_STN_ID)));
                o.setRoute_Way(c.getString(c.getColumnIndex(MetroTimingTB.COLUMN_ROUTE_WAY)));

                objList.add(o);

            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return objList;
    }

    /**
     * Matches on the from-station id and on the destination's name, not its id; = compares
     * exactly, so "Ameerpet" does not match "ameerpet".
     */
    public ArrayList<MetroTimingTB> getFilterMetroTimingList(String fsid, String tstn, String way) {

        ArrayList<MetroTimingTB> objList = new ArrayList<>();

        // Select timings between the given stations; the route way is not used
        String selectQuery = "SELECT  * FROM " + MetroTimingTB.TABLE_NAME + " WHERE " + MetroTimingTB.COLUMN_FROM_STN_ID + " = ?"
                + " and " + MetroTimingTB.COLUMN_TO_STN_NAME + " = ? ";


        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(fsid), String.valueOf(tstn)});
        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {

                MetroTimingTB o = new MetroTimingTB();
                o.setId(c.getInt(c.getColumnIndex(MetroTimingTB.COLUMN_ID)));
                o.setStid(c.getString(c.getColumnIndex(MetroTimingTB.COLUMN_STATION_ID)));
                o.setFrom_Stn_Name(c.getString(c.getColumnIndex(MetroTimingTB.COLUMN_FROM_STN_NAME)));
                o.setTo_Stn_Name(c.getString(c.getColumnIndex(MetroTimingTB.COLUMN_TO_STN_NAME)));
                o.setDepart_Time(c.getString(c.getColumnIndex(MetroTimingTB.COLUMN_DEPART_TIME)));
                o.setArrival_Time(c.getString(c.getColumnIndex(MetroTimingTB.COLUMN_ARRIVAL_TIME)));
                o.setFrom_Stn_Id(c.getString(c.getColumnIndex(MetroTimingTB.COLUMN_FROM_STN_ID)));
                o.setTo_Stn_Id(c.getString(c.getColumnIndex(MetroTimingTB.COLUMN_TO_STN_ID)));
                o.setRoute_Way(c.getString(c.getColumnIndex(MetroTimingTB.COLUMN_ROUTE_WAY)));

                objList.add(o);

            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return objList;
    }

    /**
     * Like the station insert, this runs without a transaction and logs each city as its row is
     * written.
     */
    public void insertMGBSData(ArrayList<BusDAO> objList) {

        SQLiteDatabase db = this.getWritableDatabase();

        for (BusDAO o : objList) {
            ContentValues values = new ContentValues();
            values.put(BusDAO.COLUMN_SRNO, o.getSrNo());
            values.put(BusDAO.COLUMN_SERNO, o.getSerNum());
            values.put(BusDAO.COLUMN_CITYNAME, o.getCityName());
            values.put(BusDAO.COLUMN_DEPTTIME, o.getDeptTime());

            // insert row
            db.insert(BusDAO.TABLE_NAME, null, values);
            Log.w("Http", "DB Info: " + o.getCityName());
        }

        db.close();
    }

    /**
     * Same row check as isAllStationList, run against the bus table.
     */
    public boolean isAllMGBS() {

        boolean isDataAvailable = false;
        // Select All Query
        String selectQuery = "SELECT  * FROM " + BusDAO.TABLE_NAME;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        int count = c.getCount();
        c.close();
        if (count > 0) {
            isDataAvailable = true;
        }
        db.close();
        return isDataAvailable;

    }

    /**
     * Returns each city name once. SQLite's DISTINCT treats NULLs as equal, so rows with no city
     * add at most one null entry.
     */
    public ArrayList<String> getAllMGBSList() {

        ArrayList<String> objList = new ArrayList<>();

        // Select distinct city names
        String selectQuery = "SELECT  DISTINCT " + BusDAO.COLUMN_CITYNAME + " FROM " + BusDAO.TABLE_NAME;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {

                String item = c.getString(c.getColumnIndex(BusDAO.COLUMN_CITYNAME));
                objList.add(item);

            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return objList;
    }


    /**
     * Returns buses whose city exactly equals cName. The id and srno columns are not read back, so
     * srNo is null on every returned object.
     */
    public ArrayList<BusDAO> getCityMGBSList(String cName) {

        ArrayList<BusDAO> objList = new ArrayList<>();

        // Select all buses for the given city
        String selectQuery = "SELECT  * " + " FROM " + BusDAO.TABLE_NAME + " WHERE " + BusDAO.COLUMN_CITYNAME + " = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(cName)});
        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {

                BusDAO o = new BusDAO();
                o.setSerNum(c.getString(c.getColumnIndex(BusDAO.COLUMN_SERNO)));
                o.setCityName(c.getString(c.getColumnIndex(BusDAO.COLUMN_CITYNAME)));
                o.setDeptTime(c.getString(c.getColumnIndex(BusDAO.COLUMN_DEPTTIME)));

                objList.add(o);

            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return objList;
    }


}

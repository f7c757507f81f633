/*
 * Stores and reads string, boolean and long values under caller-chosen keys in one private
 * preferences file, and can wipe the whole file. Each getter returns a fixed default for a missing
 * key: "-1" for strings, false for booleans and 0 for longs. Reads reopen the same named file each
 * time, so values written through any setter are visible to every getter.
 */
package com.velvibex.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * These are static helpers over a single preferences file opened in private mode.
 */
public class SPHelperB
{
    private static final String MY_PREFS_NAME = "UFOBeacon";

    public static void setSP(Context context, String key, String val)
    {
        SharedPreferences.Editor editor =
                context.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();

        editor.putString(key, val);
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // getter called right after already sees the new value.
        editor.apply();
    }
    public static void setActiveUserSP(Context context, String key, boolean val)
    {
        SharedPreferences.Editor editor =
                context.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();

        editor.putBoolean(key, val);
        editor.apply();
    }
    public static boolean getActiveUserSP(Context context, String key)
    {
        boolean out = context.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(key, false);
        return out;
    }

    /**
     * A missing key and a stored "-1" both return "-1", so callers cannot tell them apart.
     */
    public static String getSP(Context context, String key)
    {
        String out = context.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).getString(key, null);
        if (out != null) {
            return out;
        }
        return "-1";
    }


    public static void setSyncTime(Context context, String key, long val)
    {

        SharedPreferences.Editor editor =
                context.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();

        editor.putLong(key, val);
        editor.apply();
    }

    /**
     * A missing key and a stored 0 both yield 0, so 0 cannot be told apart from an unset time.
     */
    public static long getSyncTime(Context context, String key)
    {
        long time = 0;
        time = context.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE)
                .getLong(key, 0);
        if (time != 0) {
            return time;
        }
        return 0;
    }


    /**
     * Removes every key in the file, not just those set through this class.
     */
    public static void clearSP(Context context)
    {
        SharedPreferences.Editor editor =
                context.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();

        editor.clear();
        // commit() blocks until the cleared file is written, unlike the setters' asynchronous
        // apply().
        editor.commit();
    }


}

package com.velvibex.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static helpers over the app's one preferences file. The string readers return "" for an absent
 * key, so callers may compare the result directly.
 */
public class SPHelper {
    /**
     * Every helper in this class reads and writes this one file, so all their keys share one
     * namespace.
     */
    private static final String PREFS_NAME = "iExplore";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void setSP(Context context, String key, String val) {
        // apply() writes to disk later, but reads through the same preferences see the new value
        // at once.
        prefs(context).edit().putString(key, val).apply();
    }

    public static String getSP(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    /** Stores the place code by its name, as PopularPlaceDescriptionFragmet reads it back. */
    public static void setSubTypes(Context context, String key, Utils.SUB_PLACES val) {
        // The constant's name() is stored, so renaming a constant stops an earlier stored value
        // from matching it.
        setSP(context, key, val.name());
    }

    public static String getSubTypes(Context context, String key) {
        return getSP(context, key);
    }

    public static void setStayTypes(Context context, String key, String val) {
        setSP(context, key, val);
    }

    public static String getStayTypes(Context context, String key) {
        return getSP(context, key);
    }

    public static void setBooleanSP(Context context, String key, boolean val) {
        prefs(context).edit().putBoolean(key, val).apply();
    }

    public static boolean getBooleanSP(Context context, String key) {
        // An absent key reads as false, so a flag never set and a flag set to false look alike.
        return prefs(context).getBoolean(key, false);
    }

    public static void clearSP(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}

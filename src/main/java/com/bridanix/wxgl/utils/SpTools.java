/*
 * Reads and writes string and int values in one private preferences file, wxgl_config; each call
 * reopens it through sp, so callers pass any Context and nothing is cached here.
 */
package com.bridanix.wxgl.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings (login name and password, the version last started).
 */
public class SpTools {
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("wxgl_config", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    /**
     * apply updates the in-memory values at once and writes to disk in the background, so an
     * immediate get sees the new value.
     */
    public static void setString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void setInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }
}

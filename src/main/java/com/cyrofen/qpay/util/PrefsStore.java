/*
 * Holds the application context and preference file name in static fields, used by every write and
 * boolean read. init must run before any accessor, since appContext is null until then. Writes are
 * committed asynchronously with apply().
 */
package com.cyrofen.qpay.util;

import android.content.Context;

public class PrefsStore {
    public static Context appContext;
    public static String prefsName = "default_key";

    public static void init(Context context, String name) {
        appContext = context;
        prefsName = name;
    }

    public static void putString(String key, String value) {
        // String.valueOf turns a null value into the four-character text "null" rather than
        // removing the key.
        appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString(key, String.valueOf(value)).apply();
    }

    public static void putBoolean(String key, boolean value) {
        appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return PrefsReader.getBooleanPref(key, Boolean.valueOf(defValue), appContext, prefsName);
    }

}

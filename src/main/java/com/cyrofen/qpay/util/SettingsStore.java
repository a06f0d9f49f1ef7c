/*
 * Persists the app's settings on top of PrefsStore. It keeps boolean flags under fixed keys and a
 * comma-terminated list of package names under "LIST_ITEM". It also keeps a serialized list of
 * ShortCutItem objects, read through PrefsReader.readObject and written by saveList under the same
 * key. Every change to that list goes through saveList, which also refreshes the floating panel
 * when the desktop flag is on.
 */
package com.cyrofen.qpay.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.cyrofen.qpay.base.model.ShortCutItem;
import com.cyrofen.qpay.systemwindows.FloatingWindowManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public final class SettingsStore extends PrefsStore {

    public static boolean isDesktopEnabled() {
        return getBoolean("ENABLE_DESKTOP", false);
    }

    public static void setDesktopEnabled(boolean b) {
        putBoolean("ENABLE_DESKTOP", b);

    }

    public static boolean isKeyEnabled() {
        return getBoolean("ENABLE_KEY", false);
    }

    public static void setKeyEnabled(boolean b) {
        putBoolean("ENABLE_KEY", b);
    }

    public static boolean isFirstRun() {
        // Defaults to true, so it reads true until clearFirstRun stores false.
        return getBoolean("ISFRIST", true);
    }

    public static void clearFirstRun() {
        putBoolean("ISFRIST", false);
    }

    public static boolean isFaq() {
        return getBoolean("FAQ_KEY", false);
    }

    public static void enableFaq() {
        putBoolean("FAQ_KEY", true);
    }

    public static boolean isJr8() {
        return getBoolean("JR8", false);
    }

    public static void enableJr8() {
        putBoolean("JR8", true);
    }

    public static boolean isBaseShortcut() {
        return getBoolean("BASESHORCUT", false);
    }

    public static void setBaseShortcut(boolean b) {
        putBoolean("BASESHORCUT", b);
    }

    public static boolean isRoundStyle() {
        return getBoolean("ROUNDSTYLE", false);
    }

    public static void setRoundStyle(boolean b) {
        putBoolean("ROUNDSTYLE", b);
    }

    /**
     * Each name is stored followed by a comma, so names are matched whole: "com.a" is not present
     * when only "com.ab" is stored.
     */
    public static void addPackage(String pkgName) {
        String packageList = getPackageList();

        if (!containsPackage(pkgName)) {
            // For example, adding "com.b" to "com.a," stores "com.a,com.b,"; a name already
            // present leaves the list unchanged.
            putString("LIST_ITEM", packageList + pkgName + ',');
        }
    }

    public static void clearPackages() {
        putString("LIST_ITEM", "");
    }

    public static boolean containsPackage(String pkgName) {
        // A leading comma is added so the first name is also bounded on both sides:
        // ",com.a,com.b," contains ",com.b," but not ",com.a.x,".
        return ("," + getPackageList()).contains("," + pkgName + ",");
    }

    public static void addItem(ShortCutItem sk) {
        List itemList = getItemList();
        // There is no duplicate check, so adding the same item twice stores two entries.
        itemList.add(sk);
        saveList(itemList);
    }

    public static void removeItem(ShortCutItem item) {

        List list = getItemList();

        for (int i = 0; i < list.size(); i++) {
            // Only the first item with an equal createdAt is removed; the list is saved again even
            // when none matches.
            if (((ShortCutItem) list.get(i)).createdAt == item.createdAt) {
                list.remove(i);
                break;
            }
        }
        saveList(list);
    }

    public static List getItemList() {
        // Returns a new empty list when nothing is stored or the stored data cannot be read, so
        // callers never receive null.
        List listResult = (List) PrefsReader.readObject("", prefsName, appContext);
        if (listResult == null) {
            listResult = new ArrayList();
        }

        return listResult;
    }

    public static void removePackage(String pkgName) {
        String packageList = getPackageList();
        // The plain substring test can pass without a whole-name match: removing "com.a" from
        // "com.ab," finds no ",com.a," and stores the list unchanged. Removing "com.a" from
        // "com.a,com.b," gives ",com.b," and then "com.b,".
        if (packageList.contains(pkgName)) {
            // Removes the whole entry, matched as plain text, and leaves the other names as they were.
            String newPackageList = ("," + packageList).replace("," + pkgName + ",", ",").substring(1);

            putString("LIST_ITEM", newPackageList);
        }
    }

    public static void clearItems() {
        saveList(new ArrayList());
    }

    private static String getPackageList() {
        return PrefsReader.getStringPref("LIST_ITEM", "", appContext, prefsName);
    }


    /**
     * Serializes the list into the preferences as Base64 and refreshes the desktop panel if it is enabled.
     */
    private static void saveList(List list) {
        try {
            SharedPreferences mSharedPreferences = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            ByteArrayOutputStream mByteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream mObjectOutputStream = new ObjectOutputStream(mByteArrayOutputStream);
            mObjectOutputStream.writeObject(list);
            String encoded = new String(Base64.encode(mByteArrayOutputStream.toByteArray(), Base64.DEFAULT));
            mSharedPreferences.edit().putString("", encoded).apply();

        } catch (IOException e) {
            e.printStackTrace();
        }


        // The panel is refreshed even if serialization failed, so it then shows whatever list is
        // still stored.
        if (isDesktopEnabled()) {
            FloatingWindowManager.refreshPanel();
        }
    }

}

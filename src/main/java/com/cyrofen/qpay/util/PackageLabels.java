package com.cyrofen.qpay.util;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PackageLabels {
    /**
     * Returns the app's display label, or null when no installed package has that name.
     */
    public static String getAppLabel(Context context, String pkgName) {
        String s = null;
        PackageManager pm = context.getPackageManager();
        try {
            s = pm.getApplicationLabel(pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA)).toString();
            return s;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return s;
    }
}

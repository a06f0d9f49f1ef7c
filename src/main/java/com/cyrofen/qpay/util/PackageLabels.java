/*
 * Looks up the user-visible label of an installed package, returning null and printing the
 * exception when no package has that name.
 */
package com.cyrofen.qpay.util;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PackageLabels {
    public static String getAppLabel(Context context, String pkgName) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getApplicationLabel(pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}

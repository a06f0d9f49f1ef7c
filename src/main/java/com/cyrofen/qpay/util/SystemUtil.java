/*
 * Collects device and UI helpers. They convert dp margins to pixels, and build a ShortCutItem for
 * the focused activity from shell dumpsys output. They also list enabled accessibility service ids
 * and read the app's version name. One of them checks whether this app's
 * DesktopAccessibilityService appears in the system's enabled-services setting. Each method is
 * static and stateless, apart from the shell call that goes through ShellExecutor.
 */
package com.cyrofen.qpay.util;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import com.cyrofen.qpay.base.model.ShortCutItem;
import com.cyrofen.qpay.systemwindows.DesktopAccessibilityService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SystemUtil {
    public static String TAG = "Util";

    private static int dpToPx(Context context, int dp) {
        // Truncates toward zero: at density 2.75, 10 dp gives 27.5 and becomes 27 px.
        return (int) (context.getResources().getDisplayMetrics().density * dp);
    }

    /**
     * Arguments come in left, right, top, bottom order and are passed to Android's setMargins in
     * left, top, right, bottom order. A null view returns null and changes nothing.
     */
    public static ViewGroup.LayoutParams setMargins(View view, int left, int right, int top, int bottom) {
        ViewGroup.MarginLayoutParams p = null;
        if (view != null) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                p = (ViewGroup.MarginLayoutParams) lp;
            } else {
                p = new ViewGroup.MarginLayoutParams(lp);
            }
            p.setMargins(dpToPx(view.getContext(), left), dpToPx(view.getContext(), top), dpToPx(view.getContext(), right), dpToPx(view.getContext(), bottom));
            view.setLayoutParams(p);
        }
        return p;
    }


    public static ShortCutItem getForegroundActivity(Context context) {
        ShortCutItem shortCutItem = null;
        // Empty output means no focused activity was found, and the method returns null.
        String focusedLine = ShellExecutor.getInstance().execute("dumpsys activity | grep \"mFocusedActivity\"");

        if (!TextUtils.isEmpty(focusedLine)) {

            // The fourth space-separated token is taken as the "package/class" component; the
            // class part is split off at the first "/".
            String component = focusedLine.split(" ")[3];
            String[] parts = component.split("/");
            String pkgName = parts[0];
            String clsName;
            // A class beginning with "." is relative to the package, so "com.x/.Main" gives
            // "com.x.Main", while "com.x/com.y.Main" keeps "com.y.Main".
            if (!parts[1].substring(0, 1).equals(".")) {
                clsName = parts[1];
            } else {
                clsName = parts[0] + parts[1];
            }
            String label = PackageLabels.getAppLabel(context, parts[0]);
            // An unknown package yields a null label, so the item gets an empty title instead.
            if (label != null) {
                shortCutItem = new ShortCutItem(label, pkgName, clsName);
            } else {
                shortCutItem = new ShortCutItem("", pkgName, clsName);
            }
        }
        return shortCutItem;
    }

    public static List getEnabledAccessibilityServices(Context context) {
        AccessibilityManager am =  (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);

        List list = new ArrayList();
        // FEEDBACK_ALL_MASK includes services of every feedback type, so the list holds the id of
        // each enabled service.
        Iterator asinfo = am.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK).iterator();
        while (asinfo.hasNext()) {
            list.add(((AccessibilityServiceInfo) asinfo.next()).getId());
        }
        return list;
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    public static boolean isAccessibilityServiceEnabled(Context context) {
        String serviceString = context.getPackageName() + "/" + DesktopAccessibilityService.class.getCanonicalName();
        String settingsString;
        String accessibilityService;
        int accessibilityEnabled = 0;
        try {
            // If the setting is missing, accessibilityEnabled stays 0 and the method returns
            // false.
            accessibilityEnabled = Settings.Secure.getInt(context.getApplicationContext().getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED);
            Log.v(TAG, "accessibilityEnabled = " + accessibilityEnabled);
        } catch (Settings.SettingNotFoundException e) {
            Log.e(TAG, "Error finding setting, default accessibility to not found: "
                    + e.getMessage());
        }
        TextUtils.SimpleStringSplitter colonSplitter = new TextUtils.SimpleStringSplitter(':');

        if (accessibilityEnabled == 1) {
            Log.v(TAG, "***ACCESSIBILITY IS ENABLED*** -----------------");
            settingsString = Settings.Secure.getString(context.getApplicationContext().getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (settingsString != null) {
                colonSplitter.setString(settingsString);
                while (colonSplitter.hasNext()) {
                    accessibilityService = colonSplitter.next();

                    Log.v(TAG, "-------------- > accessibilityService :: " + accessibilityService + " " + serviceString);
                    // Entries are compared case-insensitively against
                    // "package/fully.qualified.ServiceClass", so only an entry written in that
                    // full form counts as a match.
                    if (accessibilityService.equalsIgnoreCase(serviceString)) {
                        Log.v(TAG, "We've found the correct setting - accessibility is switched on!");
                        return true;
                    }
                }
            }
        } else {
            Log.v(TAG, "***ACCESSIBILITY IS DISABLED***");
        }
        return false;
    }

}

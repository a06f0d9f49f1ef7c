package com.cyrofen.qpay;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import com.cyrofen.qpay.base.systemwindows.FloatWindowManager;
import com.cyrofen.qpay.systemwindows.DesktopActivity;
import com.cyrofen.qpay.systemwindows.FloatingWindowManager;
import com.cyrofen.qpay.systemwindows.SlideUpPanel;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Does the host's part: starts what the app asks Android to start, finds the overlay windows, and
 * reads what the stand-ins in stubs/bin were asked to do.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class QPayTest {
    static final File SHELL = new File(System.getenv("QPAY_SHELL_STATE"));
    Application app;

    @Before
    public void reset() {
        app = RuntimeEnvironment.getApplication();
        FloatingWindowManager.instance = null;
        FloatWindowManager.instance = null;
        File[] files = SHELL.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            files[i].delete();
        }
    }

    /** The activity that the launcher intent of the manifest resolves to. */
    OCDActivity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        return (OCDActivity) start(main.setClassName(app, app.getPackageManager().resolveActivity(main, 0).activityInfo.name));
    }

    /** Starts the activity that the app last asked for, as Android would. */
    @SuppressWarnings("unchecked")
    <T extends Activity> T startNext() throws Exception {
        return (T) start(shadowOf(app).getNextStartedActivity());
    }

    static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static SlideUpPanel showPanel() {
        ShadowSettings.setCanDrawOverlays(true);
        Robolectric.buildActivity(DesktopActivity.class).setup();
        return window(SlideUpPanel.class);
    }

    /**
     * Confirms the permission dialog, then comes back from the overlay permission screen (request
     * 144) with the permission granted or not.
     */
    static void answerPermission(Activity activity, boolean granted) {
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(144, request.requestCode);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.getAction());
        ShadowSettings.setCanDrawOverlays(granted);
        shadowOf(activity).receiveResult(request.intent, granted ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
    }

    /** The attached overlay of that type, or null. */
    static <T extends View> T window(Class<T> type) {
        idle(0);
        for (View view : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (type.isInstance(view) && view.isAttachedToWindow()) {
                return type.cast(view);
            }
        }
        return null;
    }

    static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    static void swipeUp(View view, float x, float distance) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, 300 - distance, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 300 - distance, 0));
        idle(0);
    }

    /** Swipes up on the right or left half of the handle. */
    static ViewPager open(SlideUpPanel panel, boolean right) {
        View handle = panel.findViewById(R.id.up);
        swipeUp(handle, right ? handle.getWidth() - 1 : 1, 150);
        return (ViewPager) panel.findViewById(R.id.viewpager);
    }

    /** The page of that type in the panel's pager. */
    static <T extends View> T page(SlideUpPanel panel, Class<T> type) {
        ViewGroup pager = (ViewGroup) panel.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (type.isInstance(pager.getChildAt(i))) {
                return type.cast(pager.getChildAt(i));
            }
        }
        return null;
    }

    /** Clicks a row, or an item, and lets its animation end. */
    static void tap(View view) {
        view.performClick();
        idle(500);
    }

    /** Installs an app with that label in the package manager. */
    void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** What a stand-in in stubs/bin recorded. */
    static List<String> log(String name) throws Exception {
        File file = new File(SHELL, name);
        return file.exists() ? Files.readAllLines(file.toPath()) : new ArrayList<String>();
    }
}

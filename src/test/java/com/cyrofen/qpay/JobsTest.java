/*
 * Drives each user-facing job end to end through the real activities, overlay windows and
 * settings. The QPayTest helpers start whatever the app asked Android to start, find the attached
 * overlay windows, and read the lines that the su, am and pm commands recorded in the
 * QPAY_SHELL_STATE directory. Assertions look at SettingsStore, visible views, toasts and started
 * intents, so each test checks what a user or Android would see.
 */
package com.cyrofen.qpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyrofen.qpay.base.EditShortCutActivity;
import com.cyrofen.qpay.base.ShortCutBaseActivity;
import com.cyrofen.qpay.base.model.ShortCutItem;
import com.cyrofen.qpay.base.systemwindows.AddBaseWindowsActivity;
import com.cyrofen.qpay.base.systemwindows.FloatView;
import com.cyrofen.qpay.systemwindows.DesktopActivity;
import com.cyrofen.qpay.systemwindows.DesktopService;
import com.cyrofen.qpay.systemwindows.SlideUpPanel;
import com.cyrofen.qpay.systemwindows.shortcut.RecentPanel;
import com.cyrofen.qpay.util.CrashHandler;
import com.cyrofen.qpay.util.SettingsStore;
import com.cyrofen.qpay.util.SystemUtil;
import com.cyrofen.qpay.view.CircleTextView;
import com.cyrofen.qpay.view.ColorPickerDialog;
import com.cyrofen.qpay.view.ConfirmDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** One test for each job, started as the user or Android starts it. */
public class JobsTest extends QPayTest {
    /**
     * This is the package and activity, joined by a slash, that the sys_wx row is expected to
     * start; it is compared with lines of am.log.
     */
    static final String SCAN_WX = "com.tencent.mm/com.tencent.mm.plugin.scanner.ui.BaseScanUI";

    @Test
    public void startShowsStoredSettingsAndRestoresOverlaysSilently() throws Exception {
        // The Application's onCreate has already run before any test body, so CrashHandler is the
        // default handler from the start.
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        SettingsStore.addPackage("SK_WX");
        SettingsStore.setDesktopEnabled(true);
        SettingsStore.setBaseShortcut(true);
        // All three settings are stored before launch, so onCreate reopens both overlays and
        // onResume shows the stored row values.
        OCDActivity main = launch();
        assertTrue(((CompoundButton) main.findViewById(R.id.desktop_sw)).isChecked());
        assertTrue(((CompoundButton) main.findViewById(R.id.rows).findViewWithTag("SK_WX")).isChecked());
        assertFalse(((CompoundButton) main.findViewById(R.id.rows).findViewWithTag("SK_ZFB")).isChecked());
        // The panel comes back; the add window, without permission, is turned off without asking.
        Activity add = startNext();
        assertTrue(add instanceof AddBaseWindowsActivity && add.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(SettingsStore.isBaseShortcut());
        // Granting only now means DesktopActivity, built next, finds the permission and adds the
        // panel.
        ShadowSettings.setCanDrawOverlays(true);
        assertEquals("1", ((DesktopActivity) startNext()).getIntent().getStringExtra("app"));
        assertNotNull(window(SlideUpPanel.class));
    }

    @Test
    public void panelSwitchAsksForPermissionThenShowsPanel() throws Exception {
        // The click turns the unchecked switch on, which starts DesktopActivity without the "app"
        // extra, so that activity asks through ConfirmDialog.
        launch().findViewById(R.id.desktop_sw).performClick();
        DesktopActivity desktop = startNext();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        // Confirming opens the overlay permission screen for request 144. A granted result then
        // adds the panel, shows the toast and stores the setting.
        answerPermission(desktop, true);
        assertEquals("权限授予成功,上划试试吧！", ShadowToast.getTextOfLatestToast());
        SlideUpPanel panel = window(SlideUpPanel.class);
        // The panel window is anchored to the bottom-left corner.
        assertEquals(Gravity.LEFT | Gravity.BOTTOM, ((WindowManager.LayoutParams) panel.getLayoutParams()).gravity);
        assertTrue(SettingsStore.isDesktopEnabled());
    }

    @Test
    public void panelSwitchOffRemovesPanel() throws Exception {
        // showPanel leaves the desktop setting on, so the launched screen shows the switch checked
        // and the click turns it off.
        showPanel();
        OCDActivity main = launch();
        main.findViewById(R.id.desktop_sw).performClick();
        // OCDActivity only calls hideWindow when the switch goes off, so both the removed window
        // and the cleared setting come from FloatingWindowManager.
        assertNull(window(SlideUpPanel.class));
        assertFalse(SettingsStore.isDesktopEnabled());
    }

    @Test
    public void swipeOpensPanelAndBackOrMoreClosesIt() throws Exception {
        SlideUpPanel panel = showPanel();
        // open swipes 150 pixels up near the right edge of the handle. The pager then shows page 0
        // and the handle is hidden.
        ViewPager pager = open(panel, true);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.GONE, panel.findViewById(R.id.up).getVisibility());
        // A zero here means FLAG_NOT_FOCUSABLE is cleared while the panel is open, so its window
        // can take key input such as the Back key below.
        assertEquals(0, ((WindowManager.LayoutParams) panel.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        panel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, pager.getVisibility());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.up).getVisibility());
        // This is the second way to close: more_iv collapses the pager and also opens the main
        // screen.
        open(panel, true).findViewById(R.id.more_iv).performClick();
        assertEquals(View.GONE, pager.getVisibility());
        assertEquals(OCDActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rowLaunchesItsScreenThroughSu() throws Exception {
        // The row key and key mode are stored before showPanel.
        SettingsStore.addPackage("SYS_WX");
        SettingsStore.setKeyEnabled(true);
        SlideUpPanel panel = showPanel();
        ViewPager pager = open(panel, true);
        // tap advances the main looper by 500 ms so the row's animation ends before the logs are
        // read.
        tap(panel.findViewById(R.id.sys_wx));
        // The row records the package in pm.log and the SCAN_WX component in am.log, then the
        // pager collapses.
        assertEquals(Arrays.asList("com.tencent.mm"), log("pm.log"));
        assertEquals(Arrays.asList(SCAN_WX), log("am.log"));
        assertEquals(View.GONE, pager.getVisibility());
    }

    @Test
    public void mainScreenChoosesRowsAndStyle() throws Exception {
        // The panel exists before any setting changes, so the checks below show that it picks them
        // up when opened, not only when built.
        SlideUpPanel panel = showPanel();
        OCDActivity main = launch();
        View rows = main.findViewById(R.id.rows);
        // Clicking the unchecked SK_ZFB row adds its key, and the round and key switches are
        // turned on the same way.
        rows.findViewWithTag("SK_ZFB").performClick();
        main.findViewById(R.id.round_sw).performClick();
        main.findViewById(R.id.key_sw).performClick();
        assertTrue(SettingsStore.isRoundStyle() && SettingsStore.isKeyEnabled());
        open(panel, true);
        assertEquals(View.VISIBLE, panel.findViewById(R.id.sk_zfb).getVisibility());
        // Only the added row is shown; sys_zfb stays hidden.
        assertEquals(View.GONE, panel.findViewById(R.id.sys_zfb).getVisibility());
        // With round style on, the sv_ll background is expected to be the colour parsed from
        // #f8ffffff.
        assertEquals(Color.parseColor("#f8ffffff"), ((ColorDrawable) panel.findViewById(R.id.sv_ll).getBackground()).getColor());
        // A second click removes the key again. The panel is then closed with Back and reopened,
        // and after that the row is hidden.
        rows.findViewWithTag("SK_ZFB").performClick();
        panel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        open(panel, true);
        assertEquals(View.GONE, panel.findViewById(R.id.sk_zfb).getVisibility());
    }

    @Test
    public void recentItemLaunchesSavedShortcut() throws Exception {
        // One saved item is stored before the panel is shown, so the recent list has a row to
        // click.
        SettingsStore.addItem(new ShortCutItem("微信", "com.tencent.mm", "com.tencent.mm.ui.LauncherUI"));
        SlideUpPanel panel = showPanel();
        // Passing false swipes near the left edge of the handle rather than the right.
        ViewPager pager = open(panel, false);
        ListView list = (ListView) page(panel, RecentPanel.class).findViewById(R.id.listview);
        // This lets pending layout run, so the ListView has a child view at position 0 to click.
        idle(0);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The 500 ms covers the item's animation. After it, am.log holds the saved package and
        // activity joined by a slash, and the pager is collapsed.
        idle(500);
        assertEquals(Arrays.asList("com.tencent.mm/com.tencent.mm.ui.LauncherUI"), log("am.log"));
        assertEquals(View.GONE, pager.getVisibility());
    }

    @Test
    public void addWindowSwitchAsksForPermissionThenShowsAndHides() throws Exception {
        // The switch starts off here, so the click turns it on, and that leads to
        // AddBaseWindowsActivity.
        Activity list = Robolectric.buildActivity(ShortCutBaseActivity.class).setup().get();
        list.findViewById(R.id.base_sw).performClick();
        AddBaseWindowsActivity add = startNext();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        answerPermission(add, true);
        assertEquals("权限授予成功,去添加试试吧！", ShadowToast.getTextOfLatestToast());
        FloatView floatView = window(FloatView.class);
        // Unlike the panel, the add window is centred.
        assertEquals(Gravity.CENTER, ((WindowManager.LayoutParams) floatView.getLayoutParams()).gravity);
        assertTrue(SettingsStore.isBaseShortcut());
        // After the grant, ShortCutBaseActivity is asked for again, and the new instance shows the
        // switch checked from the stored setting.
        ShortCutBaseActivity back = startNext();
        assertTrue(((CompoundButton) back.findViewById(R.id.base_sw)).isChecked());
        // Turning the switch off removes the FloatView and clears the setting.
        back.findViewById(R.id.base_sw).performClick();
        assertNull(window(FloatView.class));
        assertFalse(SettingsStore.isBaseShortcut());
        // No hidden window's one-second loop is left on the main looper.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void addCapturesAppInFront() throws Exception {
        // The front app is installed with a label so the editor can show that label as its title.
        install("com.tencent.mm", "微信");
        // This puts that component in front through the am command before the add window exists.
        Runtime.getRuntime().exec(new String[] {"am", "start", "-n", "com.tencent.mm/com.tencent.mm.ui.LauncherUI"}).waitFor();
        ShadowSettings.setCanDrawOverlays(true);
        Robolectric.buildActivity(AddBaseWindowsActivity.class).setup();
        // Add passes the front app to EditShortCutActivity as a ShortCutItem in the "value" extra,
        // with link and category holding package and activity, and removes the FloatView.
        window(FloatView.class).findViewById(R.id.add).performClick();
        EditShortCutActivity editor = startNext();
        assertEquals("微信", ((TextView) editor.findViewById(R.id.title_tv)).getText().toString());
        ShortCutItem front = (ShortCutItem) editor.getIntent().getSerializableExtra("value");
        assertEquals("com.tencent.mm/com.tencent.mm.ui.LauncherUI", front.link + "/" + front.category);
        assertNull(window(FloatView.class));
        // With no app in front the editor has nothing to edit and closes.
        reset();
        Robolectric.buildActivity(AddBaseWindowsActivity.class).setup();
        window(FloatView.class).findViewById(R.id.add).performClick();
        assertTrue(startNext().isFinishing());
    }

    /**
     * NATIVE graphics mode is needed because centre reads real pixels from a drawn bitmap.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editorPicksColoursRefreshesAndSaves() throws Exception {
        SlideUpPanel panel = showPanel();
        ShortCutItem item = new ShortCutItem("微信", "com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        // The editor is opened with an item in the "value" extra, as the add window opens it.
        EditShortCutActivity editor = (EditShortCutActivity) start(new Intent(app, EditShortCutActivity.class).putExtra("value", item));
        // Each pick sets the swatch beside its opener at once, but the circle keeps its old colour
        // until refresh is pressed.
        pick(editor, R.id.head_color_tv, Color.RED);
        pick(editor, R.id.head_text_color_tv, Color.BLUE);
        assertEquals(Color.RED, ((ColorDrawable) editor.findViewById(R.id.head_color_vis).getBackground()).getColor());
        assertEquals(Color.BLUE, ((ColorDrawable) editor.findViewById(R.id.head_text_color_vis).getBackground()).getColor());
        CircleTextView circle = (CircleTextView) editor.findViewById(R.id.head_circleTv);
        assertEquals(Color.parseColor("#1196db"), centre(circle));
        ((TextView) editor.findViewById(R.id.title_et)).setText("聊天");
        // Refresh applies the picked colours to the circle and confirms with a toast.
        editor.findViewById(R.id.refresh_btn).performClick();
        assertEquals("最新样式保存成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(Color.RED, centre(circle));
        assertEquals(Color.BLUE, circle.getCurrentTextColor());
        // Saving stores the new title and icon colour, opens ShortCutBaseActivity, and the open
        // panel still holds its RecentPanel page.
        editor.findViewById(R.id.save_iv).performClick();
        ShortCutItem saved = (ShortCutItem) SettingsStore.getItemList().get(0);
        assertEquals("聊天", saved.title);
        assertEquals(Color.RED, saved.iconColor);
        assertEquals(ShortCutBaseActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(page(panel, RecentPanel.class));
    }

    /**
     * Each bar gets one 0 to 255 channel of the target, so Color.BLUE sets 0, 0 and 255. Pressing
     * OK must close the dialog.
     */
    static void pick(Activity editor, int opener, int color) {
        editor.findViewById(opener).performClick();
        ColorPickerDialog dialog = (ColorPickerDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.red)).setProgress(Color.red(color));
        ((SeekBar) dialog.findViewById(R.id.green)).setProgress(Color.green(color));
        ((SeekBar) dialog.findViewById(R.id.blue)).setProgress(Color.blue(color));
        dialog.findViewById(R.id.ok).performClick();
        assertFalse(dialog.isShowing());
    }

    /**
     * Draws the view into a new bitmap and samples half the width and a fifth of the height, for
     * example (50, 20) in a 100 by 100 view. That point is inside the circle and away from the
     * middle, where the centred text is drawn.
     */
    static int centre(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 5);
    }

    /**
     * createdAt is set one apart so the list puts first in row 0, which the delete check below
     * relies on.
     */
    @Test
    public void deleteRemovesItemFromStoreAndList() throws Exception {
        ShortCutItem first = new ShortCutItem("微信", "com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        ShortCutItem second = new ShortCutItem("QQ", "com.tencent.mobileqq", "com.tencent.mobileqq.activity.SplashActivity");
        second.createdAt = first.createdAt + 1;
        SettingsStore.addItem(first);
        SettingsStore.addItem(second);
        ShortCutBaseActivity activity = Robolectric.buildActivity(ShortCutBaseActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.saved_list);
        idle(0);
        // Deleting row 0 must change both the adapter's count and the stored list, leaving only
        // the second item.
        list.getChildAt(0).findViewById(R.id.delete).performClick();
        assertEquals(1, list.getAdapter().getCount());
        List<?> stored = SettingsStore.getItemList();
        assertEquals(1, stored.size());
        assertEquals("QQ", ((ShortCutItem) stored.get(0)).title);
    }

    @Test
    public void swipeOnAddWindowOpensPager() throws Exception {
        SettingsStore.addPackage("SYS_WX");
        ShadowSettings.setCanDrawOverlays(true);
        Robolectric.buildActivity(AddBaseWindowsActivity.class).setup();
        // A 150-pixel upward swipe on the FloatView opens ViewPagerActivity with the pager already
        // shown.
        swipeUp(window(FloatView.class), 1, 150);
        ViewPagerActivity pages = startNext();
        // ViewPagerActivity sets the SlideUpPanel itself as its content, so the panel is the
        // content frame's only child.
        SlideUpPanel panel = (SlideUpPanel) ((android.view.ViewGroup) pages.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(View.VISIBLE, panel.findViewById(R.id.viewpager).getVisibility());
        tap(panel.findViewById(R.id.sys_wx));
        assertEquals(Arrays.asList(SCAN_WX), log("am.log"));
        // The row collapses the panel, which reports GONE, and that makes ViewPagerActivity
        // finish.
        assertTrue(pages.isFinishing());
    }

    @Test
    public void bootRestoresPanel() throws Exception {
        // The boot broadcast sees the stored desktop setting and leads to a start of
        // DesktopService.
        SettingsStore.setDesktopEnabled(true);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle(0);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(DesktopService.class.getName(), service.getComponent().getClassName());
        // Robolectric does not run services that are started, so the captured intent is used to
        // create and start DesktopService here.
        Robolectric.buildService(DesktopService.class, service).create().startCommand(0, 1);
        // The permission is granted after the service ran, so the DesktopActivity it asked for
        // finds it granted when built.
        ShadowSettings.setCanDrawOverlays(true);
        assertTrue(startNext() instanceof DesktopActivity);
        assertNotNull(window(SlideUpPanel.class));
    }

    @Test
    public void crashLeavesTraceThenCallsPreviousHandler() throws Exception {
        // A one-element array lets the lambda keep the exception that is handed on.
        final Throwable[] handedOn = new Throwable[1];
        Thread.UncaughtExceptionHandler previous = CrashHandler.defaultHandler;
        // The previous handler is swapped for a recorder and restored in finally, so later tests
        // keep the real one.
        CrashHandler.defaultHandler = (thread, e) -> handedOn[0] = e;
        try {
            Thread crashing = new Thread(() -> {
                throw new IllegalStateException("boom");
            });
            crashing.start();
            // join waits until the uncaught exception has passed through CrashHandler, so the
            // trace file exists by the checks below.
            crashing.join();
        } finally {
            CrashHandler.defaultHandler = previous;
        }
        assertEquals("boom", handedOn[0].getMessage());
        File[] traces = new File(app.getCacheDir(), "crash").listFiles();
        String trace = new String(Files.readAllBytes(traces[traces.length - 1].toPath()), "UTF-8");
        assertTrue(traces[0].getName().endsWith(".trac"));
        // The trace carries the app version, OS version and model lines as well as the stack
        // trace.
        assertTrue(trace.contains("App Version:1.0_1") && trace.contains("OS version:") && trace.contains("Model:"));
        assertTrue(trace.contains("IllegalStateException: boom"));
    }

    @Test
    public void accessibilityServiceIsDeclaredAndReportedOn() throws Exception {
        // The manifest must declare the accessibility service, guarded by the bind permission and
        // pointing at its XML configuration.
        ServiceInfo service = app.getPackageManager().queryIntentServices(
                new Intent(AccessibilityService.SERVICE_INTERFACE), PackageManager.GET_META_DATA).get(0).serviceInfo;
        assertEquals("android.permission.BIND_ACCESSIBILITY_SERVICE", service.permission);
        assertEquals(R.xml.accessibility_service, service.metaData.getInt(AccessibilityService.SERVICE_META_DATA));
        // The service is reported off by default. Setting the enabled flag and listing its
        // flattened component name in secure settings makes it report on.
        assertFalse(SystemUtil.isAccessibilityServiceEnabled(app));
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                new ComponentName(service.packageName, service.name).flattenToString());
        assertTrue(SystemUtil.isAccessibilityServiceEnabled(app));
    }
}

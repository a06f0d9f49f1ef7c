/*
 * Checks the app's behaviour under Robolectric, using helpers from QPayTest such as showPanel,
 * open, tap, log, install, start, swipeUp, page and answerPermission. Tests work through the
 * stored package list and shortcut items, the panel rows whose launches are read back from am.log,
 * and how the foreground activity is read. They also cover the edit screen's refresh, the swipe
 * distance that opens the panel, the argument order of setMargins, and what refusing or cancelling
 * the overlay permission leaves behind.
 */
package com.cyrofen.qpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrofen.qpay.base.EditShortCutActivity;
import com.cyrofen.qpay.base.ShortCutBaseActivity;
import com.cyrofen.qpay.base.model.ShortCutItem;
import com.cyrofen.qpay.base.systemwindows.AddBaseWindowsActivity;
import com.cyrofen.qpay.systemwindows.DesktopActivity;
import com.cyrofen.qpay.systemwindows.SlideUpPanel;
import com.cyrofen.qpay.systemwindows.shortcut.RecentPanel;
import com.cyrofen.qpay.util.PrefsReader;
import com.cyrofen.qpay.util.PrefsStore;
import com.cyrofen.qpay.util.SettingsStore;
import com.cyrofen.qpay.util.SystemUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The rules that the jobs rest on. */
public class RulesTest extends QPayTest {

    @Test
    public void packagesAreStoredOnceAndItemsRemovedByCreatedAt() {
        // Adding the same key twice must still store a single comma-terminated entry, so
        // duplicates are dropped rather than appended.
        SettingsStore.addPackage("SYS_WX");
        SettingsStore.addPackage("SYS_WX");
        assertEquals("SYS_WX,", PrefsReader.getStringPref("LIST_ITEM", "", app, PrefsStore.prefsName));
        SettingsStore.removePackage("SYS_WX");
        assertFalse(SettingsStore.containsPackage("SYS_WX"));
        // Names are matched whole, and removing one leaves the others as they were.
        SettingsStore.addPackage("com.ab");
        // "com.ab" starts with "com.a", and "comxa" would match "com.a" if the dot were read as a
        // regex wildcard, so neither may count as containing "com.a".
        SettingsStore.addPackage("comxa");
        assertFalse(SettingsStore.containsPackage("com.a"));
        SettingsStore.addPackage("com.a");
        assertTrue(SettingsStore.containsPackage("com.a"));
        SettingsStore.removePackage("com.a");
        assertFalse(SettingsStore.containsPackage("com.a"));
        assertTrue(SettingsStore.containsPackage("com.ab") && SettingsStore.containsPackage("comxa"));

        ShortCutItem first = new ShortCutItem("微信", "com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        ShortCutItem copy = new ShortCutItem("QQ", "com.tencent.mobileqq", "com.tencent.mobileqq.activity.SplashActivity");
        // The offset gives the two items different createdAt values even when both are built at
        // once, which is what removal keys on.
        copy.createdAt = first.createdAt + 1;
        SettingsStore.addItem(first);
        SettingsStore.addItem(copy);
        // Removing the item at index 1 must leave only the item whose createdAt equals first's.
        SettingsStore.removeItem((ShortCutItem) SettingsStore.getItemList().get(1));
        List<?> items = SettingsStore.getItemList();
        assertEquals(1, items.size());
        assertEquals(first.createdAt, ((ShortCutItem) items.get(0)).createdAt);

        // Storing plain text that is not a list under the empty key must make getItemList return
        // an empty list instead of failing.
        PrefsStore.putString("", "not a list");
        assertTrue(SettingsStore.getItemList().isEmpty());
    }

    @Test
    public void eachRowLaunchesItsOwnScreen() throws Exception {
        // keys and rows are parallel: the key at each index enables the row at the same index, and
        // this order also fixes the order expected in am.log.
        String[] keys = {"SYS_ZFB", "FKM_ZFB", "SK_ZFB", "SYS_WX", "FKM_WX", "SK_WX", "SYS_QQ"};
        int[] rows = {R.id.sys_zfb, R.id.fkm_zfb, R.id.sk_zfb, R.id.sys_wx, R.id.fkm_wx, R.id.sk_wx, R.id.sys_qq};
        for (String key : keys) {
            SettingsStore.addPackage(key);
        }
        SlideUpPanel panel = showPanel();
        for (int row : rows) {
            // Each tap comes after a fresh open(panel, true), so every row is tapped on an open
            // panel.
            open(panel, true);
            tap(panel.findViewById(row));
        }
        // am.log must hold one component per tap, in tap order; for example the sixth, SK_WX,
        // appears with a relative class name.
        assertEquals(Arrays.asList(
                "com.eg.android.AlipayGphone/com.alipay.mobile.scan.as.main.MainCaptureActivity",
                "com.eg.android.AlipayGphone/com.alipay.mobile.onsitepay9.payer.OspTabHostActivity",
                "com.eg.android.AlipayGphone/com.alipay.mobile.payee.ui.PayeeQRActivity_",
                JobsTest.SCAN_WX,
                "com.tencent.mm/com.tencent.mm.plugin.offline.ui.WalletOfflineCoinPurseUI",
                "com.tencent.mm/.plugin.collect.ui.CollectMainUI",
                "com.tencent.mobileqq/com.tencent.biz.qrcode.activity.ScannerActivity"), log("am.log"));
        // An empty pm.log shows the taps issued no package manager commands.
        assertTrue(log("pm.log").isEmpty());
    }

    @Test
    public void relativeClassOfAppInFrontTakesItsPackage() throws Exception {
        install("com.a", "A");
        // The component uses the relative form ".Main", so the foreground reader has to join it to
        // its package.
        Runtime.getRuntime().exec(new String[] {"am", "start", "-n", "com.a/.Main"}).waitFor();
        ShortCutItem front = SystemUtil.getForegroundActivity(app);
        // ".Main" under package com.a expands to com.a.Main, stored in category, while link keeps
        // the bare package.
        assertEquals("com.a", front.link);
        assertEquals("com.a.Main", front.category);
    }

    @Test
    public void refreshKeepsOldTextOnBlankInputAndStripsSpaces() throws Exception {
        ShortCutItem item = new ShortCutItem("微信", "com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        // The editor gets the item through the "value" extra, which gives its starting title.
        Activity editor = start(new Intent(app, EditShortCutActivity.class).putExtra("value", item));
        ((TextView) editor.findViewById(R.id.head_text_et)).setText(" W x ");
        ((TextView) editor.findViewById(R.id.title_et)).setText("   ");
        // After refresh, " W x " loses every space and becomes "Wx", while an all-space title
        // counts as blank and the item's own title stays.
        editor.findViewById(R.id.refresh_btn).performClick();
        assertEquals("Wx", ((TextView) editor.findViewById(R.id.head_circleTv)).getText().toString());
        assertEquals("微信", ((TextView) editor.findViewById(R.id.title_tv)).getText().toString());
    }

    @Test
    public void handleOpensPastOneHundredPixelsAtTheHalfSwiped() throws Exception {
        SettingsStore.addItem(new ShortCutItem("微信", "com.tencent.mm", "com.tencent.mm.ui.LauncherUI"));
        SlideUpPanel panel = showPanel();
        View handle = panel.findViewById(R.id.up);
        ViewPager pager = (ViewPager) panel.findViewById(R.id.viewpager);
        // A 100-pixel swipe must leave the pager hidden and 101 pixels must show it, so the bound
        // is strictly greater than 100.
        swipeUp(handle, 1, 100);
        assertEquals(View.GONE, pager.getVisibility());
        swipeUp(handle, 1, 101);
        assertEquals(View.VISIBLE, pager.getVisibility());
        // Opening lands on page 1, the RecentPanel page, whose empty view closes the panel again.
        assertEquals(1, pager.getCurrentItem());
        page(panel, RecentPanel.class).findViewById(R.id.empty).performClick();
        assertEquals(View.GONE, pager.getVisibility());
    }

    @Test
    public void setMarginsTakesLeftRightTopBottom() {
        View view = new View(app);
        // Adding the view to a LinearLayout gives it LinearLayout.LayoutParams, a
        // MarginLayoutParams subclass, so the cast below works.
        new LinearLayout(app).addView(view);
        float density = app.getResources().getDisplayMetrics().density;
        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) SystemUtil.setMargins(view, 1, 2, 3, 4);
        // Each value is scaled by density and truncated, so with density 1.5 the arguments 1, 2,
        // 3, 4 become 1, 3, 4, 6 for left, right, top and bottom.
        assertEquals(Arrays.asList((int) density, (int) (2 * density), (int) (3 * density), (int) (4 * density)),
                Arrays.asList(margins.leftMargin, margins.rightMargin, margins.topMargin, margins.bottomMargin));
    }

    @Test
    public void refusedOrCancelledPermissionLeavesOverlaysOff() throws Exception {
        Activity desktop = Robolectric.buildActivity(DesktopActivity.class).setup().get();
        // Each activity must show its own refusal toast, hand off to its own next activity and
        // finish.
        refuse(desktop, "权限授予失败，上划唤起开启失败！", OCDActivity.class);
        Activity add = Robolectric.buildActivity(AddBaseWindowsActivity.class).setup().get();
        refuse(add, "权限授予失败!", ShortCutBaseActivity.class);
        assertFalse(SettingsStore.isDesktopEnabled() || SettingsStore.isBaseShortcut());

        SettingsStore.setDesktopEnabled(true);
        desktop = Robolectric.buildActivity(DesktopActivity.class).setup().get();
        // With the flag already on, creating the activity opens a dialog, and its cancel button
        // must finish the activity and close the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertTrue(desktop.isFinishing() && !ShadowDialog.getLatestDialog().isShowing());
        SettingsStore.setBaseShortcut(true);
        add = Robolectric.buildActivity(AddBaseWindowsActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertTrue(add.isFinishing());
        // Cancelling must switch both flags off again, just as refusing does.
        assertFalse(SettingsStore.isDesktopEnabled() || SettingsStore.isBaseShortcut());
    }

    /** Comes back from the permission screen without the permission. */
    void refuse(Activity activity, String toast, Class<?> next) {
        // A false answer stands for coming back from the permission screen without the permission.
        answerPermission(activity, false);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // Only the class name of the next started activity is compared, not its package.
        assertEquals(next.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}

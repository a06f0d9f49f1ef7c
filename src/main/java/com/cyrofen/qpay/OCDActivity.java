/*
 * Keeps the main screen's switches in step with SettingsStore. onResume copies each stored value
 * onto its switch with the listener detached, and onCheckedChanged writes the user's changes back
 * or starts and hides the panel overlay. Panel rows are CompoundButtons under the rows group, and
 * each row's String tag is the key passed to addPackage, removePackage and containsPackage.
 * onCreate also reopens the overlays whose settings are still on, and the shortcut entry opens
 * ShortCutBaseActivity.
 */
package com.cyrofen.qpay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.cyrofen.qpay.base.ShortCutBaseActivity;
import com.cyrofen.qpay.base.systemwindows.AddBaseWindowsActivity;
import com.cyrofen.qpay.systemwindows.DesktopActivity;
import com.cyrofen.qpay.systemwindows.FloatingWindowManager;
import com.cyrofen.qpay.util.SettingsStore;

/**
 * The main screen: the slide-up panel switch, the panel's rows and style, and the entry to the
 * custom shortcuts.
 */
public class OCDActivity extends AppBaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Every child of this group must be a CompoundButton with a String tag, because onResume and
     * onCheckedChanged cast without checking.
     */
    private ViewGroup rows;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ocd_activity);
        rows = (ViewGroup) findViewById(R.id.rows);
        findViewById(R.id.shortcut_entry).setOnClickListener(this);
        // Overlays that were on come back silently: with "app" = "1" a missing permission turns
        // them off instead of asking.
        if (SettingsStore.isDesktopEnabled()) {
            startActivity(new Intent(this, DesktopActivity.class).putExtra("app", "1"));
        }
        if (SettingsStore.isBaseShortcut()) {
            startActivity(new Intent(this, AddBaseWindowsActivity.class).putExtra("app", "1"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, not only on create, so values changed while the screen was
        // away show when it returns. showStored keeps these writes from reaching onCheckedChanged
        // and storing them again.
        showStored((CompoundButton) findViewById(R.id.desktop_sw), SettingsStore.isDesktopEnabled(), this);
        showStored((CompoundButton) findViewById(R.id.round_sw), SettingsStore.isRoundStyle(), this);
        showStored((CompoundButton) findViewById(R.id.key_sw), SettingsStore.isKeyEnabled(), this);
        for (int i = 0; i < rows.getChildCount(); i++) {
            CompoundButton row = (CompoundButton) rows.getChildAt(i);
            showStored(row, SettingsStore.containsPackage((String) row.getTag()), this);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (button.getId()) {
        // The desktop switch stores nothing here. Turning it on starts DesktopActivity without the
        // "app" extra, so a missing permission is asked for. Turning it off only calls hideWindow.
        case R.id.desktop_sw:
            if (isChecked) {
                startActivity(new Intent(this, DesktopActivity.class));
            } else {
                FloatingWindowManager.getInstance(this).hideWindow();
            }
            break;
        case R.id.round_sw:
            SettingsStore.setRoundStyle(isChecked);
            break;
        case R.id.key_sw:
            SettingsStore.setKeyEnabled(isChecked);
            break;
        default:
            // A panel row: its key is the tag.
            if (isChecked) {
                SettingsStore.addPackage((String) button.getTag());
            } else {
                SettingsStore.removePackage((String) button.getTag());
            }
            break;
        }
    }

    @Override
    public void onClick(View view) {
        startActivity(new Intent(this, ShortCutBaseActivity.class));
    }
}

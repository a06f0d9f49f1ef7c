/*
 * Toggles the floating window from a switch. Turning it on goes through AddBaseWindowsActivity,
 * which checks overlay permission before showing the window. Turning it off hides the window,
 * which also clears the shortcut flag.
 */
package com.cyrofen.qpay.base;

import android.content.Intent;
import android.widget.CompoundButton;

import com.cyrofen.qpay.base.systemwindows.AddBaseWindowsActivity;
import com.cyrofen.qpay.base.systemwindows.FloatWindowManager;

final class ShortCutSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final ShortCutBaseActivity activity;

    ShortCutSwitchListener(final ShortCutBaseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        if (isChecked) {
            this.activity.startActivity(new Intent(this.activity, AddBaseWindowsActivity.class));
            return;
        }
        FloatWindowManager.getInstance(this.activity).hide();
    }
}

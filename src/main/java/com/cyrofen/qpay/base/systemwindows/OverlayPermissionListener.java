/*
 * Handles the overlay-permission ConfirmDialog shown by AddBaseWindowsActivity. Confirm opens the
 * system overlay-permission page for this package, and cancel turns the shortcut flag off and
 * closes the activity.
 */
package com.cyrofen.qpay.base.systemwindows;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.cyrofen.qpay.util.SettingsStore;
import com.cyrofen.qpay.view.ConfirmDialog;
import com.cyrofen.qpay.view.ConfirmDialogListener;

final class OverlayPermissionListener implements ConfirmDialogListener {
    final AddBaseWindowsActivity parent;

    OverlayPermissionListener(final AddBaseWindowsActivity parent) {
        super();
        this.parent = parent;
    }

    @Override
    public final void onConfirm(final ConfirmDialog confirmDialog) {
        confirmDialog.dismiss();
        final Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + this.parent.getPackageName()));
        // The code must stay 144, the value AddBaseWindowsActivity.onActivityResult matches on
        // return.
        this.parent.startActivityForResult(intent, 144);
    }

    @Override
    public final void onCancel(final ConfirmDialog confirmDialog) {
        SettingsStore.setBaseShortcut(false);
        confirmDialog.dismiss();
        this.parent.finish();
    }
}

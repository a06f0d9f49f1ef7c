/*
 * Answers the overlay-permission dialog shown by DesktopActivity. Confirming opens the system
 * overlay settings for this package and waits for the result under code 144. Cancelling turns the
 * desktop setting off and closes the activity.
 */
package com.cyrofen.qpay.systemwindows;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.cyrofen.qpay.util.SettingsStore;
import com.cyrofen.qpay.view.ConfirmDialog;
import com.cyrofen.qpay.view.ConfirmDialogListener;

final     class PermissionDialogListener implements ConfirmDialogListener   {
		PermissionDialogListener(DesktopActivity context) {
			this.activity = context;
		}

		final DesktopActivity activity;

		@Override
		public final void onConfirm(ConfirmDialog dialog) {
			dialog.dismiss();
			// The package URI opens the settings entry for this app alone.
			Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
					Uri.parse("package:" + activity.getPackageName())); 
			activity.startActivityForResult(intent,144);
		}

		@Override
		public final void onCancel(ConfirmDialog dialog) {
			SettingsStore.setDesktopEnabled(false);
			dialog.dismiss();
			activity.finish();
		}
	}

/*
 * Owns the system overlay window that hosts the SlideUpPanel, along with its layout parameters.
 * getInstance always discards the previous manager, hiding its window, and builds a new one, so
 * callers must call showWindow on the result to put the panel on screen. The static refreshPanel
 * and collapsePanel reach the panel through the static instance, which is null when no manager
 * exists or after a failed add or remove. The desktop setting follows the window: on after a
 * successful add, off after a hide or a failed add.
 */
package com.cyrofen.qpay.systemwindows;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import com.cyrofen.qpay.util.SettingsStore;

public class FloatingWindowManager {
	/**
	 * Most recent manager; set to null when addView or removeView throws.
	 */
	public static FloatingWindowManager instance;
	WindowManager windowManager;
	WindowManager.LayoutParams layoutParams;
	SlideUpPanel panel;
	private Context context;

	private FloatingWindowManager() {
	}

	private FloatingWindowManager(Context applicationContext) {
		this.context = applicationContext.getApplicationContext();
		try {
			windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
			layoutParams = new WindowManager.LayoutParams();
			// TYPE_SYSTEM_ALERT needs the overlay permission; without it addView throws, and
			// showWindow reports that failure.
			layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
			// Not focusable while collapsed, so input goes to the app beneath; WindowFocusListener
			// replaces these flags while the panel is open.
			layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			layoutParams.format = PixelFormat.RGBA_8888;
			// Anchored bottom-left, full screen width and only as tall as the panel's content.
			layoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
			layoutParams.width   = WindowManager.LayoutParams.MATCH_PARENT;
			layoutParams.height  = WindowManager.LayoutParams.WRAP_CONTENT;
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// Exceptions are only logged, so panel or windowManager can be left null; later calls
			// then fail inside their own try blocks.
			panel = new SlideUpPanel(context, new WindowFocusListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static FloatingWindowManager getInstance(Context context) {
		synchronized (FloatingWindowManager.class) {
			// The old manager's window is removed before it is replaced, since nothing would refer
			// to it afterwards.
			if (instance != null) {
				try {
					instance.hideWindow();
				} catch (Exception e) {
					e.printStackTrace();
				}
				instance = null;
			}
			instance = new FloatingWindowManager(context);
			return instance;
		}
	}

	public static void refreshPanel() {
		if (instance != null) {
			try {
				instance.panel.populatePages();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void collapsePanel() {
		if (instance != null) {
			try {
				instance.panel.hidePanel();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public final void showWindow() {
		try {
			// Set before addView and reset in the catch, so the setting is on only after an add
			// that succeeded.
			SettingsStore.setDesktopEnabled(true);
			windowManager.addView(panel, layoutParams);
		} catch (Exception e) {
			// Any failure is treated as a missing overlay permission: a toast is shown, the
			// setting is turned off and the static instance is dropped.
			Toast.makeText(context, "请打开系统叠加层权限!", Toast.LENGTH_SHORT).show();
			SettingsStore.setDesktopEnabled(false);
			instance = null;
		}
	}

	public final void hideWindow() {
		SettingsStore.setDesktopEnabled(false);
		try {
			// removeView throws when the panel isn't attached, for example on a freshly built
			// manager; that case also clears the static instance.
			windowManager.removeView(panel);
		} catch (Exception e) {
			instance = null;
		}
	}
}

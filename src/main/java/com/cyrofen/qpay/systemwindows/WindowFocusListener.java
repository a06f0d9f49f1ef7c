/*
 * Adjusts the overlay window to the panel's state. While the panel is expanded, the window can
 * take focus and keys, so Back can collapse it, and it keeps the screen on. While collapsed, the
 * window goes back to not focusable. Each change is applied with updateViewLayout on the manager's
 * shared layoutParams.
 */
package com.cyrofen.qpay.systemwindows;

import android.view.View;
import android.view.WindowManager;

final class WindowFocusListener implements VisibilityCallback {
	WindowFocusListener(FloatingWindowManager floatingWindowManager) {
		this.manager = floatingWindowManager;
	}

	final FloatingWindowManager manager;

	@Override
	public final void onVisibilityChanged(int visibility) {
		if (visibility == View.VISIBLE) {
			try {
				manager.panel.setFocusableInTouchMode(true);
				// Replacing all flags drops FLAG_NOT_FOCUSABLE, so the window can receive the key
				// events BackKeyListener handles.
				manager.layoutParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
				manager.panel.setOnKeyListener(new BackKeyListener(manager));  
				manager.windowManager.updateViewLayout(manager.panel, manager.layoutParams);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				// Restores the initial flag, so keys and input go back to the app beneath.
				manager.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
				manager.panel.setFocusableInTouchMode(false);
				manager.windowManager.updateViewLayout(manager.panel, manager.layoutParams);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}

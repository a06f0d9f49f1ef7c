/*
 * Key listener that collapses the floating panel on any key and consumes the event.
 */
package com.cyrofen.qpay.systemwindows;

import android.view.KeyEvent;
import android.view.View;

final     class BackKeyListener implements View.OnKeyListener {
		BackKeyListener(FloatingWindowManager floatingWindowManager) {
			this.manager = floatingWindowManager;
		}

		final FloatingWindowManager manager;

		@Override
		public final boolean onKey(View view, int keyCode, KeyEvent event) {
			// Runs for any key and for both down and up; hidePanel does nothing the second time,
			// since the pager is already gone.
			manager.panel.hidePanel();
			return true;
		}
	}

/*
 * Callback handed to RecentPanel that collapses the slide-up panel after an item or button in the
 * recent list has been handled.
 */
package com.cyrofen.qpay.systemwindows;

import com.cyrofen.qpay.systemwindows.shortcut.ActionCallback;

final  class RecentCollapseListener implements ActionCallback {
		RecentCollapseListener(SlideUpPanel slideUpPanel) {
			this.panel = slideUpPanel;
		}

		final SlideUpPanel panel;

		@Override
		public final void onAction() {
			panel.hidePanel();
		}
	}

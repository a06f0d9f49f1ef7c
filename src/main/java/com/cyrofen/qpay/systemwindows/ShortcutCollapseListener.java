/*
 * Callback handed to ShortcutGridPanel that collapses the slide-up panel once a shortcut or button
 * on the grid has been handled.
 */
package com.cyrofen.qpay.systemwindows;

import com.cyrofen.qpay.systemwindows.shortcut.ActionCallback;

final     class ShortcutCollapseListener implements ActionCallback {
		ShortcutCollapseListener(SlideUpPanel slideUpPanel) {
			this.panel = slideUpPanel;
		}

		final SlideUpPanel panel;

		@Override
		public final void onAction() {
			panel.hidePanel();
		}
	}

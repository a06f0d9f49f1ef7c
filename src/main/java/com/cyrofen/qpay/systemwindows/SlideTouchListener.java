/*
 * Turns an upward swipe on the panel's handle into opening the panel on one of its pages, tracking
 * the drag across down, move and up events.
 */
package com.cyrofen.qpay.systemwindows;

import android.view.MotionEvent;
import android.view.View;

final   class SlideTouchListener implements View.OnTouchListener {
	final SlideUpPanel panel;

	SlideTouchListener(SlideUpPanel slideUpPanel) {
		this.panel = slideUpPanel;
	}

	/**
	 * Y values are view-relative from getY. touchX is overwritten with the raw screen X at the
	 * start of every event, so on release it holds the up event's raw X.
	 */
	float downY,currentY,touchX;
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		touchX=event.getRawX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = currentY = event.getY();
			touchX=event.getX();
			break;

		// Example: down at y=400 and a last move at y=250 give 150 > 100, which opens the panel; a
		// tap with no moves gives 0 and does nothing.
		case MotionEvent.ACTION_UP:
			int width = v.getWidth();
			// An upward swipe opens the panel: right half shows page 0, left half page 1
			if (downY - currentY > 100) {
				if (touchX>(width/2))
				{
					panel.showPanel(0);
				}
				else
				{
					panel.showPanel(1);
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:

			currentY = event.getY();
			break;
		}
		// Consuming every event, the down included, keeps the move and up events of the gesture
		// coming to this listener.
		return true;
	}
}

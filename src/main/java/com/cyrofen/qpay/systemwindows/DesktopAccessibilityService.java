/*
 * Accessibility service whose event and interrupt callbacks are both empty, so it acts on nothing
 * it receives.
 */
package com.cyrofen.qpay.systemwindows;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

public class DesktopAccessibilityService extends AccessibilityService {
	public DesktopAccessibilityService() {
	}

	@Override
	public void onAccessibilityEvent(AccessibilityEvent event) {
	}

	@Override
	public void onInterrupt() {
	} 

}

/*
 * Callback taking a View visibility constant, which SlideUpPanel reports after it shows or hides
 * the pager.
 */
package com.cyrofen.qpay.systemwindows;

public interface VisibilityCallback {
	public void onVisibilityChanged(int i);
}

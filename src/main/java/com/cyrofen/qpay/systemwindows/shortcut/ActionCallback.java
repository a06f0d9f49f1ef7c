/*
 * Callback with no arguments, run after a shortcut panel item or button has been handled.
 */
package com.cyrofen.qpay.systemwindows.shortcut;

public interface ActionCallback {
	public void onAction();
}

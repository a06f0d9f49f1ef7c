/*
 * On every broadcast delivered to it, starts DesktopService if the desktop setting is on; the
 * intent's action is never checked.
 */
package com.cyrofen.qpay.boot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyrofen.qpay.systemwindows.DesktopService;
import com.cyrofen.qpay.util.SettingsStore;

public class BootBroadcastReceiver extends BroadcastReceiver {
	public BootBroadcastReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (SettingsStore.isDesktopEnabled())
		{
			Intent i=new Intent(context, DesktopService.class);  
	        context.startService(i); 
		}

	}

}

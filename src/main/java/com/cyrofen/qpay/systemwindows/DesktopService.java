/*
 * Started service that, while the desktop setting is on, launches DesktopActivity to show the
 * floating panel; binding is refused with a null binder.
 */
package com.cyrofen.qpay.systemwindows;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.cyrofen.qpay.util.SettingsStore;

public class DesktopService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
    public int onStartCommand(Intent intent, int flags,int startId) {
		if (SettingsStore.isDesktopEnabled()) 
		{
			Intent activityIntent=new Intent(this, DesktopActivity.class);  
			// NEW_TASK is required because the activity is started from a service context rather
			// than from an activity.
			activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
	        startActivity(activityIntent);
		}
		
        return super.onStartCommand(intent, flags, startId);
    }
}

/*
 * Blank activity that decides whether the floating panel can be shown. On creation it drops the
 * current window, then shows it at once if overlay drawing is allowed or the API level predates
 * that permission. Otherwise it either turns the desktop setting off and closes, or asks the user
 * through a dialog. A reply from the system settings screen comes back through request code 144.
 */
package com.cyrofen.qpay.systemwindows;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.cyrofen.qpay.AppBaseActivity;
import com.cyrofen.qpay.OCDActivity;
import com.cyrofen.qpay.R;
import com.cyrofen.qpay.util.SettingsStore;
import com.cyrofen.qpay.view.ConfirmDialog;
import com.cyrofen.qpay.view.ConfirmDialogListener;

public class DesktopActivity extends  AppBaseActivity {
	
	@TargetApi(Build.VERSION_CODES.M)
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 144 is the code PermissionDialogListener passes to startActivityForResult; the result
		// code is ignored and the permission is checked again directly.
		if (requestCode == 144){
			if (!Settings.canDrawOverlays(this))
			{
				showToast("权限授予失败，上划唤起开启失败！");
				// On refusal the app's main screen opens in place of this blank activity.
				startActivity(new Intent(this, OCDActivity.class));
		    } else {
		    	showToast("权限授予成功,上划试试吧！");
		    	FloatingWindowManager.getInstance(this).showWindow();
		    }  
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.empty_activity);
		// Its main effect is to turn the desktop setting off; each later branch either sets it
		// back through showWindow or leaves it off.
		FloatingWindowManager.getInstance(this).hideWindow();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (!Settings.canDrawOverlays(this))
			{
				// An "app" extra equal to "1" skips the dialog: the setting is turned off and the
				// activity closes without asking.
				if (getIntent()!=null && getIntent().getExtras()!=null && getIntent().getExtras().getString("app")!=null && getIntent().getExtras().getString("app").equals("1"))
				{
					SettingsStore.setDesktopEnabled(false);
					showToast("检测到悬浮层权限授予失败，上划唤起关闭！");
					finish();
				}
				else
				{
					ConfirmDialogListener listener=new PermissionDialogListener(this);
					new ConfirmDialog(this, listener).show();
				}
		    } else {
		    	FloatingWindowManager.getInstance(this).showWindow();
		    	finish();
		    }
		} else {
	    	FloatingWindowManager.getInstance(this).showWindow();
	    	finish();
	    } 
	}
}

/*
 * Gets the floating window shown from an empty layout, asking for overlay permission first where
 * the platform needs it. It hides any current window, then shows it and finishes, finishes at
 * once, or opens a ConfirmDialog. Confirming that dialog sends the user to the system permission
 * page. The result comes back to onActivityResult, which shows the window if permission was
 * granted.
 */
package com.cyrofen.qpay.base.systemwindows;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.cyrofen.qpay.AppBaseActivity;
import com.cyrofen.qpay.R;
import com.cyrofen.qpay.base.ShortCutBaseActivity;
import com.cyrofen.qpay.util.SettingsStore;
import com.cyrofen.qpay.view.ConfirmDialog;

public class AddBaseWindowsActivity extends AppBaseActivity {
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        // 144 is the request code OverlayPermissionListener uses for the permission page.
        if (requestCode == 144) {
            if (!Settings.canDrawOverlays(this)) {
                showToast("权限授予失败!");
            } else {
                showToast("权限授予成功,去添加试试吧！");
                FloatWindowManager.getInstance(this).show();
            }
            // Returns to the shortcut list whether or not permission was granted.
            this.startActivity(new Intent(this, ShortCutBaseActivity.class));
            this.finish();
        }
    }

    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.empty_activity);
        FloatWindowManager.getInstance(this).hide();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                // With extra "app" equal to "1", a missing permission turns the shortcut flag off
                // and closes without asking.
                if (this.getIntent() != null && this.getIntent().getExtras() != null && this.getIntent().getExtras().getString("app") != null && this.getIntent().getExtras().getString("app").equals("1")) {
                    SettingsStore.setBaseShortcut(false);
                    showToast("检测到悬浮层权限授予失败，上划唤起关闭！");
                    this.finish();
                    return;
                }
                new ConfirmDialog(this, new OverlayPermissionListener(this)).show();
            } else {
                FloatWindowManager.getInstance(this).show();
                this.finish();
            }
        } else {
            // Before Android M the window is shown with no runtime check.
            FloatWindowManager.getInstance(this).show();
            this.finish();
        }
    }
}

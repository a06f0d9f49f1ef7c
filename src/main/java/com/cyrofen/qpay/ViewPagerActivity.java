package com.cyrofen.qpay;

import android.os.Bundle;
import android.view.View;

import com.cyrofen.qpay.systemwindows.SlideUpPanel;
import com.cyrofen.qpay.systemwindows.VisibilityCallback;

/**
 * Shows the shortcut pages opened from the floating add window; the screen closes once the panel
 * collapses after an action.
 */
public class ViewPagerActivity extends AppBaseActivity implements VisibilityCallback {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        SlideUpPanel panel = new SlideUpPanel(this, this);
        setContentView(panel);
        panel.showPanel(0);
    }

    @Override
    public void onVisibilityChanged(int visibility) {
        if (visibility == View.GONE) {
            finish();
        }
    }
}

package com.cyrofen.qpay;

import android.app.Activity;
import android.widget.CompoundButton;
import android.widget.Toast;

public class AppBaseActivity extends Activity {
    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows a stored value on a switch without reporting it as a change to the listener.
     */
    protected static void showStored(CompoundButton button, boolean checked, CompoundButton.OnCheckedChangeListener listener) {
        button.setOnCheckedChangeListener(null);
        button.setChecked(checked);
        button.setOnCheckedChangeListener(listener);
    }
}

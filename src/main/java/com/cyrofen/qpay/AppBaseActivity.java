package com.cyrofen.qpay;

import android.app.Activity;
import android.widget.Toast;

public class AppBaseActivity extends Activity {
    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}

/*
 * Shows a non-cancelable dialog with a fixed title. A click on confirm goes to onConfirm, and a
 * click on the other registered button, cancel, goes to onCancel. The dialog passes itself in each
 * call, so the listener chooses when to dismiss it; the Back key and outside touches do not close
 * it.
 */
package com.cyrofen.qpay.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.cyrofen.qpay.R;

/**
 * Asks for the overlay permission; only its two buttons close it.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {
    private final ConfirmDialogListener listener;

    public ConfirmDialog(Context context, ConfirmDialogListener listener) {
        super(context);
        this.listener = listener;
        setTitle("需要悬浮窗权限");
        setContentView(R.layout.confirm_dialog);
        setCancelable(false);
        findViewById(R.id.confirm).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.confirm) {
            listener.onConfirm(this);
        } else {
            listener.onCancel(this);
        }
    }
}

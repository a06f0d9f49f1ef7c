package com.cyrofen.qpay.base.systemwindows;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cyrofen.qpay.R;
import com.cyrofen.qpay.util.UiHandler;

/**
 * Overlay content: an inflated layout whose add button opens the shortcut editor.
 */
public final class FloatView extends LinearLayout {
    UiHandler handler;
    Runnable keepAliveTask;

    public FloatView(final Context context) {
        super(context);
        this.handler = new UiHandler();
        this.keepAliveTask = new KeepAliveRunnable(this);
        this.setOrientation(LinearLayout.VERTICAL);
        this.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        final View layout = LayoutInflater.from(context).inflate(R.layout.addbasewindowslayout, null);
        layout.findViewById(R.id.add).setOnClickListener(new AddClickListener(this));
        this.addView(layout);
        // Starts the one-second KeepAliveRunnable loop as soon as the view is built, whether or
        // not it is ever attached; FloatWindowManager stops it when the view is hidden or not shown.
        this.handler.postDelayed(this.keepAliveTask, 1000L);
    }
}

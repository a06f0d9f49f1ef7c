/*
 * Owns the floating overlay window holding one FloatView, shared through the static instance.
 * getInstance always builds a new manager, so callers write getInstance(context).show() or
 * .hide(). show adds the view and sets the shortcut flag in SettingsStore. hide clears the flag,
 * stops the view's keep-alive loop and removes the view. FloatTouchListener writes rawX and uses
 * context to open the pager.
 */
package com.cyrofen.qpay.base.systemwindows;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import com.cyrofen.qpay.util.SettingsStore;

public class FloatWindowManager {
    public static FloatWindowManager instance;
    Context context;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private FloatView floatView;
    /**
     * Last raw X of a touch on the view, written by FloatTouchListener.
     */
    float rawX;

    private FloatWindowManager() {
        super();
    }

    private FloatWindowManager(final Context context) {
        super();
        // The application context is kept, so the static instance does not hold the calling
        // Activity.
        this.context = context.getApplicationContext();
        try {
            // Not focusable, so key input goes to the app beneath.
            this.windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
            this.layoutParams = new WindowManager.LayoutParams();
            // A system alert window draws over other apps; adding one needs overlay permission,
            // and show turns a refusal into a toast.
            this.layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            this.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            this.layoutParams.format = PixelFormat.RGBA_8888;
            this.layoutParams.gravity = Gravity.CENTER;
            this.layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            this.layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            // Building FloatView starts its keep-alive loop, which hide or a failed show must
            // stop.
            this.floatView = new FloatView(this.context);
            this.floatView.setOnTouchListener(new FloatTouchListener(this));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Always replaces the current instance, hiding the old window first.
    public static FloatWindowManager getInstance(final Context context) {
        synchronized (FloatWindowManager.class) {
            if (FloatWindowManager.instance != null) {
                try {
                    FloatWindowManager.instance.hide();
                    FloatWindowManager.instance = null;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            return FloatWindowManager.instance = new FloatWindowManager(context);
        }
    }

    public final void show() {
        try {
            // The flag is set before adding, so the catch below can turn it back off when addView
            // fails, for instance without overlay permission.
            SettingsStore.setBaseShortcut(true);
            this.windowManager.addView(this.floatView, this.layoutParams);
        } catch (Exception ex) {
            Toast.makeText(this.context, "请打开系统叠加层权限!", Toast.LENGTH_SHORT).show();
            SettingsStore.setBaseShortcut(false);
            // On failure the manager also drops itself as the shared instance and stops the view's
            // keep-alive loop.
            FloatWindowManager.instance = null;
            this.floatView.handler.removeCallbacks(this.floatView.keepAliveTask);
        }
    }

    /**
     * The flag is cleared first, and the view's keep-alive loop stopped. removeView throws when this
     * view was never added, and the catch then clears the shared instance.
     */
    public final void hide() {
        SettingsStore.setBaseShortcut(false);
        try {
            this.floatView.handler.removeCallbacks(this.floatView.keepAliveTask);
            this.windowManager.removeView(this.floatView);
        } catch (Exception ex) {
            FloatWindowManager.instance = null;
        }
    }
}

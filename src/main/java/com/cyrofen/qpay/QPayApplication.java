package com.cyrofen.qpay;

import android.app.Application;

import com.cyrofen.qpay.util.CrashHandler;
import com.cyrofen.qpay.util.PrefsStore;

/**
 * Runs before any activity, service or receiver: settings can be read from then on, and uncaught
 * exceptions leave a trace file.
 */
public class QPayApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        PrefsStore.init(this, "qpay");
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.context = this;
        // Installed once, so the previous handler is never the crash handler itself.
        if (Thread.getDefaultUncaughtExceptionHandler() != crashHandler) {
            CrashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        }
    }
}

/*
 * Records uncaught exceptions to a crash file in the cache directory. The file holds the time, app
 * version, OS version, device details and the stack trace. The handler is a single shared
 * instance. Callers set its public context, and optionally defaultHandler, before installing it.
 * After writing, control passes to defaultHandler when one is set; otherwise the process is
 * killed.
 */
package com.cyrofen.qpay.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Writes uncaught exceptions to a trace file in the cache directory.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Must be set before any crash is handled, because the handler reads the cache directory and
     * package info through it.
     */
    public Context context;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * When non-null, every crash is forwarded here after the file is written; when null, the
     * process is killed instead.
     */
    public static Thread.UncaughtExceptionHandler defaultHandler;
    private static CrashHandler INSTANCE = new CrashHandler();

    @Override
    public final void uncaughtException(Thread thread, Throwable th) {
        File logFile;
        PrintWriter printWriter ;
        try {
            long currentTimeMillis = System.currentTimeMillis();
            String format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(currentTimeMillis));

            if (!new File(this.context.getCacheDir() + "/crash/").exists()) {
                new File(this.context.getCacheDir() + "/crash/").mkdirs();
            }
            // The file name is the timestamp to the second plus ".trac", and FileWriter truncates
            // an existing file, so two crashes in the same second leave only the later trace.
            String path = context.getCacheDir() + "/crash/" + format + ".trac";
            logFile = new File(path);
            FileWriter fileWriter = new FileWriter(logFile);
            printWriter = new PrintWriter(new BufferedWriter(fileWriter));
            Log.e("错误日志文件路径", "" + logFile.getAbsolutePath());
            printWriter.println(format);

            PackageInfo packInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), PackageManager.GET_ACTIVITIES);
            printWriter.println("App Version:" + packInfo.versionName + "_" + packInfo.versionCode);

            printWriter.println("OS version:" + Build.VERSION.RELEASE + "_" + Build.VERSION.SDK_INT);
            printWriter.println("Vendor:" + Build.MANUFACTURER);
            printWriter.println("Model:" + Build.MODEL);
            printWriter.println("CPU ABI:" + Build.CPU_ABI);

            th.printStackTrace(printWriter);

            printWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The trace also goes to standard error, whether or not writing the file succeeded.
        th.printStackTrace();

        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, th);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}

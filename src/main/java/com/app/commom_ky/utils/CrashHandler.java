/*
 * Chains into the default uncaught-exception handler. init records the handler that was installed
 * before and puts this one in its place. uncaughtException first saves a report through saveCrash,
 * then passes the same thread and throwable on. The report holds the time, app version, device,
 * thread name and stack trace, and is written through FileUtil into the cache folder.
 */
package com.app.commom_ky.utils;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.app.commom_ky.utils.config.SDKSetUtils;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes every uncaught exception to its own text file in the "crash" folder of the SDK cache
 * (CrashListThread uploads and deletes them), then hands the exception to the handler that was
 * installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String CRASH_DIR = "crash";

    private static volatile CrashHandler instance;

    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler();
                }
            }
        }
        return instance;
    }

    /**
     * Installs this handler. Calling it again only refreshes the context, so the previous handler
     * is never replaced by this one.
     */
    public synchronized void init(Context context) {
        mContext = context.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Skipping when this handler is already installed keeps mDefaultHandler from pointing at
        // itself, which would make uncaughtException call itself without end.
        if (current != this) {
            mDefaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // Any failure while saving is caught, so the exception still reaches the previous handler.
        try {
            saveCrash(thread, throwable);
        } catch (Throwable e) {
            Log.e("sklog", "crash save failed", e);
        }
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, throwable);
        } else {
            // What the JVM does when no default handler is set.
            System.err.print("Exception in thread \"" + thread.getName() + "\" ");
            throwable.printStackTrace();
        }
    }

    private void saveCrash(Thread thread, Throwable throwable) {
        // Before init no context is set, so nothing is saved, but the exception is still passed
        // on.
        if (mContext == null) {
            return;
        }
        long now = System.currentTimeMillis();
        StringWriter stack = new StringWriter();
        PrintWriter writer = new PrintWriter(stack);
        throwable.printStackTrace(writer);
        writer.flush();

        StringBuilder sb = new StringBuilder();
        // Locale.US keeps the digits ASCII whatever the device language.
        sb.append("time=").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(now))).append('\n');
        sb.append("app_version=").append(SDKSetUtils.getAppVersion()).append('\n');
        sb.append("model=").append(Build.MODEL).append('\n');
        sb.append("manufacturer=").append(Build.MANUFACTURER).append('\n');
        sb.append("os_version=").append(Build.VERSION.RELEASE).append('\n');
        sb.append("thread=").append(thread.getName()).append('\n');
        sb.append(stack);

        File dir = new File(FileUtil.getCacheDir(mContext), CRASH_DIR);
        File file = new File(dir, "crash_" + now + ".txt");
        // Two crashes in the same millisecond N get crash_N.txt, then crash_N_1.txt, then
        // crash_N_2.txt, so no report is overwritten.
        int index = 0;
        while (file.exists()) {
            file = new File(dir, "crash_" + now + "_" + (++index) + ".txt");
        }
        // With append false each report starts a fresh file; write logs IO errors instead of
        // throwing them.
        FileUtil.write(sb.toString(), file, false);
    }
}

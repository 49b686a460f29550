/*
 * Records crashes to a text file, then hands them to the default handler that was installed
 * before. initConfig wires the singleton in: it keeps the application context and takes the place
 * of the current default handler. From then on uncaughtException writes the report and passes the
 * same thread and throwable on. No crash is recorded until initConfig has run.
 */
package com.dorlanex.bluetoothseal.intelligentseal.model.tenctScanFile;

import android.content.Context;
import android.os.Build;

import com.dorlanex.bluetoothseal.intelligentseal.util.AppUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.DateUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.FileUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * 全局异常捕获：把崩溃信息写到 存储/dorlanex/crash/ 下，再交给系统默认处理
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {
    private static ExceptionHandler instance;
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    public static synchronized ExceptionHandler getInstance() {
        if (instance == null) {
            instance = new ExceptionHandler();
        }
        return instance;
    }

    public void initConfig(Context context) {
        // The application context is kept so the singleton does not hold on to an activity.
        this.context = context.getApplicationContext();
        // When this handler is already installed the step is skipped, so a second call cannot save
        // it as its own default and make uncaughtException call itself.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The report is written first because the handler it passes to may end the process.
        saveCrash(ex);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveCrash(Throwable ex) {
        File dir = new File(FileUtil.getStoragePath() + "/dorlanex/crash/");
        // If the folder neither exists nor can be created, the crash is not recorded but is still
        // passed on.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        try {
            PrintWriter pw = new PrintWriter(new FileWriter(new File(dir, "crash_" + DateUtil.getMTime() + ".txt")));
            pw.println("time: " + DateUtil.getTime());
            pw.println("app: " + AppUtil.getVersionName(context));
            pw.println("device: " + Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE);
            // The full stack trace, causes included, follows the header lines.
            ex.printStackTrace(pw);
            pw.close();
        } catch (IOException e) {
            NLogUtil.e("ExceptionHandler", "保存崩溃信息失败 " + e);
        }
    }
}

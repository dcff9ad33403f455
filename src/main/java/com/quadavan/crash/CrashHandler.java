/*
 * Chains a handler in front of the existing default uncaught-exception handler. It writes each
 * crash's thread name and stack trace to a timestamped file in an internal folder, then passes the
 * crash on. register installs it at most once per process and sends every file left in that folder
 * through NetworkClient. A file is deleted only when its upload reports status 0, so failed
 * uploads are retried on a later register call.
 */
package com.quadavan.crash;

import android.content.Context;

import com.quadavan.apirequests.ApiRequests;
import com.quadavan.networking.NetworkClient;
import com.quadavan.networking.NetworkRequest;
import com.quadavan.networking.ResponseCallback;
import com.quadavan.utils.BKUtilLogger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Records uncaught exceptions in crash log files and uploads them on the next start. The handler
 * that was installed before keeps running after the log is written, so the app still crashes as
 * it would have.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Folder name under the app's internal files directory.
     */
    private static final String CRASH_DIR = "bkCrashLogs";
    /**
     * Guards against wrapping twice. A second handler would take the first as its previous
     * handler, and each crash would then be logged twice.
     */
    private static boolean registered;

    private final File crashDir;
    private final Thread.UncaughtExceptionHandler previousHandler;

    private CrashHandler(File crashDir, Thread.UncaughtExceptionHandler previousHandler) {
        this.crashDir = crashDir;
        this.previousHandler = previousHandler;
    }

    /**
     * Installs the handler once per process, then uploads the logs of earlier crashes; each file is
     * deleted when the server has it.
     */
    public static synchronized void register(Context context) {
        // The application context is used so no activity is held.
        File crashDir = new File(context.getApplicationContext().getFilesDir(), CRASH_DIR);
        if (!registered) {
            registered = true;
            Thread.setDefaultUncaughtExceptionHandler(
                    new CrashHandler(crashDir, Thread.getDefaultUncaughtExceptionHandler()));
        }
        // Runs on every call, not only the first, so each call resends any files still left.
        uploadCrashLogs(context.getApplicationContext(), crashDir);
    }

    private static void uploadCrashLogs(Context context, File crashDir) {
        File[] logs = crashDir.listFiles();
        // Null when the folder does not exist yet, which is the case before any crash has been
        // logged.
        if (logs == null) {
            return;
        }
        // One request per file; the file is final so the callback can delete it.
        for (final File log : logs) {
            if (!log.isFile()) {
                continue;
            }
            NetworkRequest request = new ApiRequests(context).uploadCrashLog(log, "file");
            NetworkClient.execute(request, new ResponseCallback() {
                @Override
                public void onResponse(int requestCode, String url, int status, Object response, String message) {
                    // Only status 0 counts as delivered; any other status leaves the file for a
                    // later attempt.
                    if (status == 0) {
                        log.delete();
                    } else {
                        BKUtilLogger.showErrorLog("bk_test", "Crash log upload failed: " + status + " " + message);
                    }
                }
            });
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            // Short-circuit order creates the folder only when it is missing.
            if (crashDir.exists() || crashDir.mkdirs()) {
                // Millisecond timestamps keep crash files apart and sort by time.
                File log = new File(crashDir, "crash_" + System.currentTimeMillis() + ".txt");
                PrintWriter writer = new PrintWriter(new FileWriter(log));
                try {
                    writer.println("Thread: " + thread.getName());
                    // printStackTrace also writes the cause chain.
                    throwable.printStackTrace(writer);
                } finally {
                    writer.close();
                }
            }
        } catch (IOException | RuntimeException e) {
            // The crash itself must still reach the previous handler.
        }
        // When no handler existed before, nothing more happens after the log is written.
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }
}

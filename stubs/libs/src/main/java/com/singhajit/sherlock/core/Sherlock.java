/* Stand-in for the Sherlock crash reporter library (com.singhajit.sherlock, not served by Maven Central): only the members this app calls. */
package com.singhajit.sherlock.core;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

/**
 * Records uncaught exceptions so they can be looked at later in
 * {@link com.singhajit.sherlock.crashes.activity.CrashListActivity}.
 *
 * <p>{@link #init(Context)} installs a default uncaught-exception handler that writes one text file
 * per crash to {@code <files dir>/sherlock_crashes/crash-<epoch millis>.txt} (the newest
 * {@value #MAX_CRASHES} are kept) and then hands the exception on to the handler that was installed
 * before, so the app still crashes as usual.
 */
public final class Sherlock {

    private static final String DIRECTORY_NAME = "sherlock_crashes";
    private static final String FILE_PREFIX = "crash-";
    private static final String FILE_SUFFIX = ".txt";
    private static final int MAX_CRASHES = 50;

    private static boolean installed;

    private Sherlock() {
    }

    /** Starts recording crashes. Further calls do nothing. */
    public static synchronized void init(Context context) {
        if (installed) {
            return;
        }
        Context appContext = context.getApplicationContext() != null
                ? context.getApplicationContext()
                : context;
        final File directory = crashDirectory(appContext);
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                try {
                    record(directory, thread, throwable);
                } catch (Throwable ignored) {
                    // Recording must never hide the original crash.
                } finally {
                    if (previous != null) {
                        previous.uncaughtException(thread, throwable);
                    }
                }
            }
        });
        installed = true;
    }

    /**
     * Directory holding one file per recorded crash. Support for the crash list screen; not part
     * of the original library's API.
     */
    public static File crashDirectory(Context context) {
        return new File(context.getFilesDir(), DIRECTORY_NAME);
    }

    /**
     * Recorded crash files, newest first. Support for the crash list screen; not part of the
     * original library's API.
     */
    public static File[] crashFiles(Context context) {
        return crashFilesIn(crashDirectory(context));
    }

    /** Crash time in epoch milliseconds, taken from the file name. */
    public static long timestampOf(File crashFile) {
        String name = crashFile.getName();
        try {
            return Long.parseLong(name.substring(FILE_PREFIX.length(),
                    name.length() - FILE_SUFFIX.length()));
        } catch (RuntimeException e) {
            return crashFile.lastModified();
        }
    }

    private static boolean isCrashFile(File file) {
        String name = file.getName();
        return file.isFile() && name.startsWith(FILE_PREFIX) && name.endsWith(FILE_SUFFIX);
    }

    private static void record(File directory, Thread thread, Throwable throwable) throws IOException {
        if (!directory.isDirectory() && !directory.mkdirs()) {
            return;
        }
        long now = System.currentTimeMillis();
        StringWriter trace = new StringWriter();
        PrintWriter printer = new PrintWriter(trace);
        throwable.printStackTrace(printer);
        printer.flush();

        String report = throwable + "\n"
                + "Time: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS Z", Locale.US)
                        .format(new Date(now)) + "\n"
                + "Thread: " + (thread == null ? "?" : thread.getName()) + "\n"
                + "Device: " + Build.MANUFACTURER + " " + Build.MODEL
                + " (Android " + Build.VERSION.RELEASE + ", API " + Build.VERSION.SDK_INT + ")\n"
                + "\n" + trace;

        File target = new File(directory, FILE_PREFIX + now + FILE_SUFFIX);
        File temp = new File(directory, FILE_PREFIX + now + ".tmp");
        Writer writer = new OutputStreamWriter(new FileOutputStream(temp), StandardCharsets.UTF_8);
        try {
            writer.write(report);
        } finally {
            writer.close();
        }
        if (!temp.renameTo(target)) {
            temp.delete();
        }

        File[] all = crashFilesIn(directory);
        for (int i = MAX_CRASHES; i < all.length; i++) {
            all[i].delete();
        }
    }

    private static File[] crashFilesIn(final File directory) {
        File[] files = directory.listFiles();
        if (files == null) {
            return new File[0];
        }
        int count = 0;
        for (File file : files) {
            if (isCrashFile(file)) {
                files[count++] = file;
            }
        }
        File[] crashes = Arrays.copyOf(files, count);
        Arrays.sort(crashes, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(timestampOf(b), timestampOf(a));
            }
        });
        return crashes;
    }
}

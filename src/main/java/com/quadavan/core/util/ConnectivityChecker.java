/*
 * Static checks of device state made before the SDK fetches or shows anything. Each method answers
 * with a plain boolean and turns a missing context, a missing service or an exception into a fixed
 * answer. Network state falls back to true when it cannot be read, and foreground state falls back
 * to false.
 */
package com.quadavan.core.util;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * Device state the SDK checks before it shows or fetches something: the network, whether the app
 * is in front, and storage permission.
 */
public final class ConnectivityChecker {

    private ConnectivityChecker() {
    }

    /**
     * True when a network connection is up. A missing context or connectivity service counts as no
     * network.
     */
    @SuppressWarnings("deprecation")
    public static boolean isAvailable(Context context) {
        if (context == null) {
            return false;
        }
        // getSystemService can return null, which counts as no network.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        try {
            // getActiveNetworkInfo is deprecated, which is why warnings are suppressed. It returns
            // null when there is no default network.
            NetworkInfo info = manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (SecurityException e) {
            // Without ACCESS_NETWORK_STATE the state can't be read; the request is tried anyway.
            return true;
        }
    }

    /**
     * True when this process is the foreground (or a visible) process.
     */
    public static boolean isAppInForeground(Context context) {
        // Fills the state of this process through a static call, so the context argument plays no
        // part in the answer.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        try {
            ActivityManager.getMyMemoryState(info);
        } catch (RuntimeException e) {
            // A failure to read the state counts as being in the background.
            return false;
        }
        // Processes running only services or kept cached rank lower than these two levels and give
        // false.
        return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                || info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
    }

    /**
     * True when the app may write to external storage. From Android 10 on, the app's own external
     * folders need no permission, so the answer is always true there.
     */
    public static boolean hasStoragePermission(Context context) {
        // Q is API level 29.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true;
        }
        // Below Android 10, a null context gives false. checkCallingOrSelfPermission also grants
        // when a caller in another process holds the permission.
        return context != null && context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }
}

/*
 * Reads the device model, maker and Android release from android.os.Build.
 */
package com.quadavan.utils;

import android.os.Build;

/**
 * Facts about the device that requests and responses report.
 */
public final class DeviceInfo {

    /**
     * The platform name sent with device details.
     */
    public static final String PLATFORM = "android";

    private DeviceInfo() {
    }

    /**
     * The end-user model name from Build.MODEL.
     */
    public static String getDeviceName() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * The Android release, such as "14".
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The version reported next to the platform in response payloads: the Android release.
     */
    public static String getVersion() {
        return getOsVersion();
    }
}

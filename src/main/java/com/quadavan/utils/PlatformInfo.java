/*
 * Exposes DeviceInfo.PLATFORM as a public constant under a second name.
 */
package com.quadavan.utils;

/**
 * The platform name the inbox rules filter on.
 */
public final class PlatformInfo {

    public static final String platform = DeviceInfo.PLATFORM;

    private PlatformInfo() {
    }
}

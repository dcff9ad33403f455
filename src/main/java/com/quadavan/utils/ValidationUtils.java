/*
 * Validates colour strings from payloads against a six- or eight-digit hex pattern before they are
 * used.
 */
package com.quadavan.utils;

import java.util.regex.Pattern;

/**
 * Checks values that arrive in activity payloads before they are used.
 */
public final class ValidationUtils {

    /**
     * Short forms such as "#fff", a missing '#' and surrounding spaces are all rejected.
     */
    private static final Pattern HEX_COLOR = Pattern.compile("^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$");

    private ValidationUtils() {
    }

    /**
     * True for "#RRGGBB" and "#AARRGGBB", the forms Color.parseColor accepts as hex.
     */
    public static boolean isValidHexColor(String color) {
        return color != null && HEX_COLOR.matcher(color).matches();
    }
}

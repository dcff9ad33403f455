/*
 * Skip reasons with the numbers sent as "skipType".
 */
package com.quadavan.activity.customactivity;

/**
 * How a web activity was left without being finished, reported as "skipType": closed by the user
 * before the content was ready (MANUAL), closed by the user while it ran (FORCE), or ended by the
 * content itself (EXTERNAL).
 */
public enum SkipType {
    MANUAL(1),
    FORCE(2),
    EXTERNAL(3);

    /**
     * The number reported in events; changing one changes what receivers see.
     */
    private final int value;

    SkipType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

/*
 * Keeps the fallback colours for the result charts as shared static arrays; the class cannot be
 * instantiated.
 */
package com.quadavan.activity.opinionpoll.pojos;

/**
 * The colours of the result charts when the UI preferences give none.
 */
public final class OpinionResult {

    public static final int[] DEFAULT_GRAPH_COLORS = {
            0xFF50C8FF, 0xFFE42E46, 0xFFFFC107, 0xFF4CAF50, 0xFF9C27B0, 0xFFFF7043, 0xFF607D8B, 0xFF3F51B5
    };

    /**
     * The same array under a second name, not a copy, so changing an element through either name
     * changes both.
     */
    public static final int[] defaultColors = DEFAULT_GRAPH_COLORS;

    private OpinionResult() {
    }
}

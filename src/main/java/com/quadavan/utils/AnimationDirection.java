/*
 * Holds the edges a view can slide in from during the SDK's animations.
 */
package com.quadavan.utils;

/**
 * Directions for the SDK's view animations.
 */
public final class AnimationDirection {

    /**
     * The screen edge a view slides in from.
     */
    public enum Edge {
        TOP,
        BOTTOM,
        LEFT,
        RIGHT
    }

    private AnimationDirection() {
    }
}

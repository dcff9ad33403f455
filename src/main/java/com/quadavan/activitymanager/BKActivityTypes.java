/*
 * Maps each activity kind to its numeric type. parse turns a received or stored number back into a
 * constant, and toString gives a readable name for logs, including a fallback form for numbers
 * that no constant has.
 */
package com.quadavan.activitymanager;

/**
 * The kinds of engagement activity, with the numeric type the server and the database use. The
 * values of the concrete types equal their declaration order, so BKActivity can look a stored type
 * up with values()[type]; ACTIVITY_ANY (-1) is only a request filter and comes last.
 */
public enum BKActivityTypes {
    ACTIVITY_SURVEY(0),
    ACTIVITY_RATINGS(1),
    ACTIVITY_OPINION_POLL(2),
    ACTIVITY_TUTORIAL(3),
    ACTIVITY_IN_APP_MESSAGE(4),
    ACTIVITY_BADGES(5),
    ACTIVITY_SCREEN_TIPS(6),
    ACTIVITY_TRIVIA(7),
    ACTIVITY_BANNER_AD(8),
    ACTIVITY_CUSTOM_AD(9),
    ACTIVITY_FULLSCREEN_AD(10),
    ACTIVITY_WEB_COMPONENT(11),
    ACTIVITY_MINI_GAMES(12),
    ACTIVITY_ANY(-1);

    private final int value;

    BKActivityTypes(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Returns the type with the given value, or null when no type has it.
     */
    public static BKActivityTypes parse(int value) {
        // A linear scan over the few constants; -1 returns ACTIVITY_ANY, which callers that need a
        // real type must reject themselves.
        for (BKActivityTypes type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }

    /**
     * The constant's name for the given value, such as "ACTIVITY_SURVEY" for 0, or "UNKNOWN(n)".
     */
    public static String toString(int value) {
        BKActivityTypes type = parse(value);
        // For example, 13 gives "UNKNOWN(13)" and 7 gives "ACTIVITY_TRIVIA".
        return type != null ? type.name() : "UNKNOWN(" + value + ")";
    }
}

package com.quadavan.activity.opinionpoll.charting;

import java.util.Random;

/**
 * Sums, percentages and random picks for the result charts and for choosing among candidates.
 */
public final class ChartMath {

    private static final Random RANDOM = new Random();

    private ChartMath() {
    }

    public static int sum(int[] values) {
        int total = 0;
        for (int value : values) {
            total += value;
        }
        return total;
    }

    public static int getTotal(int[] values) {
        return sum(values);
    }

    /**
     * The value's share of the total in whole percent, rounded: 1 of 3 gives 33; 0 for a total
     * of 0.
     */
    public static int percentOf(int value, int total) {
        return total == 0 ? 0 : Math.round(value * 100f / total);
    }

    /**
     * {@link #percentOf} as text, such as "33".
     */
    public static String formatPercent(int value, int total) {
        return String.valueOf(percentOf(value, total));
    }

    /**
     * A random whole number from min up to, not including, max.
     */
    public static int randomInt(int min, int max) {
        return min + RANDOM.nextInt(max - min);
    }
}

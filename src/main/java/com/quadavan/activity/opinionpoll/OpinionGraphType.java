/*
 * Two chart styles for poll results, each carrying the int code that BKOpinionGraphView compares
 * its graphType against.
 */
package com.quadavan.activity.opinionpoll;

public enum OpinionGraphType {

    OPINION_GRAPH_BAR(0),
    OPINION_GRAPH_PIE(1);
    private final int value;

    OpinionGraphType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

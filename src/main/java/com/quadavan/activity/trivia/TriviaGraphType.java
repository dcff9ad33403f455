package com.quadavan.activity.trivia;

/**
 * How a finished trivia shows its results, by the name the trivia's leaderBoardType gives: not at
 * all (the thank-you text), as a table of the grades, or as a bar or pie chart of how many players
 * got each grade.
 */
public enum TriviaGraphType {
    none(0),
    tabular_form(1),
    bar_graph(2),
    pie_graph(3);

    private final int value;

    TriviaGraphType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * The chart type the graph view draws: the value of bar_graph for bars, any other for a pie.
     */
    public int getChartType() {
        return value;
    }
}

package com.quadavan.activity.trivia;

/**
 * The leaderboard kinds a trivia payload may ask for ("leaderBoardType").
 */
public enum LeaderBoardType {
    none,
    tabular_form,
    bar_graph,
    pie_graph;

    /**
     * Checks that the results screen can show this kind.
     *
     * @throws IllegalArgumentException when no TriviaGraphType has this name
     */
    public LeaderBoardType validate() {
        TriviaGraphType.valueOf(name());
        return this;
    }
}

/*
 * Posted on the UI thread after a failed grades request; it shows the leaderboard with the grades
 * already held.
 */
package com.quadavan.activity.trivia.views;

class OnGradesFailure implements Runnable {
    final GradesCallback callback;

    OnGradesFailure(GradesCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.triviaView.showLeaderboard(callback.context);
    }
}

/*
 * Posted on the UI thread after a successful grades request; it shows the leaderboard with the
 * newly parsed grades.
 */
package com.quadavan.activity.trivia.views;

class OnGradesSuccess implements Runnable
{
    final GradesCallback callback;

    OnGradesSuccess(GradesCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void run()
    {
        callback.triviaView.showLeaderboard(callback.context);
    }
}

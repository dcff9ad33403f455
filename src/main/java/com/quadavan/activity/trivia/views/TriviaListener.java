package com.quadavan.activity.trivia.views;

/**
 * What the trivia screen reports as it ends. The events lead into one another by default: the
 * results screen's submit button finishes the trivia, and a finished trivia is complete.
 */
public abstract class TriviaListener {

    /**
     * The trivia is over: send its result and close the screen.
     */
    public void onCompleted() {
    }

    /**
     * The trivia's last screen is done.
     */
    public void onFinished() {
        onCompleted();
    }

    /**
     * The player tapped submit on the results screen.
     */
    public void onSubmitClicked() {
        onFinished();
    }
}

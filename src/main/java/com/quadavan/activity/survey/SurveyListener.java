/*
 * Defines the callbacks an activity screen uses to report back to its host. Only onClose and
 * onCancel are abstract. The four other events fall back to one of them unless a host overrides
 * them, so a host that implements just the two still closes on every event.
 */
package com.quadavan.activity.survey;

/**
 * What an activity screen reports to the activity that hosts it. The host implements
 * {@link #onClose()}, which closes the screen, and {@link #onCancel()}, which records the
 * activity as skipped and closes it; the other events are forms of these two.
 */
public abstract class SurveyListener {

    /**
     * The activity is over; close the screen.
     */
    public abstract void onClose();

    /**
     * The user left the activity without finishing it; record the skip and close the screen.
     */
    public abstract void onCancel();

    /**
     * The finished activity's exit animation ended.
     */
    public void onDismiss() {
        // The default treats the end of the exit animation as a plain close.
        onClose();
    }

    /**
     * The user tapped the close button of a message.
     */
    public void onSkip() {
        // Closing a message counts as a cancel, so by default it is recorded as skipped.
        onCancel();
    }

    /**
     * The user took one of the message's actions.
     */
    public void onComplete() {
        onClose();
    }

    /**
     * An action that leaves the message, such as sharing it, was started.
     */
    public void onActionCompleted() {
        onClose();
    }
}

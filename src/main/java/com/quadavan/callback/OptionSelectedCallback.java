/*
 * Lets a question view tell its host that an answer was given or changed.
 */
package com.quadavan.callback;

/**
 * Told by a question view each time the user answers or changes an answer, so the host can update
 * its navigation buttons.
 */
public interface OptionSelectedCallback {

    void onResponseReceived();
}

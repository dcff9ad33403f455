/*
 * Extends VideoView so that start and pause also report to an optional PlayPauseListener.
 */
package com.quadavan.activity.tutorials.swipetutorials;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class CustomVideoView extends VideoView {

    public interface PlayPauseListener {
        void onStarted();
        void onPaused();
    }

    private PlayPauseListener listener;

    public CustomVideoView(Context context) {
        super(context);
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomVideoView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The superclass pauses first, then onPaused runs; it fires only for calls to this method, and
     * does nothing when no listener is set.
     */
    @Override
    public void pause() {
        super.pause();

        if (listener != null)
            listener.onPaused();
    }

    /**
     * Register a callback to be invoked when playback starts or pauses.
     *
     * @param l The callback that will be run
     */
    public void setPlayPauseListener(PlayPauseListener l) {
        listener = l;
    }

    /**
     * Same order as pause: playback starts first, then onStarted is reported.
     */
    @Override
    public void start() {
        super.start();

        if (listener != null)
            listener.onStarted();
    }
}

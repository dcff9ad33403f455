package com.quadavan.activity.tutorials;

/**
 * What a tutorial page's video reports while it plays. Times are in seconds.
 */
public interface VideoCallback {

    /**
     * The page's playback state: its index when it starts playing, or the completion code when it
     * ends.
     */
    void setPageState(int state);

    void onStarted();

    /**
     * The page's tracking type: 1 when its progress is tracked.
     */
    void setTutorialType(int trackingType);

    /**
     * The tracked part of the video.
     */
    void setTimeRange(int startSeconds, int endSeconds);

    void setDuration(int seconds);

    void setPosition(int seconds);

    void onCompleted();
}

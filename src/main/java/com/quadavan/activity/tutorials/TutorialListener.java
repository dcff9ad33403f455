package com.quadavan.activity.tutorials;

/**
 * Follows a tutorial's videos for the tutorial screen: it takes what the video pages report
 * ({@link VideoCallback}) and tells the screen in its terms, in milliseconds, through the on...
 * methods, which do nothing unless overridden. Progress is measured through the page's tracked
 * range when it has one, else through the whole video; the end of the tracked range brings up the
 * page's buttons.
 */
public abstract class TutorialListener implements VideoCallback {

    private int trackingType;
    private int rangeStart;
    private int rangeEnd;

    /**
     * The length of the tracked video, in milliseconds.
     */
    public void onDurationAvailable(long durationMillis) {
    }

    /**
     * How far into the tracked video playback is, in milliseconds.
     */
    public void onProgress(long elapsedMillis) {
    }

    /**
     * The tracked part is over, so the bottom buttons may show.
     */
    public void onBottomLayoutUpdate() {
    }

    /**
     * 1 to show the progress bar, anything else to hide it.
     */
    public void onProgressVisibilityChanged(int visibility) {
    }

    /**
     * The playback position, in milliseconds.
     */
    public void onVideoPositionChanged(int positionMillis) {
    }

    public void onVideoCompleted() {
    }

    /**
     * The progress bar's track and fill colours, "#RRGGBB".
     */
    public void onProgressColors(String color, String fillColor) {
    }

    /**
     * The highlighted area of a page was tapped.
     */
    public void onShaderClicked() {
    }

    @Override
    public void setPageState(int state) {
    }

    @Override
    public void onStarted() {
        onProgressVisibilityChanged(trackingType);
    }

    @Override
    public void setTutorialType(int trackingType) {
        this.trackingType = trackingType;
        onProgressVisibilityChanged(trackingType);
    }

    @Override
    public void setTimeRange(int startSeconds, int endSeconds) {
        this.rangeStart = startSeconds;
        this.rangeEnd = endSeconds;
    }

    @Override
    public void setDuration(int seconds) {
        int length = rangeEnd > rangeStart ? rangeEnd - rangeStart : seconds;
        onDurationAvailable(length * 1000L);
    }

    @Override
    public void setPosition(int seconds) {
        onVideoPositionChanged(seconds * 1000);
        int start = rangeEnd > rangeStart ? rangeStart : 0;
        onProgress(Math.max(0, seconds - start) * 1000L);
        if (rangeEnd > rangeStart && seconds >= rangeEnd) {
            onBottomLayoutUpdate();
        }
    }

    @Override
    public void onCompleted() {
        onVideoCompleted();
    }
}

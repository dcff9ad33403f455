package com.quadavan.activity.tutorials;

/**
 * A tutorial page's content: an image (media type 0, a file in the tutorial's folder) or a video
 * (any other media type, played from its URL). A video page whose tracking type is 1 reports its
 * progress through its tracked range, startTime to endTime in seconds; tutorial type 1 offers to
 * replay the video when it ends.
 */
public class TutorialUnit extends TutorialPage {

    private int mediaType;
    private String fileName = "";
    private int fullscreen;
    private String videoUrl = "";
    private int tutorialType;
    private int trackingType;
    private int startTime;
    private int endTime;

    public int getMediaType() {
        return mediaType;
    }

    public String getFileName() {
        return fileName;
    }

    public boolean isFullscreen() {
        return fullscreen == 1;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getTutorialType() {
        return tutorialType;
    }

    public int getTrackingType() {
        return trackingType;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }
}

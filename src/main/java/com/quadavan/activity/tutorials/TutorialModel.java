package com.quadavan.activity.tutorials;

import com.google.gson.annotations.SerializedName;
import com.quadavan.activitymanager.BKActivityTypes;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A tutorial activity as read from its JSON by field name (or the names in the annotations): its
 * pages, its closing (closeType 1 a close button after skipDelay seconds, 2 none, 3 closing
 * itself after autoCloseDelay seconds), its last-page buttons, and how far the user got.
 */
public class TutorialModel implements Serializable {

    @SerializedName("id")
    private String activityId = "";
    private String campaignId = "";
    private String messageId = "";
    private String jeId = "";
    /**
     * The folder the tutorial's content was extracted to.
     */
    private String actDirPath = "";
    private String keyId = "";
    /**
     * 2 makes a tap anywhere on a page complete the tutorial.
     */
    private int type;
    /**
     * 1 shows the tutorial as a popup over part of the screen.
     */
    private int popup;
    private ArrayList<TutorialUnit> pages = new ArrayList<>();
    /**
     * The image shown after a video ends, in the tutorial's folder; "" for none.
     */
    private String subPath = "";
    private int startIndex;
    private int closeType;
    /**
     * 1 top right, 2 top left, 3 bottom left, 4 bottom right.
     */
    private int closeButtonPosition = 1;
    private int skipDelay;
    private int autoCloseDelay;
    private String timerBackgroundColor = "#000000";
    private String timerTextColor = "#FFFFFF";
    private ArrayList<TutorialButtonModel> buttons = new ArrayList<>();
    /**
     * 0 shows the buttons on the last page; otherwise showButtonsFlag decides.
     */
    private int buttonDisplayMode;
    private int showButtonsFlag;

    private int currentPage;
    private int maxViewedPage;
    private int videoPosition;

    public String getActivityId() {
        return activityId;
    }

    public String getCampaignId() {
        return campaignId;
    }

    /**
     * The id the completion is recorded under besides the activity's: its campaign.
     */
    public String getCompletionId() {
        return campaignId;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getJeId() {
        return jeId;
    }

    public BKActivityTypes getActivityType() {
        return BKActivityTypes.ACTIVITY_TUTORIAL;
    }

    public String getBasePath() {
        return actDirPath;
    }

    public String getKeyId() {
        return keyId;
    }

    public int getType() {
        return type;
    }

    public boolean isPopup() {
        return popup == 1;
    }

    public boolean isPartialScreen() {
        return isPopup();
    }

    public ArrayList<TutorialUnit> getPages() {
        return pages;
    }

    public ArrayList<TutorialUnit> getSlides() {
        return pages;
    }

    public int getPageCount() {
        return pages.size();
    }

    public String getSubPath() {
        return subPath;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getCloseType() {
        return closeType;
    }

    public int getCloseButtonPosition() {
        return closeButtonPosition;
    }

    public int getSkipDelay() {
        return skipDelay;
    }

    public int getAutoCloseDelay() {
        return autoCloseDelay;
    }

    public String getTimerBackgroundColor() {
        return timerBackgroundColor;
    }

    public String getTimerTextColor() {
        return timerTextColor;
    }

    public ArrayList<TutorialButtonModel> getButtons() {
        return buttons;
    }

    public int getButtonDisplayMode() {
        return buttonDisplayMode;
    }

    public int getShowButtonsFlag() {
        return showButtonsFlag;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getMaxViewedPage() {
        return maxViewedPage;
    }

    public void setMaxViewedPage(int maxViewedPage) {
        this.maxViewedPage = maxViewedPage;
    }

    public int getMaxPosition() {
        return maxViewedPage;
    }

    public int getVideoPosition() {
        return videoPosition;
    }

    public void setVideoPosition(int videoPosition) {
        this.videoPosition = videoPosition;
    }
}

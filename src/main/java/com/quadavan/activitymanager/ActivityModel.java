/*
 * Holds one activity's ids, its type, the content object for that type, and two flags that record
 * whether it was shown and finished. ActivityModelParser creates it and fills only the content
 * field that matches the type, so the other content fields stay null; badges set the badge and
 * in-app message fields to one shared object. Several getters are second names for a field
 * (getMsgId, getAllUsers, getSurveyModel, getSettings, getMiniGamesModel, getLayoutId,
 * getActivityConfig), so either name reads the same value.
 */
package com.quadavan.activitymanager;

import com.quadavan.activity.ads.pojos.AdPayload;
import com.quadavan.activity.badges.BadgeObject;
import com.quadavan.activity.customactivity.pojo.CustomActivityItem;
import com.quadavan.activity.inappmessage.pojos.IAMObject;
import com.quadavan.activity.minigames.pojo.MinigameItem;
import com.quadavan.activity.survey.pojos.SurveyData;
import com.quadavan.activity.trivia.pojos.TriviaSettings;
import com.quadavan.activity.tutorials.TutorialModel;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * An activity ready to be shown: the ids that identify it and the content model of its type. It is
 * passed to the activity screen as a Serializable extra, so the content models must be
 * Serializable too. ActivityModelParser fills it from the prepared activity JSON.
 */
public class ActivityModel implements Serializable {

    /**
     * The type decides which content field below is filled; ActivityModelParser always sets it
     * before returning the model.
     */
    private BKActivityTypes activityType;
    private String activityId;
    private String campaignId;
    private String messageId;
    private String jeId;
    private String jid;
    /**
     * Copied from "allUsersFlag" in the activity data, 0 when the key is missing or not a number;
     * BkScreenTipActivity reports it as "allUsers".
     */
    private int allUsersFlag;
    /**
     * The parser sets neither flag, so a freshly parsed model starts with both false.
     */
    private boolean viewed;
    private boolean completed;

    /**
     * Each content field stays null unless the parser's case for the model's type fills it.
     */
    private SurveyData surveyData;
    private TriviaSettings triviaSettings;
    private TutorialModel tutorialModel;
    /**
     * Shared by in-app messages, screen tips and badges; BkScreenTipActivity closes at once when
     * it is null.
     */
    private IAMObject inAppMessageData;
    /**
     * For badges this is the same object as inAppMessageData, so a change made through one getter
     * shows through the other.
     */
    private BadgeObject badgeModel;
    private AdPayload adPayload;
    private CustomActivityItem customActionModel;
    private MinigameItem minigameItem;

    public BKActivityTypes getActivityType() {
        return activityType;
    }

    public void setActivityType(BKActivityTypes activityType) {
        this.activityType = activityType;
    }

    /**
     * The activity type, which picks the layout the activity screen builds.
     */
    public BKActivityTypes getLayoutId() {
        return activityType;
    }

    /**
     * The activity type, which configures the layout the activity screen builds.
     */
    public BKActivityTypes getActivityConfig() {
        return activityType;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public String getMessageId() {
        return messageId;
    }

    /**
     * Same field as getMessageId; BkScreenTipActivity sends it as "msgId".
     */
    public String getMsgId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getJeId() {
        return jeId;
    }

    public void setJeId(String jeId) {
        this.jeId = jeId;
    }

    /**
     * The id of the journey that delivered the activity, if any.
     */
    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public int getAllUsersFlag() {
        return allUsersFlag;
    }

    /**
     * Same field as getAllUsersFlag.
     */
    public int getAllUsers() {
        return allUsersFlag;
    }

    public void setAllUsersFlag(int allUsersFlag) {
        this.allUsersFlag = allUsersFlag;
    }

    /**
     * Whether the shown event was already sent for this model, so a recreated screen does not
     * send it again.
     */
    public boolean isViewed() {
        return viewed;
    }

    public void setViewed(boolean viewed) {
        this.viewed = viewed;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    /**
     * Survey content, also used by opinion polls and ratings.
     */
    public SurveyData getSurveyData() {
        return surveyData;
    }

    /**
     * Same field as getSurveyData.
     */
    public SurveyData getSurveyModel() {
        return surveyData;
    }

    public void setSurveyData(SurveyData surveyData) {
        this.surveyData = surveyData;
    }

    public TriviaSettings getTriviaSettings() {
        return triviaSettings;
    }

    /**
     * Same field as getTriviaSettings; setSettings is the only setter for it.
     */
    public TriviaSettings getSettings() {
        return triviaSettings;
    }

    public void setSettings(TriviaSettings settings) {
        this.triviaSettings = settings;
    }

    /**
     * The trivia view of this model: a finished trivia's result JSON and its message id are read
     * from here.
     */
    public ActivityModel getTriviaModel() {
        // Returns this object itself, not a copy, so changes made through it change this model.
        return this;
    }

    /**
     * The response JSON that TriviaActivityJson.buildResponseJson stored on the trivia settings,
     * or null before it ran or for other types.
     */
    public JSONObject getResultJson() {
        // A model without trivia settings gives null rather than throwing.
        return triviaSettings != null ? triviaSettings.getResponseJson() : null;
    }

    public TutorialModel getTutorialModel() {
        return tutorialModel;
    }

    public void setTutorialModel(TutorialModel tutorialModel) {
        this.tutorialModel = tutorialModel;
    }

    /**
     * In-app message and screen tip content; for badges, the badge content.
     */
    public IAMObject getInAppMessageData() {
        return inAppMessageData;
    }

    public void setInAppMessageData(IAMObject inAppMessageData) {
        this.inAppMessageData = inAppMessageData;
    }

    public BadgeObject getBadgeModel() {
        return badgeModel;
    }

    public void setBadgeModel(BadgeObject badgeModel) {
        this.badgeModel = badgeModel;
    }

    public AdPayload getAdPayload() {
        return adPayload;
    }

    public void setAdPayload(AdPayload adPayload) {
        this.adPayload = adPayload;
    }

    public CustomActivityItem getCustomActionModel() {
        return customActionModel;
    }

    public void setCustomActionModel(CustomActivityItem customActionModel) {
        this.customActionModel = customActionModel;
    }

    public MinigameItem getMinigameItem() {
        return minigameItem;
    }

    /**
     * Same field as getMinigameItem.
     */
    public MinigameItem getMiniGamesModel() {
        return minigameItem;
    }

    public void setMinigameItem(MinigameItem minigameItem) {
        this.minigameItem = minigameItem;
    }
}

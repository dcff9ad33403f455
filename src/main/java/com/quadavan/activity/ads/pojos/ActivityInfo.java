/*
 * Holds one activity's description as a serializable bean: its id, name, text, source URL, tags,
 * enabled flag, priority and the list of ads it shows. The getters return the stored lists
 * themselves, so changes made through them alter this object.
 */
package com.quadavan.activity.ads.pojos;

import com.quadavan.activity.ads.MediaType2;

import java.io.Serializable;
import java.util.ArrayList;

public class ActivityInfo implements Serializable{
    private String activityId;
    private String activityName;
    private String description;
    private String sourceUrl;
    /**
     * Each AdInfo is Serializable as well, which keeps the whole object serializable together with
     * its lists.
     */
    private ArrayList<AdInfo> ads;
    private ArrayList<String> tags;
    /**
     * enabled stays false and priority stays 0 until their setters are called; nothing here orders
     * or filters by either value.
     */
    private boolean enabled;
    private int priority;

    public String getDescription() {
        return description;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public int getPriority() {
        return priority;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public ArrayList<AdInfo> getAds() {
        return ads;
    }

    public void setAds(ArrayList<AdInfo> ads) {
        this.ads = ads;
    }


    public void setPriority(int priority) {
        this.priority = priority;
    }


    public void setReservedCount(int rCount) {

    }

    public void setReservedType(MediaType2 rType) {
    }

    public void setReservedFlag(boolean rFlag) {
    }

    public void setReservedLabel(String label2) {
    }

    public void setReservedKey(String key2) {
    }

    public void setReservedName(String name2) {
    }
}

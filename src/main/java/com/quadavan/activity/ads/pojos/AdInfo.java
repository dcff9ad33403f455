/*
 * Describes one ad: its ids and type, landing URL, display time, position, the action a click
 * performs, its media kind, the deep link target and an active flag. It is Serializable so that it
 * can travel in intent extras.
 */
package com.quadavan.activity.ads.pojos;

import com.quadavan.activity.ads.AdActionType;
import com.quadavan.activity.ads.MediaType2;

import java.io.Serializable;

public class AdInfo implements Serializable {

    private int adType;
    private String adId;
    private String landingUrl;
    /**
     * Stays 5 unless setDisplaySeconds overrides it; the setter accepts any int.
     */
    private int displaySeconds = 5;
    private int adPosition;
    /**
     * AdClickHandler switches on this value. For phone actions it dials the deep link, not the
     * landing URL.
     */
    private AdActionType actionType;
    /**
     * When a click is reported, this value's integer code is sent as mediaType.
     */
    private MediaType2 mediaType;
    /**
     * AdClickHandler replaces this with the parameter-substituted link on the same instance.
     */
    private String deepLink;
    private boolean active;

    public AdInfo() {
    }


    public void setActive(boolean active) {
        this.active = active;
    }

    public void setDisplaySeconds(int displaySeconds) {
        this.displaySeconds = displaySeconds;
    }


    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public int getDisplaySeconds() {
        return displaySeconds;
    }


    public AdActionType getActionType() {
        return actionType;
    }

    public void setActionType(AdActionType actionType) {
        this.actionType = actionType;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public void setReservedText(String reservedText) {
    }

    public void setReservedLabel(String reservedLabel) {
    }

    public void setAdPosition(int adPosition) {
        this.adPosition = adPosition;
    }

    public int getAdPosition() {
        return adPosition;
    }


    public boolean isActive() {
        return active;
    }

    public void setMediaType(MediaType2 mediaType) {
        this.mediaType = mediaType;
    }

    public MediaType2 getMediaType() {
        return mediaType;
    }

}

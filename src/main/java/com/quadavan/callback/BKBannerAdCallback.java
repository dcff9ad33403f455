/*
 * Delivers ad views for a campaign, the actions taken on them and negative error codes when
 * nothing loads.
 */
package com.quadavan.callback;

import android.view.View;

import com.quadavan.activitymanager.BKActivityTypes;

import java.util.Map;

/**
 * Receives banner and custom ads: the ad view to place, the actions taken on it and load errors.
 */
public interface BKBannerAdCallback {

    /**
     * @param sectionView the ad view, detached from any parent so it can be added to a layout
     * @param campaignId  the campaign the ad was requested for
     */
    void getBannerView(View sectionView, String campaignId);

    /**
     * Same signature as in BKActivityCallback, so a QuadaVanCallback implements one method that
     * serves both interfaces.
     */
    void quadaVanActivityPerformedActionWithParams(BKActivityTypes activityType, Map<String, Object> params);

    /**
     * @param errorCode a negative code saying why no ad could be shown
     */
    void onErrorOccurred(int errorCode);
}

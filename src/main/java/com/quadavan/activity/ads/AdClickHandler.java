/*
 * Carries out a single click on an ad. The constructor copies the activity's ids, type and
 * audience flag from the model, fills the ad's deep link from the payload parameters, and then
 * dispatches on the ad's action type at once. Web and store links open BKAdsWebActivity with the
 * click context in the intent extras. Deep links go to the registered host callbacks. Phone,
 * unknown and none actions are reported here as a click event.
 */
package com.quadavan.activity.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quadavan.BKEngine;
import com.quadavan.BKProperties;
import com.quadavan.QuadaVan;
import com.quadavan.activity.ActivityLayoutUtils;
import com.quadavan.activity.ads.pojos.AdInfo;
import com.quadavan.activity.ads.pojos.AdPayload;
import com.quadavan.activitymanager.ActivityModel;
import com.quadavan.activitymanager.BKActivityTypes;
import com.quadavan.utils.ActivityKeyBuilder;

import java.util.HashMap;

class AdClickHandler {
    private Context context =null;
    private String impressionId="";
    private String adUnitId= "";
    private String activityId= "";
    private String campaignId = "";
    private int activityType;
    private int allUsers;

    /**
     * Created once per handler; every click event from this handler goes through it.
     */
    private final AdEventReporter eventTracker;
    private final AdInfo adInfo;

    // Resolves the ad's deep link with the activity parameters and performs its action right away.
    public AdClickHandler(Context context, AdInfo adInfo, ActivityModel activityModel, String adUnitId, String impressionId) {

        this.context = context;
        this.eventTracker = new AdEventReporter();
        this.adInfo = adInfo;
        this.impressionId = impressionId;
        this.adUnitId = adUnitId;
        this.activityId  = activityModel.getActivityId();
        this.campaignId = activityModel.getCampaignId();
        this.activityType = activityModel.getActivityType().getValue();
        this.allUsers = activityModel.getAllUsers();
        AdPayload adPayload = activityModel.getAdPayload();
        // Rewrites the deep link on the passed AdInfo object itself, so the caller's instance also
        // keeps the substituted link.
        this.adInfo.setDeepLink(ActivityKeyBuilder.applyParams(this.adInfo.getDeepLink(),adPayload.getParams()));
        // Called last so that every field the action branches read is already set; constructing
        // the handler is enough to perform the action.
        handleAction(this.adInfo.getActionType());
    }


    private void handleAction(AdActionType adActionType) {
        BKEngine  bkEngine = BKEngine.getInstance();
        // A null action type makes this switch throw NullPointerException, since a Java switch on
        // an enum calls ordinal().
        switch (adActionType){
            case AD_ACTION_WEB:
            case AD_ACTION_PLAY_STORE_URL:
                // Neither this path nor the deep link path reports a click event from this class;
                // the opened activity receives the click context through its extras.
                openWebView();
                break;
            case AD_DEEPLINK:
                HashMap<String,Object> params = new HashMap<String, Object>();
                params.put("deepLink",adInfo.getDeepLink());
                // The activity callback is notified whenever it is set. Of the two remaining
                // callbacks, the banner ad callback wins, and the global QuadaVan callback is used
                // only when no banner callback is registered. Each one gets the parsed activity
                // type and a map whose single entry, deepLink, is the substituted link.
                if(bkEngine.activityCallback!=null){
                    bkEngine.activityCallback.quadaVanActivityPerformedActionWithParams(BKActivityTypes.parse(activityType), params);
                }
                if(bkEngine.bannerAdCallback!=null){
                    bkEngine.bannerAdCallback.quadaVanActivityPerformedActionWithParams(BKActivityTypes.parse(activityType), params);
                }else if(QuadaVan.getBKInstance().getQuadaVanCallback()!=null){
                    QuadaVan.getBKInstance().getQuadaVanCallback().quadaVanActivityPerformedActionWithParams(BKActivityTypes.parse(activityType),params);
                }
                break;
            case AD_ACTION_TEL:
                ActivityLayoutUtils.dialNumber(adInfo.getDeepLink(),context);
               // The click is reported after the dial request has been issued.
               reportClick();
                break;
            case AD_ACTION_EMAIL:
                AdActionType.AD_ACTION_EMAIL.getValue();
                break;
            case AD_ACTION_UNKNOWN:
            case AD_ACTION_NONE:
                reportClick();
                break;
        }
    }
    private void openWebView() {
        Bundle bundle = new Bundle();
        bundle.putString("from","redirections");
        bundle.putString("impressionId",impressionId);
        bundle.putString("adUnitId",adUnitId);
        bundle.putString("activityId",activityId);
        bundle.putString("campaignId",campaignId);
        bundle.putInt("activityType",activityType);
        bundle.putInt("allUsers",allUsers);
        // This works as an extra because AdInfo implements Serializable; the started activity
        // receives a deserialized copy, not this instance.
        bundle.putSerializable("adInfo", adInfo);
        context.startActivity(new Intent(context, BKAdsWebActivity.class).putExtras(bundle));
    }
    private void reportClick() {
        HashMap<String, Object> eventAttributes = new HashMap<>();
        eventAttributes.put("campaignId", campaignId);
        eventAttributes.put("activityId", activityId);
        eventAttributes.put("activityType", activityType);
        eventAttributes.put("adUnitId", adUnitId);
        eventAttributes.put("adId", adInfo.getAdId());
        eventAttributes.put("adType", adInfo.getAdType());
        // reT carries the action type's integer code and reAc the resolved deep link. For example,
        // a phone action gives reT 2 and the dialed link.
        eventAttributes.put("reT", adInfo.getActionType().getValue());
        eventAttributes.put("reAc", adInfo.getDeepLink());
        eventAttributes.put("impressionId", impressionId);
        eventAttributes.put("mediaType", adInfo.getMediaType().getValue());
        eventAttributes.put("allUsers", allUsers);
        // false is passed as openEvent, and the event result returned by trackEvent is not kept
        // here.
        eventTracker.trackEvent(BKProperties.BKEventSubType.BK_SEVENT_ACTIVITY_AD_CLICKED.getValue(), eventAttributes, false);
    }
}

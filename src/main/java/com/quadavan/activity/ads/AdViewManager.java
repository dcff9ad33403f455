/*
 * Maintains the engine's shared ad registries. BKEngine.bannerPagers maps prefixed keys to pager
 * views, and BKEngine.bannerAds is a list of ActiveAdView entries, each pairing a view with its
 * type and placement keys. Lookups filter the list by type and placement id and pick one match at
 * random. Removals take matching entries out of both collections and destroy the pagers they drop
 * from the map. The methods keep no state of their own, so every call reads the engine's current
 * contents.
 */
package com.quadavan.activity.ads;

import android.view.View;

import com.quadavan.BKEngine;
import com.quadavan.activity.ads.pojos.ActiveAdView;
import com.quadavan.activity.opinionpoll.charting.ChartMath;
import com.quadavan.activitymanager.BKActivityTypes;
import com.quadavan.utils.BKUtilLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class AdViewManager {

    // Builds the pager key "Banner_<id>" or "Custom_<id>"; other activity types give an empty key.
    public static String makeKey(BKActivityTypes type, String placementId){
        String key = "";
        if(type == BKActivityTypes.ACTIVITY_BANNER_AD || type == BKActivityTypes.ACTIVITY_CUSTOM_AD){
            String prefix;
            if(type == BKActivityTypes.ACTIVITY_BANNER_AD){
                prefix = "Banner_";
            }else{
                prefix = "Custom_";
            }
            key= prefix+placementId;
        }else{
            BKUtilLogger.showDebugLog("bk_test","Invalid activity type, should be ACTIVITY_BANNER_AD or ACTIVITY_BANNER_AD.");
        }
        return key;
    }

    public static BKBannerPagerView getRandomView(BKActivityTypes activity, String placementId) {
        BKBannerPagerView view = null;
        // Returns null both when no ads are registered and when none match, so callers must handle
        // a null view.
        if(BKEngine.getInstance().bannerAds.size()==0){
            return view;
        }
        ArrayList<ActiveAdView> bannerAds = findAds(activity,placementId);
        if(bannerAds.size()==0){
            return view;
        }
        // The index comes from ChartMath.randomInt with bounds 0 and the match count, for example
        // 0 and 3 for three matches. The chosen entry's existing view is returned.
        ActiveAdView activeAdView = bannerAds.get(ChartMath.randomInt(0,bannerAds.size()));
        view = activeAdView.getView();
        return view;
    }
    public static ArrayList<ActiveAdView> findAds(BKActivityTypes activity, String placementId) {
        ArrayList<ActiveAdView> filtered = new ArrayList<ActiveAdView>();
        for(ActiveAdView activeAdView:BKEngine.getInstance().bannerAds){
            ArrayList<String> keys = activeAdView.getKeys();
            // An entry matches only if its type equals the requested one and its key list contains
            // the placement id exactly. Matches keep their list order.
            if(activeAdView.getType()==activity && keys.contains(placementId)){
                filtered.add(activeAdView);
            }
        }
        return filtered;
    }
    public static void removeCustomAds() {
        // Iterator.remove drops entries during iteration without a
        // ConcurrentModificationException. Each dropped pager is destroyed before it is removed.
        Iterator<Map.Entry<String,BKBannerPagerView>> iterator =BKEngine.getInstance().bannerPagers.entrySet().iterator();
        while(iterator.hasNext()){
            Map.Entry<String,BKBannerPagerView> unit = iterator.next();
            if(unit.getKey().startsWith("Custom_")){
                unit.getValue().destroy();
                iterator.remove();
            }
        }
        // Custom entries are only taken out of the list; destroy is called solely on pagers found
        // in the map above.
        Iterator<ActiveAdView> activeAdViews = BKEngine.getInstance().bannerAds.iterator();
        while(activeAdViews.hasNext()){
            ActiveAdView activeAdView = activeAdViews.next();
            if(activeAdView.getType()==BKActivityTypes.ACTIVITY_CUSTOM_AD) {
                activeAdViews.remove();
            }
        }
    }
    public static void removeView(View view) {
        String key = null;
        // Matches by reference. If several keys point to the same view, the last one seen in map
        // order is the one removed.
        for(Map.Entry<String,BKBannerPagerView> unit:BKEngine.getInstance().bannerPagers.entrySet()){
            if(unit.getValue() == view){
                key = unit.getKey();
            }
        }
        // Removal happens after the loop, so the map is not changed while it is being iterated.
        if(key!=null){
            BKEngine.getInstance().bannerPagers.get(key).destroy();
            BKEngine.getInstance().bannerPagers.remove(key);
        }
       ActiveAdView activeAdView = null;

        // The same identity search runs over the list; only one entry, the last match, is removed.
        for(ActiveAdView adView:BKEngine.getInstance().bannerAds){
            BKBannerPagerView bannerPagerView = adView.getView();
            if(bannerPagerView == view){
                activeAdView = adView;
            }
        }
        if(activeAdView!=null){
            BKEngine.getInstance().bannerAds.remove(activeAdView);
        }
    }
    public static void removeBannerAds() {
        // Same two-pass removal as removeCustomAds, using the Banner_ prefix and the banner type.
        Iterator<Map.Entry<String,BKBannerPagerView>> iterator =BKEngine.getInstance().bannerPagers.entrySet().iterator();
        while(iterator.hasNext()){
            Map.Entry<String,BKBannerPagerView> unit = iterator.next();
            if(unit.getKey().startsWith("Banner_")){
                unit.getValue().destroy();
                iterator.remove();
            }
        }
        Iterator<ActiveAdView> activeAdViews = BKEngine.getInstance().bannerAds.iterator();
        while(activeAdViews.hasNext()){
            ActiveAdView activeAdView = activeAdViews.next();
            if(activeAdView.getType()==BKActivityTypes.ACTIVITY_BANNER_AD) {
                activeAdViews.remove();
            }
        }
    }
    public static void clearAll(){
        // Every pager in the map is destroyed before both collections are emptied. Views that
        // appear only in the list are not destroyed.
        for (BKBannerPagerView view:BKEngine.getInstance().bannerPagers.values()){
            view.destroy();
        }
        BKEngine.getInstance().bannerPagers.clear();
        BKEngine.getInstance().bannerAds.clear();
    }
}

/*
 * Pairs one banner pager view with its activity type and the placement keys under which
 * AdViewManager finds it.
 */
package com.quadavan.activity.ads.pojos;

import com.quadavan.activity.ads.BKBannerPagerView;
import com.quadavan.activitymanager.BKActivityTypes;

import java.util.ArrayList;

public class ActiveAdView {

    private BKBannerPagerView view;
    /**
     * findAds checks a placement id against this list with contains, so matching is exact and case
     * sensitive.
     */
    private ArrayList<String> keys;
    private BKActivityTypes type;

    public void setReservedText(String reservedText) {
    }

    public BKBannerPagerView getView() {
        return view;
    }

    public BKActivityTypes getType() {
        return type;
    }

    public ArrayList<String> getKeys() {
        return keys;
    }

    public void setView(BKBannerPagerView view) {
        this.view = view;
    }

    public void setKeys(ArrayList<String> keys) {
        this.keys = keys;
    }

    public void setType(BKActivityTypes type) {
        this.type = type;
    }
}

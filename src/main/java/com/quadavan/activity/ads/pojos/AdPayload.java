/*
 * Carries a label, a parameter map and an ActivityInfo for one ad activity. The label starts empty
 * and the activity starts null.
 */
package com.quadavan.activity.ads.pojos;

import java.io.Serializable;
import java.util.Map;

public class AdPayload implements Serializable {

    public String label = "";
    /**
     * AdClickHandler passes this map to ActivityKeyBuilder.applyParams to fill in the ad's deep
     * link.
     */
    private Map<String, Object> params;
    public ActivityInfo activity = null;

    public AdPayload() {
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public String getLabel() {
        return label;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public ActivityInfo getActivity() {
        return activity;
    }

    public void setActivity(ActivityInfo activity) {
        this.activity = activity;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}

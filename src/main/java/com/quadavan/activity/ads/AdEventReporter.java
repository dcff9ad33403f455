/*
 * Sends ad activity events through BKEngine and closes events by id. Both calls act only when a
 * QuadaVan instance existed when this reporter was constructed.
 */
package com.quadavan.activity.ads;

import com.quadavan.BKEngine;
import com.quadavan.BKProperties;
import com.quadavan.QuadaVan;

import java.util.HashMap;

public class AdEventReporter {

    private QuadaVan bkInstance = null;
    private String lastEventResult = "";

    public AdEventReporter() {
        this.bkInstance = QuadaVan.getBKInstance();
    }

    /**
     * Without an instance, no event is created and the previous result is returned, which starts
     * as an empty string.
     */
    public String trackEvent(int eventSubType, HashMap<String, Object> eventAttributes, boolean openEvent) {
        if (bkInstance != null)
            lastEventResult = BKEngine.createUnnamedEvent(BKProperties.BKEventType.BK_EVENT_ACTIVITY, eventSubType, eventAttributes, openEvent);
        return lastEventResult;
    }

    public void closeActivityEvent(String eventId) {
        if(bkInstance!=null)
            bkInstance.closeEvent(eventId);
    }
}

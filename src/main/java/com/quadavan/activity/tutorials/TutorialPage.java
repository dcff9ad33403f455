package com.quadavan.activity.tutorials;

import java.io.Serializable;

/**
 * A page of a tutorial, known by its id in the tutorial's events.
 */
public class TutorialPage implements Serializable {

    private String pageId = "";

    public String getPageId() {
        return pageId;
    }
}

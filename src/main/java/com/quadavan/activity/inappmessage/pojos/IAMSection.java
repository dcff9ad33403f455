/*
 * The tap action of a message element, kept Serializable like the message model that holds it.
 * Every getter returns a field as read, except that a null redirect URL reads as "".
 */
package com.quadavan.activity.inappmessage.pojos;

import java.io.Serializable;

/**
 * The action part of a message element: what a tap does (actionType, reported as "reT"), where it
 * leads, and for a share, what is shared (shareType: 1 image, 2 text, 3 both; textId: the key of
 * the shared text in the message's texts).
 */
public class IAMSection implements Serializable {

    private String elementId = "";
    private int actionType;
    private String redirectUrl = "";
    private int shareType;
    private String textId = "";

    public String getElementId() {
        return elementId;
    }

    /**
     * The action type: 1 URL or store page, 2 deep link, 3 in-app browser, 4 interaction,
     * 5 external browser, 7 share.
     */
    public int getReT() {
        // The stored actionType; SectionElement.getActionType returns the same value.
        return actionType;
    }

    public String getRedirectUrl() {
        return redirectUrl != null ? redirectUrl : "";
    }

    public int getShareType() {
        return shareType;
    }

    public String getTextId() {
        return textId;
    }
}

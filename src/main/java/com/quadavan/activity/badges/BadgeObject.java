/*
 * Badge content read as an in-app message card, with a locale that reads as "" when unset.
 */
package com.quadavan.activity.badges;

import com.quadavan.activity.inappmessage.pojos.IAMObject;

/**
 * The content of a badge activity: a message card (read like an in-app message) with the badge's
 * locale and metadata.
 */
public class BadgeObject extends IAMObject implements BadgeActivityInfo {

    private String localeCode = "";
    /**
     * The badge's metadata object as the inbox gave it.
     */
    private Object metadata;

    @Override
    public String getLocaleCode() {
        // A null left by parsing also reads as "".
        return localeCode != null ? localeCode : "";
    }
}

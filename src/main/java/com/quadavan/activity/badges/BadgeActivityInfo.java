package com.quadavan.activity.badges;

/**
 * A message activity that shows a badge; its events carry the badge's locale.
 */
public interface BadgeActivityInfo {

    /**
     * The locale of the badge's texts; "" for none.
     */
    String getLocaleCode();
}

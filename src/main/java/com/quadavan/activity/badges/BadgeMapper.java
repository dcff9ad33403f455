/*
 * Sorts stored badge rows into achieved and unachieved lists of column maps for the badge
 * callback. Each row is copied into its own map, then placed by its status column, so no row is
 * dropped.
 */
package com.quadavan.activity.badges;

import android.content.ContentValues;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns the stored badges (rows of the Badges table) into what the app's badge callback gets.
 */
public final class BadgeMapper {

    /**
     * The key of the badges the user achieved (status 1).
     */
    public static final String ACHIEVED = "achieved";
    /**
     * The key of the badges not achieved yet.
     */
    public static final String UNACHIEVED = "unachieved";

    /**
     * Holds only static members and is never instantiated.
     */
    private BadgeMapper() {
    }

    /**
     * The badges grouped by state, each as a map of its columns (badgeId, name, title, badgeDesc,
     * badgeImage, badgeImageName, tags, status, achievedTime, campaignName). Both keys are
     * always present.
     */
    public static HashMap<String, List<HashMap<String, Object>>> buildBadgeMap(Context context,
                                                                                ArrayList<ContentValues> rows) {
        HashMap<String, List<HashMap<String, Object>>> badges = new HashMap<>();
        List<HashMap<String, Object>> achieved = new ArrayList<>();
        List<HashMap<String, Object>> unachieved = new ArrayList<>();
        for (ContentValues row : rows) {
            HashMap<String, Object> badge = new HashMap<>();
            // Copies every column as stored, so the map carries whatever columns the row has, not
            // only the documented ones.
            for (Map.Entry<String, Object> column : row.valueSet()) {
                badge.put(column.getKey(), column.getValue());
            }
            Integer status = row.getAsInteger("status");
            // Example: status 1 goes to achieved; status 0, any other number, or no status column
            // goes to unachieved.
            if (status != null && status == 1) {
                achieved.add(badge);
            } else {
                unachieved.add(badge);
            }
        }
        // With no rows both keys still map to empty lists.
        badges.put(ACHIEVED, achieved);
        badges.put(UNACHIEVED, unachieved);
        return badges;
    }
}

package com.quadavan.activitymanager;

import android.content.ContentValues;

import java.util.ArrayList;

/**
 * Receives the stored activities an ActivityCompleter fetch found, on the main thread.
 */
public interface ActivityReceiver {

    /**
     * @param actAvail   true when at least one row was found
     * @param activities the Activities rows found; null when none was
     */
    void onActivityReceived(boolean actAvail, ArrayList<ContentValues> activities);
}

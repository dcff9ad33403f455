package com.quadavan.database;

import android.content.ContentValues;

import java.util.ArrayList;

/**
 * Receives the outcome of one SqlDatabase request, on the database thread.
 */
public interface DatabaseCallback {

    /**
     * @param result    the rows a query returned, one ContentValues per row keyed by column name;
     *                  null when the query found no rows, when it failed, and for statements that
     *                  return no rows (insert, update, delete, exec)
     * @param status    0 on success, 1 when the statement failed
     * @param requestId the id the caller passed with the request
     */
    void onResult(ArrayList<ContentValues> result, byte status, int requestId);
}

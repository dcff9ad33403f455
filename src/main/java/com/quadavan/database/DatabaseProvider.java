package com.quadavan.database;

import android.content.Context;

/**
 * Hands out the one SqlDatabase of the process, so every operations class shares its connection
 * and its database thread.
 */
public final class DatabaseProvider {

    private static SqlDatabase database;

    private DatabaseProvider() {
    }

    /**
     * Opens the database on first use, with the application context of the given context.
     */
    public static synchronized SqlDatabase getInstance(Context context) {
        if (database == null) {
            database = new SqlDatabase(context.getApplicationContext());
        }
        return database;
    }
}

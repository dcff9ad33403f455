/*
 * Stores per-user field rows in UserInfo, keyed by appuid and fieldKey, plus DeleteUser entries
 * and Inbox cleanup, all through the shared SqlDatabase. Most methods send one statement with the
 * caller's requestId and DatabaseCallback. saveDeleteUser and getUserInfo instead chain several
 * statements through nested callbacks that use requestId -1 internally and report the caller's
 * requestId only at the end. A row counts as unsynced while updatedTime exceeds serverUploadTime
 * and as uploaded when serverUploadTime is greater. hasToken is the one blocking call, waiting on
 * a CountDownLatch until its lookup callback runs.
 */
package com.quadavan.database.operations;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;

import com.quadavan.database.DatabaseCallback;
import com.quadavan.database.DatabaseObserver;
import com.quadavan.database.DatabaseProvider;
import com.quadavan.database.SqlDatabase;
import com.quadavan.utils.DateUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

public class UserInfoOperations implements DatabaseObserver {

    /**
     * Package-private so the nested save callbacks can issue their delete on the same database.
     */
    SqlDatabase database = null;

    public UserInfoOperations(Context context) {
        this.database = DatabaseProvider.getInstance(context);
    }

    /**
     * Groups rows by appuid and keeps each user's newest updatedTime as maxUpdatedTime, newest
     * first. E.g. user A with times 3 and 9 and user B with 5 yield A 9, then B 5.
     */
    public void getLatestUpdatedTimes(int requestId, DatabaseCallback callback) {
        String query = String.format("SELECT %1$s, max(%2$s) as %3$s from %4$s group by %1$s order by %3$s desc",
                "appuid",
                "updatedTime",
                "maxUpdatedTime",
                "UserInfo");
        database.rawQuery(query, requestId, callback);
    }

    /**
     * Unsynced rows, ordered by user and oldest change first. A row whose two times are equal
     * appears neither here nor in deleteOtherUsers.
     */
    public void getUnsyncedUserInfo(int requestId, DatabaseCallback callback) {
        String query = "SELECT * FROM UserInfo where updatedTime > serverUploadTime order by appuid, updatedTime asc ";
        database.rawQuery(query, requestId, callback);
    }

    public void getUserInfoByAppUid(String uid, int requestId, DatabaseCallback callback) {
        String query = String.format("SELECT * from %1$s WHERE %2$s = %3$s",
                "UserInfo",
                "appuid",
                quote(uid));
        database.rawQuery(query, requestId, callback);
    }

    public void getDeleteUserState(String uid, int requestId, DatabaseCallback callback) {
        String query = String.format("SELECT %1$s from %2$s WHERE %3$s = %4$s",
                "deleteUserState",
                "DeleteUser",
                "deleteUserAppUid",
                quote(uid));
        database.rawQuery(query, requestId, callback);
    }

    /**
     * Prefers the user's localeCode field and falls back to systemLocaleCode. The outer aggregate
     * counts the user's localeCode rows and, having no GROUP BY, yields one row even when none
     * match. A count of 0 selects systemLocaleCode's value, else localeCode's, always aliased
     * localeCode; e.g. a user with only systemLocaleCode "x" gets localeCode "x".
     */
    public void getLocaleCode(String uid, int requestId, DatabaseCallback callback) {
        String query = String.format("select case count(%1$s) when 0 then (select %1$s from %2$s where %3$s = '%4$s' AND %5$s = %6$s) else  (select %1$s from %2$s where %3$s= '%7$s' AND %5$s = %6$s) end as %7$s from %2$s where %3$s = '%7$s' and %5$s = %6$s",
                "fieldValue",
                "UserInfo",
                "fieldKey",
                "systemLocaleCode",
                "appuid",
                quote(uid),
                "localeCode");
        database.rawQuery(query, requestId, callback);
    }


    /**
     * The table name is concatenated unquoted, so it must be a plain identifier.
     */
    public void dropTable(String table, int requestId, DatabaseCallback callback) {
        String query = "DROP TABLE IF EXISTS " + table;
        database.execSql(query, requestId, callback);
    }

    public void replaceUserInfo(int requestId, ArrayList<ContentValues> values, DatabaseCallback callback) {
        database.replaceRows("UserInfo",
                values,
                requestId,
                callback);
    }

    /**
     * Blocks the calling thread until TokenLookupCallback counts down the latch, then reports
     * whether the token lookup for this uid gave a non-zero value. If the wait is interrupted, the
     * stack trace is printed and the current found value is returned, false when the callback has
     * not yet run.
     */
    public boolean hasToken(String uid) {
        String where = "appuid = " + quote(uid) + " AND fieldKey = 'token'";
        CountDownLatch latch = new CountDownLatch(1);
        TokenLookupCallback callback = new TokenLookupCallback(latch);

        database.query("UserInfo",
                where, -1, callback);

        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return callback.getFound();
    }

    /**
     * Updates the user info table
     *
     * @param key      field key that needs to be updated
     * @param uid      app uid of the row that needs to be updated
     * @param values   field values that needs to updated
     * @param callback db callback
     */
    public void updateUserInfo(String key, String uid, int requestId, ContentValues values, DatabaseCallback callback) {
        String where = "fieldKey = " + quote(key) + " AND appuid = " + quote(uid);
        database.update("UserInfo",
                where, values, requestId,
                callback);
    }

    /**
     * Inserts new delete user entry to the table
     *
     * @param requestId request id for callback
     * @param values    INSERT values
     * @param callback  db callback
     */
    private void insertDeleteUser(int requestId, ContentValues values, DatabaseCallback callback) {
        database.insert("DeleteUser",
                values,
                requestId,
                callback);
    }

    /**
     * Update delete user table
     *
     * @param uid app uid of the entry that needs to be updated
     */
    private void updateDeleteUser(String uid, int requestId, ContentValues values, DatabaseCallback callback) {
        String where = "deleteUserAppUid = " + quote(uid);
        database.update("DeleteUser", where, values, requestId, callback);
    }

    /**
     * Fetch the delete user state for the provided app uid and update or insert the table accordingly
     */
    public void saveDeleteUser(int requestId, String appuid, ContentValues values, DatabaseCallback callback) {
        // The lookup uses requestId -1; DeleteUserCallback then chooses between insert and update
        // and answers the caller with the original requestId.
        String query = "SELECT * FROM DeleteUser WHERE " +
                "deleteUserAppUid = " + quote(appuid);

        database.rawQuery(query,
                -1,
                new DeleteUserCallback(this, values, callback, requestId, appuid)
        );
    }

    /**
     * Delete already uploaded users from user info table except the provided uid
     *
     * @param appuid   application uid that needs to be excluded
     * @param callback database callback
     */
    public void deleteOtherUsers(String appuid, int requestId, DatabaseCallback callback) {
        // Keeps the given user's rows and any row not yet uploaded, so other users' unsynced data
        // survives.
        String where = "appuid != " + quote(appuid) + " AND serverUploadTime > updatedTime";
        database.delete("UserInfo",
                where, requestId,
                callback);
    }

    /**
     * The lookup uses -1; the requestId argument rides in UserInfoSaveCallback and appears only in
     * its final report. Only rows stored with an empty appuid are read.
     */
    public void getUserInfo(int requestId, String appuid, DatabaseCallback callback) {
        database.rawQuery("SELECT * FROM UserInfo WHERE appuid = ''",
                -1,
                new UserInfoSaveCallback(this, callback, requestId, appuid)
        );
    }

    /**
     * Empties the table with a where-less delete and no callback, keeping the table itself, unlike
     * the overload that drops it.
     */
    public void clearTable(String table) {
        database.delete(table, null, -1, null);
    }

    // Drops the table; the caller recreates it empty through execSql.
    public void clearTable(String table, int requestId, DatabaseCallback callback) {
        dropTable(table, requestId, callback);
    }

    public void execSql(String sql, int requestId, DatabaseCallback callback) {
        database.execSql(sql, requestId, callback);
    }

    /**
     * Deletes inbox entries older than 15 minutes that belong to users other than the current one
     *
     * @param uid current app uid
     */
    public void deleteInboxExceptUser(String uid) {
        // %% is String.format's escape for a literal %, so the clause reads
        // strftime('%s','now','-15 minutes') and compares InsertedDate, cast to an integer, as
        // epoch seconds.
        String whereClause = String.format("CAST(%1$s as INT) < strftime('%%s','now','-%2$s minutes') AND %3$s <> %4$s",
                "InsertedDate",
                15,
                "appuid",
                quote(uid));
        database.delete("Inbox", whereClause, -1, null);
    }

    public void deleteFromTable(String tableName, int requestId, DatabaseCallback callback) {
        database.truncate(tableName, requestId, callback);
    }

    public void insertUserInfo(ArrayList<ContentValues> fields, int requestId, DatabaseCallback callback) {
        database.insertRows("UserInfo",
                fields,
                requestId,
                callback);
    }

    /**
     * With extraFields given, returns only those keys for the user; otherwise it returns every key
     * except the fixed system fields below. E.g. extraFields {"email"} yields WHERE fieldKey IN
     * ('email').
     */
    public void getUserInfoFields(String uid, Set<String> extraFields, int requestId, DatabaseCallback callback) {

        String query;

        if (extraFields != null && !extraFields.isEmpty()) {
            query = String.format(
                    "SELECT %1$s, %2$s, %3$s, %4$s from %5$s WHERE %3$s IN (%6$s) AND %7$s = %8$s",
                    "fieldDataType",
                    "fieldType",
                    "fieldKey",
                    "fieldValue",
                    "UserInfo",
                    joinQuoted(extraFields),
                    "appuid",
                    quote(uid));
        } else {
            String[] arr = new String[]{
                    "timeZone",
                    "systemLocaleCode",
                    "carrier",
                    "localeCountry",
                    "localeLanguage",
                    "timeZoneAbbreviation",
                    "timeZoneDaylight",
                    "location",
                    "time",
                    "androidid"
            };
            // Used only to feed joinQuoted; order and duplicates do not affect NOT IN.
            Set<String> sysFields = new HashSet<String>(Arrays.asList(arr));

            query = String.format(
                    "SELECT %1$s, %2$s, %3$s, %4$s from %5$s WHERE %3$s NOT IN (%6$s) AND %7$s = %8$s",
                    "fieldDataType",
                    "fieldType",
                    "fieldKey",
                    "fieldValue",
                    "UserInfo",
                    joinQuoted(sysFields).toString(),
                    "appuid",
                    quote(uid));
        }
        database.rawQuery(query, requestId, callback);
    }

    /**
     * Joins the quoted names with commas and no trailing separator, in the set's iteration order:
     * {"a","b"} gives 'a','b', and an empty set gives an empty builder.
     */
    private StringBuilder joinQuoted(Set<String> extraFields) {
        StringBuilder builder = new StringBuilder();

        for (String field : extraFields) {
            if (builder.length() != 0) {
                builder.append(',');
            }
            builder.append(quote(field));
        }

        return builder;
    }

    /**
     * Wraps the value in single quotes with inner quotes doubled; null becomes 'null'.
     */
    private static String quote(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    public void getUnsyncedDeleteUsers(int requestId, DatabaseCallback callback) {
        String query = String.format("SELECT * from %1$s WHERE %2$s = 0",
                "DeleteUser",
                "deleteUserSyncState"
        );
        database.rawQuery(query, requestId, callback);
    }

    /**
     * Inserts the delete user entry, or updates the stored one when the new entry is newer
     */
    class DeleteUserCallback implements DatabaseCallback {

        /**
         * The caller's values, callback, requestId and appuid are captured so onResult can finish
         * the original request.
         */
        final UserInfoOperations operations;
        final ContentValues values;
        final DatabaseCallback callback;
        final int requestId;
        final String appuid;

        DeleteUserCallback(UserInfoOperations operations,
                           ContentValues values,
                           DatabaseCallback callback,
                           int requestId,
                           String appuid) {
            this.operations = operations;
            this.values = values;
            this.callback = callback;
            this.requestId = requestId;
            this.appuid = appuid;
        }

        @Override
        public void onResult(ArrayList<ContentValues> result, byte status, int requestId) {

            // A null result is taken as no stored entry, so the values are inserted and
            // DeleteUserRetryCallback passes the insert's status to the caller.
            if (result == null) {

                operations.insertDeleteUser(
                        -1,
                        values,
                        new DeleteUserRetryCallback(this)
                );

            } else {
                // With several stored rows, the loop keeps the time of the last one returned.
                Long lastUpdatedTime = 0L;
                for (int i = 0; i < result.size(); i++) {
                    ContentValues switchCommands = result.get(i);
                    lastUpdatedTime = switchCommands.getAsLong("deleteUserUpdatedTime");
                }

                Long lastTime = values.getAsLong("deleteUserUpdatedTime");

                // The incoming time is multiplied by 1000 before comparing. E.g. incoming 5
                // against stored 4000 gives 5000 > 4000 and updates, while stored 6000 leaves the
                // entry as is.
                if (lastTime * 1000 > lastUpdatedTime) {

                    operations.updateDeleteUser(
                            appuid,
                            this.requestId,
                            this.values,
                            this.callback
                    );
                } else {
                    // An older or equal incoming entry is not written, yet the caller still gets
                    // status 0.
                    this.callback.onResult(null, (byte) 0, this.requestId);
                }
            }
        }

        /**
         * Passes the insert's status to the original callback, swapping in the caller's requestId.
         */
        class DeleteUserRetryCallback implements DatabaseCallback {

            final DeleteUserCallback parent;

            public DeleteUserRetryCallback(DeleteUserCallback parent) {
                this.parent = parent;
            }

            @Override
            public void onResult(ArrayList<ContentValues> result, byte status, int i) {
                parent.callback.onResult(
                        null,
                        status,
                        parent.requestId
                );
            }
        }
    }

    /**
     * Assigns the given app uid to user info rows stored without one
     */
    class UserInfoSaveCallback implements DatabaseCallback {
        final UserInfoOperations operations;
        final DatabaseCallback callback;
        final int requestId;
        final String appuid;


        /**
         * The constructor's currentUserInfoId is the caller's requestId, stored as requestId.
         */
        UserInfoSaveCallback(UserInfoOperations operations,
                             DatabaseCallback callback,
                             int currentUserInfoId,
                             String appuid) {
            this.operations = operations;
            this.callback = callback;
            this.requestId = currentUserInfoId;
            this.appuid = appuid;
        }

        @Override
        public void onResult(ArrayList<ContentValues> result, byte status, int requestId) {

            // Without a result set nothing is written, and the caller gets status 1.
            if (result == null) {
                this.callback.onResult(null,
                        (byte) 1,
                        this.requestId
                );
                return;
            }

            // Each unassigned row gets the target appuid and a fresh updatedTime, so it counts as
            // unsynced again when that exceeds serverUploadTime.
            for (ContentValues values : result) {
                values.put("appuid", this.appuid);
                values.put("updatedTime", DateUtil.currentTimeUtc());
            }


            // The rewritten rows go through replaceRows; UserInfoSaveStepCallback continues once
            // that reports.
            operations.replaceUserInfo(-1,
                    result,
                    new UserInfoSaveStepCallback(this)
            );

        }

        class UserInfoSaveStepCallback implements DatabaseCallback {

            final UserInfoSaveCallback parent;

            public UserInfoSaveStepCallback(UserInfoSaveCallback parent) {
                this.parent = parent;
            }

            @Override
            public void onResult(ArrayList<ContentValues> result, byte status, int requestId) {

                // The delete runs only when the replace succeeded.
                if (status != 0) {
                    parent.callback.onResult(null, status, parent.requestId);
                    return;
                }
                // Removes rows still stored with an empty appuid; the caller learns the delete's
                // status through UserInfoSaveFinalCallback.
                parent.operations.database.delete("UserInfo",
                        "appuid = ''",
                        -1,
                        new UserInfoSaveFinalCallback(this));
            }

            class UserInfoSaveFinalCallback implements DatabaseCallback {

                final UserInfoSaveStepCallback step;

                public UserInfoSaveFinalCallback(UserInfoSaveStepCallback step) {
                    this.step = step;
                }

                @Override
                public void onResult(ArrayList<ContentValues> result, byte status, int requestId) {
                    // Reports the delete's status with the caller's original requestId, always
                    // with a null result.
                    step.parent.callback.onResult(
                            null,
                            status,
                            step.parent.requestId
                    );
                }
            }
        }
    }

    /**
     * Collects the outcome of hasToken's query and releases the thread waiting on the latch.
     */
    private static class TokenLookupCallback implements DatabaseCallback {
        boolean found;
        private final CountDownLatch latch;

        public TokenLookupCallback(CountDownLatch latch) {
            this.latch = latch;
        }

        @Override
        public void onResult(ArrayList<ContentValues> result, byte status, int i) {

            // found stays false on a failed query, and the latch is counted down in every case, so
            // a failure still releases hasToken.
            if (status == 0) {
                found = SqlDatabase.firstLongValue(result) != 0L;
            }

            latch.countDown();
        }

        public boolean getFound() {
            return found;
        }
    }
}

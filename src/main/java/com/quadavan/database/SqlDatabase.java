package com.quadavan.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quadavan.utils.BKUtilLogger;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The SDK database ("QuadaVan"). Every request runs in order on one background thread, and its
 * result goes to the given DatabaseCallback on that same thread, so a caller must never block that
 * thread waiting for another request. A null callback just drops the result.
 *
 * <p>Where clauses and SQL built by the operations classes are passed through as they are; the
 * overloads taking an argument array bind the values to "?" placeholders.
 */
public class SqlDatabase {

    public static final String DATABASE_NAME = "QuadaVan";
    private static final int DATABASE_VERSION = 1;

    private static final byte STATUS_OK = 0;
    private static final byte STATUS_FAILED = 1;

    /**
     * The statements for Inbox, Activities, ActivityTags, UserInfo, Badges, BKRuleEngine and
     * Analytics are the ones AuthSessionManager uses to recreate those tables after a clear.
     */
    private static final String[] CREATE_TABLES = {
            "CREATE TABLE IF NOT EXISTS Inbox(MessageID TEXT , MsgStatus TEXT , Title TEXT , Date TEXT , JeID TEXT , InsertedDate TEXT , appuid TEXT , PRIMARY KEY (MessageID, appuid))",
            "CREATE TABLE IF NOT EXISTS Activities(ActSLNo PRIMARY KEY , ActID TEXT , Date TEXT , ActType TEXT , ActStatus TEXT , MessageID TEXT , JeID TEXT , CampaignID TEXT , ActivityData TEXT , CurrentSession INT , RepeatCount INT , SkipCount INT , ConsiderSkip INT , ActName TEXT , vInboxFlag INT , ruleId TEXT , allUsers INT , appuid TEXT , journeyId TEXT , triviaId TEXT ,  FOREIGN KEY (MessageID, appuid) REFERENCES Inbox(MessageID, appuid) ON DELETE CASCADE )",
            "CREATE TABLE IF NOT EXISTS ActivityTags(TagSLNo PRIMARY KEY , ActSLNo TEXT , ActID TEXT , ActTag TEXT ,  FOREIGN KEY (ActSLNo) REFERENCES Activities(ActSLNo) ON DELETE CASCADE )",
            "CREATE TABLE IF NOT EXISTS UserInfo(fieldDataType INT , fieldType INT , fieldKey TEXT , fieldValue TEXT , updatedTime INTEGER , appuid TEXT , serverUploadTime INTEGER )",
            "CREATE TABLE IF NOT EXISTS Badges(badgeId PRIMARY KEY , badgeDesc TEXT , badgeImage TEXT , name TEXT , title TEXT , badgeImageName TEXT , tags TEXT , status INT , achievedTime INT , campaignName TEXT )",
            "CREATE TABLE IF NOT EXISTS BKRuleEngine(aggDef TEXT , aggMap TEXT , aggValues TEXT , rules TEXT , userId TEXT )",
            "CREATE TABLE IF NOT EXISTS Analytics(SessionID TEXT , EventID TEXT , EventType TEXT , EventSubType TEXT , String TEXT , StartTime TEXT , EndTime TEXT , Location TEXT , State INT , EventName TEXT )",
            "CREATE TABLE IF NOT EXISTS ActivityResponses(SessionID TEXT , ActivityResponse TEXT )",
            "CREATE TABLE IF NOT EXISTS PushAmplification(messageIds TEXT , pushIsLocal TEXT , pushUpdatedTime INTEGER , pushSyncState INT )",
            "CREATE TABLE IF NOT EXISTS EventMap(eventName TEXT , eventSubType INTEGER )",
            "CREATE TABLE IF NOT EXISTS BKPreferences(AppId TEXT , OwnerId TEXT , AppStatus TEXT , UserIdState INT , AppuidState INT )",
            "CREATE TABLE IF NOT EXISTS DeleteUser(deleteUserAppUid TEXT , deleteUserState INT , deleteUserSyncState INT , deleteUserUpdatedTime INTEGER )"
    };

    /**
     * A unit of work that runs on the database thread with the open database, for callers that
     * need several statements in a row. What it returns is passed to the callback as the result.
     */
    public interface Work {
        ArrayList<ContentValues> run(SQLiteDatabase db);
    }

    private final Context context;
    private final ExecutorService executor;
    private Helper helper;

    SqlDatabase(Context context) {
        this.context = context;
        this.helper = new Helper(context);
        this.executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "bk-database");
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    /**
     * Runs a statement and returns its rows. Statements that return no rows, such as DELETE, also
     * run through here, since the statement executes when the cursor is first read.
     */
    public void rawQuery(String sql, int requestId, DatabaseCallback callback) {
        rawQuery(sql, null, requestId, callback);
    }

    public void rawQuery(final String sql, final String[] args, int requestId, DatabaseCallback callback) {
        submit(new Work() {
            @Override
            public ArrayList<ContentValues> run(SQLiteDatabase db) {
                Cursor cursor = db.rawQuery(sql, args);
                try {
                    return toRows(cursor);
                } finally {
                    cursor.close();
                }
            }
        }, requestId, callback);
    }

    /**
     * Counts the rows of the table that match the where clause; the result is one row holding the
     * count, which firstLongValue reads.
     */
    public void query(String table, String whereClause, int requestId, DatabaseCallback callback) {
        String sql = "SELECT COUNT(*) FROM " + table;
        if (whereClause != null && !whereClause.isEmpty()) {
            sql += " WHERE " + whereClause;
        }
        rawQuery(sql, null, requestId, callback);
    }

    public void insert(final String table, final ContentValues values, int requestId, DatabaseCallback callback) {
        submit(new Work() {
            @Override
            public ArrayList<ContentValues> run(SQLiteDatabase db) {
                db.insertOrThrow(table, null, values);
                return null;
            }
        }, requestId, callback);
    }

    /**
     * Inserts all rows in one transaction, so either every row is stored or none is.
     */
    public void insertRows(String table, ArrayList<ContentValues> rows, int requestId, DatabaseCallback callback) {
        writeRows(table, rows, SQLiteDatabase.CONFLICT_ABORT, requestId, callback);
    }

    public void insertAll(String table, ArrayList<ContentValues> rows, int requestId, DatabaseCallback callback) {
        insertRows(table, rows, requestId, callback);
    }

    /**
     * Like insertRows, but a row that collides with a primary key or unique constraint replaces
     * the stored one.
     */
    public void replaceRows(String table, ArrayList<ContentValues> rows, int requestId, DatabaseCallback callback) {
        writeRows(table, rows, SQLiteDatabase.CONFLICT_REPLACE, requestId, callback);
    }

    public void update(String table, String whereClause, ContentValues values, int requestId, DatabaseCallback callback) {
        update(table, whereClause, null, values, requestId, callback);
    }

    public void update(final String table, final String whereClause, final String[] whereArgs, final ContentValues values,
                       int requestId, DatabaseCallback callback) {
        submit(new Work() {
            @Override
            public ArrayList<ContentValues> run(SQLiteDatabase db) {
                db.update(table, values, whereClause, whereArgs);
                return null;
            }
        }, requestId, callback);
    }

    /**
     * A null where clause deletes every row of the table.
     */
    public void delete(String table, String whereClause, int requestId, DatabaseCallback callback) {
        delete(table, whereClause, null, requestId, callback);
    }

    public void delete(final String table, final String whereClause, final String[] whereArgs, int requestId,
                       DatabaseCallback callback) {
        submit(new Work() {
            @Override
            public ArrayList<ContentValues> run(SQLiteDatabase db) {
                db.delete(table, whereClause, whereArgs);
                return null;
            }
        }, requestId, callback);
    }

    /**
     * Empties the table and keeps its definition.
     */
    public void truncate(String table, int requestId, DatabaseCallback callback) {
        delete(table, null, null, requestId, callback);
    }

    /**
     * Runs a statement that returns nothing, such as CREATE or DROP.
     */
    public void execSql(String sql, int requestId, DatabaseCallback callback) {
        execSql(sql, new Object[0], requestId, callback);
    }

    /**
     * Runs a statement that returns nothing, such as UPDATE or DELETE, binding the arguments to
     * its "?" placeholders.
     */
    public void execSql(final String sql, final Object[] bindArgs, int requestId, DatabaseCallback callback) {
        submit(new Work() {
            @Override
            public ArrayList<ContentValues> run(SQLiteDatabase db) {
                db.execSQL(sql, bindArgs);
                return null;
            }
        }, requestId, callback);
    }

    /**
     * Runs the work inside one transaction on the database thread.
     */
    public void run(final Work work, int requestId, DatabaseCallback callback) {
        submit(new Work() {
            @Override
            public ArrayList<ContentValues> run(SQLiteDatabase db) {
                db.beginTransaction();
                try {
                    ArrayList<ContentValues> result = work.run(db);
                    db.setTransactionSuccessful();
                    return result;
                } finally {
                    db.endTransaction();
                }
            }
        }, requestId, callback);
    }

    /**
     * The first column of the first row as a number, for single-value results such as a count.
     * No rows, a null value or a non-numeric value give 0.
     */
    public static long firstLongValue(ArrayList<ContentValues> result) {
        if (result == null || result.isEmpty() || result.get(0).size() == 0) {
            return 0L;
        }
        Object value = result.get(0).valueSet().iterator().next().getValue();
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value == null ? 0L : Long.parseLong(value.toString());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /**
     * Reads every row of the cursor, keeping SQLite's storage class: integers as Long, reals as
     * Double, text as String, blobs as byte[] and NULL as a null value. No rows give null.
     */
    public static ArrayList<ContentValues> toRows(Cursor cursor) {
        if (cursor == null || !cursor.moveToFirst()) {
            return null;
        }
        ArrayList<ContentValues> rows = new ArrayList<>();
        String[] columns = cursor.getColumnNames();
        do {
            ContentValues row = new ContentValues();
            for (int i = 0; i < columns.length; i++) {
                switch (cursor.getType(i)) {
                    case Cursor.FIELD_TYPE_INTEGER:
                        row.put(columns[i], cursor.getLong(i));
                        break;
                    case Cursor.FIELD_TYPE_FLOAT:
                        row.put(columns[i], cursor.getDouble(i));
                        break;
                    case Cursor.FIELD_TYPE_BLOB:
                        row.put(columns[i], cursor.getBlob(i));
                        break;
                    case Cursor.FIELD_TYPE_NULL:
                        row.putNull(columns[i]);
                        break;
                    default:
                        row.put(columns[i], cursor.getString(i));
                        break;
                }
            }
            rows.add(row);
        } while (cursor.moveToNext());
        return rows;
    }

    private void writeRows(final String table, final ArrayList<ContentValues> rows, final int conflict, int requestId,
                           DatabaseCallback callback) {
        run(new Work() {
            @Override
            public ArrayList<ContentValues> run(SQLiteDatabase db) {
                if (rows != null) {
                    for (ContentValues row : rows) {
                        if (db.insertWithOnConflict(table, null, row, conflict) == -1) {
                            throw new IllegalStateException("insert into " + table + " failed");
                        }
                    }
                }
                return null;
            }
        }, requestId, callback);
    }

    private void submit(final Work work, final int requestId, final DatabaseCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<ContentValues> result = null;
                byte status = STATUS_OK;
                try {
                    result = work.run(open());
                } catch (Exception e) {
                    BKUtilLogger.showErrorLog("bk_test", "database request " + requestId + " failed", e);
                    status = STATUS_FAILED;
                }
                if (callback != null) {
                    try {
                        callback.onResult(result, status, requestId);
                    } catch (Exception e) {
                        BKUtilLogger.showErrorLog("bk_test", "database callback " + requestId + " failed", e);
                    }
                }
            }
        });
    }

    /**
     * The SDK deletes the database file by name to reset its data, so a missing file means the
     * open connection is stale and the database is opened, and its tables created, afresh.
     */
    private SQLiteDatabase open() {
        if (!context.getDatabasePath(DATABASE_NAME).exists()) {
            helper.close();
            helper = new Helper(context);
        }
        return helper.getWritableDatabase();
    }

    private static final class Helper extends SQLiteOpenHelper {

        Helper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onConfigure(SQLiteDatabase db) {
            // Deleting an Inbox row removes its Activities, and those their ActivityTags.
            db.setForeignKeyConstraintsEnabled(true);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            for (String statement : CREATE_TABLES) {
                db.execSQL(statement);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            onCreate(db);
        }
    }
}

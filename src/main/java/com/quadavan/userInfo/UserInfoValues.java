/*
 * Holds one user-information row in memory and turns it into ContentValues for the UserInfo table:
 * all columns for an insert, or only serverUploadTime for an update. The field value is an Object
 * and is written with the ContentValues type that matches its Java type, so numbers and booleans
 * are not stored as text.
 */
package com.quadavan.userInfo;

import android.content.ContentValues;

/**
 * One user-information field as stored in the UserInfo table: its key, value and data type, which
 * part of the profile it belongs to, and when it was changed and last uploaded.
 */
public class UserInfoValues {

    private int fieldDataType;
    /**
     * The profile part the field belongs to, stored as the fieldType column.
     */
    private int fieldType;
    private String fieldKey;
    /**
     * Any of Integer, Long, Boolean, Float, Double, String or another object; putValue decides how
     * it is written.
     */
    private Object fieldValue;
    private long updatedTime;
    private long serverUploadTime;
    /**
     * Written to the column named "appuid", all lower case.
     */
    private String appUid;

    /**
     * @param fieldDataType    0 int, 1 string, 2 other, 3 boolean, 4 float or double
     * @param fieldType        the part of the profile the field belongs to
     * @param updatedTime      when the value was set, in milliseconds since the epoch
     * @param serverUploadTime when the value was last uploaded; 0 for never
     */
    public UserInfoValues(int fieldDataType, int fieldType, String fieldKey, Object fieldValue, long updatedTime,
                          long serverUploadTime, String appUid) {
        this.fieldDataType = fieldDataType;
        this.fieldType = fieldType;
        this.fieldKey = fieldKey;
        this.fieldValue = fieldValue;
        this.updatedTime = updatedTime;
        this.serverUploadTime = serverUploadTime;
        this.appUid = appUid;
    }

    /**
     * Only an upload time, for marking fields as uploaded.
     */
    public UserInfoValues(long serverUploadTime) {
        // Every other field keeps its default (0 or null), so only toUploadTimeValues gives a
        // meaningful result from this constructor.
        this.serverUploadTime = serverUploadTime;
    }

    /**
     * The full row, with the UserInfo table's column names.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("fieldDataType", fieldDataType);
        values.put("fieldType", fieldType);
        values.put("fieldKey", fieldKey);
        // The value goes through putValue because ContentValues has no put for a plain Object.
        putValue(values, "fieldValue", fieldValue);
        values.put("updatedTime", updatedTime);
        values.put("appuid", appUid);
        values.put("serverUploadTime", serverUploadTime);
        return values;
    }

    /**
     * Just the serverUploadTime column, for an update.
     */
    public ContentValues toUploadTimeValues() {
        ContentValues values = new ContentValues();
        values.put("serverUploadTime", serverUploadTime);
        return values;
    }

    private static void putValue(ContentValues values, String key, Object value) {
        // null becomes a real NULL column value, not the text "null".
        if (value == null) {
            values.putNull(key);
        } else if (value instanceof Integer) {
            values.put(key, (Integer) value);
        } else if (value instanceof Long) {
            values.put(key, (Long) value);
        } else if (value instanceof Boolean) {
            values.put(key, (Boolean) value);
        } else if (value instanceof Float || value instanceof Double) {
            // Float values are widened to double: 1.5f is stored as 1.5.
            values.put(key, ((Number) value).doubleValue());
        } else {
            // Any other object is stored as its toString text.
            values.put(key, value.toString());
        }
    }
}

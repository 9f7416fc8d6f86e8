/*
 * Copies one cursor row into a map from column name to string value and records whether a row was
 * found; a cursor handed over by a DAO is kept only so that invalidate() can close it.
 */
package com.dralatix.core.database;

import android.database.Cursor;

import java.util.HashMap;
import java.util.Map;

/**
 * One row: its columns are copied when the object is built, so they stay readable after
 * invalidate() closes the cursor that the DAO opened for it.
 */
public class QPObject {

    private final Map<String, String> values = new HashMap<String, String>();
    private Cursor ownCursor;
    private boolean exists;

    public QPObject(Cursor cursor) {
        init(cursor);
    }

    /**
     * A DAO that opened the cursor for this object alone hands it on, and invalidate() closes it.
     */
    public QPObject(Cursor cursor, boolean ownsCursor) {
        this(cursor);
        if (ownsCursor) {
            ownCursor = cursor;
        }
    }

    /**
     * Reads the cursor's current row, or its first row when the cursor has not been moved.
     */
    public void init(Cursor cursor) {
        if (cursor.getPosition() < 0) {
            cursor.moveToFirst();
        }
        // For an empty cursor both checks are true after the failed moveToFirst, so exists is
        // false and no values are copied.
        exists = !cursor.isBeforeFirst() && !cursor.isAfterLast();
        if (exists) {
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                // SQL NULL becomes a null value; when two columns share a name, the later one
                // wins.
                values.put(cursor.getColumnName(i), cursor.getString(i));
            }
        }
    }

    public String getString(String column) {
        return values.get(column);
    }

    public long getId() {
        // Needs an _id column; Long.parseLong throws NumberFormatException when it is missing.
        return Long.parseLong(getString("_id"));
    }

    public String getObjectId() {
        return getString("objectId");
    }

    public boolean exists() {
        return exists;
    }

    public void invalidate() {
        // Only a handed-over cursor is closed, and only once; the copied values stay readable.
        if (ownCursor != null) {
            ownCursor.close();
            ownCursor = null;
        }
    }
}

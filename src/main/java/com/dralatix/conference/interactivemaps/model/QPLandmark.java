/*
 * Wraps a Landmark cursor row as a QPObject through its one-argument constructor and adds no
 * accessors of its own.
 */
package com.dralatix.conference.interactivemaps.model;

import android.database.Cursor;

import com.dralatix.core.database.QPObject;

/**
 * A row of the Landmark table.
 */
public class QPLandmark extends QPObject {

    public QPLandmark(Cursor cursor) {
        super(cursor);
    }
}

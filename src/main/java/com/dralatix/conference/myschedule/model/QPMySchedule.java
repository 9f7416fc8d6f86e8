/*
 * Holds one MySchedule row, read through QPObject, optionally keeping the query cursor so that
 * invalidate() can close it.
 */
package com.dralatix.conference.myschedule.model;

import android.database.Cursor;

import com.dralatix.core.database.QPObject;

/**
 * A My Schedule entry: eventId, attendeeId, and isRequired (1 when the organiser made it required).
 */
public class QPMySchedule extends QPObject {

    public QPMySchedule(Cursor cursor, boolean ownsCursor) {
        super(cursor, ownsCursor);
    }
}

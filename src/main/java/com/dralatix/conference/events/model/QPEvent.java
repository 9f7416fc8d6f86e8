/*
 * Typed getters over a QPObject row of the Event table, each reading one named column.
 */
package com.dralatix.conference.events.model;

import android.database.Cursor;

import com.dralatix.core.database.QPObject;

/**
 * A row of the Event table: dates are yyyy-MM-dd, times HH:mm.
 */
public class QPEvent extends QPObject {

    public QPEvent(Cursor cursor, boolean ownsCursor) {
        super(cursor, ownsCursor);
    }

    public String getTitle() {
        return getString("title");
    }

    public String getEventDate() {
        return getString("eventDate");
    }

    public String getStartTime() {
        return getString("startTime");
    }

    public String getEndTime() {
        return getString("endTime");
    }

    /**
     * An empty value means the event is not in My Schedule; the details screen uses this to choose
     * the add or remove label.
     */
    public String getEventId() {
        return getString("eventId");
    }
}

/*
 * Looks up one attendee's My Schedule entry for an event through the shared QPContext.
 */
package com.dralatix.conference.myschedule.dao;

import com.dralatix.conference.myschedule.model.QPMySchedule;
import com.dralatix.core.database.QPContext;

/**
 * Queries of the MySchedule table.
 */
public class MyScheduleDAO {

    private final QPContext qpContext;

    public MyScheduleDAO(QPContext qpContext) {
        this.qpContext = qpContext;
    }

    /**
     * The attendee's entry for the event; it does not exist when there is none or nobody is
     * signed in.
     */
    public QPMySchedule init(String eventId, String attendeeId) {
        // A null attendeeId becomes "" because rawQuery rejects null bind values; the entry takes
        // ownership of the cursor, so the caller must call invalidate() to close it.
        return new QPMySchedule(qpContext.query("SELECT * FROM MySchedule WHERE eventId = ? AND attendeeId = ?",
                eventId, attendeeId == null ? "" : attendeeId), true);
    }
}

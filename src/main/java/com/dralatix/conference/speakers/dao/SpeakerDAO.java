/*
 * Reads the speakers of an event and turns cursor rows into QPSpeaker objects.
 */
package com.dralatix.conference.speakers.dao;

import android.database.Cursor;

import com.dralatix.conference.speakers.model.QPSpeaker;
import com.dralatix.core.database.QPContext;

/**
 * Queries of the Speaker table; EventSpeaker links speakers to events by their objectIds.
 */
public class SpeakerDAO {

    private final QPContext qpContext;

    public SpeakerDAO(QPContext qpContext) {
        this.qpContext = qpContext;
    }

    public Cursor getSpeakersByEventId(String eventObjectId) {
        // The rows are sorted by displayName; the caller owns the cursor and must close it.
        return qpContext.query("SELECT Speaker.* FROM Speaker JOIN EventSpeaker ON EventSpeaker.speakerId = Speaker.objectId"
                + " WHERE EventSpeaker.eventId = ? ORDER BY Speaker.displayName", eventObjectId);
    }

    /**
     * The speaker of the cursor's row at that position.
     */
    public QPSpeaker init(Cursor cursor, int position) {
        // Position -1 leaves the cursor before the first row, so QPObject moves it to row 0; a
        // position past the end yields a speaker whose exists() is false.
        cursor.moveToPosition(position);
        return new QPSpeaker(cursor);
    }
}

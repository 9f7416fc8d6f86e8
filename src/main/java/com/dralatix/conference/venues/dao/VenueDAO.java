/*
 * Looks up venue titles by objectId, opening and closing a cursor on each call.
 */
package com.dralatix.conference.venues.dao;

import android.database.Cursor;

import com.dralatix.core.database.QPContext;

/**
 * Queries of the Venue table.
 */
public class VenueDAO {

    private final QPContext qpContext;

    public VenueDAO(QPContext qpContext) {
        this.qpContext = qpContext;
    }

    /**
     * The title of the venue of that objectId, or null when there is none.
     */
    public String getVenueTitle(String venueObjectId) {
        Cursor cursor = qpContext.query("SELECT title FROM Venue WHERE objectId = ?", venueObjectId);
        // moveToFirst is false when no row matches; with several matches, the first row's title
        // wins. The cursor is closed before returning.
        String title = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return title;
    }
}

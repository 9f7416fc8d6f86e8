/*
 * Declares the event queries that screens use: wrapping rows as QPEvent, listing the dates that
 * have events, and returning cursors of events by date or by title text.
 */
package com.dralatix.conference.events.dao;

import android.database.Cursor;

import com.dralatix.conference.events.model.QPEvent;
import com.dralatix.conference.venues.dao.VenueDAO;

import java.util.ArrayList;

/**
 * Queries of the events. Every event row carries eventId: the event's My Schedule entry, empty
 * when the event is not in My Schedule.
 */
public interface EventDAO {

    QPEvent init(Cursor cursor);

    /**
     * Loads the event whose _id is the given number, which is the value list screens pass on as
     * the row id.
     */
    QPEvent init(long id);

    /**
     * The event with its track's "Track.title" and "color"; no row when the event has no track.
     */
    Cursor getEventWithTrackInfo(String objectId);

    String getEventLocationWithVenue(QPEvent event, VenueDAO venueDAO);

    Cursor getEventsListFilterByTitle(String text);

    ArrayList<String> getEventDates();

    Cursor getEventsByDate(String eventDate);
}

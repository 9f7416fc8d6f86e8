/*
 * Answers every event query with SQL through the QPContext. Each query starts with EVENT_COLUMNS,
 * so its rows carry the My Schedule eventId. Lists come back as open cursors for adapters, while
 * the date list is read and closed here.
 */
package com.dralatix.conference.events.dao;

import android.database.Cursor;
import android.text.TextUtils;

import com.dralatix.conference.events.model.QPEvent;
import com.dralatix.conference.venues.dao.VenueDAO;
import com.dralatix.core.database.QPContext;
import com.dralatix.quickstart.localization.QPEventLocaleManager;

import java.util.ArrayList;

/**
 * EventDAO on the Event table of the event's database.
 */
public class EventDAOImpl implements EventDAO {

    /**
     * The subquery takes at most one matching MySchedule row. IFNULL turns no match into '', so
     * callers can test with TextUtils.isEmpty instead of checking for null.
     */
    private static final String EVENT_COLUMNS = "SELECT Event.*, IFNULL((SELECT MySchedule.eventId FROM MySchedule"
            + " WHERE MySchedule.eventId = Event.objectId LIMIT 1), '') AS eventId";

    private final QPContext qpContext;

    public EventDAOImpl(QPContext qpContext, QPEventLocaleManager localeManager) {
        this.qpContext = qpContext;
    }

    @Override
    public QPEvent init(Cursor cursor) {
        // The cursor stays with the caller, unlike init(long), which hands its new query's cursor
        // to the event by passing true.
        return new QPEvent(cursor, false);
    }

    @Override
    public QPEvent init(long id) {
        return new QPEvent(qpContext.query(EVENT_COLUMNS + " FROM Event WHERE _id = ?", String.valueOf(id)), true);
    }

    @Override
    public Cursor getEventWithTrackInfo(String objectId) {
        // This is an inner join, so an event with no trackId or with an unknown track yields no
        // row; the quoted alias keeps the dot in the column name Track.title.
        return qpContext.query(EVENT_COLUMNS + ", Track.title AS \"Track.title\", Track.color AS color"
                + " FROM Event JOIN Track ON Track.objectId = Event.trackId WHERE Event.objectId = ?", objectId);
    }

    /**
     * The event's location, followed by its venue's title when a VenueDAO is given and the event
     * has a venue.
     */
    @Override
    public String getEventLocationWithVenue(QPEvent event, VenueDAO venueDAO) {
        String location = event.getString("location");
        String venueTitle = venueDAO == null || TextUtils.isEmpty(event.getString("venueId")) ? null
                : venueDAO.getVenueTitle(event.getString("venueId"));
        if (TextUtils.isEmpty(venueTitle)) {
            return location;
        }
        // For example, location Hall B with venue Annex gives "Hall B, Annex", and an empty
        // location gives "Annex". With no venue title, the location is returned as is, even when
        // empty.
        return TextUtils.isEmpty(location) ? venueTitle : location + ", " + venueTitle;
    }

    @Override
    public Cursor getEventsListFilterByTitle(String text) {
        return qpContext.query(EVENT_COLUMNS + " FROM Event WHERE title LIKE ? ORDER BY eventDate, startTime", "%" + text + "%");
    }

    @Override
    public ArrayList<String> getEventDates() {
        ArrayList<String> dates = new ArrayList<String>();
        // Dates are yyyy-MM-dd text, so text order is date order; an empty table gives an empty
        // list.
        Cursor cursor = qpContext.query("SELECT DISTINCT eventDate FROM Event ORDER BY eventDate");
        while (cursor.moveToNext()) {
            dates.add(cursor.getString(0));
        }
        cursor.close();
        return dates;
    }

    @Override
    public Cursor getEventsByDate(String eventDate) {
        return qpContext.query(EVENT_COLUMNS + " FROM Event WHERE eventDate = ? ORDER BY startTime", eventDate);
    }
}

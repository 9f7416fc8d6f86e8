/*
 * Event row adapter that keeps all binding and styling of the parent, fixing autoRequery to false
 * and allowListItemClick to true.
 */
package com.dralatix.conference.events.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

import com.dralatix.conference.events.dao.EventDAO;
import com.dralatix.conference.venues.dao.VenueDAO;
import com.dralatix.qmstylesheet.QPStyleSheet;
import com.dralatix.quickstart.configuration.QPQuickEvent;

public class EventRowCursorAdapter extends ParentRowCursorAdapter{

    public EventRowCursorAdapter(Context context, QPStyleSheet styleSheet, EventDAO eventDAO, VenueDAO venueDAO, Cursor c, int layout, QPQuickEvent snapEvent) {
        super(context, styleSheet, eventDAO, venueDAO, c, layout, false, true, snapEvent);        
    }

    /**
     * Both overrides only call the parent, so changes to row content or style belong in
     * ParentRowCursorAdapter.
     */
    protected void bindContents(View view, Context context, Cursor cursor) {
        super.bindContents(view, context, cursor);

    }

    protected void styleContents() {
        super.styleContents();

    }

}

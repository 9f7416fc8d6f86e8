/*
 * Exposes a speaker row's copied columns by name; each getter returns null when its column is
 * missing or no row was read.
 */
package com.dralatix.conference.speakers.model;

import android.database.Cursor;

import com.dralatix.core.database.QPObject;

/**
 * A row of the Speaker table.
 */
public class QPSpeaker extends QPObject {

    public QPSpeaker(Cursor cursor) {
        super(cursor);
    }

    public String getDisplayName() {
        return getString("displayName");
    }

    public String getTitle() {
        return getString("title");
    }

    public String getCompany() {
        return getString("company");
    }

    public String getSmallImageUrl() {
        return getString("smallImageUrl");
    }
}

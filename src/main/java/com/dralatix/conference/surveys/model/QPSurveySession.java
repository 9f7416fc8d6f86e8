/*
 * Wraps one survey row through QPObject, which copies its columns and does not keep the cursor.
 */
package com.dralatix.conference.surveys.model;

import android.database.Cursor;

import com.dralatix.core.database.QPObject;

/**
 * A row of the Survey table: a survey of one session (eventId).
 */
public class QPSurveySession extends QPObject {

    public QPSurveySession(Cursor cursor) {
        super(cursor);
    }
}

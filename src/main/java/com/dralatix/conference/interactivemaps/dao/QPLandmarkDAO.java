/*
 * Looks up landmarks through the LandmarkMapping link table and returns an open cursor to the
 * caller.
 */
package com.dralatix.conference.interactivemaps.dao;

import android.database.Cursor;

import com.dralatix.core.database.QPContext;

/**
 * Queries of the Landmark table; LandmarkMapping links landmarks to the objects of components.
 */
public class QPLandmarkDAO {

    private final QPContext qpContext;

    public QPLandmarkDAO(QPContext qpContext) {
        this.qpContext = qpContext;
    }

    /**
     * The landmarks linked to that object of that component, in the order they were linked.
     */
    public Cursor getLandmarksByObjectId(String componentName, String objectId) {
        // Both componentName and objectId must match, so the same objectId in two components is
        // mapped separately; rowid is SQLite's implicit row number.
        return qpContext.query("SELECT Landmark.* FROM Landmark JOIN LandmarkMapping ON LandmarkMapping.landmarkId = Landmark.objectId"
                + " WHERE LandmarkMapping.componentName = ? AND LandmarkMapping.objectId = ? ORDER BY LandmarkMapping.rowid",
                componentName, objectId);
    }
}

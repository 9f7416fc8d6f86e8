/*
 * Links objects of other components to map landmarks through Interactive Maps. setup fetches that
 * component from the event by name and keeps it. The other methods query its LandmarkDAO or build
 * its detail intent, so each of them needs setup to have run.
 */
package com.dralatix.conference.sessionmapping;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.dralatix.conference.interactivemaps.QPInteractiveMapsComponent;
import com.dralatix.conference.interactivemaps.model.QPLandmark;
import com.dralatix.quickstart.configuration.QPComponent;
import com.dralatix.quickstart.configuration.QPQuickEvent;

import dagger.ObjectGraph;

import java.util.Collections;
import java.util.Set;

/**
 * Component registered as "SessionMapping": finds the landmarks linked to the objects of other
 * components, and opens a landmark's map screen in Interactive Maps.
 */
public class QPSessionMappingComponent extends QPComponent {

    private QPInteractiveMapsComponent mInteractiveMapsComponent;

    public QPSessionMappingComponent(Context context, QPQuickEvent qpQuickEvent, ObjectGraph appObjectGraph) {
        super(context, qpQuickEvent, appObjectGraph);
    }

    public static String getComponentName() {
        return "SessionMapping";
    }

    @Override
    protected Set<String> getDependentComponentNames() {
        // Declares Interactive Maps as the one component this one depends on, the same one that
        // setup later fetches.
        return Collections.singleton(QPInteractiveMapsComponent.getComponentName());
    }

    @Override
    public void setup(Context context) {
        mInteractiveMapsComponent = (QPInteractiveMapsComponent) getQPQuickEvent().getQPComponentsByName()
                .get(QPInteractiveMapsComponent.getComponentName());
    }

    public boolean isLandmarkAssociatedWithObjectId(String componentName, String objectId) {
        Cursor cursor = mInteractiveMapsComponent.getLandmarkDAO().getLandmarksByObjectId(componentName, objectId);
        // Any row counts; the cursor is closed at once, since only the count is needed.
        boolean associated = cursor.getCount() > 0;
        cursor.close();
        return associated;
    }

    public QPLandmark getFirstLandmark(String componentName, String objectId) {
        Cursor cursor = mInteractiveMapsComponent.getLandmarkDAO().getLandmarksByObjectId(componentName, objectId);
        QPLandmark landmark = new QPLandmark(cursor);
        // The cursor is closed right after the landmark is built, so the landmark must read what
        // it needs from the current row in its constructor.
        cursor.close();
        return landmark;
    }

    public Intent launchMapWithLandmark(Context context, QPLandmark landmark) {
        // putExtra returns the same intent, which is handed back unstarted, with the landmark's id
        // added under "ID".
        return mInteractiveMapsComponent.getDetailIntent(context, landmark).putExtra("ID", landmark.getId());
    }
}

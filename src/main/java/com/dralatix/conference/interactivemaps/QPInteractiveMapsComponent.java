/*
 * Wires landmarks into the event: setup builds the QPLandmarkDAO over the event's QPContext, so
 * getLandmarkDAO returns null until setup has run.
 */
package com.dralatix.conference.interactivemaps;

import android.content.Context;

import com.dralatix.conference.interactivemaps.dao.QPLandmarkDAO;
import com.dralatix.core.database.QPObject;
import com.dralatix.qmactivity.QMFragment;
import com.dralatix.qmactivity.details.QMObjectDetailsFragment;
import com.dralatix.quickstart.configuration.QPComponent;
import com.dralatix.quickstart.configuration.QPQuickEvent;

import dagger.ObjectGraph;

/**
 * Component registered as "InteractiveMaps": the landmarks. No map is drawn: a landmark's map
 * screen names it.
 */
public class QPInteractiveMapsComponent extends QPComponent {

    private QPLandmarkDAO mLandmarkDAO;

    public QPInteractiveMapsComponent(Context context, QPQuickEvent qpQuickEvent, ObjectGraph appObjectGraph) {
        super(context, qpQuickEvent, appObjectGraph);
    }

    public static String getComponentName() {
        return "InteractiveMaps";
    }

    @Override
    public void setup(Context context) {
        mLandmarkDAO = new QPLandmarkDAO(getQPQuickEvent().getQPContext());
    }

    public QPLandmarkDAO getLandmarkDAO() {
        return mLandmarkDAO;
    }

    @Override
    public QMFragment getDetailFragment(Context context, QPObject qpObject) {
        // Ignores the context and object: every landmark opens in the generic details fragment for
        // the Landmark table, titled by its title field.
        return QMObjectDetailsFragment.newInstance("Landmark", "title");
    }
}

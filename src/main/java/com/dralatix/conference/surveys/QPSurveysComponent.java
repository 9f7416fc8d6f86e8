/*
 * Supplies the survey detail screen and holds no data access of its own.
 */
package com.dralatix.conference.surveys;

import android.content.Context;

import com.dralatix.core.database.QPObject;
import com.dralatix.qmactivity.QMFragment;
import com.dralatix.qmactivity.details.QMObjectDetailsFragment;
import com.dralatix.quickstart.configuration.QPComponent;
import com.dralatix.quickstart.configuration.QPQuickEvent;

import dagger.ObjectGraph;

/**
 * Component registered as "Surveys": the surveys of the sessions and their details.
 */
public class QPSurveysComponent extends QPComponent {

    public QPSurveysComponent(Context context, QPQuickEvent qpQuickEvent, ObjectGraph appObjectGraph) {
        // Only forwards its arguments; the class overrides no setup.
        super(context, qpQuickEvent, appObjectGraph);
    }

    public static String getComponentName() {
        return "Surveys";
    }

    @Override
    public QMFragment getDetailFragment(Context context, QPObject qpObject) {
        // Every object gets the same fragment, made from fixed strings; the context and the object
        // are ignored.
        return QMObjectDetailsFragment.newInstance("Survey", "title");
    }
}

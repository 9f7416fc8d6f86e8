/*
 * Makes the MyNotes component known by name, with no data access, setup or screens beyond what
 * QPComponent gives.
 */
package com.dralatix.conference.mynotes;

import android.content.Context;

import com.dralatix.quickstart.configuration.QPComponent;
import com.dralatix.quickstart.configuration.QPQuickEvent;

import dagger.ObjectGraph;

/**
 * Component registered as "MyNotes". The events screens name it only.
 */
public class QPMyNotesComponent extends QPComponent {

    /**
     * Passes its arguments straight to QPComponent.
     */
    public QPMyNotesComponent(Context context, QPQuickEvent qpQuickEvent, ObjectGraph appObjectGraph) {
        super(context, qpQuickEvent, appObjectGraph);
    }

    public static String getComponentName() {
        return "MyNotes";
    }
}

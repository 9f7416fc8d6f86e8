/*
 * Registers the Tracks component by name only; it adds no state, setup, DAO or screens to what
 * QPComponent provides.
 */
package com.dralatix.conference.tracks;

import android.content.Context;

import com.dralatix.quickstart.configuration.QPComponent;
import com.dralatix.quickstart.configuration.QPQuickEvent;

import dagger.ObjectGraph;

/**
 * Component registered as "Tracks". Event rows show their track's label while it is registered and not the default.
 */
public class QPTracksComponent extends QPComponent {

    /**
     * Forwards its arguments to QPComponent unchanged.
     */
    public QPTracksComponent(Context context, QPQuickEvent qpQuickEvent, ObjectGraph appObjectGraph) {
        super(context, qpQuickEvent, appObjectGraph);
    }

    public static String getComponentName() {
        return "Tracks";
    }
}

/*
 * Registers the SessionQA component by name only, adding no state, setup or screens to
 * QPComponent.
 */
package com.dralatix.conference.sessionqa;

import android.content.Context;

import com.dralatix.quickstart.configuration.QPComponent;
import com.dralatix.quickstart.configuration.QPQuickEvent;

import dagger.ObjectGraph;

/**
 * Component registered as "SessionQA". The events screens name it only.
 */
public class QPSessionQAComponent extends QPComponent {

    /**
     * Forwards its arguments to QPComponent unchanged.
     */
    public QPSessionQAComponent(Context context, QPQuickEvent qpQuickEvent, ObjectGraph appObjectGraph) {
        super(context, qpQuickEvent, appObjectGraph);
    }

    public static String getComponentName() {
        return "SessionQA";
    }
}

/*
 * Registers the Logon component by its name and adds nothing to QPComponent: no setup, no DAO and
 * no screens of its own.
 */
package com.dralatix.conference.logon;

import android.content.Context;

import com.dralatix.quickstart.configuration.QPComponent;
import com.dralatix.quickstart.configuration.QPQuickEvent;

import dagger.ObjectGraph;

/**
 * Component registered as "Logon". Signing in is not part of this app.
 */
public class QPLogonComponent extends QPComponent {

    /**
     * Hands all three arguments to QPComponent unchanged.
     */
    public QPLogonComponent(Context context, QPQuickEvent qpQuickEvent, ObjectGraph appObjectGraph) {
        super(context, qpQuickEvent, appObjectGraph);
    }

    public static String getComponentName() {
        return "Logon";
    }
}

/*
 * Base activity that resolves, on creation, the event and component it belongs to from intent
 * extras, so subclasses can read them after calling super.onCreate.
 */
package com.dralatix.qmactivity;

import android.app.Activity;
import android.os.Bundle;

import com.dralatix.quickstart.configuration.QPComponent;
import com.dralatix.quickstart.configuration.QPQuickEvent;

/**
 * An activity of a component: finds its event and component from the intent's snapEventAppId and
 * component_id extras.
 */
public class QMActivity extends Activity {

    protected QPQuickEvent qpQuickEvent;
    protected QPComponent qpComponent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An intent without extras gets an empty Bundle, so the lookups get null keys instead of
        // failing on a null Bundle.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        qpQuickEvent = QPQuickEvent.getQPQuickEvent(extras.getString("snapEventAppId"));
        qpComponent = qpQuickEvent.getQPComponentsByName().get(extras.getString("component_id"));
    }

    public QPQuickEvent getQPQuickEvent() {
        return qpQuickEvent;
    }
}

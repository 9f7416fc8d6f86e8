/*
 * Tells, per event, whether join-in applies and supplies the details fragment; unlike the other
 * components it builds no DAO and keeps no state.
 */
package com.dralatix.conference.joinin;

import android.content.Context;
import android.database.Cursor;

import com.dralatix.core.database.QPObject;
import com.dralatix.qmactivity.QMFragment;
import com.dralatix.qmactivity.details.QMObjectDetailsFragment;
import com.dralatix.quickstart.configuration.QPComponent;
import com.dralatix.quickstart.configuration.QPQuickEvent;

import dagger.ObjectGraph;

/**
 * Component registered as "JoinIn": the join-in session of an event, for the events that the
 * JoinIn table lists. Its details screen shows the "lumiEventDetailInfo" HTML that it is handed.
 */
public class QPJoinInComponent extends QPComponent {

    public QPJoinInComponent(Context context, QPQuickEvent qpQuickEvent, ObjectGraph appObjectGraph) {
        super(context, qpQuickEvent, appObjectGraph);
    }

    public static String getComponentName() {
        return "JoinIn";
    }

    public boolean isComponentEnabledForEvent(String eventObjectId) {
        // Any JoinIn row with that eventId enables the component. SELECT 1 is enough because only
        // the row count is read, and the cursor is closed before returning.
        Cursor cursor = getQPQuickEvent().getQPContext().query("SELECT 1 FROM JoinIn WHERE eventId = ?", eventObjectId);
        boolean enabled = cursor.getCount() > 0;
        cursor.close();
        return enabled;
    }

    @Override
    public QMFragment getDetailFragment(Context context, QPObject qpObject) {
        // Built with no table or title field, whatever context or object is passed in.
        return QMObjectDetailsFragment.newInstance(null, null);
    }
}

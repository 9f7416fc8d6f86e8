/*
 * Gives the My Schedule feature its DAO and its delete rule. setup builds the DAO from the event's
 * database helper, so getMyScheduleDAO gives null until setup has run. The delete check reads only
 * the entry's isRequired column.
 */
package com.dralatix.conference.myschedule;

import android.content.Context;

import com.dralatix.conference.myschedule.dao.MyScheduleDAO;
import com.dralatix.conference.myschedule.model.QPMySchedule;
import com.dralatix.quickstart.configuration.QPComponent;
import com.dralatix.quickstart.configuration.QPQuickEvent;

import dagger.ObjectGraph;

/**
 * Component registered as "MySchedule": the attendees' My Schedule entries.
 */
public class QPMyScheduleComponent extends QPComponent {

    private MyScheduleDAO mMyScheduleDAO;

    public QPMyScheduleComponent(Context context, QPQuickEvent qpQuickEvent, ObjectGraph appObjectGraph) {
        super(context, qpQuickEvent, appObjectGraph);
    }

    public static String getComponentName() {
        return "MySchedule";
    }

    @Override
    public void setup(Context context) {
        // The Context argument is not used; the DAO reads the event's QPContext instead.
        mMyScheduleDAO = new MyScheduleDAO(getQPQuickEvent().getQPContext());
    }

    public MyScheduleDAO getMyScheduleDAO() {
        return mMyScheduleDAO;
    }

    /**
     * An entry that the organiser made required may not be deleted; the attendee's own may.
     */
    public boolean isAllowedToDeleteMySchedule(QPMySchedule mySchedule) {
        // Only the exact text "1" blocks deletion: "0", any other value, and null (column absent
        // or entry not found) all allow it.
        return !"1".equals(mySchedule.getString("isRequired"));
    }
}

/*
 * Provides speaker data and the speaker detail screen. setup creates the SpeakerDAO over the
 * event's QPContext, leaving getSpeakerDAO null until then, while getDetailFragment needs no
 * setup.
 */
package com.dralatix.conference.speakers;

import android.content.Context;

import com.dralatix.conference.speakers.dao.SpeakerDAO;
import com.dralatix.core.database.QPObject;
import com.dralatix.qmactivity.QMFragment;
import com.dralatix.qmactivity.details.QMObjectDetailsFragment;
import com.dralatix.quickstart.configuration.QPComponent;
import com.dralatix.quickstart.configuration.QPQuickEvent;

import dagger.ObjectGraph;

/**
 * Component registered as "Speakers": the speakers and their details.
 */
public class QPSpeakersComponent extends QPComponent {

    private SpeakerDAO mSpeakerDAO;

    public QPSpeakersComponent(Context context, QPQuickEvent qpQuickEvent, ObjectGraph appObjectGraph) {
        super(context, qpQuickEvent, appObjectGraph);
    }

    public static String getComponentName() {
        return "Speakers";
    }

    @Override
    public void setup(Context context) {
        // The Context argument is unused; the DAO shares the event's database helper.
        mSpeakerDAO = new SpeakerDAO(getQPQuickEvent().getQPContext());
    }

    public SpeakerDAO getSpeakerDAO() {
        return mSpeakerDAO;
    }

    @Override
    public QMFragment getDetailFragment(Context context, QPObject qpObject) {
        // The same fragment, built from fixed strings, comes back for every call; neither the
        // context nor the object is passed to it.
        return QMObjectDetailsFragment.newInstance("Speaker", "displayName");
    }
}

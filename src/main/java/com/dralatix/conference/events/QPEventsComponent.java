/*
 * Registers the Events feature with the app's component framework and builds the intents and
 * fragment that open its list, detail and search screens, each tagged with this component's id and
 * the event app id. setup creates the event DAO from the quick event's context and locale manager,
 * so getEventDAO returns null until setup has run unless setEventDAO supplied one. The component
 * also declares the components it depends on, reads the My Schedule component by name to decide
 * whether an event may be changed in a user's schedule, and keeps a deprecated table of detail
 * tabs.
 */
package com.dralatix.conference.events;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dralatix.ache2015.R;
import com.dralatix.conference.documents.QPDocumentsComponent;
import com.dralatix.conference.documents.dao.DocumentDAO;
import com.dralatix.conference.events.dao.EventDAO;
import com.dralatix.conference.events.dao.EventDAOImpl;
import com.dralatix.conference.events.view.EventsViewPagerActivity;
import com.dralatix.conference.events.view.EventsViewPagerFragment;
import com.dralatix.conference.events.view.details.EventDetailsDocumentsFragment;
import com.dralatix.conference.events.view.details.EventDetailsInfoFragment;
import com.dralatix.conference.events.view.details.EventDetailsMappingTabFragmentActivity;
import com.dralatix.conference.events.view.details.EventDetailsSpeakersFragment;
import com.dralatix.conference.events.view.details.EventDetailsSurveysFragment;
import com.dralatix.conference.events.view.search.EventSearchActivity;
import com.dralatix.conference.joinin.QPJoinInComponent;
import com.dralatix.conference.logon.QPLogonComponent;
import com.dralatix.conference.mynotes.QPMyNotesComponent;
import com.dralatix.conference.myschedule.QPMyScheduleComponent;
import com.dralatix.conference.myschedule.model.QPMySchedule;
import com.dralatix.conference.sessionqa.QPSessionQAComponent;
import com.dralatix.conference.speakers.QPSpeakersComponent;
import com.dralatix.conference.speakers.dao.SpeakerDAO;
import com.dralatix.conference.surveys.QPSurveysComponent;
import com.dralatix.conference.surveys.model.QPSurveySession;
import com.dralatix.conference.venues.QPVenuesComponent;
import com.dralatix.core.database.QPObject;
import com.dralatix.core.tools.log.QL;
import com.dralatix.qmactivity.QMFragment;
import com.dralatix.quickstart.configuration.QMCallback;
import com.dralatix.quickstart.configuration.QPComponent;
import com.dralatix.quickstart.configuration.QPQuickEvent;
import com.dralatix.quickstart.localization.L;

import dagger.ObjectGraph;

import java.util.HashSet;
import java.util.Set;

public class QPEventsComponent extends QPComponent {
    private EventDAO mEventDAO;

    public QPEventsComponent(Context context, QPQuickEvent qpSnapEvent, ObjectGraph appObjectGraph) {
        super(context, qpSnapEvent, appObjectGraph);
    }

    /**
     * Key used to find this component in the quick event's component map, the same way other code
     * here finds Documents, Tracks and My Schedule.
     */
    public static String getComponentName() {
        return "Events";
    }

    @Override
    public void setup(Context context) {
        mEventDAO = new EventDAOImpl(this.getQPQuickEvent().getQPContext(), this.getQPQuickEvent().getQPEventLocaleManager());
    }

    public void onPostSetup(Context context) {
        super.onPostSetup(context);
    }

    @Override
    protected Set<String> getDependentComponentNames() {
        // A HashSet keeps no order and folds duplicates, so the nine names below come back as an
        // unordered set.
        Set<String> dependentComponents = new HashSet<String>();

        dependentComponents.add(QPDocumentsComponent.getComponentName());
        dependentComponents.add(QPJoinInComponent.getComponentName());
        dependentComponents.add(QPLogonComponent.getComponentName());
        dependentComponents.add(QPMyNotesComponent.getComponentName());
        dependentComponents.add(QPMyScheduleComponent.getComponentName());
        dependentComponents.add(QPSessionQAComponent.getComponentName());
        dependentComponents.add(QPSpeakersComponent.getComponentName());
        dependentComponents.add(QPSurveysComponent.getComponentName());
        dependentComponents.add(QPVenuesComponent.getComponentName());

        return dependentComponents;
    }

    @Override
    public void tearDown() {

    }

    @Override
    public void refresh() {
        // Both refresh overloads only log a warning; the callback variant never invokes its
        // callback.
        QL.with(this).w("refresh is currently unsupported for the Events Component");
    }

    @Override
    public void refresh(QMCallback callback) {
        QL.with(this).w("refresh is currently unsupported for the Events Component");
    }

    @Override
    public Intent getDetailIntent(Context context, QPObject qpObject) {
        // The qpObject argument is ignored, so every detail intent is the same apart from the
        // context: it carries the component id, a localized Details title that falls back to the
        // bundled string, and the app id.
        Intent intent = new Intent(context, EventDetailsMappingTabFragmentActivity.class);
        intent.putExtra("component_id", getComponentId());
        intent.putExtra("activity_title", localer.getString(L.LABEL_DETAILS, context.getString(R.string.LABEL_DETAILS)));
        intent.putExtra("snapEventAppId", getQPQuickEvent().getAppId());
        return intent;


    }

    @Override
    public QMFragment getDetailFragment(Context context, QPObject qpObject) {
        // Always returns null after logging, so callers have to open event details through
        // getDetailIntent.
        QL.with(this).w("Detail fragment for Event is currently unsupported. Please use getDetailIntent() instead");
        return null;
    }

    @Override
    public Intent getMainViewIntent(Context context) {
        Intent intent = new Intent(context, EventsViewPagerActivity.class);
        intent.putExtra("component_id", getComponentId());
        intent.putExtra("snapEventAppId", getQPQuickEvent().getAppId());
        return intent;
    }

    @Override
    public QMFragment getMainFragment(Bundle bundle) {
        // A null bundle is replaced by a new one; in a caller's bundle the component_id and
        // snapEventAppId keys are overwritten with this component's values.
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("component_id", getComponentId());
        bundle.putString("snapEventAppId", getQPQuickEvent().getAppId());
        return EventsViewPagerFragment.newInstance(bundle);
    }

    @Override
    public Intent getSearchIntent(Context context) {
        Intent intent = new Intent(context, EventSearchActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("component_id", getComponentId());
        bundle.putString("snapEventAppId", getQPQuickEvent().getAppId());
        intent.putExtras(bundle);
        // setFlags replaces any flags already on the intent, leaving only no-animation so the
        // search screen appears without a transition.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        return intent;

    }

    /**
     * Returns false when no My Schedule component is registered. Otherwise it loads the schedule
     * entry for this event and the current attendee id: with no stored entry the answer is true,
     * and with one it is whatever isAllowedToDeleteMySchedule decides. For example, a registered
     * component and an attendee who never added the event gives true.
     */
    public boolean isEventEditableForMySchedule(String eventId) {
        QPMyScheduleComponent qpMyScheduleComponent = (QPMyScheduleComponent) this.getQPQuickEvent().getQPComponentsByName().get(QPMyScheduleComponent.getComponentName());
        boolean isAvailable = qpMyScheduleComponent != null;
        boolean isDeletable = false;
        if (isAvailable) {
            QPMySchedule mySchedule = qpMyScheduleComponent.getMyScheduleDAO().init(eventId, getQPQuickEvent().getQPUserManager().getUserAttendeeId());
            isDeletable = mySchedule.exists() ? qpMyScheduleComponent.isAllowedToDeleteMySchedule(mySchedule) : true;
            // The loaded schedule object is invalidated once the answer is taken, whichever branch
            // produced it.
            mySchedule.invalidate();
        }
        return isDeletable;
    }

    public EventDAO getEventDAO() {
        return mEventDAO;
    }

    public void setEventDAO(EventDAO eventDAO) {
        mEventDAO = eventDAO;
    }

    /**
     * Ties each detail tab to its localization key, a default string resource, the fragment class
     * that draws it and a related data class.
     */
    @Deprecated
    public enum EVENT_DETAILS_TAB {
        // These are the labels that are displayed on the detail view tabs
        info(L.LABEL_DETAILS, R.string.LABEL_DETAILS, EventDetailsInfoFragment.class, EventDAO.class),
        speakers(L.componentSpeakersTitle, R.string.LABEL_SPEAKERS, EventDetailsSpeakersFragment.class, SpeakerDAO.class),
        surveys(L.componentSurveysTitle, R.string.LABEL_SURVEYS, EventDetailsSurveysFragment.class, QPSurveySession.class),
        documents(L.componentDocumentsTitle, R.string.LABEL_DOCUMENTS, EventDetailsDocumentsFragment.class, DocumentDAO.class);

        private L titleStringKey;
        private int titleDefaultResId;
        private Class fragmentClass;
        private Class daoObjectClass;

        /**
         * Fields are set once here and afterwards only read through the getters.
         */
        private EVENT_DETAILS_TAB(L titleStringKey, int titleDefaultResId, Class fragmentClass, Class daoObjectClass) {
            this.titleStringKey = titleStringKey;
            this.titleDefaultResId = titleDefaultResId;
            this.fragmentClass = fragmentClass;
            this.daoObjectClass = daoObjectClass;
        }

        public L getTitleStringKey() {
            return titleStringKey;
        }

        public int getTitleDefaultResId() {
            return titleDefaultResId;
        }

        public Class getFragmentClass() {
            return fragmentClass;
        }

        public Class getDaoObjectClass() {
            return daoObjectClass;
        }
    }
}

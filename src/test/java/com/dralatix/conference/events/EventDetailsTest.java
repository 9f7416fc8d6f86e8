/*
 * Tests the event details screen on the sample data. Its tab row has a details tab plus one tab
 * per kind of linked content, each tab's rows open the generic details screen, and tab names come
 * from the Label table. The join-in button and the map and my-schedule menu items show or work
 * depending on the event's rows and on which components are registered. Tests edit the registry
 * and database directly to switch between these cases.
 */
package com.dralatix.conference.events;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralatix.ache2015.R;
import com.dralatix.ache2015.StartApp;
import com.dralatix.common.QMBundleKeys;
import com.dralatix.conference.events.view.details.EventDetailsMappingTabFragmentActivity;
import com.dralatix.qmactivity.details.QMDetailsActivity;
import com.dralatix.quickstart.configuration.QPQuickEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EventDetailsTest {

    private QPQuickEvent quickEvent;
    private QPEventsComponent events;

    @Before
    public void loadSample() throws Exception {
        StartApp.load(StartApp.SAMPLE);
        quickEvent = QPQuickEvent.getQPQuickEvent(null);
        // Cast to QPEventsComponent to reach isEventEditableForMySchedule.
        events = (QPEventsComponent) quickEvent.getQPComponentsByName().get(QPEventsComponent.getComponentName());
    }

    private Activity open(Intent intent) {
        return Robolectric.buildActivity(EventDetailsMappingTabFragmentActivity.class, intent).setup().get();
    }

    private Activity open(long id) {
        // Builds the intent the events component gives and adds the event's row id, for example 1
        // for the sample's first event.
        return open(events.getDetailIntent(RuntimeEnvironment.getApplication(), null).putExtra("ID", id));
    }

    private String tabs(Activity activity) {
        return StartApp.shownTexts(activity.findViewById(R.id.eventDetailsTabs));
    }

    /**
     * Taps the view (a tab shows its fragment) and gives what the tab's content shows.
     */
    private String tap(Activity activity, View view) {
        view.performClick();
        // The tab switch may be posted, so the looper is idled before the texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        return StartApp.shownTexts(activity.findViewById(R.id.eventDetailsContent));
    }

    private String detailsShown(Intent intent) {
        Activity details = Robolectric.buildActivity(QMDetailsActivity.class, intent).setup().get();
        return ((TextView) details.findViewById(R.id.detailsTitle)).getText().toString();
    }

    private String tapFirstRow(Activity activity) {
        ((ViewGroup) activity.findViewById(R.id.genericListLayout)).getChildAt(0).performClick();
        // The captured intent is run in a QMDetailsActivity, and the title it shows is returned.
        return detailsShown(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void detailsShowInfoAndATabForEachContentWhoseRowsOpenTheirDetails() {
        Activity activity = open(1);
        assertEquals("Details", activity.getTitle().toString());
        // Event 1 has speakers, surveys and documents linked, so all four tabs show.
        assertEquals("Details\nSpeakers\nSurveys\nDocuments\n", tabs(activity));
        ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.eventDetailsTabs);
        assertEquals("Opening Keynote\nLeadership\nDate\nMon, Jun 1, 2015\nTime\n9:00 AM - 10:30 AM\n"
                + "Location\nBallroom A, Convention Center\n", tap(activity, tabs.getChildAt(0)));

        assertEquals("Speakers\nJane Doe\nChief Executive\nAcme Health\nJohn Roe\nPharmacist\nCity Hospital\n", tap(activity, tabs.getChildAt(1)));
        ImageView image = (ImageView) activity.findViewById(R.id.speakerRowImage);
        // With the sample data the speaker image is the default drawable, checked by the resource
        // it was created from.
        assertEquals(R.drawable.image_speaker_default, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals("Jane Doe", tapFirstRow(activity));

        assertEquals("Surveys\nKeynote Survey\n", tap(activity, tabs.getChildAt(2)));
        assertEquals("Keynote Survey", tapFirstRow(activity));
        assertEquals("Documents\nKeynote Slides\n", tap(activity, tabs.getChildAt(3)));
        assertEquals("Keynote Slides", tapFirstRow(activity));
    }

    @Test
    public void contentTabsShowOnlyWhenTheEventHasContentTakeTheEventsLabelsAndTheHeaderFollowsItsArgument() {
        // Event 2 has no linked content, so only the details tab shows.
        assertEquals("Details\n", tabs(open(2)));
        // Labels are read when the screen is built, so this row renames the speakers tab on the
        // next screen opened.
        quickEvent.getQPContext().getWritableDatabase().execSQL("INSERT INTO Label (key, value) VALUES ('componentSpeakersTitle', 'Presenters')");
        Activity activity = open(events.getDetailIntent(RuntimeEnvironment.getApplication(), null).putExtra("ID", 1L)
                .putExtra(QMBundleKeys.FRAGMENT_SHOW_SECTION_HEADER, false));
        assertEquals("Details\nPresenters\nSurveys\nDocuments\n", tabs(activity));
        assertEquals("Jane Doe\nChief Executive\nAcme Health\nJohn Roe\nPharmacist\nCity Hospital\n",
                tap(activity, ((ViewGroup) activity.findViewById(R.id.eventDetailsTabs)).getChildAt(1)));
    }

    @Test
    public void joinInOpensTheJoinInScreenWithTheEventSummary() {
        Activity activity = open(1);
        activity.findViewById(R.id.eventDetailJoinInButton).performClick();
        Intent joinIn = shadowOf(activity).getNextStartedActivity();
        // The join-in intent targets the JoinIn component and carries the row id, the event's own
        // id "E1" and the HTML summary that QMObjectDetailsFragment shows instead of a database
        // title.
        assertEquals("JoinIn", joinIn.getStringExtra("component_id"));
        assertEquals(1L, joinIn.getLongExtra("ID", 0));
        assertEquals("E1", joinIn.getStringExtra(QMBundleKeys.EVENT_ID));
        assertEquals("<h3>Opening Keynote</h3><p>Monday, June 1, 2015<br/>9:00 AM - 10:30 AM<br/>Ballroom A, Convention Center</p>"
                + "<br/><br/><p>Join in on this session from your device.</p>", joinIn.getStringExtra("lumiEventDetailInfo"));
        // Html.fromHtml turns the heading and paragraphs into lines, so the title begins with the
        // event name followed by a newline.
        assertTrue(detailsShown(joinIn).startsWith("Opening Keynote\n"));
    }

    @Test
    public void joinInButtonShowsOnlyWhenJoinInIsEnabledForTheEvent() {
        // Event 2 has no join-in, and removing the JoinIn component hides the button even for
        // event 1.
        assertEquals(View.GONE, open(2).findViewById(R.id.eventDetailJoinInButton).getVisibility());
        quickEvent.getQPComponentsByName().remove("JoinIn");
        assertEquals(View.GONE, open(1).findViewById(R.id.eventDetailJoinInButton).getVisibility());
    }

    @Test
    public void mapOpensTheMapScreenOfTheFirstLinkedLandmark() {
        Activity activity = open(1);
        shadowOf(activity).clickMenuItem(R.id.map);
        // The map opens the generic details screen titled with the first linked landmark's name.
        assertEquals("Ballroom A Entrance", detailsShown(shadowOf(activity).getNextStartedActivity()));
    }

    private Menu menu(long id) {
        Activity activity = open(id);
        // The menu is created and prepared directly, so item visibility can be read without
        // showing it.
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        return menu;
    }

    @Test
    public void mapShowsForALinkedLandmarkOrWithoutSessionMappingAndMyScheduleNever() {
        assertTrue(menu(1).findItem(R.id.map).isVisible());
        assertFalse(menu(1).findItem(R.id.my_schedule).isVisible());
        assertFalse(menu(2).findItem(R.id.map).isVisible());
        // Without SessionMapping the map item shows even for event 2, which has no linked
        // landmark.
        quickEvent.getQPComponentsByName().remove("SessionMapping");
        assertTrue(menu(2).findItem(R.id.map).isVisible());
    }

    @Test
    public void myScheduleEditableUnlessRequiredOrWithoutTheComponent() {
        // Signs attendee A1 in, in the way QPUserManager reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("attendeeId", "A1").commit();
        assertTrue(events.isEventEditableForMySchedule("E1"));
        assertTrue(events.isEventEditableForMySchedule("E2"));
        // Marking every MySchedule row as required makes E1 uneditable.
        quickEvent.getQPContext().getWritableDatabase().execSQL("UPDATE MySchedule SET isRequired = 1");
        assertFalse(events.isEventEditableForMySchedule("E1"));
        // Removing MySchedule makes E2 uneditable too.
        quickEvent.getQPComponentsByName().remove("MySchedule");
        assertFalse(events.isEventEditableForMySchedule("E2"));
    }
}

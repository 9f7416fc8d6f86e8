/*
 * Robolectric tests of the events list: the pager activity with one tab and one page per date, the
 * title search activity, and the rows that EventRowCursorAdapter binds. Each test first loads the
 * sample data through StartApp and takes the events component from the QPQuickEvent registry. It
 * then drives the UI with clicks and menu items and checks the intents that get started. The row
 * tests build a fresh adapter for each bind with an empty title filter. In it, row 0 is the event
 * with the Leadership track and in My Schedule, and row 1 is neither.
 */
package com.dralatix.conference.events;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dralatix.ache2015.R;
import com.dralatix.ache2015.StartApp;
import com.dralatix.conference.events.adapter.EventRowCursorAdapter;
import com.dralatix.conference.events.view.EventsViewPagerActivity;
import com.dralatix.conference.events.view.details.EventDetailsMappingTabFragmentActivity;
import com.dralatix.conference.events.view.search.EventSearchActivity;
import com.dralatix.conference.tracks.QPTracksComponent;
import com.dralatix.conference.venues.QPVenuesComponent;
import com.dralatix.quickstart.configuration.QPQuickEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EventsListTest {

    private QPQuickEvent quickEvent;
    private QPEventsComponent events;

    /**
     * StartApp.load must run before getQPQuickEvent so that the registry read on the next lines
     * holds the sample components.
     */
    @Before
    public void loadSample() throws Exception {
        StartApp.load(StartApp.SAMPLE);
        quickEvent = QPQuickEvent.getQPQuickEvent(null);
        events = (QPEventsComponent) quickEvent.getQPComponentsByName().get(QPEventsComponent.getComponentName());
    }

    @Test
    public void listShowsATabAndAPagePerDateAndARowOpensItsDetails() {
        // The activity is built from the component's own main-view intent, so it sees the same
        // extras a real launch would.
        Activity activity = Robolectric.buildActivity(EventsViewPagerActivity.class, events.getMainViewIntent(RuntimeEnvironment.getApplication())).setup().get();
        ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.eventsTabs);
        assertEquals("Mon, Jun 1", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("Tue, Jun 2", ((TextView) tabs.getChildAt(1)).getText().toString());
        // The test finds the first date's list by the numeric id 1, not by a resource id.
        ListView firstPage = (ListView) activity.findViewById(1);
        // The first date holds two events, each shown as title, time range and venue, then the
        // track when there is one; the workshop has no track line.
        assertEquals("Opening Keynote\n9:00 AM - 10:30 AM\nBallroom A, Convention Center\nLeadership\n"
                + "Pharmacy Workshop\n11:00 AM - 12:00 PM\nRoom 101, Convention Center\n", StartApp.shownTexts(firstPage));

        tabs.getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.eventsViewPager)).getCurrentItem());

        // Clicking position 1 of the first page starts the details activity with that row's id, 2,
        // in the "ID" extra.
        firstPage.performItemClick(null, 1, firstPage.getAdapter().getItemId(1));
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(EventDetailsMappingTabFragmentActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(2L, details.getLongExtra("ID", 0));
    }

    @Test
    public void searchFiltersByTitleShowsTheCountAndARowOpensItsDetails() throws Exception {
        // This activity is built without an intent; the search menu item starts the search
        // activity, and the started intent is reused to build it.
        Activity list = Robolectric.buildActivity(EventsViewPagerActivity.class).setup().get();
        shadowOf(list).clickMenuItem(R.id.search);
        Activity search = Robolectric.buildActivity(EventSearchActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        final ListView results = (ListView) search.findViewById(R.id.searchResultList);
        final CursorAdapter adapter = (CursorAdapter) results.getAdapter();

        final TextView count = (TextView) search.findViewById(R.id.searchResultCount);
        ((EditText) search.findViewById(R.id.searchEditText)).setText("panel");
        // Filtering runs asynchronously, so the test waits until the adapter has a cursor and the
        // count view has text before it reads either.
        StartApp.idleUntil(() -> adapter.getCursor() != null && count.length() > 0);
        // The lower-case query "panel" matches only "Closing Panel", so matching ignores case.
        assertEquals("1", count.getText().toString());
        View row = adapter.getView(0, null, results);
        assertEquals("Closing Panel", ((TextView) row.findViewById(R.id.eventRowTitle)).getText().toString());
        // Search rows show the weekday and full date before the time range, unlike the per-date
        // pages.
        assertEquals("Tuesday June 2 2:00 PM - 3:00 PM", ((TextView) row.findViewById(R.id.eventRowScheduledTime)).getText().toString());

        results.performItemClick(row, 0, adapter.getItemId(0));
        assertEquals(3L, shadowOf(search).getNextStartedActivity().getLongExtra("ID", 0));
    }

    private View bindRow(int position) {
        return bindRow(position, null);
    }

    /**
     * Passing a row that was bound for another position checks that binding resets every view
     * state and does not keep the recycled row's values.
     */
    private View bindRow(int position, View recycledRow) {
        QPVenuesComponent venues = (QPVenuesComponent) quickEvent.getQPComponentsByName().get(QPVenuesComponent.getComponentName());
        EventRowCursorAdapter adapter = new EventRowCursorAdapter(RuntimeEnvironment.getApplication(), quickEvent.getStyleSheet(), events.getEventDAO(),
                venues.getVenueDAO(), events.getEventDAO().getEventsListFilterByTitle(""), R.layout.event_row, quickEvent);
        return adapter.getView(position, recycledRow, new ListView(RuntimeEnvironment.getApplication()));
    }

    private int trackVisibility(int position) {
        return bindRow(position).findViewById(R.id.eventRowTrack).getVisibility();
    }

    @Test
    public void trackLabelShowsTheTrackOnItsColourOnlyWithANonDefaultTracksComponent() {
        TextView track = (TextView) bindRow(0).findViewById(R.id.eventRowTrack);
        assertEquals("Leadership", track.getText().toString());
        assertEquals(Color.WHITE, track.getCurrentTextColor());
        assertEquals(Color.parseColor("#C62828"), ((ColorDrawable) track.getBackground()).getColor());
        assertEquals(View.GONE, trackVisibility(1));
        // Row 1 hid its track label, so re-binding it for row 0 must make the label visible again.
        assertEquals(View.VISIBLE, bindRow(0, bindRow(1)).findViewById(R.id.eventRowTrack).getVisibility());

        // This replaces the sample's tracks component with one whose isDefault returns true, which
        // must hide the label.
        quickEvent.getQPComponentsByName().put(QPTracksComponent.getComponentName(), new QPTracksComponent(null, quickEvent, null) {
            @Override
            public boolean isDefault() {
                return true;
            }
        });
        assertEquals(View.GONE, trackVisibility(0));
        // Removing the replacement leaves no tracks component at all, which must also hide the
        // label.
        quickEvent.getQPComponentsByName().remove(QPTracksComponent.getComponentName());
        assertEquals(View.GONE, trackVisibility(0));
    }

    @Test
    public void myScheduleIndicatorShowsOnlyForEventsInMyScheduleInRecycledRowsToo() {
        assertEquals(View.VISIBLE, bindRow(0).findViewById(R.id.eventMyScheduleInd).getVisibility());
        // A row outside My Schedule uses INVISIBLE, not GONE, so it still keeps the indicator's
        // space.
        assertEquals(View.INVISIBLE, bindRow(1).findViewById(R.id.eventMyScheduleInd).getVisibility());
        assertEquals(View.VISIBLE, bindRow(0, bindRow(1)).findViewById(R.id.eventMyScheduleInd).getVisibility());
    }

    @Test
    public void titleFilterSendsItsCountUnlessAQueryProviderGivesTheCursor() {
        // A null venue DAO and a null cursor are enough here, since the test only calls
        // runQueryOnBackgroundThread.
        EventRowCursorAdapter adapter = new EventRowCursorAdapter(RuntimeEnvironment.getApplication(), quickEvent.getStyleSheet(), events.getEventDAO(),
                null, null, R.layout.event_row, quickEvent);
        final List<Integer> counts = new ArrayList<>();
        // The handler runs on the main looper and records each message's arg1, which is where the
        // adapter puts the match count.
        adapter.setMessageHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                counts.add(message.arg1);
            }
        });
        // With no query provider the adapter filters by title itself; "op" matches two sample
        // titles, "Opening Keynote" and "Pharmacy Workshop".
        assertEquals(2, adapter.runQueryOnBackgroundThread("op").getCount());
        adapter.setFilterQueryProvider(constraint -> null);
        // Once a provider is set, its null cursor is returned as it is and no count message is
        // sent.
        assertNull(adapter.runQueryOnBackgroundThread("op"));
        // Messages are only delivered when the main looper is idled, so the list holds exactly the
        // one count from the first query.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(2), counts);
    }
}

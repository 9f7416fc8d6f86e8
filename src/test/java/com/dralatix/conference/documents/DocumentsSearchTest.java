/*
 * Tests the documents search screen on the sample data. Typing filters the list asynchronously,
 * and the count view matches the list. A tapped row opens the generic details screen, exhibitor
 * documents appear only when a component named ExhibitorCollateral is registered, and the search
 * index extra sets the adapter's search type.
 */
package com.dralatix.conference.documents;

import android.app.Activity;
import android.content.Intent;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dralatix.ache2015.R;
import com.dralatix.ache2015.StartApp;
import com.dralatix.adapter.QMCursorAdapter;
import com.dralatix.common.QMBundleKeys;
import com.dralatix.conference.documents.view.search.DocumentsSearchActivity;
import com.dralatix.conference.logon.QPLogonComponent;
import com.dralatix.qmactivity.details.QMDetailsActivity;
import com.dralatix.quickstart.configuration.QPQuickEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DocumentsSearchTest {

    private QPQuickEvent quickEvent;
    private Intent searchIntent;

    @Before
    public void loadSample() throws Exception {
        StartApp.load(StartApp.SAMPLE);
        quickEvent = QPQuickEvent.getQPQuickEvent(null);
        // The search intent comes from the registered documents component, so it carries whatever
        // extras that component sets.
        searchIntent = quickEvent.getQPComponentsByName().get(QPDocumentsComponent.getComponentName()).getSearchIntent(RuntimeEnvironment.getApplication());
    }

    /**
     * Types the text in the search box and waits for the filter's rows and count.
     */
    private CursorAdapter search(Activity activity, String text) throws Exception {
        // The adapter and count view are read before typing, so the condition below watches these
        // same objects.
        final CursorAdapter adapter = (CursorAdapter) ((ListView) activity.findViewById(R.id.searchResultList)).getAdapter();
        final TextView count = (TextView) activity.findViewById(R.id.searchResultCount);
        ((EditText) activity.findViewById(R.id.searchEditText)).setText(text);
        StartApp.idleUntil(() -> adapter.getCursor() != null && count.length() > 0);
        // The count view shows the row count as plain digits, for example "1" for one match.
        assertEquals(String.valueOf(adapter.getCount()), count.getText().toString());
        return adapter;
    }

    @Test
    public void searchListsDocumentsByTitleAndOpensTheTappedOne() throws Exception {
        Activity activity = Robolectric.buildActivity(DocumentsSearchActivity.class, searchIntent).setup().get();
        assertEquals("Search", ((EditText) activity.findViewById(R.id.searchEditText)).getHint().toString());
        CursorAdapter adapter = search(activity, "e");
        // Only one sample document matches "e" while ExhibitorCollateral is absent; the next test
        // gets two.
        assertEquals(1, adapter.getCount());
        ListView results = (ListView) activity.findViewById(R.id.searchResultList);
        TextView row = (TextView) adapter.getView(0, null, results);
        assertEquals("Keynote Slides", row.getText().toString());

        // performItemClick runs the list's item listener with the row's id. The started intent is
        // only captured, so the details activity is built from it by hand next.
        results.performItemClick(row, 0, adapter.getItemId(0));
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(QMDetailsActivity.class.getName(), details.getComponent().getClassName());
        Activity detailsActivity = Robolectric.buildActivity(QMDetailsActivity.class, details).setup().get();
        // A title read from the document row shows that the "ID" extra reached the detail
        // fragment's arguments.
        assertEquals("Keynote Slides", ((TextView) detailsActivity.findViewById(R.id.detailsTitle)).getText().toString());
    }

    @Test
    public void exhibitorDocumentsAreListedOnlyWithTheExhibitorCollateralComponent() throws Exception {
        // Registers a QPLogonComponent under the name "ExhibitorCollateral". QPComponent's
        // constructor reads neither the context nor the object graph, so nulls pass there.
        quickEvent.getQPComponentsByName().put("ExhibitorCollateral", new QPLogonComponent(null, quickEvent, null));
        Activity activity = Robolectric.buildActivity(DocumentsSearchActivity.class, searchIntent).setup().get();
        // With that name registered, exhibitor documents join the results and the count for "e"
        // rises from one to two.
        assertEquals(2, search(activity, "e").getCount());
    }

    @Test
    public void searchIndexSetsTheSearchStateAndResumeFiltersTheKeptTextAgain() throws Exception {
        ActivityController<DocumentsSearchActivity> controller = Robolectric.buildActivity(DocumentsSearchActivity.class,
                new Intent(searchIntent).putExtra(QMBundleKeys.SEARCH_INDEX, 2)).setup();
        QMCursorAdapter adapter = (QMCursorAdapter) ((ListView) controller.get().findViewById(R.id.searchResultList)).getAdapter();
        assertEquals(2, adapter.getSearchType());
        assertEquals(0, ((QMCursorAdapter) ((ListView) Robolectric.buildActivity(DocumentsSearchActivity.class, searchIntent).setup().get()
                .findViewById(R.id.searchResultList)).getAdapter()).getSearchType());

        ((EditText) controller.get().findViewById(R.id.searchEditText)).setText("Slides");
        StartApp.idleUntil(() -> adapter.getCursor() != null);
        // Clearing the cursor means a later non-null cursor can only come from resume filtering
        // the kept text again.
        adapter.changeCursor(null);
        controller.pause().resume();
        StartApp.idleUntil(() -> adapter.getCursor() != null);
        // One sample document matches "Slides".
        assertEquals(1, adapter.getCount());
    }
}

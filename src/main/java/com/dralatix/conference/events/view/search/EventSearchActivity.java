/*
 * Fills the generic search screen for events. The adapter starts with no cursor and gets one from
 * each filter run, its rows show dates, and a tapped result opens the Events component's detail
 * screen with the row's id.
 */
package com.dralatix.conference.events.view.search;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.dralatix.ache2015.R;
import com.dralatix.conference.events.QPEventsComponent;
import com.dralatix.conference.events.adapter.EventRowCursorAdapter;
import com.dralatix.conference.venues.QPVenuesComponent;
import com.dralatix.core.view.search.SearchActivity;
import com.dralatix.quickstart.localization.L;

/**
 * Search screen for events by title; rows show the date too, and tapping a result opens the
 * event's details.
 */
public class EventSearchActivity extends SearchActivity {

    @Override
    public AdapterView.OnItemClickListener getItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = qpComponent.getDetailIntent(EventSearchActivity.this, null);
                // id is the row's _id, which the details screen loads with init(long).
                intent.putExtra("ID", id);
                startActivity(intent);
            }
        };
    }

    @Override
    public void setupActionItems() {
        mSearchEditText.setHint(L.getString(L.LABEL_SEARCH, getString(R.string.Search)));
    }

    @Override
    protected void onResume() {
        // Reruns the filter on the text still entered when the screen returns, so the results
        // reflect data changed meanwhile; empty text leaves the list as it is.
        super.onResume();
        String enteredText = mSearchEditText.getText().toString();
        if (!TextUtils.isEmpty(enteredText)) {
            mCurrentAdapter.getFilter().filter(enteredText);
        }
    }

    @Override
    public void setupAdapters() {
        QPVenuesComponent venuesComponent = (QPVenuesComponent) qpQuickEvent.getQPComponentsByName().get(QPVenuesComponent.getComponentName());
        EventRowCursorAdapter adapter = new EventRowCursorAdapter(this, qpQuickEvent.getStyleSheet(),
                ((QPEventsComponent) qpComponent).getEventDAO(), venuesComponent == null ? null : venuesComponent.getVenueDAO(),
                null, R.layout.event_row, qpQuickEvent);
        // Rows here show their date, since results can come from any date.
        adapter.setShowDate(true);
        mCurrentAdapter = adapter;
    }
}

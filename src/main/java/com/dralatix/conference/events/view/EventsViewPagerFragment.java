/*
 * Builds the schedule by date. bindContents loads the distinct event dates once, makes one tab per
 * date, and gives the ViewPager an adapter whose page i is a ListView of the events on date i, so
 * tab i and page i always match. Tapping a row opens the Events component's detail screen with the
 * row's id. Each page's adapter receives a VenueDAO only when a Venues component is registered.
 */
package com.dralatix.conference.events.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dralatix.ache2015.R;
import com.dralatix.conference.events.QPEventsComponent;
import com.dralatix.conference.events.adapter.EventFixedTabsAdapter;
import com.dralatix.conference.events.adapter.EventRowCursorAdapter;
import com.dralatix.conference.venues.QPVenuesComponent;
import com.dralatix.conference.venues.dao.VenueDAO;
import com.dralatix.qmactivity.QMFragment;

import java.util.ArrayList;

/**
 * A page per event date listing that date's events, with a row of date tabs above the pages.
 */
public class EventsViewPagerFragment extends QMFragment {

    private ArrayList<String> mEventDates;
    private ViewPager mViewPager;
    private ViewGroup mTabs;

    public static EventsViewPagerFragment newInstance(Bundle bundle) {
        EventsViewPagerFragment frag = new EventsViewPagerFragment();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView is set by the super call, so setupFragment and then bindContents must follow it,
        // in that order.
        super.onCreateView(inflater, container, savedInstanceState);
        setupFragment(mView);
        bindContents();
        return mView;
    }

    @Override
    protected void setupFragment(View view) {
        mViewPager = (ViewPager) view.findViewById(R.id.eventsViewPager);
        mTabs = (ViewGroup) view.findViewById(R.id.eventsTabs);
    }

    @Override
    protected void bindContents() {
        final QPEventsComponent eventsComponent = (QPEventsComponent) qpComponent;
        mEventDates = eventsComponent.getEventDAO().getEventDates();
        EventFixedTabsAdapter tabsAdapter = new EventFixedTabsAdapter(getActivity().getLayoutInflater(), styleSheet, mEventDates);
        for (int i = 0; i < mEventDates.size(); i++) {
            // The listener needs a final copy of the index; each tab then jumps to the page with
            // the same index as its date.
            final int position = i;
            View tab = tabsAdapter.getView(position);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            mTabs.addView(tab);
        }

        QPVenuesComponent venuesComponent = (QPVenuesComponent) qpQuickEvent.getQPComponentsByName().get(QPVenuesComponent.getComponentName());
        // venueDAO is null when no Venues component is registered, and it is passed on to every
        // page's adapter as is.
        final VenueDAO venueDAO = venuesComponent == null ? null : venuesComponent.getVenueDAO();
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mEventDates.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ListView listView = new ListView(mContext);
                // Gives each page's list its own id: 1 for the first date, 2 for the second, and
                // so on.
                listView.setId(position + 1);
                // Each page runs its own query for its date, fresh whenever the pager creates the
                // page.
                listView.setAdapter(new EventRowCursorAdapter(mContext, styleSheet, eventsComponent.getEventDAO(), venueDAO,
                        eventsComponent.getEventDAO().getEventsByDate(mEventDates.get(position)), R.layout.event_row, qpQuickEvent));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int row, long id) {
                        // id is the row's _id from the CursorAdapter; the details screen reads it
                        // as the ID extra and loads the event with init(long).
                        Intent intent = eventsComponent.getDetailIntent(mContext, null);
                        intent.putExtra("ID", id);
                        startActivity(intent);
                    }
                });
                container.addView(listView);
                return listView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                ListView listView = (ListView) object;
                ((EventRowCursorAdapter) listView.getAdapter()).changeCursor(null);
                container.removeView(listView);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the ListView itself, as returned by instantiateItem.
                return view == object;
            }
        });
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.events_view_pager;
    }
}

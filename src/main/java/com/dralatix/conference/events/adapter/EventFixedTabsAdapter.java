/*
 * Supplies the views for a fixed row of date tabs, one tab per entry of the date strings given to
 * the constructor.
 */
package com.dralatix.conference.events.adapter;

import android.view.LayoutInflater;
import android.view.View;

import com.dralatix.ache2015.R;
import com.dralatix.qmstylesheet.QPStyleSheet;
import com.dralatix.utility.DateTimeExtensions;
import com.viewpagerindicator.swipey.TabsAdapter;
import com.viewpagerindicator.swipey.ViewPagerTabButton;

import java.util.ArrayList;

public class EventFixedTabsAdapter implements TabsAdapter {

    private LayoutInflater inflater;
    private ArrayList<String> eventDates;
    private QPStyleSheet styleSheet;

    public EventFixedTabsAdapter(LayoutInflater inflater, QPStyleSheet styleSheet, ArrayList<String> eventDates) {
        this.inflater = inflater;
        this.eventDates = eventDates;
        this.styleSheet = styleSheet;
    }

    @Override
    public View getView(int position) {
        
        // A new tab is inflated on every call with no parent, then styled. Positions beyond the
        // date list still get a styled tab but no label, for example position 3 when there are
        // three dates.
        ViewPagerTabButton tab = (ViewPagerTabButton) inflater.inflate(R.layout.tab_fixed, null);
        tab.setStyle(styleSheet);
        if(position < eventDates.size()){
            tab.setText(DateTimeExtensions.formatDateString(eventDates.get(position), "EEE, MMM d"));
        }
        return tab;
    }

}

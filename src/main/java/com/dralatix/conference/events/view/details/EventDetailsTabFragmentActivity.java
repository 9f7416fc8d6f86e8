/*
 * Shows one event's details as tabs. onCreate loads the event from the ID extra, then
 * setupActivity builds every EVENT_DETAILS_TAB fragment, keeps those with content and shows the
 * first. Tabs swap by detaching the shown fragment and attaching the chosen one, which
 * mCurrentFragment tracks. The My Schedule item starts as Add, and updateOptionsMenuTitle and
 * getMenuItemIsVisible adjust it from the event's state.
 */
package com.dralatix.conference.events.view.details;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.dralatix.ache2015.R;
import com.dralatix.conference.events.QPEventsComponent;
import com.dralatix.conference.events.QPEventsComponent.EVENT_DETAILS_TAB;
import com.dralatix.conference.events.model.QPEvent;
import com.dralatix.qmactivity.QMActivity;
import com.dralatix.qmactivity.QMFragment;
import com.dralatix.quickstart.localization.L;
import com.viewpagerindicator.swipey.ViewPagerTabButton;

/**
 * The details of the event of the "ID" extra, titled by "activity_title": a tab for each
 * EVENT_DETAILS_TAB whose fragment has content to show, and a My Schedule action.
 */
public class EventDetailsTabFragmentActivity extends QMActivity {

    protected QPEvent mDetailObject;
    /**
     * The attached tab fragment; it stays null until the first tab with content is shown.
     */
    private Fragment mCurrentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_details_tabs);
        setTitle(getIntent().getStringExtra("activity_title"));
        // A missing ID extra falls back to 0.
        mDetailObject = ((QPEventsComponent) qpComponent).getEventDAO().init(getIntent().getLongExtra("ID", 0));
        mDetailObject.invalidate();
        // This runs after mDetailObject is set, though the tab fragments load the event themselves
        // from their copied extras.
        setupActivity();
    }

    /**
     * Each tab's fragment is created (added detached), then asked whether it has content: those
     * that have get a tab, the others are removed. The first tab is shown.
     */
    protected void setupActivity() {
        FragmentManager fragmentManager = getFragmentManager();
        ViewGroup tabs = (ViewGroup) findViewById(R.id.eventDetailsTabs);
        for (EVENT_DETAILS_TAB tab : EVENT_DETAILS_TAB.values()) {
            // Each fragment gets its own copy of the intent extras, so the ID reaches it without
            // the fragments sharing one Bundle.
            final QMFragment fragment = (QMFragment) Fragment.instantiate(this, tab.getFragmentClass().getName(), new Bundle(getIntent().getExtras()));
            // Adding and detaching in one transaction creates the fragment without a view and tags
            // it with the tab's enum name.
            fragmentManager.beginTransaction().add(R.id.eventDetailsContent, fragment, tab.name()).detach(fragment).commit();
            // Runs the transaction now, so the fragment's onCreate has loaded its event before
            // hasContentToShow is called.
            fragmentManager.executePendingTransactions();
            if (fragment.hasContentToShow(fragment.getArguments())) {
                ViewPagerTabButton tabButton = (ViewPagerTabButton) getLayoutInflater().inflate(R.layout.tab_fixed, tabs, false);
                tabButton.setStyle(qpQuickEvent.getStyleSheet());
                tabButton.setText(L.getString(tab.getTitleStringKey(), getString(tab.getTitleDefaultResId())));
                tabButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showTab(fragment);
                    }
                });
                tabs.addView(tabButton);
                // Only the first tab with content, in EVENT_DETAILS_TAB declaration order, is
                // shown at setup.
                if (mCurrentFragment == null) {
                    showTab(fragment);
                }
            } else {
                // Tabs with nothing to show leave no fragment behind.
                fragmentManager.beginTransaction().remove(fragment).commit();
            }
        }
    }

    private void showTab(Fragment fragment) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (mCurrentFragment != null) {
            transaction.detach(mCurrentFragment);
        }
        transaction.attach(fragment).commit();
        mCurrentFragment = fragment;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, R.id.my_schedule, 0, R.string.LABEL_MY_SCHEDULE_ADD);
        return true;
    }

    /**
     * The My Schedule action says whether it adds the event to My Schedule or removes it.
     */
    protected void updateOptionsMenuTitle(Menu menu) {
        MenuItem item = menu.findItem(R.id.my_schedule);
        if (item != null) {
            // For example, an eventId of '' gives the Add label, and any other value gives Remove.
            item.setTitle(TextUtils.isEmpty(mDetailObject.getEventId()) ? R.string.LABEL_MY_SCHEDULE_ADD : R.string.LABEL_MY_SCHEDULE_REMOVE);
        }
    }

    /**
     * My Schedule shows only while the event may be changed in My Schedule; other items show.
     */
    protected boolean getMenuItemIsVisible(int menuId) {
        return menuId != R.id.my_schedule || ((QPEventsComponent) qpComponent).isEventEditableForMySchedule(mDetailObject.getObjectId());
    }
}

/*
 * Hosts the Events component's main fragment and adds a search action that starts that component's
 * search intent. When no component was set for this activity, it looks the component up by name.
 */
package com.dralatix.conference.events.view;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.dralatix.ache2015.R;
import com.dralatix.conference.events.QPEventsComponent;
import com.dralatix.qmactivity.QMActivity;
import com.dralatix.quickstart.localization.L;

/**
 * The events list, the app's launcher: shows the Events component's main fragment; its search
 * action opens the component's search screen.
 */
public class EventsViewPagerActivity extends QMActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (qpComponent == null) {
            qpComponent = qpQuickEvent.getQPComponentsByName().get(QPEventsComponent.getComponentName());
        }
        // This runs only on a fresh start: after recreation the FragmentManager restores the
        // fragment, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(android.R.id.content, qpComponent.getMainFragment(getIntent().getExtras())).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Uses the localized Search label, with the string resource as fallback, and shows it in
        // the action bar when there is room.
        menu.add(0, R.id.search, 0, L.getString(L.LABEL_SEARCH, getString(R.string.Search)))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.search) {
            startActivity(qpComponent.getSearchIntent(this));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

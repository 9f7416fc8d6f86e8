/*
 * Adds, on a fresh start only, the component's detail fragment as the whole window content, with
 * the launching intent's extras merged over any arguments the fragment already set.
 */
package com.dralatix.qmactivity.details;

import android.os.Bundle;

import com.dralatix.qmactivity.QMActivity;
import com.dralatix.qmactivity.QMFragment;

/**
 * The details screen of a component without one of its own: shows the component's
 * getDetailFragment with the intent's extras added to its arguments.
 */
public class QMDetailsActivity extends QMActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment, so adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            QMFragment fragment = qpComponent.getDetailFragment(this, null);
            Bundle arguments = fragment.getArguments() != null ? fragment.getArguments() : new Bundle();
            arguments.putAll(getIntent().getExtras());
            fragment.setArguments(arguments);
            getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}

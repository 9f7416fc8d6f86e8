/*
 * Holds the object being shown and a cursor of linked rows for subclasses. getItemClickListener
 * builds a row listener that looks the linked component up by name in the event's registry and
 * starts that component's details screen.
 */
package com.dralatix.qmactivity.details;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import com.dralatix.core.database.QPObject;
import com.dralatix.quickstart.configuration.QPComponent;

/**
 * A details fragment that lists the objects of another component that are linked to its
 * mDetailObject, as rows that open those objects' details.
 */
public abstract class QMDetailsListPartialFragment extends QMDetailsFragment {

    protected QPObject mDetailObject;
    protected Cursor mCursor;

    protected QPComponent getQPComponentByName(String componentName) {
        return qpQuickEvent.getQPComponentsByName().get(componentName);
    }

    protected View.OnClickListener getItemClickListener(final QPObject qpObject, final String componentName) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lookup runs at click time, so it sees the registry as it is when the row is
                // tapped.
                Intent intent = getQPComponentByName(componentName).getDetailIntent(mContext, qpObject);
                // QMDetailsActivity copies this "ID" extra into the detail fragment's arguments.
                intent.putExtra("ID", qpObject.getId());
                startActivity(intent);
            }
        };
    }
}

/*
 * Builds one event's list of linked rows. onCreate loads the event from the ID argument, and
 * onCreateView queries the table for rows whose eventId is the event's objectId and inflates a
 * titled, clickable row for each. hasContentToShow runs the same query to report whether the tab
 * has anything to show. The table, target component and header all come from the constructor.
 */
package com.dralatix.conference.events.view.details;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralatix.ache2015.R;
import com.dralatix.conference.events.QPEventsComponent;
import com.dralatix.conference.surveys.QPSurveysComponent;
import com.dralatix.core.database.QPObject;
import com.dralatix.qmactivity.details.QMDetailsListPartialFragment;
import com.dralatix.quickstart.localization.L;
import com.dralatix.utility.TextUtility;

/**
 * Lists the surveys of an event, a row each, that open in the Surveys component. Subclasses list
 * another table's rows of the event the same way.
 */
public class EventDetailsSurveysFragment extends QMDetailsListPartialFragment {

    /**
     * This goes into the SQL text as is, so only table names given by the constructors belong
     * here.
     */
    private final String mTable;
    private final String mComponentName;
    private final L mHeaderKey;
    private final String mHeaderDefault;

    /**
     * The framework calls this public no-argument constructor when it instantiates the fragment;
     * it fixes the table to Survey.
     */
    public EventDetailsSurveysFragment() {
        this("Survey", QPSurveysComponent.getComponentName(), L.componentSurveysTitle, "Surveys");
    }

    protected EventDetailsSurveysFragment(String table, String componentName, L headerKey, String headerDefault) {
        mTable = table;
        mComponentName = componentName;
        mHeaderKey = headerKey;
        mHeaderDefault = headerDefault;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must carry the event's row id under ID; hasContentToShow relies on this
        // having run first.
        mDetailObject = ((QPEventsComponent) qpComponent).getEventDAO().init(getArguments().getLong("ID"));
        mDetailObject.invalidate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The header's text size is the style sheet's default plus 4.
        TextUtility.setLocalizedSectionHeaderView(mView.findViewById(R.id.headerSection), mHeaderKey, mHeaderDefault,
                styleSheet.getSecondaryColor(), styleSheet.getDefaultTextSize() + 4, 2);
        ViewGroup rows = (ViewGroup) mView.findViewById(R.id.genericListLayout);
        mCursor = getLinkedObjects();
        while (mCursor.moveToNext()) {
            QPObject linkedObject = new QPObject(mCursor);
            // Rows from every table reuse the documents row layout and its title view.
            View rowView = inflater.inflate(R.layout.documents_row, rows, false);
            TextView titleRow = (TextView) rowView.findViewById(R.id.documentRowTitle);
            TextUtility.setText(titleRow, linkedObject.getString("title"));
            TextUtility.setTextStylePrimary(titleRow, styleSheet);
            rowView.setOnClickListener(getItemClickListener(linkedObject, mComponentName));
            rows.addView(rowView);
        }
        mCursor.close();
        return mView;
    }

    private Cursor getLinkedObjects() {
        return qpQuickEvent.getQPContext().query("SELECT * FROM " + mTable + " WHERE eventId = ? ORDER BY title", mDetailObject.getObjectId());
    }

    /**
     * No tab when the event has none.
     */
    @Override
    public boolean hasContentToShow(Bundle bundle) {
        // Queries afresh instead of using mCursor, so it works before any view exists.
        Cursor cursor = getLinkedObjects();
        int count = cursor.getCount();
        cursor.close();
        return count > 0;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.list_fragment_partial;
    }
}

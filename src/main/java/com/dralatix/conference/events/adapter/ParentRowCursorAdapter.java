/*
 * Binds event rows from a cursor into list item views and supplies filtered cursors for search.
 * bindContents builds an event from the current row and fills title, time range with an optional
 * date, location, a My Schedule indicator and an optional track badge; styleContents then styles
 * the views held in the shared view fields. Filtering goes through a FilterQueryProvider when one
 * is set, otherwise through the event DAO's title search, which also reports the result count.
 */
package com.dralatix.conference.events.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralatix.ache2015.R;
import com.dralatix.adapter.QMCursorAdapter;
import com.dralatix.conference.events.dao.EventDAO;
import com.dralatix.conference.events.model.QPEvent;
import com.dralatix.conference.tracks.QPTracksComponent;
import com.dralatix.conference.venues.dao.VenueDAO;
import com.dralatix.qmstylesheet.QPStyleSheet;
import com.dralatix.quickstart.configuration.QPQuickEvent;
import com.dralatix.utility.BitmapDrawableUtility;
import com.dralatix.utility.DateTimeExtensions;
import com.dralatix.utility.TextUtility;

public class ParentRowCursorAdapter extends QMCursorAdapter {

    protected EventDAO mEventDAO;
    protected VenueDAO mVenueDAO;

    /**
     * These view fields are reassigned on each bindContents call and hold the most recently bound
     * row, which is the row styleContents styles.
     */
    protected TextView mTitleTextView;
    protected TextView mTimeTextView;
    protected TextView mLocationTextView;
    protected TextView mTrackTextView;
    protected ImageView mMyScheduleIndImageView;

    protected QPQuickEvent mSnapEvent;

    /**
     * mShowShortDay only takes effect while mShowDate is true.
     */
    private boolean mShowDate = false;
    private boolean mShowShortDay = false;


    public ParentRowCursorAdapter(Context context, QPStyleSheet styleSheet, EventDAO eventDAO, VenueDAO venueDAO, Cursor c, int layout, boolean autoRequery, boolean allowListItemClick, QPQuickEvent snapEvent) {
        super(context, styleSheet, c, layout, autoRequery, allowListItemClick);
        mEventDAO = eventDAO;
        mVenueDAO = venueDAO;
        mSnapEvent = snapEvent;
    }

    public void setShowDate(boolean flag) {
        this.mShowDate = flag;
    }

    public void setShowShortDay(boolean flag) {
        this.mShowShortDay = flag;
    }

    protected void bindContents(View view, Context context, Cursor cursor) {
        QPEvent event = mEventDAO.init(cursor);
        mTitleTextView = (TextView) view.findViewById(R.id.eventRowTitle);
        mTimeTextView = (TextView) view.findViewById(R.id.eventRowScheduledTime);
        mLocationTextView = (TextView) view.findViewById(R.id.eventRowLocation);
        mMyScheduleIndImageView = (ImageView) view.findViewById(R.id.eventMyScheduleInd);
        mTrackTextView = (TextView) view.findViewById(R.id.eventRowTrack);

        String eventTitle = event.getTitle();
        TextUtility.setText(mTitleTextView, eventTitle);
        String startTime = DateTimeExtensions.formatTime(event.getStartTime());
        String endTime = DateTimeExtensions.formatTime(event.getEndTime());

        // With mShowDate the long date pattern is formatted first and replaced by the short
        // pattern with year when mShowShortDay is set; the time field then reads date, start and
        // end as "date start - end".
        if (mShowDate) {
            String date = DateTimeExtensions.formatDateString(event.getEventDate(), "EEEE MMMM d");

            if(mShowShortDay) {
                date = DateTimeExtensions.formatDateString(event.getEventDate(), "EEE, MMM d, yyyy");
            }
            TextUtility.setText(mTimeTextView, date + " " + startTime + " - " + endTime);
        } else {
            TextUtility.setText(mTimeTextView, startTime + " - " + endTime);
        }

        TextUtility.setText(mLocationTextView, mEventDAO.getEventLocationWithVenue(event, mVenueDAO));

        // hides the My Schedule indicator when the event has no id
        String eventId = event.getEventId();
        // Visibility is set in both branches because list rows are reused; INVISIBLE keeps the
        // icon's space so the row layout stays the same.
        if (TextUtils.isEmpty(eventId)) {
            mMyScheduleIndImageView.setVisibility(View.INVISIBLE);
        } else {
            mMyScheduleIndImageView.setVisibility(View.VISIBLE);
        }

        // No track badge is shown when the tracks component is missing or reports isDefault.
        if (mSnapEvent.getQPComponentsByName().get(QPTracksComponent.getComponentName()) == null || mSnapEvent.getQPComponentsByName().get(QPTracksComponent.getComponentName()).isDefault()) {
            mTrackTextView.setVisibility(View.GONE);
        }
        else {
            // A separate query fetches this event's track; an empty cursor hides the badge, and
            // the cursor is closed after either branch.
            Cursor eventWithTrack = mEventDAO.getEventWithTrackInfo(event.getObjectId());

            if(eventWithTrack.getCount() != 0) {
                QPEvent eventTrack = mEventDAO.init(eventWithTrack);
                // Made visible again here because a reused row may have been hidden by an earlier
                // bind.
                mTrackTextView.setVisibility(View.VISIBLE);
                TextUtility.setText(mTrackTextView, eventTrack.getString("Track.title"));
                TextUtility.setTextColor(mTrackTextView, Color.WHITE);
                String color = eventTrack.getString("color");
                // The track's color string becomes the badge background behind white text.
                TextUtility.setTextBackgroundColor(mTrackTextView, BitmapDrawableUtility.parseColor(color));
                TextUtility.setTextSize(mTrackTextView, styleSheet.getDefaultTextSize());
                eventTrack.invalidate();
            } else {
                mTrackTextView.setVisibility(View.GONE);
            }
            eventWithTrack.close();
        }
    }

    protected void styleContents() {
        // The title is two units larger than the default size, for example 14 becomes 16; time and
        // location use the secondary color.
        this.styleSheet = this.getStyleSheet();
        TextUtility.setTextStyle(mTitleTextView, styleSheet.getDefaultTextSize() + 2.0f, styleSheet.getPrimaryColor(), Typeface.BOLD);
        TextUtility.setTextStyle(mTimeTextView, styleSheet.getDefaultTextSize(), styleSheet.getSecondaryColor(), Typeface.BOLD);
        TextUtility.setTextStyle(mLocationTextView, styleSheet.getDefaultTextSize(), styleSheet.getSecondaryColor(), Typeface.NORMAL);
        TextUtility.setTextStyle(mTrackTextView, styleSheet.getDefaultTextSize(), Color.WHITE, Typeface.NORMAL);
    }

    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        Cursor cursor = null;
        // A provider set on the adapter takes over fully, and no count message is sent in that
        // case.
        if (getFilterQueryProvider() != null) {
            cursor = getFilterQueryProvider().runQuery(constraint);

        } else {
            // Search type 0 and any other value both run the title filter, so the search type does
            // not change the result here.
            switch (getSearchType()) {
                case 0:
                    cursor = mEventDAO.getEventsListFilterByTitle(constraint.toString());
                    break;

                default:
                    cursor = mEventDAO.getEventsListFilterByTitle(constraint.toString());
                    break;
            }

            // Reports the match count of the DAO cursor.
            sendMessageHandle(cursor.getCount());
        }

        return cursor;
    }


}

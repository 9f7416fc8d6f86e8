/*
 * Shows one event's title, date, time range, location, an optional track badge and an optional
 * join-in button. onCreate loads the event from the "ID" argument through the events component's
 * DAO. onCreateView then finds the views and sets the join-in button (setupFragment), fills the
 * texts (bindContents), and applies styles and the track lookup (styleViews), in that order. The
 * event must be loaded before setupFragment runs, because that step already reads its object id.
 * Tapping the join-in button builds an HTML summary of the event and opens the join-in component's
 * detail screen with it.
 */
package com.dralatix.conference.events.view.details;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dralatix.ache2015.R;
import com.dralatix.common.QMBundleKeys;
import com.dralatix.conference.events.QPEventsComponent;
import com.dralatix.conference.events.dao.EventDAO;
import com.dralatix.conference.events.model.QPEvent;
import com.dralatix.conference.joinin.QPJoinInComponent;
import com.dralatix.conference.tracks.QPTracksComponent;
import com.dralatix.conference.venues.QPVenuesComponent;
import com.dralatix.conference.venues.dao.VenueDAO;
import com.dralatix.qmactivity.details.QMDetailsFragment;
import com.dralatix.quickstart.configuration.QPComponent;
import com.dralatix.quickstart.localization.L;
import com.dralatix.utility.BitmapDrawableUtility;
import com.dralatix.utility.DateTimeExtensions;
import com.dralatix.utility.TextUtility;

public class EventDetailsInfoFragment extends QMDetailsFragment {

    /**
     * Loaded once in onCreate and read by every binding step and by the click handler.
     */
    protected QPEvent mDetailObject;

    protected TextView mTitleTextView;
    protected TextView mDateTextView;
    protected TextView mDateLabelTextView;
    protected TextView mTimeTextView;
    protected TextView mTimeLabelTextView;
    protected TextView mLocationTextView;
    protected TextView mLocationLabelTextView;
    protected Button mJoinInButton;
    protected TextView mTrackTextView;
    private EventDAO mEventDAO;
	private QPEventsComponent qpEventsComponent;

    public static EventDetailsInfoFragment newInstance(Bundle bundle) {
        EventDetailsInfoFragment frag = new EventDetailsInfoFragment();
        frag.setArguments(bundle);
        return frag;
    }
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Bundle.getLong returns 0 when the "ID" key is absent.
		final long _id = getArguments().getLong("ID");

        // The inherited component is cast to the events component, so it must be one. The cast has
        // to come before initializeDAOs, which reads this field.
        qpEventsComponent = (QPEventsComponent) qpComponent;
        initializeDAOs();

		// Needs mEventDAO, which initializeDAOs sets only when the events component is non-null.
		mDetailObject = mEventDAO.init(_id);
	}
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// The three steps below all work on the inherited mView, which is also what gets returned.
    	super.onCreateView(inflater, container, savedInstanceState);
		
		// The order matters: views are looked up first, texts bound next, and styling comes last
		// because it can hide the track view.
		setupFragment(mView);
		bindContents();
		styleViews();
		
		return mView;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Fetches the DAO again only when it is missing. This does nothing while qpEventsComponent
        // is null.
        if(mEventDAO == null){
            initializeDAOs();
        }
    }

    @Override
	protected void setupFragment(View view) {
		super.setupFragment(view);
		
		mTitleTextView = (TextView)view.findViewById(R.id.eventDetailsTitle);
        mDateTextView = (TextView)view.findViewById(R.id.eventDetailsDate);
        mDateLabelTextView = (TextView)view.findViewById(R.id.eventDetailsDateLabel);
        mTimeTextView = (TextView)view.findViewById(R.id.eventDetailsTime);
        mTimeLabelTextView = (TextView)view.findViewById(R.id.eventDetailsTimeLabel);
        mLocationLabelTextView = (TextView)view.findViewById(R.id.eventDetailsLocationLabel);
        mLocationTextView = (TextView)view.findViewById(R.id.eventDetailsLocation);
        mJoinInButton = (Button)view.findViewById(R.id.eventDetailJoinInButton);
        mTrackTextView = (TextView)view.findViewById(R.id.eventDetailsTrackLabel);
        
        //Lumi
        QPJoinInComponent joinInComp = (QPJoinInComponent)getQPQuickEvent().getQPComponentsByName().get(
   				QPJoinInComponent.getComponentName());
        // The button is visible only when a join-in component exists and is enabled for this
        // event's object id. Otherwise it is GONE and takes no layout space.
        if(joinInComp != null && joinInComp.isComponentEnabledForEvent(mDetailObject.getObjectId())){
        	mJoinInButton.setVisibility(View.VISIBLE);
        	mJoinInButton.setOnClickListener(launchLumiWebActivityForEvent());
    	}else{
    		mJoinInButton.setVisibility(View.GONE);
    	}
	}
	
	@Override
	protected void styleViews() {
		// The title uses the default text size plus 3, so a default of 14 gives 17, in the primary
		// color and bold.
		TextUtility.setTextStyle(mTitleTextView, styleSheet.getDefaultTextSize()+3, styleSheet.getPrimaryColor(), Typeface.BOLD);
		TextUtility.setTextStyleSecondary(mTimeLabelTextView, styleSheet);
		TextUtility.setTextStyleSecondary(mTimeTextView, styleSheet);
		TextUtility.setTextStyleSecondary(mDateLabelTextView, styleSheet);
		TextUtility.setTextStyleSecondary(mDateTextView, styleSheet);
		TextUtility.setTextStyleSecondary(mLocationLabelTextView, styleSheet);
		TextUtility.setTextStyleSecondary(mLocationTextView, styleSheet);
        if (mJoinInButton != null) {
            mJoinInButton.setTextColor(Color.WHITE);
            mJoinInButton.setTextSize(styleSheet.getDefaultTextSize());
        }

		// The track badge is looked up only when a tracks component is registered and is not the
		// default one. Otherwise it is hidden.
		if (this.getQPQuickEvent().getQPComponentsByName().get(
				QPTracksComponent.getComponentName()) != null && !this.getQPQuickEvent().getQPComponentsByName().get(
						QPTracksComponent.getComponentName()).isDefault()) {

            // The event row is queried again with its track columns. An empty result hides the
            // badge.
            Cursor eventWithTrack = mEventDAO.getEventWithTrackInfo(mDetailObject.getObjectId());
            if (eventWithTrack.getCount() != 0) {
                // Builds an event from the cursor row, which carries the "Track.title" and "color"
                // columns read below.
                QPEvent eventTrack = mEventDAO.init(eventWithTrack);

                TextUtility.setText(mTrackTextView, eventTrack.getString("Track.title"));
                TextUtility.setTextColor(mTrackTextView, Color.WHITE);
                String color = eventTrack.getString("color");
                // The track's color string becomes the badge background, with white text on top.
                TextUtility.setTextBackgroundColor(mTrackTextView, BitmapDrawableUtility.parseColor(color));
                TextUtility.setTextSize(mTrackTextView, styleSheet.getDefaultTextSize());
                // The temporary event is invalidated once its values have been copied into the
                // view.
                eventTrack.invalidate();
            }
            else{
                mTrackTextView.setVisibility(View.GONE);
            }
            // The cursor is closed whether or not a row was found.
            eventWithTrack.close();
		}
		else{
            mTrackTextView.setVisibility(View.GONE);
        }
	}
	
	@Override
	protected void bindContents() {
		super.bindContents();
		
		// Each label is localized, with an English fallback.
		TextUtility.setText(mTimeLabelTextView, L.getString(L.LABEL_TIME, "Time"));
		TextUtility.setText(mDateLabelTextView, L.getString(L.LABEL_DATE, "Date"));
		TextUtility.setText(mLocationLabelTextView, L.getString(L.LABEL_LOCATION, "Location"));
		TextUtility.setText(mTitleTextView, mDetailObject.getTitle());
		// Short weekday and month names with day and year, for example "EEE, MMM d, yyyy". The
		// HTML summary uses the long-name form instead.
		TextUtility.setText(mDateTextView, DateTimeExtensions.formatDateString(mDetailObject.getEventDate(), "EEE, MMM d, yyyy"));
		TextUtility.setText(mTimeTextView, getEventTime());
		
        // The venues component is optional. When it is absent, a null VenueDAO is passed to the
        // location lookup.
        QPVenuesComponent qpVenuesComponent = (QPVenuesComponent) qpEventsComponent.getQPQuickEvent().getQPComponentsByName().get(QPVenuesComponent.getComponentName());

        VenueDAO venueDAO = null;
        if (qpVenuesComponent != null){  
            venueDAO = qpVenuesComponent.getVenueDAO();
        }

        TextUtility.setText(mLocationTextView, mEventDAO.getEventLocationWithVenue(mDetailObject, venueDAO));
		// Overwrites the location label set above, this time using the app string resource as the
		// fallback.
		TextUtility.setText(mLocationLabelTextView, L.getString(L.LABEL_LOCATION, getString(R.string.LABEL_LOCATION)));

	}

    protected View.OnClickListener launchLumiWebActivityForEvent(){
    	return new View.OnClickListener() {

            @Override
			public void onClick(View v) {
	       		// Looked up again at click time. The button is visible only when this component
	       		// existed during setupFragment.
	       		QPComponent qpLumiComponent = qpQuickEvent.getQPComponentsByName().get(
	       				QPJoinInComponent.getComponentName());
	       		Intent intent = qpLumiComponent.getDetailIntent(mContext, null);
	       		Bundle bundle = new Bundle();
	       		// Passes the event's row id, its event id and the HTML summary to the join-in
	       		// screen.
	       		bundle.putLong("ID", mDetailObject.getId());
	       		bundle.putString(QMBundleKeys.EVENT_ID, mDetailObject.getEventId());
	       		bundle.putString("lumiEventDetailInfo", getEventDetailInfo());
	       		
	       		intent.putExtras(bundle);
				startActivity(intent);
			}
		};
    }
    
    /**
     * Builds the HTML: an h3 with the title, then a paragraph with the long date, the time range
     * and the location, then a paragraph with the localized session message.
     */
    private String getEventDetailInfo(){

        QPVenuesComponent qpVenuesComponent = (QPVenuesComponent) qpQuickEvent.getQPComponentsByName().get(QPVenuesComponent.getComponentName());
        VenueDAO venueDAO = null;
        if (qpVenuesComponent != null){
            venueDAO = qpVenuesComponent.getVenueDAO();
        }

        String eventDetail = "<h3>" + mDetailObject.getTitle() + "</h3>";
		eventDetail += "<p>"+ DateTimeExtensions.formatDateString(mDetailObject.getEventDate(), "EEEE, MMMM d, yyyy");
		eventDetail += "<br/>"+ getEventTime();
		eventDetail += "<br/>"+ mEventDAO.getEventLocationWithVenue(mDetailObject, venueDAO)+"</p>";
        eventDetail += "<br/><br/><p>" + L.getString(L.LABEL_LUMI_SESSION_MESSAGE, mContext.getString(R.string.LUMI_SESSION_MESSAGE)) + "</p>";
        return eventDetail;
    }
    
    /**
     * Produces "start - end", with each time formatted by formatTime.
     */
    private String getEventTime(){
    	String startTimeString = DateTimeExtensions.formatTime(mDetailObject.getStartTime());
    	String endTimeString = DateTimeExtensions.formatTime(mDetailObject.getEndTime());
    	return startTimeString + " - " + endTimeString;
    }
    
    @Override
	protected int getFragmentLayout() {
		return R.layout.event_details_info_fragment;
	}

    /**
     * Leaves mEventDAO unchanged when the events component is null.
     */
    private void initializeDAOs(){
        if(qpEventsComponent != null) {
            mEventDAO = qpEventsComponent.getEventDAO();
        }
    }
}

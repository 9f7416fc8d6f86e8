/*
 * Lists an event's speakers as rows inflated straight into a ViewGroup, without an adapter.
 * onCreate resolves the event and speaker DAOs, loads the event from the "ID" argument and reads
 * whether the section header should show. Each onStart calls refresh, which clears the container
 * and rebuilds one row per speaker from a fresh cursor. hasContentToShow lets a caller ask whether
 * the event has any speakers before showing this fragment.
 */
package com.dralatix.conference.events.view.details;

import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralatix.ache2015.R;
import com.dralatix.common.QMBundleKeys;
import com.dralatix.conference.events.QPEventsComponent;
import com.dralatix.conference.events.dao.EventDAO;
import com.dralatix.conference.speakers.QPSpeakersComponent;
import com.dralatix.conference.speakers.dao.SpeakerDAO;
import com.dralatix.conference.speakers.model.QPSpeaker;
import com.dralatix.qmactivity.details.QMDetailsListPartialFragment;
import com.dralatix.quickstart.localization.L;
import com.dralatix.utility.TextUtility;
import com.dralatix.utility.picasso.QPic;

public class EventDetailsSpeakersFragment extends QMDetailsListPartialFragment{ 

    private View mSectionHeader;
    private ViewGroup mListViewPartial;
    /**
     * Defaults to true and is replaced by the argument in onCreate.
     */
    private boolean mShowSectionHeader = true;
    
    private EventDAO mEventDAO;
    private SpeakerDAO mSpeakerDAO;
    
    private QPSpeakersComponent mSpeakersComponent;
    
    public static EventDetailsSpeakersFragment newInstance(Bundle bundle) {
        EventDetailsSpeakersFragment frag = new EventDetailsSpeakersFragment();
        frag.setArguments(bundle);
        return frag;
    }
    
    @Override
	protected int getFragmentLayout() {
		return R.layout.list_fragment_partial;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The DAOs must exist before the event is loaded on the next lines.
		initializeDAOs();
		final long _id = getArguments().getLong("ID");
		mDetailObject = mEventDAO.init(_id);
		// A missing key keeps the header visible.
		mShowSectionHeader = getArguments().getBoolean(QMBundleKeys.FRAGMENT_SHOW_SECTION_HEADER, true);
	}
    
	@Override
	public void onResume() {
		super.onResume();
		if(mEventDAO == null || mSpeakerDAO == null){
			initializeDAOs();
		}
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	super.onCreateView(inflater, container, savedInstanceState);
		
		setupFragment(mView);
		bindContents();
		styleViews();
		
		return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Rebuilds the rows on every start, so returning to the screen shows current data.
        refresh();
    }

    @Override
	protected void setupFragment(View view) {
		super.setupFragment(view);
		
		mSectionHeader = view.findViewById(R.id.headerSection);
		mListViewPartial = (ViewGroup)view.findViewById(R.id.genericListLayout);
	}
	
    @Override
    public void refresh() {
        super.refresh();
        // Clearing first keeps repeated refreshes from stacking duplicate rows.
        mListViewPartial.removeAllViews();
        populateSpeakers();
    }
    
	@Override
	protected void styleViews() {

	}
	
	@Override
	protected void bindContents() {
		super.bindContents();
	
        // The header is localized, with "Speakers" as fallback, drawn in the secondary color at
        // the default size plus 4 and italic.
        TextUtility.setLocalizedSectionHeaderView(mSectionHeader, L.componentSpeakersTitle, "Speakers", 
                styleSheet.getSecondaryColor(), styleSheet.getDefaultTextSize()+4, Typeface.ITALIC);

		// The header text is still bound, but the header is hidden when the argument asks for it.
		if (!mShowSectionHeader){
			TextUtility.setViewVisibility(mSectionHeader, View.GONE);
		}
	}
	
	protected void populateSpeakers(){
		// Replaces the inherited mCursor with the speakers for this event's object id.
		mCursor = mSpeakerDAO.getSpeakersByEventId(mDetailObject.getObjectId());
		
		// Adds one row per cursor position. An empty cursor leaves the container empty.
		for(int i=0; i<mCursor.getCount(); i++){
			// Builds the speaker from row i of the cursor.
			QPSpeaker qSpeaker = mSpeakerDAO.init(mCursor, i);
			View rowView = View.inflate(mContext, R.layout.speakers_row, null);
			ImageView imageRow = (ImageView)rowView.findViewById(R.id.speakerRowImage);
			TextView nameRow = (TextView)rowView.findViewById(R.id.speakerRowName);
			TextView titleRow = (TextView)rowView.findViewById(R.id.speakerRowTitle);
			TextView companyRow = (TextView)rowView.findViewById(R.id.speakerRowCompany);
			
			TextUtility.setText(nameRow, qSpeaker.getDisplayName());
			TextUtility.setText(titleRow, qSpeaker.getTitle());
			TextUtility.setText(companyRow, qSpeaker.getCompany());
			
			TextUtility.setTextStylePrimary(nameRow, styleSheet);
			TextUtility.setTextStyleSecondary(titleRow, styleSheet);
			TextUtility.setTextStyleSecondary(companyRow, styleSheet);
			
			String imageUrl = qSpeaker.getSmallImageUrl();
            // The default speaker image is set as the placeholder for the loaded picture.
            QPic.with(mContext).load(imageUrl).placeholder(R.drawable.image_speaker_default).into(imageRow);
			
			// The inherited listener gets the speaker and the speakers component name, so a tap
			// can open that speaker.
			rowView.setOnClickListener(getItemClickListener(qSpeaker, QPSpeakersComponent.getComponentName()));
			mListViewPartial.addView(rowView);			
		}
	}

    /**
     * Ignores the bundle parameter and reads "ID" from the arguments. It reloads the event into
     * mDetailObject, counts its speakers, closes the cursor and invalidates the event. It returns
     * true only for one or more speakers.
     */
    @Override
    public boolean hasContentToShow(Bundle bundle) {
        long _id = getArguments().getLong("ID");
        mDetailObject = mEventDAO.init(_id);
        Cursor cursor = mSpeakerDAO.getSpeakersByEventId(mDetailObject.getObjectId());
        int count = cursor.getCount();
        cursor.close();
        mDetailObject.invalidate();
        return count > 0;
    }

    /**
     * Both components are looked up by name and cast. Each must be registered, because its DAO is
     * fetched without a null check.
     */
    private void initializeDAOs(){
        QPEventsComponent eventsComponent = (QPEventsComponent) getQPComponentByName(
                QPEventsComponent.getComponentName());
        mEventDAO = eventsComponent.getEventDAO();

        mSpeakersComponent = (QPSpeakersComponent) getQPComponentByName(
                QPSpeakersComponent.getComponentName());
        mSpeakerDAO = mSpeakersComponent.getSpeakerDAO();
    }   
}

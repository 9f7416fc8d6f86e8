/*
 * Adds a Map action to the event detail screen, on top of its parent's menu. setupActivity caches
 * the session-mapping and interactive-maps components from the event's component map. The Map item
 * is visible only when the mapping component links a landmark to this event; otherwise the parent
 * decides. Choosing Map opens the map at the event's first landmark. The my_schedule item is
 * always hidden here.
 */
package com.dralatix.conference.events.view.details;

import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;

import com.dralatix.ache2015.R;
import com.dralatix.conference.events.QPEventsComponent;
import com.dralatix.conference.interactivemaps.QPInteractiveMapsComponent;
import com.dralatix.conference.interactivemaps.dao.QPLandmarkDAO;
import com.dralatix.conference.interactivemaps.model.QPLandmark;
import com.dralatix.conference.sessionmapping.QPSessionMappingComponent;
import com.dralatix.quickstart.configuration.QPComponent;
import com.dralatix.quickstart.localization.L;

import java.util.Map;

public class EventDetailsMappingTabFragmentActivity extends EventDetailsTabFragmentActivity {

	private QPSessionMappingComponent mappingComponent;
	private QPInteractiveMapsComponent interactiveMapComponent;
	private QPLandmarkDAO landmarkDAO;
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
		boolean isCreated = super.onCreateOptionsMenu(menu);
        
        // The title is localized, with the app string as fallback.
        MenuItem menuItem = menu.add(0, R.id.map, 0,
        		getQPQuickEvent().getQPEventLocaleManager().getString(L.LABEL_MAP, getString(R.string.LABEL_MAP)))
        		.setIcon(R.drawable.button_map);
        // The item appears in the action bar only when there is room; otherwise it goes into the
        // overflow.
        MenuItemCompat.setShowAsAction(menuItem, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM);

        updateOptionsMenuTitle(menu);
        return isCreated;
	}
	
	protected void setupActivity() {

		super.setupActivity();
		
		Map<String, QPComponent> componentMap = this.getQPQuickEvent().getQPComponentsByName();
    	mappingComponent = (QPSessionMappingComponent) 
    			componentMap.get(QPSessionMappingComponent.getComponentName());
    	interactiveMapComponent = (QPInteractiveMapsComponent) 
    			componentMap.get(QPInteractiveMapsComponent.getComponentName());
    	// Requires the interactive maps component to be registered, since it is dereferenced
    	// without a check.
    	landmarkDAO = interactiveMapComponent.getLandmarkDAO();
    }
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		boolean showActionBar = super.onPrepareOptionsMenu(menu);
		
		// Every item is visited: my_schedule is forced hidden and each other item goes through
		// getMenuItemIsVisible.
		for (int i = 0; i < menu.size(); i++){
			MenuItem item = menu.getItem(i);
			if(item.getItemId() == R.id.my_schedule){
				item.setVisible(false);
			}
			else{
				item.setVisible(getMenuItemIsVisible(item.getItemId()));
			}
		}
		return showActionBar;
	}
	
	protected boolean getMenuItemIsVisible(int menuId) {
		boolean visible = true;
		switch (menuId){
		// With a mapping component, Map is visible only if a landmark is tied to this event's
		// object id. Without one, the case falls through to the parent rule.
		case R.id.map:
			if (mappingComponent != null){
				String objectId = mDetailObject.getObjectId();
				visible = mappingComponent.isLandmarkAssociatedWithObjectId(
						QPEventsComponent.getComponentName(), objectId);
				break;
			}
			// without a mapping component, fall through to the default visibility
		default:
			visible = super.getMenuItemIsVisible(menuId);
			break;
		}

		return visible;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Starts as true so the Map case reports the selection as handled. Other items take the
		// parent's result.
		boolean handled = true;
        switch (item.getItemId()) {
        case R.id.map:
			mapEventLandmark();
			break;
		default:
			handled = super.onOptionsItemSelected(item);
			break;
        }
        return handled;
    }

	/**
	 * Takes the first landmark linked to the event and starts the intent the mapping component
	 * builds for it.
	 */
	private void mapEventLandmark() {
		String objectId = mDetailObject.getObjectId();
		QPLandmark landmark = mappingComponent.getFirstLandmark(QPEventsComponent.getComponentName(), 
				objectId);
		startActivity(mappingComponent.launchMapWithLandmark(this, landmark)); 
	}
}

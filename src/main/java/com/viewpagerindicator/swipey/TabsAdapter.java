/*
 * An indicator asks it for the tab view at each page index.
 */
package com.viewpagerindicator.swipey;

import android.view.View;

/**
 * Gives the tab view of each page of a ViewPager.
 */
public interface TabsAdapter {
    View getView(int position);
}

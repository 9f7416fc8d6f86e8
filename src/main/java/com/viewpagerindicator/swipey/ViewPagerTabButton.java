/*
 * The two-argument constructor lets layouts inflate the button. setStyle must be called afterwards
 * to apply the sheet's size and primary colour, with style 1 meaning bold.
 */
package com.viewpagerindicator.swipey;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.dralatix.qmstylesheet.QPStyleSheet;
import com.dralatix.utility.TextUtility;

/**
 * A tab of a ViewPager's tab row, styled by the event's style sheet.
 */
public class ViewPagerTabButton extends Button {

    public ViewPagerTabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyle(QPStyleSheet styleSheet) {
        TextUtility.setTextStyle(this, styleSheet.getDefaultTextSize(), styleSheet.getPrimaryColor(), 1);
    }
}

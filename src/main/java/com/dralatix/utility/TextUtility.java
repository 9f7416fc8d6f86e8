/*
 * Wraps TextView setters so callers can bind optional views from any layout without their own
 * checks. The primary and secondary styles take size and colour from the event's style sheet at
 * normal weight.
 */
package com.dralatix.utility;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.dralatix.qmstylesheet.QPStyleSheet;
import com.dralatix.quickstart.localization.L;

/**
 * Sets the text and style of views that a layout may leave out: a null view is passed over.
 */
public class TextUtility {

    public static void setText(TextView textView, String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    public static void setTextColor(TextView textView, int color) {
        if (textView != null) {
            textView.setTextColor(color);
        }
    }

    public static void setTextBackgroundColor(TextView textView, int color) {
        if (textView != null) {
            textView.setBackgroundColor(color);
        }
    }

    public static void setTextSize(TextView textView, float size) {
        if (textView != null) {
            // Sizes are in scaled pixels, so the style sheet's 14 follows the user's font scale.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    /**
     * typefaceStyle is a Typeface style: 0 normal, 1 bold, 2 italic, 3 bold italic.
     */
    public static void setTextStyle(TextView textView, float size, int color, int typefaceStyle) {
        if (textView != null) {
            setTextSize(textView, size);
            textView.setTextColor(color);
            // Keeping the current typeface changes only weight or slant, not the family set in the
            // layout.
            textView.setTypeface(textView.getTypeface(), typefaceStyle);
        }
    }

    /**
     * Only the view may be null here; a null styleSheet throws.
     */
    public static void setTextStylePrimary(TextView textView, QPStyleSheet styleSheet) {
        setTextStyle(textView, styleSheet.getDefaultTextSize(), styleSheet.getPrimaryColor(), Typeface.NORMAL);
    }

    public static void setTextStyleSecondary(TextView textView, QPStyleSheet styleSheet) {
        setTextStyle(textView, styleSheet.getDefaultTextSize(), styleSheet.getSecondaryColor(), Typeface.NORMAL);
    }

    /**
     * The header shows the event's label for the key, or the default text.
     */
    public static void setLocalizedSectionHeaderView(View header, L key, String defaultText, int color, float size, int typefaceStyle) {
        // instanceof is false for null, so a missing header is skipped, and a header that is not a
        // TextView is left as it is.
        if (header instanceof TextView) {
            // The label is looked up in the Label table on every call.
            setText((TextView) header, L.getString(key, defaultText));
            setTextStyle((TextView) header, size, color, typefaceStyle);
        }
    }

    public static void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}

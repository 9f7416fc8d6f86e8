/*
 * Adds the missing "#" so that "1A2B3C" and "#1A2B3C" parse to the same colour.
 */
package com.dralatix.utility;

import android.graphics.Color;

/**
 * Colours of the database, written as #RRGGBB or RRGGBB.
 */
public class BitmapDrawableUtility {

    public static int parseColor(String color) {
        return Color.parseColor(color.startsWith("#") ? color : "#" + color);
    }
}

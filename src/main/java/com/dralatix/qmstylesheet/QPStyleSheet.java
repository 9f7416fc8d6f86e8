/*
 * Reads the style sheet object once into final values. A missing "defaultTextSize" gives 14, and
 * missing colours fall back to the defaults given.
 */
package com.dralatix.qmstylesheet;

import android.graphics.Color;

import org.json.JSONObject;

/**
 * Text size and colours of the event, from the "styleSheet" object of res/raw/config.json.
 */
public class QPStyleSheet {

    private final float defaultTextSize;
    private final int primaryColor;
    private final int secondaryColor;

    public QPStyleSheet(JSONObject styleSheet) {
        defaultTextSize = (float) styleSheet.optDouble("defaultTextSize", 14);
        // Color.parseColor throws IllegalArgumentException on a string it cannot read, so a bad
        // colour in the config stops the event from being built.
        primaryColor = Color.parseColor(styleSheet.optString("primaryColor", "#000000"));
        secondaryColor = Color.parseColor(styleSheet.optString("secondaryColor", "#666666"));
    }

    public float getDefaultTextSize() {
        return defaultTextSize;
    }

    public int getPrimaryColor() {
        return primaryColor;
    }

    public int getSecondaryColor() {
        return secondaryColor;
    }
}

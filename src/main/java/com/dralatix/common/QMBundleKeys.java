/*
 * Holds string constants that name bundle entries, so the screen that puts a value and the screen
 * that reads it share one spelling.
 */
package com.dralatix.common;

/**
 * Keys of the extras and fragment arguments that screens hand on.
 */
public class QMBundleKeys {
    public static final String SEARCH_INDEX = "search_index";
    public static final String EVENT_ID = "event_id";
    public static final String FRAGMENT_SHOW_SECTION_HEADER = "fragment_show_section_header";
}

/*
 * Parses with the stored pattern and formats with the display pattern, both in Locale.US, so month
 * names and AM/PM do not follow the device language.
 */
package com.dralatix.utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Formats the database's dates (yyyy-MM-dd) and times (HH:mm) for display. A value that does not
 * parse is shown as it is.
 */
public class DateTimeExtensions {

    public static String formatDateString(String date, String pattern) {
        return format(date, "yyyy-MM-dd", pattern);
    }

    /**
     * 13:30 becomes 1:30 PM.
     */
    public static String formatTime(String time) {
        return format(time, "HH:mm", "h:mm a");
    }

    private static String format(String value, String storedPattern, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).format(new SimpleDateFormat(storedPattern, Locale.US).parse(value));
        } catch (ParseException | NullPointerException e) {
            return value;
        }
    }
}

/*
 * Reads the attendee id from default SharedPreferences on every call, so a sign-in written later
 * is seen without rebuilding the event. Returns null when no id is stored.
 */
package com.dralatix.quickstart.configuration;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The signed-in user. Signing in is not part of this app: it leaves the attendee's id in the
 * app's SharedPreferences under "attendeeId".
 */
public class QPUserManager {

    private final Context context;

    public QPUserManager(Context context) {
        this.context = context;
    }

    public String getUserAttendeeId() {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("attendeeId", null);
    }
}

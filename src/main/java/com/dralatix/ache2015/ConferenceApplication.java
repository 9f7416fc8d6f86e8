/*
 * Reads the config resource as UTF-8 text at process start and builds the event from it as JSON,
 * rethrowing any failure so that launch stops.
 */
package com.dralatix.ache2015;

import android.app.Application;

import com.dralatix.quickstart.configuration.QPQuickEvent;

import org.json.JSONObject;

import java.util.Scanner;

/**
 * Builds the app's one QPQuickEvent from the settings file res/raw/config.json.
 */
public class ConferenceApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // The \\A delimiter matches only at the start of input, so next() returns the whole stream
        // as one token.
        String config = new Scanner(getResources().openRawResource(R.raw.config), "UTF-8").useDelimiter("\\A").next();
        try {
            new QPQuickEvent(this, new JSONObject(config));
        } catch (Exception e) {
            throw new IllegalStateException("res/raw/config.json does not build the event", e);
        }
    }
}

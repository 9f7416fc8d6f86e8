/*
 * Checks that app start registered every component in config.json under its name with the exact
 * class listed. It then checks that, after the sample SQL is loaded, the launcher's tab row holds
 * one tab per date in the sample.
 */
package com.dralatix.ache2015;

import android.app.Activity;
import android.view.ViewGroup;

import com.dralatix.conference.events.view.EventsViewPagerActivity;
import com.dralatix.quickstart.configuration.QPQuickEvent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationRegistersTheConfigComponentsAndLauncherShowsATabPerDate() throws Exception {
        JSONArray components = new JSONObject(new String(Files.readAllBytes(Paths.get("src/main/res/raw/config.json")), "UTF-8")).getJSONArray("components");
        // Relies on the app having built the "ache2015" event when Robolectric started the
        // application.
        QPQuickEvent quickEvent = QPQuickEvent.getQPQuickEvent("ache2015");
        // Equal sizes together with the per-name class check show that no entry was dropped or
        // overwritten by a duplicate name.
        assertEquals(components.length(), quickEvent.getQPComponentsByName().size());
        for (int i = 0; i < components.length(); i++) {
            String name = components.getJSONObject(i).getString("name");
            assertEquals(components.getJSONObject(i).getString("class"), quickEvent.getQPComponentsByName().get(name).getClass().getName());
        }

        StartApp.load(StartApp.SAMPLE);
        Activity activity = Robolectric.buildActivity(EventsViewPagerActivity.class).setup().get();
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.eventsTabs)).getChildCount());
    }
}

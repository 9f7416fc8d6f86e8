/*
 * Builds an event from its config and records it in a static registry, both by appId and as the
 * latest built, which is how activities and tests reach it later. Components are created by
 * reflection from each entry's "class" and keyed by "name" in config order. All of them are then
 * set up, dependencies first, and each gets onPostSetup only after every setup has returned.
 */
package com.dralatix.quickstart.configuration;

import android.content.Context;

import com.dralatix.qmstylesheet.QPStyleSheet;
import com.dralatix.quickstart.localization.QPEventLocaleManager;
import com.dralatix.core.database.QPContext;

import dagger.ObjectGraph;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * One event, built from the settings of res/raw/config.json: its style sheet, database, labels,
 * user, and the components that the config lists, each registered under its name.
 */
public class QPQuickEvent {

    /**
     * Static, so events outlive any one activity. A second event with the same appId replaces the
     * first in this map.
     */
    private static final Map<String, QPQuickEvent> quickEvents = new LinkedHashMap<String, QPQuickEvent>();
    private static QPQuickEvent lastQuickEvent;

    private final String appId;
    private final QPStyleSheet styleSheet;
    private final QPContext qpContext;
    private final QPEventLocaleManager localeManager;
    private final QPUserManager userManager;
    private final Map<String, QPComponent> componentsByName = new LinkedHashMap<String, QPComponent>();

    public QPQuickEvent(Context context, JSONObject config) throws JSONException, ReflectiveOperationException {
        appId = config.getString("appId");
        styleSheet = new QPStyleSheet(config.getJSONObject("styleSheet"));
        qpContext = new QPContext(context, appId);
        localeManager = new QPEventLocaleManager(qpContext);
        userManager = new QPUserManager(context);
        // The event is registered before its components are created, so a component constructor
        // that calls getQPQuickEvent already finds it.
        quickEvents.put(appId, this);
        lastQuickEvent = this;

        ObjectGraph objectGraph = ObjectGraph.create();
        JSONArray components = config.getJSONArray("components");
        for (int i = 0; i < components.length(); i++) {
            JSONObject entry = components.getJSONObject(i);
            // The class must be a QPComponent subclass with a public (Context, QPQuickEvent,
            // ObjectGraph) constructor. Otherwise a ReflectiveOperationException or
            // ClassCastException ends construction.
            QPComponent component = (QPComponent) Class.forName(entry.getString("class"))
                    .getConstructor(Context.class, QPQuickEvent.class, ObjectGraph.class)
                    .newInstance(context, this, objectGraph);
            component.componentId = entry.getString("name");
            component.isDefault = entry.optBoolean("isDefault");
            // A duplicate name replaces the earlier component but keeps that name's original
            // position in the LinkedHashMap.
            componentsByName.put(component.componentId, component);
        }

        // Shared across the recursion, so a component that several others depend on is set up
        // once.
        Set<QPComponent> setUp = new HashSet<QPComponent>();
        for (QPComponent component : componentsByName.values()) {
            setup(context, component, setUp);
        }
        for (QPComponent component : componentsByName.values()) {
            component.onPostSetup(context);
        }
    }

    /**
     * Sets up the registered components that this one depends on before the component itself.
     */
    private void setup(Context context, QPComponent component, Set<QPComponent> setUp) {
        // Marking a component before recursing stops a dependency cycle from looping. For example,
        // if A needs B and B needs A, B is set up before A. Unregistered names are skipped.
        if (setUp.add(component)) {
            for (String name : component.getDependentComponentNames()) {
                if (componentsByName.containsKey(name)) {
                    setup(context, componentsByName.get(name), setUp);
                }
            }
            component.setup(context);
        }
    }

    /**
     * The event of that app id; without one, the event built last.
     */
    public static QPQuickEvent getQPQuickEvent(String appId) {
        return appId == null ? lastQuickEvent : quickEvents.get(appId);
    }

    public Map<String, QPComponent> getQPComponentsByName() {
        return componentsByName;
    }

    public QPStyleSheet getStyleSheet() {
        return styleSheet;
    }

    public QPContext getQPContext() {
        return qpContext;
    }

    public QPEventLocaleManager getQPEventLocaleManager() {
        return localeManager;
    }

    public String getAppId() {
        return appId;
    }

    public QPUserManager getQPUserManager() {
        return userManager;
    }
}

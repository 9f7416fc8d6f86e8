/*
 * Base of every configured component, with empty lifecycle hooks and null screens for subclasses
 * to override. QPQuickEvent fills componentId and isDefault straight after construction, so a
 * constructor cannot read them yet. getDependentComponentNames decides which components are set up
 * first.
 */
package com.dralatix.quickstart.configuration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dralatix.core.database.QPObject;
import com.dralatix.qmactivity.QMFragment;
import com.dralatix.qmactivity.details.QMDetailsActivity;
import com.dralatix.quickstart.localization.QPEventLocaleManager;

import dagger.ObjectGraph;

import java.util.Collections;
import java.util.Set;

/**
 * A part of the app that the config lists. QPQuickEvent creates it through this constructor,
 * registers it under its name (its id), then calls setup and onPostSetup. The defaults suit a
 * component without screens of its own: its details open in the generic details screen.
 */
public abstract class QPComponent {

    /**
     * Package-private so that QPQuickEvent can assign them. They stay null and false until the
     * config entry is applied.
     */
    String componentId;
    boolean isDefault;
    private final QPQuickEvent qpQuickEvent;
    protected final QPEventLocaleManager localer;

    /**
     * The parameter types must stay exactly these three, because QPQuickEvent finds subclass
     * constructors by reflection with them.
     */
    public QPComponent(Context context, QPQuickEvent qpQuickEvent, ObjectGraph appObjectGraph) {
        this.qpQuickEvent = qpQuickEvent;
        // This reads the event's locale manager, so the event must create it before any component.
        this.localer = qpQuickEvent.getQPEventLocaleManager();
    }

    public String getComponentId() {
        return componentId;
    }

    public QPQuickEvent getQPQuickEvent() {
        return qpQuickEvent;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setup(Context context) {
    }

    public void onPostSetup(Context context) {
    }

    protected Set<String> getDependentComponentNames() {
        return Collections.emptySet();
    }

    public void tearDown() {
    }

    public void refresh() {
    }

    public void refresh(QMCallback callback) {
    }

    /**
     * The generic screen gets the component id and the app id. Callers add "ID" themselves, as
     * QMDetailsListPartialFragment does.
     */
    public Intent getDetailIntent(Context context, QPObject qpObject) {
        Intent intent = new Intent(context, QMDetailsActivity.class);
        intent.putExtra("component_id", getComponentId());
        intent.putExtra("snapEventAppId", getQPQuickEvent().getAppId());
        return intent;
    }

    public QMFragment getDetailFragment(Context context, QPObject qpObject) {
        return null;
    }

    public Intent getMainViewIntent(Context context) {
        return null;
    }

    public QMFragment getMainFragment(Bundle bundle) {
        return null;
    }

    public Intent getSearchIntent(Context context) {
        return null;
    }
}

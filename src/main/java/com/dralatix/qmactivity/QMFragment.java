/*
 * Base fragment for component screens. onCreate resolves the event, component and style sheet from
 * the arguments, and onCreateView inflates the subclass's layout. The remaining hooks do nothing
 * here and are for subclasses to override.
 */
package com.dralatix.qmactivity;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralatix.qmstylesheet.QPStyleSheet;
import com.dralatix.quickstart.configuration.QPComponent;
import com.dralatix.quickstart.configuration.QPQuickEvent;

/**
 * A fragment of a component: onCreate finds its event and component from the arguments'
 * snapEventAppId and component_id; onCreateView inflates getFragmentLayout() into mView.
 */
public abstract class QMFragment extends Fragment {

    protected QPQuickEvent qpQuickEvent;
    protected QPComponent qpComponent;
    protected Context mContext;
    protected QPStyleSheet styleSheet;
    protected View mView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // getArguments() must be set before the fragment is created, carrying snapEventAppId and
        // component_id; the event is found first because the component is looked up in its map.
        qpQuickEvent = QPQuickEvent.getQPQuickEvent(getArguments().getString("snapEventAppId"));
        qpComponent = qpQuickEvent.getQPComponentsByName().get(getArguments().getString("component_id"));
        styleSheet = qpQuickEvent.getStyleSheet();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself; passing the container still gives the layout its parameters.
        mView = inflater.inflate(getFragmentLayout(), container, false);
        return mView;
    }

    public QPQuickEvent getQPQuickEvent() {
        return qpQuickEvent;
    }

    protected abstract int getFragmentLayout();

    protected void setupFragment(View view) {
    }

    protected void bindContents() {
    }

    protected void styleViews() {
    }

    public void refresh() {
    }

    /**
     * Asked after onCreate, before any view exists: false leaves the fragment out.
     */
    public boolean hasContentToShow(Bundle bundle) {
        return true;
    }
}

/*
 * Wires the documents feature into the event. setup builds the DocumentDAO over the event's
 * QPContext, the search intent opens the documents search screen, and the detail fragment shows
 * Document rows by title. The DAO is null until setup has run.
 */
package com.dralatix.conference.documents;

import android.content.Context;
import android.content.Intent;

import com.dralatix.conference.documents.dao.DocumentDAO;
import com.dralatix.conference.documents.view.search.DocumentsSearchActivity;
import com.dralatix.core.database.QPObject;
import com.dralatix.qmactivity.QMFragment;
import com.dralatix.qmactivity.details.QMObjectDetailsFragment;
import com.dralatix.quickstart.configuration.QPComponent;
import com.dralatix.quickstart.configuration.QPQuickEvent;

import dagger.ObjectGraph;

/**
 * Component registered as "Documents": the documents search and details.
 */
public class QPDocumentsComponent extends QPComponent {

    private DocumentDAO mDocumentDAO;

    public QPDocumentsComponent(Context context, QPQuickEvent qpQuickEvent, ObjectGraph appObjectGraph) {
        super(context, qpQuickEvent, appObjectGraph);
    }

    public static String getComponentName() {
        return "Documents";
    }

    @Override
    public void setup(Context context) {
        mDocumentDAO = new DocumentDAO(getQPQuickEvent().getQPContext());
    }

    public DocumentDAO getDocumentDAO() {
        return mDocumentDAO;
    }

    /**
     * Exhibitors' documents are listed only while an "ExhibitorCollateral" component is registered.
     */
    public boolean exhibitorCollateralComponentIsAvailable() {
        // Checks only whether the name is a key in the event's component map, not what that
        // component does.
        return getQPQuickEvent().getQPComponentsByName().containsKey("ExhibitorCollateral");
    }

    @Override
    public Intent getSearchIntent(Context context) {
        Intent intent = new Intent(context, DocumentsSearchActivity.class);
        // The search screen is handed this component's id and the event's app id under these
        // literal keys.
        intent.putExtra("component_id", getComponentId());
        intent.putExtra("snapEventAppId", getQPQuickEvent().getAppId());
        return intent;
    }

    @Override
    public QMFragment getDetailFragment(Context context, QPObject qpObject) {
        // Ignores the context and object passed in: every document opens in the same generic
        // details fragment for the Document table, titled by its title field.
        return QMObjectDetailsFragment.newInstance("Document", "title");
    }
}

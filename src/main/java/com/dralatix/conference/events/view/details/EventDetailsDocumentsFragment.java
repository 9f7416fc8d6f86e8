/*
 * Reuses the surveys list for the Document table: it shows the event's documents by title, opens
 * them through the Documents component, and puts them under a header that defaults to Documents.
 */
package com.dralatix.conference.events.view.details;

import com.dralatix.conference.documents.QPDocumentsComponent;
import com.dralatix.quickstart.localization.L;

/**
 * Lists the documents of an event, a row each, that open in the Documents component.
 */
public class EventDetailsDocumentsFragment extends EventDetailsSurveysFragment {

    public EventDetailsDocumentsFragment() {
        super("Document", QPDocumentsComponent.getComponentName(), L.componentDocumentsTitle, "Documents");
    }
}

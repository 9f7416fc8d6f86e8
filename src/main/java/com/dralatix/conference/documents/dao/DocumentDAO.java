/*
 * Builds filtered cursors over the Document table through the event's QPContext, ordered by title.
 */
package com.dralatix.conference.documents.dao;

import android.database.Cursor;

import com.dralatix.core.database.QPContext;

/**
 * Queries of the Document table. A document of an exhibitor has an exhibitorId.
 */
public class DocumentDAO {

    private final QPContext qpContext;

    public DocumentDAO(QPContext qpContext) {
        this.qpContext = qpContext;
    }

    /**
     * The documents whose title contains the text, by title; exhibitors' ones only when asked for.
     */
    public Cursor getDocumentsFilterByTitle(String text, boolean withExhibitorCollateral) {
        // The text is wrapped in % on both sides, so an empty text matches every title. IFNULL
        // treats a null exhibitorId and an empty one alike as no exhibitor.
        return qpContext.query("SELECT * FROM Document WHERE title LIKE ?"
                + (withExhibitorCollateral ? "" : " AND IFNULL(exhibitorId, '') = ''")
                + " ORDER BY title", "%" + text + "%");
    }
}

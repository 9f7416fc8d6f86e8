/*
 * Adapts document rows for a searchable list. Rows are always clickable, bindContents fills the
 * title view from the cursor's title column, and filtering queries the DocumentDAO on a background
 * thread.
 */
package com.dralatix.conference.documents.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import com.dralatix.ache2015.R;
import com.dralatix.adapter.QMCursorAdapter;
import com.dralatix.conference.documents.dao.DocumentDAO;
import com.dralatix.qmstylesheet.QPStyleSheet;
import com.dralatix.utility.TextUtility;

/**
 * One row per document: its title. The filter lists the documents whose title contains the text.
 */
public class DocumentRowCursorAdapter extends QMCursorAdapter {

    private final DocumentDAO mDocumentDAO;
    /**
     * Fixed at construction and passed to every filter query, so exhibitors' documents are either
     * always included or never included.
     */
    private final boolean mExhibitorCollateral;
    /**
     * bindContents sets this and styleContents reads it; bindView always calls styleContents right
     * after, so it refers to the row being bound.
     */
    private TextView mTitleTextView;

    public DocumentRowCursorAdapter(Context context, DocumentDAO documentDAO, QPStyleSheet styleSheet, Cursor c, int layout, boolean autoRequery, boolean exhibitorCollateral) {
        super(context, styleSheet, c, layout, autoRequery, true);
        mDocumentDAO = documentDAO;
        mExhibitorCollateral = exhibitorCollateral;
    }

    @Override
    protected void bindContents(View view, Context context, Cursor cursor) {
        mTitleTextView = (TextView) view.findViewById(R.id.documentRowTitle);
        TextUtility.setText(mTitleTextView, cursor.getString(cursor.getColumnIndex("title")));
    }

    @Override
    protected void styleContents() {
        TextUtility.setTextStylePrimary(mTitleTextView, styleSheet);
    }

    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        Cursor cursor = mDocumentDAO.getDocumentsFilterByTitle(constraint.toString(), mExhibitorCollateral);
        // The count goes to the search screen before the cursor is returned; CursorAdapter's
        // filter then swaps that cursor in as the list's cursor.
        sendMessageHandle(cursor.getCount());
        return cursor;
    }
}

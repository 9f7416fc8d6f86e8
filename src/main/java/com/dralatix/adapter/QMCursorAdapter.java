/*
 * Gives list screens a CursorAdapter base: each new row view is inflated from the fixed layout,
 * and every bind runs the subclass's bindContents and then styleContents. A subclass's filter run
 * reports its result count through sendMessageHandle to whatever Handler the search screen set.
 * The search type is only stored here for that screen to read back.
 */
package com.dralatix.adapter;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

import com.dralatix.qmstylesheet.QPStyleSheet;

/**
 * A CursorAdapter whose rows are inflated from one layout and bound by bindContents, then styled
 * by styleContents. A search screen sets its search type and a Handler that receives the result
 * count of each filter run (message arg1).
 */
public abstract class QMCursorAdapter extends CursorAdapter {

    protected QPStyleSheet styleSheet;
    private final int layout;
    /**
     * isEnabled returns this for every position, so either all rows are clickable or none are.
     */
    private final boolean allowListItemClick;
    private int searchType;
    private Handler messageHandler;

    public QMCursorAdapter(Context context, QPStyleSheet styleSheet, Cursor c, int layout, boolean autoRequery, boolean allowListItemClick) {
        super(context, c, autoRequery);
        this.styleSheet = styleSheet;
        this.layout = layout;
        this.allowListItemClick = allowListItemClick;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // attachToRoot is false because the list adds the returned view itself; the parent is
        // still passed so that the layout's params are applied.
        return LayoutInflater.from(context).inflate(layout, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Binding runs before styling, so a subclass may style views it looked up in bindContents.
        bindContents(view, context, cursor);
        styleContents();
    }

    @Override
    public boolean isEnabled(int position) {
        return allowListItemClick;
    }

    protected abstract void bindContents(View view, Context context, Cursor cursor);

    protected abstract void styleContents();

    public QPStyleSheet getStyleSheet() {
        return styleSheet;
    }

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public void setMessageHandler(Handler messageHandler) {
        this.messageHandler = messageHandler;
    }

    /**
     * Hands the count of a filter's results to the search screen.
     */
    protected void sendMessageHandle(int count) {
        // With no Handler set, the count is dropped; the message's what and arg2 are always 0.
        if (messageHandler != null) {
            messageHandler.obtainMessage(0, count, 0).sendToTarget();
        }
    }
}

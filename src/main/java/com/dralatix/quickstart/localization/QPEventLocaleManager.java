/*
 * Each call queries the database anew, so a label inserted later shows at the next lookup.
 */
package com.dralatix.quickstart.localization;

import android.database.Cursor;

import com.dralatix.core.database.QPContext;

/**
 * The event's labels, read from its Label table. The last one created serves L.getString.
 */
public class QPEventLocaleManager {

    /**
     * Static and overwritten by each constructor, so with several events L.getString reads the
     * labels of the one built last.
     */
    private static QPEventLocaleManager current;

    private final QPContext qpContext;

    public QPEventLocaleManager(QPContext qpContext) {
        this.qpContext = qpContext;
        current = this;
    }

    static QPEventLocaleManager getCurrent() {
        return current;
    }

    public String getString(L key, String defaultValue) {
        Cursor cursor = qpContext.query("SELECT value FROM Label WHERE key = ?", key.name());
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : defaultValue;
        } finally {
            cursor.close();
        }
    }
}

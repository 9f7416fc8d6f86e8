/*
 * Constant names double as Label table keys through name(), so renaming a constant changes the key
 * looked up. Before any locale manager exists, getString returns the default without touching a
 * database.
 */
package com.dralatix.quickstart.localization;

/**
 * Keys of the event's localized labels. getString gives the event's label for a key, or the
 * default when the event has none.
 */
public enum L {
    LABEL_SEARCH,
    LABEL_DETAILS,
    LABEL_TIME,
    LABEL_DATE,
    LABEL_LOCATION,
    LABEL_MAP,
    LABEL_LUMI_SESSION_MESSAGE,
    componentSpeakersTitle,
    componentSurveysTitle,
    componentDocumentsTitle,
    ALERT_CONNECTION_ERROR_MESSAGE,
    ALERT_ERROR_MESSAGE;

    public static String getString(L key, String defaultValue) {
        QPEventLocaleManager localeManager = QPEventLocaleManager.getCurrent();
        return localeManager == null ? defaultValue : localeManager.getString(key, defaultValue);
    }
}

/*
 * Holds the settings of one multipart upload: public fields for the file part and a mutable map of
 * text fields.
 */
package com.dralatix.core.networking;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Describes the file part of a multipart upload, and the text parts sent before it.
 */
public class NetworkManagerMultipartFormMetadata {

    public String fileFieldName;
    public String fileName;
    public String fileMimeType;

    private final Map<String, String> extraParams = new LinkedHashMap<String, String>();

    /**
     * The text parts, by name, in insertion order. The caller fills this map.
     */
    public Map<String, String> getExtraParams() {
        // Returns the live map, not a copy.
        return extraParams;
    }
}

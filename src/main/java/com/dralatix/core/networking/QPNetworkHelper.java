/*
 * Builds the Basic authentication and User-Agent header values.
 */
package com.dralatix.core.networking;

import android.os.Build;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Builds the headers sent with every request.
 */
public class QPNetworkHelper {

    public static String getAuthenticationHeader(String appId, String deviceId) {
        byte[] credentials = (appId + ":" + deviceId).getBytes(StandardCharsets.UTF_8);
        // NO_WRAP keeps line breaks out of the header; appId "a" and deviceId "b" give "a:b", so
        // the result is "Basic YTpi".
        return "Basic " + Base64.encodeToString(credentials, Base64.NO_WRAP);
    }

    public static String getUserAgent() {
        return "Conference/1.0 (Android " + Build.VERSION.RELEASE + ")";
    }
}

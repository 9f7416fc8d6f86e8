/*
 * Carries a failed request's message plus any response body, so callers can inspect the data that
 * came back.
 */
package com.dralatix.core.networking;

/**
 * A failed request, with the response data that came with the failure, if any.
 */
public class NetworkManagerException extends Exception {

    private final String responseData;

    public NetworkManagerException(String message) {
        // Leaves responseData null.
        this(message, null);
    }

    public NetworkManagerException(String message, String responseData) {
        super(message);
        this.responseData = responseData;
    }

    public String getResponseData() {
        return responseData;
    }
}

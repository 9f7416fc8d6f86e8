/*
 * Receives the outcome of an asynchronous request from NetworkManagerInterface.
 */
package com.dralatix.core.networking;

/**
 * Called once when a request ends, with its result, and with an exception when it failed.
 */
public interface NetworkCompletionCallback {

    void done(String result, NetworkManagerException e);
}

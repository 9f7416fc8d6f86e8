/*
 * Lets requests obtain the calling app's id without knowing the caller's type.
 */
package com.dralatix.core.networking;

/**
 * The caller's context for a request: the app id sent in the authentication header.
 */
public interface NetworkContext {

    String getAppId();
}

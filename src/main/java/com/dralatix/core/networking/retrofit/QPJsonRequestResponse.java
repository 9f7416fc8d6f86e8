/*
 * Either field is null when the answer omits it or sends null.
 */
package com.dralatix.core.networking.retrofit;

/**
 * The JSON envelope of an RPC answer. Object or array values are kept as JSON text.
 */
public class QPJsonRequestResponse {

    public String result;
    public String error;
}

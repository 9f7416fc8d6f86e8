/*
 * Holds the id, method name and parameters of one RPC request.
 */
package com.dralatix.core.networking.retrofit;

/**
 * The JSON body of an RPC call, serialised by Gson as is.
 */
public class QPJsonRequestBody {

    public String id;
    public String method;
    public Object params;
}

/*
 * Declares the app's network calls. RPC calls and downloads come in an asynchronous form that
 * reports through a NetworkCompletionCallback and a synchronous form that returns or throws
 * NetworkManagerException; uploads are only asynchronous. Progress callbacks are an optional
 * overload for RPC calls and always a parameter for downloads and uploads.
 */
package com.dralatix.core.networking;

import com.dralatix.core.networking.retrofit.QPJsonRequestBody;

import java.io.File;
import java.util.List;

/**
 * Network operations of the app: RPC calls, file downloads and multipart uploads.
 */
public interface NetworkManagerInterface {

    void callRPCMethodName(String urlRoute, NetworkContext networkContext, QPJsonRequestBody requestData, List<String> assetKitParams, NetworkCompletionCallback networkCompletionCallback);

    void callRPCMethodName(String urlRoute, NetworkContext networkContext, QPJsonRequestBody requestData, List<String> assetKitParams, NetworkCompletionCallback networkCompletionCallback, NetworkProgressCallback networkProgressCallback);

    /**
     * Blocks until the call ends; the result comes back as the return value instead of through a
     * callback.
     */
    String callRPCMethodNameSynchronous(String urlRoute, NetworkContext networkContext, QPJsonRequestBody requestData, List<String> assetKitParams) throws NetworkManagerException;

    String callRPCMethodNameSynchronous(String urlRoute, NetworkContext networkContext, QPJsonRequestBody requestData, List<String> assetKitParams, NetworkProgressCallback networkProgressCallback) throws NetworkManagerException;

    void downloadFileAtUrl(String urlString, String downloadPath, NetworkContext networkContext, NetworkCompletionCallback completionCallback, NetworkProgressCallback progressCallback);

    /**
     * Returns nothing, so success is shown only by the absence of a NetworkManagerException.
     */
    void downloadFileAtUrlSynchronous(String urlString, String downloadPath, NetworkContext networkContext, NetworkProgressCallback progressCallback) throws NetworkManagerException;

    /**
     * The upload body is either a byte array or a File; the metadata describes the file part and
     * the extra text fields.
     */
    void multipartFormRequest(String urlRoute, NetworkContext networkContext, byte[] byteArray, NetworkManagerMultipartFormMetadata requestMetaData, NetworkCompletionCallback completionCallback, NetworkProgressCallback progressCallback);

    void multipartFormRequest(String urlRoute, NetworkContext networkContext, File file, NetworkManagerMultipartFormMetadata requestMetaData, NetworkCompletionCallback completionCallback, NetworkProgressCallback progressCallback);
}

/*
 * Sends JSON RPC posts, file downloads and multipart uploads through Retrofit 1, and reports each
 * outcome through a NetworkCompletionCallback or, in the synchronous variants, through a return
 * value or a thrown NetworkManagerException. Every public method first validates its arguments
 * with the check helpers, which return the first problem found instead of throwing. It then
 * resolves a RestAdapter for the target and calls one of the nested Retrofit interfaces. RPC calls
 * and uploads reuse adapters and QPService proxies cached in two maps under the same
 * route-plus-app-id key, while downloads build a fresh adapter each time because their converter
 * holds the destination path and progress callback. RPC replies are unwrapped from a JSON
 * envelope, and Retrofit failures become exceptions whose message is HTTP status text or a
 * localization key name.
 */
package com.dralatix.core.networking;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dralatix.core.networking.retrofit.QPByteArrayTypedOutput;
import com.dralatix.core.networking.retrofit.QPFileConverter;
import com.dralatix.core.networking.retrofit.QPJsonConverter;
import com.dralatix.core.networking.retrofit.QPJsonRequestBody;
import com.dralatix.core.networking.retrofit.QPJsonRequestResponse;
import com.dralatix.core.networking.retrofit.QPJsonRequestResponseDeserializer;
import com.dralatix.core.tools.log.QL;
import com.dralatix.quickstart.localization.L;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import javax.inject.Inject;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.android.AndroidLog;
import retrofit.client.Client;
import retrofit.client.Response;
import retrofit.converter.Converter;
import retrofit.http.Body;
import retrofit.http.EncodedPath;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.mime.MultipartTypedOutput;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

public class NetworkManagerRetrofit implements NetworkManagerInterface {

    private static final String TAG = NetworkManagerRetrofit.class.getName();
    /**
     * Compared against the envelope error so that the literal text "null" counts as no error, the
     * same as an empty or missing error.
     */
    private static final String NULL_STRING = "null";

    /**
     * Caches keyed by computeUniqueKey; entries are added on first use and never removed, so one
     * adapter and one proxy serve every later call with the same route and app id.
     */
    private Map<String, RestAdapter> restAdapters;
    private Map<String, QPService> qpServices;

    /**
     * Injected HTTP client; when null, buildRestAdapter leaves Retrofit to choose its own default
     * client.
     */
    private Client restAdapterClient;

    @Inject
    public NetworkManagerRetrofit(Client restAdapterClient) {
        restAdapters = new HashMap<String, RestAdapter>();
        qpServices = new HashMap<String, QPService>();

        this.restAdapterClient = restAdapterClient;
    }

//Public Methods
//================================================================================================

    @Override
    public void callRPCMethodName(String urlRoute, final NetworkContext networkContext, QPJsonRequestBody requestData, List<String> assetKitParams, NetworkCompletionCallback networkCompletionCallback) {
        // Delegates with no progress callback; assetKitParams is forwarded but the target overload
        // does not read it.
        callRPCMethodName(urlRoute, networkContext, requestData, assetKitParams, networkCompletionCallback, null);
    }

    @Override
    public void callRPCMethodName(String urlRoute, final NetworkContext networkContext, QPJsonRequestBody requestData, List<String> assetKitParams, NetworkCompletionCallback networkCompletionCallback, NetworkProgressCallback networkProgressCallback) {

        //verify that we have all required parameters, if not callback with error and dont proceed
        NetworkManagerException exception = checkJsonRequestParameters(urlRoute, networkContext, requestData);
        // Validation failures never reach the network: the callback gets "10" as its result
        // together with the exception, and with a null callback the failure is dropped.
        if (exception != null) {
            if (networkCompletionCallback != null) {
                networkCompletionCallback.done("10",
                        exception);
            }
        } else {

            // The adapter is resolved first because getQPService only uses it on a cache miss; the
            // whole urlRoute is the endpoint, so the request posts to the route itself rather than
            // to its host.
            QPService qpService = getQPService(urlRoute, networkContext, getRestAdapter(urlRoute, networkContext));
            // Asynchronous; the callback later runs on Retrofit's callback executor and is routed
            // through onRequestFailure or the envelope parser.
            qpService.qpJsonRequest(requestData, buildQPRequestCallback(networkCompletionCallback));
        }
    }

    @Override
    public String callRPCMethodNameSynchronous(String urlRoute, final NetworkContext networkContext, QPJsonRequestBody requestData, List<String> assetKitParams) throws NetworkManagerException {
        // Delegates with a null progress callback.
        return callRPCMethodNameSynchronous(urlRoute, networkContext, requestData, assetKitParams, null);
    }

    @Override
    public String callRPCMethodNameSynchronous(String urlRoute, final NetworkContext networkContext, QPJsonRequestBody requestData, List<String> assetKitParams, NetworkProgressCallback networkProgressCallback) throws NetworkManagerException {

        //verify that we have all required parameters, if not throw and dont proceed
        NetworkManagerException exception = checkJsonRequestParameters(urlRoute, networkContext, requestData);
        if (exception != null) {
            // The synchronous variant throws the validation exception itself instead of mapping it
            // to "10".
            throw exception;
        } else {

            QPService qpService = getQPService(urlRoute, networkContext, getRestAdapter(urlRoute, networkContext));
            try {
                // Blocks the calling thread until the HTTP exchange finishes, then the envelope is
                // parsed; an envelope error surfaces as a NetworkManagerException carrying
                // response.result.
                String responseResult = qpService.qpJsonRequestSynchronous(requestData);
                return onJSONRequestSuccess(responseResult, null);
            } catch (NetworkManagerException e) {
                // Rethrown unchanged so envelope and parse errors keep their message and response
                // data instead of being replaced by the generic text below.
                throw e;
            } catch (Exception e) {
                // Any other failure, such as a RetrofitError, is only logged; the caller receives
                // a fresh exception naming the route, without the original cause attached.
                QL.with(this).key(QL.LOG_KEY.RPC).w("An error was encountered when performing an RPC call.", e);

                //Throw a network exception
                throw getRPCSynchronousCallNetworkException(urlRoute);
            }
        }
    }


    @Override
    public void downloadFileAtUrl(String urlString, String downloadPath, final NetworkContext networkContext, NetworkCompletionCallback completionCallback, NetworkProgressCallback progressCallback) {

        //verify that we have all required parameters, if not callback with error and dont proceed
        NetworkManagerException exception = checkDownloadFileRequestParameters(urlString, networkContext, downloadPath);

        // Stays null unless validation passed and the URL parsed, so it is only dereferenced in
        // the branch where exception is null.
        URL url = null;
        if (exception == null) {
            try {
                url = new URL(urlString);
            } catch (MalformedURLException e) {
                // A malformed URL is folded into the same error path as a validation failure,
                // reaching the callback with "10".
                exception = new NetworkManagerException(e.getMessage());
            }
        }

        if (exception != null) {
            if (completionCallback != null) {
                completionCallback.done("10",
                        exception);
            }
        } else {

            String callToRoute = url.getProtocol() + "://" + url.getAuthority();
            // Built per call and not cached, because the QPFileConverter is bound to this call's
            // download path and progress callback.
            RestAdapter restAdapterLocal = buildRestAdapter(callToRoute, networkContext, new QPFileConverter(new Gson(), downloadPath, progressCallback));

            QPFileDownloadGETService qpFileDownloadService = restAdapterLocal.create(QPFileDownloadGETService.class);
            // The leading slash is stripped because the service template already supplies
            // "/{urlFile}"; with @EncodedPath the remainder, such as "dl/a.zip?v=2", is inserted
            // without re-encoding, so slashes and the query survive.
            qpFileDownloadService.qpFileDownload(url.getFile().replaceFirst("^/", ""), buildQPFileRequestCallback(completionCallback));
        }
    }

    @Override
    public void downloadFileAtUrlSynchronous(String urlString, String downloadPath, final NetworkContext networkContext, NetworkProgressCallback progressCallback) throws NetworkManagerException {


        //verify that we have all required parameters, if not throw and dont proceed
        NetworkManagerException exception = checkDownloadFileRequestParameters(urlString, networkContext, downloadPath);

        URL url = null;
        if (exception == null) {
            try {
                url = new URL(urlString);
            } catch (MalformedURLException e) {
                exception = new NetworkManagerException(e.getMessage());
            }
        }

        if (exception != null) {
            throw exception;
        } else {

            String callToRoute = url.getProtocol() + "://" + url.getAuthority();
            RestAdapter restAdapterLocal = buildRestAdapter(callToRoute, networkContext, new QPFileConverter(new Gson(), downloadPath, progressCallback));

            try {
                QPFileDownloadGETService qpFileDownloadService = restAdapterLocal.create(QPFileDownloadGETService.class);
                // The converter decides where the body is written; the returned File is where the
                // bytes actually landed.
                File downloadedTo = qpFileDownloadService.qpFileDownloadSynchronous(url.getFile().replaceFirst("^/", ""));

                //move the file to the requested path if it ended up elsewhere
                if (!downloadedTo.getAbsolutePath().equals(downloadPath)) {
                    // The check compares an absolute path with downloadPath as given, so a
                    // relative downloadPath such as "cache/a.zip" never matches and a rename is
                    // always attempted.
                    File expectedFile = new File(downloadPath);
                    if (!downloadedTo.renameTo(expectedFile)) {
                        // Thrown inside the try, so the catch below replaces it with the generic
                        // download exception and this message only reaches the log.
                        throw new NetworkManagerException("Could not move the file to " + downloadPath);
                    }
                }
            } catch (Exception e) {
                // Covers converter, network and rename failures alike; the caller only sees the
                // URL in the thrown message.
                QL.with(this).key(QL.LOG_KEY.RPC).w("Encountered an error while trying to download a file.", e);

                //Throw a network exception
                throw getDownloadFileSynchronousNetworkException(urlString);
            }
        }
    }


    @Override
    public void multipartFormRequest(String urlRoute, final NetworkContext networkContext, byte[] byteArray, NetworkManagerMultipartFormMetadata requestMetaData, NetworkCompletionCallback completionCallback, NetworkProgressCallback progressCallback) {

        //verify that we have all required parameters, if not callback with error and dont proceed
        NetworkManagerException exception = checkMultipartFormUploadParameters(urlRoute, networkContext, requestMetaData);

        // Same parse-then-split sequence as the downloads; the URL is parsed only after the
        // metadata checks pass.
        URL url = null;
        if (exception == null) {

            try {
                url = new URL(urlRoute);
            } catch (MalformedURLException e) {
                exception = new NetworkManagerException(e.getMessage());
            }
        }


        if (exception != null) {
            if (completionCallback != null) {
                completionCallback.done("10",
                        exception);
            }
        } else {

            String callToRoute = url.getProtocol() + "://" + url.getAuthority();
            // Unlike the downloads, the upload reuses a cached adapter with the JSON converter,
            // shared with any RPC call whose route and app id give the same key.
            RestAdapter restAdapterLocal = getRestAdapter(callToRoute, networkContext);

            MultipartTypedOutput multipartTypedOut = new MultipartTypedOutput();

            TypedString extraStringParam = null;

            // Each extra parameter becomes a plain text part named by its key, added before the
            // file part.
            for (String key : requestMetaData.getExtraParams().keySet()) {
                extraStringParam = new TypedString(requestMetaData.getExtraParams().get(key));
                multipartTypedOut.addPart(key, extraStringParam);
            }

            // The byte array is wrapped together with the metadata and progress callback, and sent
            // under the metadata's file field name.
            QPByteArrayTypedOutput qpByteArrayTypedOut = new QPByteArrayTypedOutput(requestMetaData,  byteArray, progressCallback);
            multipartTypedOut.addPart(requestMetaData.fileFieldName, qpByteArrayTypedOut);

            QPMultipartFormDataService qpMultipartFormDataService = restAdapterLocal.create(QPMultipartFormDataService.class);
            // Path handling matches the downloads: the leading slash is stripped and the rest is
            // inserted unencoded into "/{uploadPath}".
            qpMultipartFormDataService.qpMultipartFormDataSend(url.getFile().replaceFirst("^/", ""), multipartTypedOut, buildQPMultipartRequestCallback(completionCallback));
        }
    }

    @Override
    public void multipartFormRequest(String urlRoute, final NetworkContext networkContext, File file, NetworkManagerMultipartFormMetadata requestMetaData, NetworkCompletionCallback completionCallback, NetworkProgressCallback progressCallback) {

        //verify that we have all required parameters, if not callback with error and dont proceed
        NetworkManagerException exception = checkMultipartFormUploadParameters(urlRoute, networkContext, requestMetaData);

        URL url = null;
        if (exception == null) {

            try {
                url = new URL(urlRoute);
            } catch (MalformedURLException e) {
                exception = new NetworkManagerException(e.getMessage());
            }
        }

        if(exception == null) {
            // Only this File overload checks existence; for example a path that does not exist on
            // disk fails here with "10" instead of failing during the upload.
            if(!file.exists()) {
                exception = new NetworkManagerException(String.format("File not found at %s. Make sure the URL is not an Android content url. It must be a real path.", file.getAbsolutePath()));
            }
        }


        if (exception != null) {
            if (completionCallback != null) {
                completionCallback.done("10",
                        exception);
            }
        } else {

            String callToRoute = url.getProtocol() + "://" + url.getAuthority();
            RestAdapter restAdapterLocal = getRestAdapter(callToRoute, networkContext);

            MultipartTypedOutput multipartTypedOut = new MultipartTypedOutput();

            TypedString extraStringParam = null;

            for (String key : requestMetaData.getExtraParams().keySet()) {
                extraStringParam = new TypedString(requestMetaData.getExtraParams().get(key));
                multipartTypedOut.addPart(key, extraStringParam);
            }

            // The file part is typed with the metadata's MIME type; the metadata file name is
            // validated but not passed into this part.
            TypedFile mainContent = new TypedFile(requestMetaData.fileMimeType, file);
            multipartTypedOut.addPart(requestMetaData.fileFieldName, mainContent);

            QPMultipartFormDataService qpMultipartFormDataService = restAdapterLocal.create(QPMultipartFormDataService.class);
            qpMultipartFormDataService.qpMultipartFormDataSend(url.getFile().replaceFirst("^/", ""), multipartTypedOut, buildQPMultipartRequestCallback(completionCallback));
        }
    }

//Private Methods
//================================================================================================


    protected NetworkManagerException getDownloadFileSynchronousNetworkException(String urlString) {
        // The message names the full URL that was being downloaded.
        return new NetworkManagerException(String.format("Encountered an error trying to download at %s", urlString));
    }

    private NetworkManagerException getRPCSynchronousCallNetworkException(String urlRoute) {
        // Used when a synchronous RPC fails for any reason other than a NetworkManagerException.
        return new NetworkManagerException(String.format("Encountered an error trying to make an RPC call to %s", urlRoute));
    }


    /**
     * Basic checks run first and the path check only runs when they pass, so exactly one problem
     * is reported, the first one found.
     */
    private NetworkManagerException checkDownloadFileRequestParameters(String url, NetworkContext networkContext, String filePath) {
        NetworkManagerException exception = checkBasicRequestParameters(url, networkContext);
        if (exception == null) {
            if (TextUtils.isEmpty(filePath)) {
                exception = new NetworkManagerException("FilePath must not be empty");
            }
        }

        return exception;
    }

    /**
     * Checked in a fixed order (field name, then file name, then MIME type), and only the first
     * empty value is reported.
     */
    private NetworkManagerException checkMultipartFormUploadParameters(String url, NetworkContext networkContext, NetworkManagerMultipartFormMetadata multipartFormMetadata) {
        NetworkManagerException exception = checkBasicRequestParameters(url, networkContext);
        if (exception == null) {
            if (TextUtils.isEmpty(multipartFormMetadata.fileFieldName)) {
                exception = new NetworkManagerException("Metadata file field must not be empty");
            } else if (TextUtils.isEmpty(multipartFormMetadata.fileName)) {
                exception = new NetworkManagerException("Metadata file name must not be empty");
            } else if (TextUtils.isEmpty(multipartFormMetadata.fileMimeType)) {
                exception = new NetworkManagerException("Metadata file mimetype must not be empty");
            }
        }

        return exception;
    }

    /**
     * Both id and method must be present in the request body; id is checked before method.
     */
    private NetworkManagerException checkJsonRequestParameters(String url, NetworkContext networkContext, QPJsonRequestBody qpJsonRequestBody) {
        NetworkManagerException exception = checkBasicRequestParameters(url, networkContext);
        if (exception == null) {
            if (TextUtils.isEmpty(qpJsonRequestBody.id)) {
                exception = new NetworkManagerException("QPJsonRequestBody.id must not be empty");
            } else if (TextUtils.isEmpty(qpJsonRequestBody.method)) {
                exception = new NetworkManagerException("QPJsonRequestBody.method must not be empty");
            }
        }

        return exception;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so a null URL or app id fails here with a
     * descriptive message.
     */
    private NetworkManagerException checkBasicRequestParameters(String url, NetworkContext networkContext) {
        NetworkManagerException exception = null;
        if (TextUtils.isEmpty(url)) {
            exception = new NetworkManagerException("Url must not be empty");
        } else if (TextUtils.isEmpty(networkContext.getAppId())) {
            exception = new NetworkManagerException("NetworkContext.appKey must not be empty");
        }

        return exception;
    }


    /**
     * Bridges the asynchronous success path into the parser: on an envelope error the callback
     * gets the exception plus the exception's response data as its result.
     */
    private void onJSONRequestSuccess(NetworkCompletionCallback callback, String responseResult, Response responseNetwork) {
        if (callback != null) {
            NetworkManagerException exception = null;
            String result = null;
            try {
                result = onJSONRequestSuccess(responseResult, responseNetwork);
            } catch (NetworkManagerException e) {
                exception = e;
                // The response data is response.result for an envelope error, or the raw body when
                // the JSON could not be parsed.
                result = e.getResponseData();
            }

            callback.done(result, exception);
        }
    }

    /**
     * The response is a JSON envelope. Its error is taken from response.error, but the result
     * payload's "isError" wins when present and not false. If an error is found, the thrown
     * exception carries response.result as response data.
     */
    private String onJSONRequestSuccess(String responseResult, Response responseNetwork) throws NetworkManagerException {

        // A new Gson with the custom envelope deserializer is built on every call.
        String result = null;

        Gson gson = (new GsonBuilder())
                .registerTypeAdapter(QPJsonRequestResponse.class, new QPJsonRequestResponseDeserializer())
                .create();

        QPJsonRequestResponse response = null;
        try {
            response = gson.fromJson(responseResult, QPJsonRequestResponse.class);
        } catch (Exception e) {
            QL.with(this).key(QL.LOG_KEY.RPC).e("Error in parsing the response with data " + responseResult, e);
        }
        // A null response covers both a parse failure, already logged above, and empty or null
        // input, for which Gson returns null; the raw body is kept as response data.
        if (response == null) {
            throw new NetworkManagerException("Error in JSON response format.", responseResult);
        }
        String error = response.error;

        // the result payload may carry its own error flag
        try {
            // response.result is parsed as a JSON object; if it is a plain string, an array or
            // null, the constructor throws, the empty catch swallows it, and the envelope error
            // stands.
            JSONObject resultObject = new JSONObject(response.result);
            // getString returns the flag as text, so a boolean false and the string "false" both
            // read as "false" and are ignored; {"isError":"true"} sets error to "true".
            if(resultObject.has("isError") && !"false".equals(resultObject.getString("isError"))) {
                error = resultObject.getString("isError");

            }
        } catch(Exception e){
        }

        // With error "true" the thrown exception has message "true" and response.result as data;
        // with error "" or "null" the result string is returned unchanged.
        if (!TextUtils.isEmpty(error) && !error.equals(NetworkManagerRetrofit.NULL_STRING)) {
            throw new NetworkManagerException(error,response.result);
        } else {
            result = response.result;
        }


        return result;
    }

    private void onRequestFailure(NetworkCompletionCallback callback, RetrofitError error) {
        if (callback != null) {
            String message = error.getMessage();
            // If the message contains "exception" in any case, it is replaced by the name of the
            // localized connection-error key. Only a null message, or the text "null", is rebuilt
            // from the HTTP status and reason, for example "404: Not Found". With no HTTP response
            // it becomes the connection-error key too.
            if (message != null && message.toLowerCase().contains("exception")) {
                message = L.ALERT_CONNECTION_ERROR_MESSAGE.name();
            } else if (message == null || message.equalsIgnoreCase("null")) {
                Response response = error.getResponse();
                message = response == null ? L.ALERT_CONNECTION_ERROR_MESSAGE.name() : response.getStatus() + ": " + response.getReason();
            }
            // Failures always give an empty string as the result, never null.
            callback.done("", new NetworkManagerException(message));
        }
    }

    /**
     * Adapts Retrofit's File callback: failures use the shared failure mapping, and success
     * reports the absolute path of the downloaded file as the result string.
     */
    private Callback<File> buildQPFileRequestCallback(final NetworkCompletionCallback completionCallback) {
        return new Callback<File>() {
            @Override
            public void failure(RetrofitError error) {
                onRequestFailure(completionCallback, error);
            }

            @Override
            public void success(File file, Response response) {
                if (completionCallback != null) {
                    // A success with no file is still reported as an error, with the generic alert
                    // key name as its message and a null result.
                    if (file == null) {
                        completionCallback.done(null, new NetworkManagerException(
                                L.ALERT_ERROR_MESSAGE.name()));
                    } else {
                        completionCallback.done(file.getAbsolutePath(), null);
                    }
                }
            }

        };
    }

    /**
     * Uploads map failures differently from the RPC path: the HTTP status becomes the result
     * string and the reason phrase becomes the message.
     */
    private Callback<String> buildQPMultipartRequestCallback(final NetworkCompletionCallback completionCallback) {
        return new Callback<String>() {
            @Override
            public void failure(RetrofitError retrofitError) {
                QL.with(this).key(QL.LOG_KEY.RPC).e("Data upload via Multipart success and complete. " + retrofitError.getMessage());
                if (retrofitError.getResponse() != null) {
                    // For example a 500 reply gives the result "500" with the server's reason as
                    // message; with no HTTP response the result is "30" and the message is
                    // Retrofit's own.
                    completionCallback.done("" + retrofitError.getResponse().getStatus(), new NetworkManagerException(retrofitError.getResponse().getReason()));
                } else {
                    completionCallback.done("30", new NetworkManagerException(retrofitError.getMessage()));
                }
            }

            @Override
            public void success(String string, Response response) {
                QL.with(this).key(QL.LOG_KEY.RPC).i("Data upload via Multipart success and complete. " + response.toString());
                // The raw response body converted by the adapter's JSON converter is passed on
                // without envelope parsing.
                completionCallback.done(string, null);
            }
        };
    }

    /**
     * RPC callbacks route success through the envelope parser and failure through
     * onRequestFailure, so both report via the same completion callback.
     */
    private Callback<String> buildQPRequestCallback(final NetworkCompletionCallback completionCallback) {
        return new Callback<String>() {
            @Override
            public void failure(RetrofitError error) {
                onRequestFailure(completionCallback, error);
            }

            @Override
            public void success(String string, Response response) {
                onJSONRequestSuccess(completionCallback, string, response);
            }

        };
    }

    /**
     * RestAdapters are immutable once built.
     */
    private RestAdapter buildRestAdapter(String callToRoute, final NetworkContext networkContext) {
        // Passing a null converter leaves Retrofit's default converter in place.
        return buildRestAdapter(callToRoute, networkContext, null);
    }

    private RestAdapter buildRestAdapter(String callToRoute, final NetworkContext networkContext, Converter converter) {

        return buildRestAdapter(callToRoute, networkContext, converter, null, null);
    }

    private RestAdapter buildRestAdapter(String callToRoute, final NetworkContext networkContext, Converter converter, Executor httpExecutor, Executor callbackExecutor) {

        // Every adapter gets the header interceptor for this context and BASIC logging, which
        // records request lines and response status.
        RestAdapter.Builder rab = new RestAdapter.Builder()
                .setEndpoint(callToRoute)
                .setRequestInterceptor(createRequestInterceptor(networkContext))
                .setLog(new AndroidLog("Retrofit log"))
                .setLogLevel(RestAdapter.LogLevel.BASIC);

        if (converter != null) {
            rab.setConverter(converter);
        }

        // Executors are applied only when both are supplied; otherwise Retrofit uses its defaults
        // for HTTP work and callbacks.
        if (httpExecutor != null && callbackExecutor != null) {
            rab.setExecutors(httpExecutor, callbackExecutor);
        }

        // The injected client is shared by every adapter built here.
        if(restAdapterClient != null) {
            rab.setClient(restAdapterClient);
        }

        return rab.build();
    }

    private RestAdapter buildAndInsertRestAdapter(String callToRoute, final NetworkContext networkContext) {
        // Cached adapters always use the JSON converter, which is why downloads build their own
        // uncached adapters with a file converter.
        RestAdapter theRestAdapter = buildRestAdapter(callToRoute, networkContext, new QPJsonConverter(new Gson()));

        this.restAdapters.put(computeUniqueKey(callToRoute, networkContext), theRestAdapter);

        return theRestAdapter;
    }

    /**
     * Returns the cached adapter for this route and app id, building and storing one on the first
     * request.
     */
    private RestAdapter getRestAdapter(String callToRoute, final NetworkContext networkContext) {
        RestAdapter toReturn;
        String key = computeUniqueKey(callToRoute, networkContext);
        if (restAdapters.containsKey(key)) {
            toReturn = restAdapters.get(key);
        } else {
            toReturn = buildAndInsertRestAdapter(callToRoute, networkContext);
        }

        return toReturn;
    }

    private QPService buildAndInsertQPService(String callToRoute, final NetworkContext networkContext, RestAdapter restAdapter) {
        QPService qpService = restAdapter.create(QPService.class);
        this.qpServices.put(computeUniqueKey(callToRoute, networkContext), qpService);

        return qpService;
    }

    /**
     * The restAdapter argument is only used on a cache miss; a cached proxy stays bound to
     * whatever adapter created it.
     */
    private QPService getQPService(String callToRoute, final NetworkContext networkContext, RestAdapter restAdapter) {
        QPService toReturn;
        String key = computeUniqueKey(callToRoute, networkContext);
        if (qpServices.containsKey(key)) {
            toReturn = qpServices.get(key);
        } else {
            toReturn = buildAndInsertQPService(callToRoute, networkContext, restAdapter);
        }

        return toReturn;
    }

    private static RequestInterceptor createRequestInterceptor(final NetworkContext networkContext) {
        return new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {

                try {
                    // Evaluated for every request, so the header reflects the context's app id at
                    // send time. If generating it throws, Cache-Control is skipped too, because it
                    // is added after it inside the same try.
                    request.addHeader("Authorization",
                            QPNetworkHelper.getAuthenticationHeader(networkContext.getAppId(),
                                    "YOUR_MOBILE_DEVICE_ID"));
                    request.addHeader("Cache-Control", "max-age=0");
                } catch (Exception e) {
                    QL.tag(TAG).e("Auth header generation failed: " + e.getMessage());
                }
                // Added outside the try, so the User-Agent is set even when the authorization
                // header fails.
                request.addHeader("User-Agent", QPNetworkHelper.getUserAgent());
            }
        };
    }

    private static String computeUniqueKey(String callToRoute, final NetworkContext networkContext) {
        return callToRoute + networkContext.getAppId();
    }


//Interfaces
//================================================================================================

    interface QPService {
        /**
         * Both methods post the request body to the endpoint root; the asynchronous one returns
         * through the callback and the other blocks and returns the converted body.
         */
        @POST("/")
        void qpJsonRequest(@Body QPJsonRequestBody body,
                           Callback<String> callback);

        @POST("/")
        String qpJsonRequestSynchronous(@Body QPJsonRequestBody body);

    }

    /**
     * The file path is substituted unencoded after the endpoint; what is written to disk depends
     * on the converter of the adapter that creates this proxy.
     */
    interface QPFileDownloadGETService {

        @GET("/{urlFile}")
        void qpFileDownload(@EncodedPath("urlFile") String urlFile,
                            Callback<File> callback);

        @GET("/{urlFile}")
        File qpFileDownloadSynchronous(@EncodedPath("urlFile") String urlFile);

    }

    /**
     * Posts a multipart body to an unencoded path under the endpoint and reports the converted
     * response through the callback.
     */
    interface QPMultipartFormDataService {
        @POST("/{uploadPath}")
        void qpMultipartFormDataSend(@EncodedPath("uploadPath") String uploadPath, @Body MultipartTypedOutput body,
                                     Callback<String> callback);
    }

    /**
     * A TypedString whose body is labelled as JSON by returning "application/json" from mimeType.
     */
    private class TypedJsonString extends TypedString {
        public TypedJsonString(String body) {
            super(body);
        }

        @Override
        public String mimeType() {
            return "application/json";
        }
    }
}

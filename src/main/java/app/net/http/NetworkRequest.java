/*
 * Binds an identifier, a content type, an HttpApi and an executor, so a request can be started
 * with only an endpoint, an item and optional headers. The listener and connectivity checks are
 * supplied through setters and are read by the submitted task when it runs, so both must be set
 * before that. execute submits performRequest to the executor, so callbacks arrive on the
 * executor's thread. cancel runs api.cancel on a separate new thread.
 */
package app.net.http;

import analytics.AnalyticsLogger;

import events.CouponItem;
import events.Describable;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Wrapper around an {@link HttpApi} that holds the connectivity checks and response callback and
 * executes the configured request asynchronously.
 */
public abstract class NetworkRequest implements Describable {

    private final String identifier;
    private final ContentType contentType;
    public final HttpApi api;
    public final ExecutorService executorService;

    private NetworkChecks networkChecks;
    private ResponseListener responseListener;

    public NetworkRequest(String identifier, ContentType contentType,
                          HttpApi api,
                          ExecutorService executorService) {
        this.identifier = identifier;
        this.contentType = contentType;
        this.api = api;
        this.executorService = executorService;
    }

    public void cancel() {
        // A new single-thread executor is created on each call, so cancel never waits behind work
        // queued on executorService.
        Executors.newSingleThreadExecutor().execute(() -> {
            if (api != null) {
                api.cancel();
            }
        });
    }

    public void execute(String endpoint, CouponItem couponItem) {
        // The default is an empty map because POST and DELETE iterate the headers without a null
        // check.
        execute(endpoint, couponItem, Collections.emptyMap());
    }

    public void execute(String endpoint, CouponItem couponItem, Map<String, String> headers) {
        execute(endpoint, couponItem, headers, true);
    }

    public void execute(String endpoint, CouponItem couponItem, Map<String, String> headers, boolean logBodies) {
        try {
            // Set on the shared api before the task is submitted; because one HttpApi serves every
            // execute, a later call changes the flag for requests that are still queued.
            api.logBodies = logBodies;
            executorService.execute(() -> {
                api.performRequest(endpoint, contentType, headers, couponItem, networkChecks, responseListener);
            });
        } catch (Exception e) {
            AnalyticsLogger.getInstance().error("NetworkRequest", "Failed to execute network request for : " + getDescription());
        }
    }

    public String getIdentifier() {
        return identifier;
    }

    public NetworkChecks getNetworkChecks() {
        return networkChecks;
    }

    public ResponseListener getResponseListener() {
        return responseListener;
    }

    public void setNetworkChecks(NetworkChecks networkChecks) {
        this.networkChecks = networkChecks;
    }

    public void setResponseListener(ResponseListener responseListener) {
        this.responseListener = responseListener;
    }

}

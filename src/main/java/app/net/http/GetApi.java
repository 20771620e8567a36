/*
 * Performs HTTPS GET requests synchronously, following the same flow as the body-carrying
 * requests: onStart, then either onNetworkNotConnected and onFinish, or up to the RetryPolicy's
 * attempts followed by onFinish. When a coupon item is given, its map becomes the query string
 * through buildUrlWithParams; otherwise the endpoint is used as given. The connection field is
 * shared with cancel, which disconnects it and sets the flag the loop checks before each attempt.
 */
package app.net.http;

import analytics.AnalyticsLogger;

import events.CouponItem;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * {@link HttpApi} implementation for GET requests. Appends query parameters from the request body
 * to the REST endpoint URL when one is provided, executes with retry and notifies the
 * {@link ResponseListener}.
 */
public final class GetApi extends HttpApi {

    /**
     * Last opened connection; it is kept after disconnect so cancel can log its URL.
     */
    public HttpsURLConnection connection = null;

    @Override
    public final void performRequest(final String endpoint,
                                     final ContentType contentType,
                                     final Map<String, String> headers,
                                     final CouponItem couponItem,
                                     final NetworkChecks networkChecks,
                                     final ResponseListener listener) {
        cancelled = false;
        listener.onStart();
        boolean isNetworkNotConnected = false;
        if (!networkChecks.isNetworkConnected()) {
            listener.onNetworkNotConnected();
            listener.onFinish();
            isNetworkNotConnected = true;
        }
        if (!isNetworkNotConnected) {
            RetryPolicy policy = new RetryPolicy();
            while (policy.attemptsLeft > 0) {
                if (!cancelled) {
                    try {
                        // The URL, including the query built from couponItem.toMap(), is rebuilt
                        // on every attempt.
                        connection = (HttpsURLConnection) (couponItem != null ? buildUrlWithParams(endpoint, couponItem.toMap()) : new URL(endpoint)).openConnection();
                        connection.setRequestMethod("GET");
                        connection.setDoInput(true);
                        connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
                        connection.setReadTimeout(READ_TIMEOUT_MS);
                        Map<String, String> requestMap = contentType.encoder.getHeaders();
                        for (String name : requestMap.keySet()) {
                            connection.setRequestProperty(name, requestMap.get(name));
                        }
                        // Unlike POST and DELETE, a null header map is accepted here and simply
                        // adds no headers.
                        if (headers != null) {
                            for (Map.Entry<String, String> entry : headers.entrySet()) {
                                connection.setRequestProperty(entry.getKey(), entry.getValue());
                            }
                        }
                        // The URL is taken from the connection, so the logged text includes the
                        // query string.
                        logRequest(connection.getURL().toString(), contentType, couponItem, connection, GET);
                        int responseCode = connection.getResponseCode();
                        if (responseCode >= HttpURLConnection.HTTP_OK && responseCode <= HttpURLConnection.HTTP_PARTIAL) {
                            byte[] response = readStream(connection.getInputStream());
                            logResponse(connection.getURL().toString(), response, responseCode, connection);
                            listener.onResponse(response);
                        } else {
                            byte[] responseError = readStream(connection.getErrorStream());
                            logResponse(connection.getURL().toString(), responseError, responseCode, connection);
                            listener.onError(responseError);
                        }
                        // Any HTTP status ends the loop; only an exception leads to a retry.
                        break;
                    } catch (Exception e) {
                        try {
                            AnalyticsLogger.getInstance().error(getLogTag(), e.getMessage());
                            policy.waitBeforeRetry();
                        } catch (Exception e2) {
                            AnalyticsLogger.getInstance().error(getLogTag(), e2.getMessage());
                            listener.onErrorAfterRetry();
                        }
                    } finally {
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }
                } else {
                    listener.onRequestCancelled();
                    break;
                }
            }
            listener.onFinish();
        }
    }

    public static URL buildUrlWithParams(String endpoint, Map<String, String> couponItem) throws URISyntaxException, UnsupportedEncodingException, MalformedURLException {
        StringBuilder postData = new StringBuilder();
        boolean firstItem = true;
        for (Map.Entry<String, String> param : couponItem.entrySet()) {
            if (param.getValue() != null) {
                if (firstItem) {
                    firstItem = false;
                } else {
                    postData.append("&");
                }
                postData.append(param.getKey());
                postData.append("=");
                postData.append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
        }
        URI uri = new URI(endpoint);
        return new URL(new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(), null, null).toString() + "?" + postData);
    }

    @Override
    public final void cancel() {
        // If no attempt has opened a connection yet, only the flag is set.
        if (connection != null) {
            logCancelled(connection.getURL().toString(), GET);
            connection.disconnect();
        }
        cancelled = true;
    }

    @Override
    public final String getLogTag() {
        return "GETApi";
    }
}

/*
 * Sends POST or DELETE requests over HTTPS synchronously on the calling thread, choosing the verb
 * from the method code given at construction: 0 selects DELETE, any other value selects POST.
 * performRequest clears the shared cancelled flag and reports onStart. If the connectivity check
 * fails it reports onNetworkNotConnected and onFinish and stops; otherwise it loops under a fresh
 * RetryPolicy, opening a new connection on each attempt, and ends with onFinish. The connection
 * field is shared with cancel, which can run on another thread to disconnect it and set the flag
 * the loop checks.
 */
package app.net.http;

import analytics.AnalyticsLogger;

import events.CouponItem;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * HttpApi implementation for POST (mode other than 0, sends a body) and DELETE (mode 0) requests.
 * Performs the network call with retry support and forwards results to the
 * {@link ResponseListener}.
 */
public final class BodyRequestApi extends HttpApi {

    /**
     * Method code: 0 means DELETE and every other value means POST, for the request itself, for
     * the verb logged on cancel and for the log tag.
     */
    public final int method;
    /**
     * Latest connection opened by performRequest; it stays assigned after disconnect, so a later
     * cancel may disconnect and log a connection that has already finished.
     */
    public HttpsURLConnection connection = null;

    public BodyRequestApi(int method) {
        this.method = method;
    }

    @Override
    public final void cancel() {
        // The two branches differ only in the verb they log. The flag is set even when no
        // connection exists yet, but performRequest clears it when it starts, so only a cancel
        // that arrives after that point stops the loop.
        switch (method) {
            default:
                if (connection != null) {
                    logCancelled(connection.getURL().toString(), POST);
                    connection.disconnect();
                }
                cancelled = true;
                break;
            case 0:
                if (connection != null) {
                    logCancelled(connection.getURL().toString(), DELETE);
                    connection.disconnect();
                }
                cancelled = true;
                break;
        }
    }

    @Override
    public final void performRequest(final String endpoint,
                                    final ContentType contentType,
                                    final Map<String, String> headers,
                                    final CouponItem couponItem,
                                    final NetworkChecks networkChecks,
                                    final ResponseListener listener) {
        switch (method) {
            default:
                // Clearing the flag here lets one instance run again after an earlier cancel.
                cancelled = false;
                listener.onStart();
                boolean isNetworkNotConnected = false;
                // When offline, onFinish is sent here and the retry block is skipped, so the
                // listener sees only start, not-connected and finish.
                if (!networkChecks.isNetworkConnected()) {
                    listener.onNetworkNotConnected();
                    listener.onFinish();
                    isNetworkNotConnected = true;
                }
                if (!isNetworkNotConnected) {
                    RetryPolicy policy = new RetryPolicy();
                    byte[] dataToBeSent;
                    // Each failed attempt calls waitBeforeRetry, which decrements attemptsLeft.
                    // With 5 attempts it sleeps 2000 ms after failures 1 to 4 and throws after the
                    // fifth, which leads to onErrorAfterRetry; the loop condition then sees 0 and
                    // exits.
                    while (policy.attemptsLeft > 0) {
                        if (!cancelled) {
                            try {
                                connection = (HttpsURLConnection) new URL(endpoint).openConnection();
                                connection.setRequestMethod("POST");
                                connection.setDoInput(true);
                                connection.setDoOutput(true);
                                connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
                                connection.setReadTimeout(READ_TIMEOUT_MS);
                                // Encoder headers are set first and caller headers afterwards, so
                                // a caller header with the same name replaces the encoder's value.
                                Map<String, String> requestMap = contentType.encoder.getHeaders();
                                for (String key : requestMap.keySet()) {
                                    connection.setRequestProperty(key, requestMap.get(key));
                                }
                                // A null headers map throws inside the try and is handled like a
                                // network failure, so it uses up every attempt.
                                for (String key : headers.keySet()) {
                                    connection.setRequestProperty(key, headers.get(key));
                                }
                                // Logging runs before the body is written and encodes the item a
                                // second time to build the log text.
                                logRequest(endpoint, contentType, couponItem, connection, POST);
                                // The body is encoded and written inside try-with-resources, so
                                // the output stream is closed before the response code is read.
                                try (OutputStream os = connection.getOutputStream()) {
                                    dataToBeSent = contentType.encoder.encode(couponItem);
                                    os.write(dataToBeSent, 0, dataToBeSent.length);
                                }
                                int responseCode = connection.getResponseCode();
                                // Codes 200 through 206 count as success and are read from the
                                // input stream; any other status goes to onError with the bytes
                                // from the error stream.
                                if (responseCode >= HttpURLConnection.HTTP_OK && responseCode <= HttpURLConnection.HTTP_PARTIAL) {
                                    byte[] response = readStream(connection.getInputStream());
                                    logResponse(endpoint, response, responseCode, connection);
                                    listener.onResponse(response);
                                } else {
                                    byte[] responseError = readStream(connection.getErrorStream());
                                    logResponse(endpoint, responseError, responseCode, connection);
                                    listener.onError(responseError);
                                }
                                // Any HTTP response, whether success or error status, ends the
                                // loop; only an exception leads to a retry.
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
                                // Disconnecting in finally releases the connection after both
                                // responses and failures, while the field keeps the reference for
                                // cancel.
                                if (connection != null) {
                                    connection.disconnect();
                                }
                            }
                        } else {
                            // Checked at the top of each pass. If a cancel's disconnect makes the
                            // current attempt throw, the loop sleeps one retry interval before it
                            // reaches this branch, unless that attempt was the last.
                            listener.onRequestCancelled();
                            break;
                        }
                    }
                    listener.onFinish();
                }
                break;
            // Same flow as the POST branch, except for the verb and that no body is written;
            // couponItem is used only for the request log.
            case 0:
                cancelled = false;
                listener.onStart();
                boolean isNetworkNotConnectedDelete = false;
                if (!networkChecks.isNetworkConnected()) {
                    listener.onNetworkNotConnected();
                    listener.onFinish();
                    isNetworkNotConnectedDelete = true;
                }
                if (!isNetworkNotConnectedDelete) {
                    RetryPolicy policy = new RetryPolicy();
                    while (policy.attemptsLeft > 0) {
                        if (!cancelled) {
                            try {
                                connection = (HttpsURLConnection) new URL(endpoint).openConnection();
                                connection.setRequestMethod("DELETE");
                                connection.setDoInput(true);
                                // Output is enabled, but nothing is written to the stream, so the
                                // request goes without a body.
                                connection.setDoOutput(true);
                                connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
                                connection.setReadTimeout(READ_TIMEOUT_MS);
                                Map<String, String> requestMap = contentType.encoder.getHeaders();
                                for (String key : requestMap.keySet()) {
                                    connection.setRequestProperty(key, requestMap.get(key));
                                }
                                for (String key : headers.keySet()) {
                                    connection.setRequestProperty(key, headers.get(key));
                                }
                                logRequest(endpoint, contentType, couponItem, connection, DELETE);
                                // Reading the response code here is what opens the connection and
                                // sends the request.
                                int responseCode = connection.getResponseCode();
                                if (responseCode >= HttpURLConnection.HTTP_OK && responseCode <= HttpURLConnection.HTTP_PARTIAL) {
                                    byte[] response = readStream(connection.getInputStream());
                                    logResponse(endpoint, response, responseCode, connection);
                                    listener.onResponse(response);
                                } else {
                                    byte[] responseError = readStream(connection.getErrorStream());
                                    logResponse(endpoint, responseError, responseCode, connection);
                                    listener.onError(responseError);
                                }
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
                break;
        }
    }

    @Override
    public final String getLogTag() {
        // The tag is applied to every log line this instance writes.
        switch (method) {
            case 0:
                return "DELETEApi";
            default:
                return "POSTApi";
        }
    }

}

/*
 * Shared base for the HTTPS request classes. It holds the timeouts, the verb codes used in log
 * text, and the cancelled and logBodies flags that subclasses and NetworkRequest read and write.
 * Subclasses call logRequest after configuring a connection, readStream to drain the response or
 * error stream, and logResponse once the status is known. logRequest builds a curl-style line
 * through logCurlRequest. All logging goes to AnalyticsLogger except the curl line, which goes to
 * android.util.Log at verbose level.
 */
package app.net.http;

import analytics.AnalyticsLogger;

import events.CouponItem;

import util.DateUtils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * Abstract base for concrete HTTP API implementations (GET, POST, DELETE). Centralises request
 * logging utilities and stream handling shared across verbs.
 */
public abstract class HttpApi {

    /**
     * Both timeouts come from NetworkDefaults, where each is 10000 ms.
     */
    public static final int READ_TIMEOUT_MS = NetworkDefaults.READ_TIMEOUT_MS;
    public static final int CONNECT_TIMEOUT_MS = NetworkDefaults.CONNECT_TIMEOUT_MS;

    /** Method codes passed to {@link DateUtils#methodName(int)}. */
    protected static final int POST = 1;
    /**
     * These codes only select text through DateUtils.methodName; they are separate from
     * BodyRequestApi's method field, where 0 means DELETE.
     */
    protected static final int GET = 2;
    protected static final int DELETE = 4;

    /**
     * Set by cancel, cleared at the start of each performRequest and checked before each attempt.
     */
    public boolean cancelled = false;
    /**
     * Set by NetworkRequest.execute before each run; when false, request bodies are left out of
     * both the debug log and the curl line, while logResponse still logs response bodies.
     */
    public boolean logBodies = true;

    public abstract void performRequest(final String endpoint,
                                       final ContentType contentType,
                                       final Map<String, String> headers,
                                       final CouponItem couponItem,
                                       final NetworkChecks networkChecks,
                                       final ResponseListener listener
    );


    public final void logCurlRequest(String endpoint, int method, Map<String, List<String>> headers, String body) {
        StringBuilder cURLShell = new StringBuilder();
        cURLShell.append("curl --location --request ").append(DateUtils.methodName(method)).append(" '")
                .append(endpoint).append("' ");
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            if (!entry.getValue().isEmpty() && entry.getValue().size() > 0) {
                cURLShell.append("--header ").append("'").append(entry.getKey()).append(":").append(entry.getValue().get(0)).append("' ");
            }
        }
        if (body != null && logBodies) {
            cURLShell.append("--data-raw ").append("'").append(body).append("'");
        }
        AnalyticsLogger logger = AnalyticsLogger.getInstance();
        String tag = getLogTag();
        String message = "" + cURLShell;
        if (logger.logLevel < 3) {
            Log.v(tag, message);
        }
    }

    /**
     * Reads the connection's request properties, which HttpURLConnection allows only before it
     * connects, so callers must run this before writing the body or reading the response.
     */
    public final void logRequest(final String endpoint, final ContentType contentType, final CouponItem couponItem, final HttpsURLConnection connection, int method) {
        AnalyticsLogger.getInstance().debug(getLogTag(), String.format("--> %s %s", DateUtils.methodName(method), endpoint));
        String body = null;
        Map<String, List<String>> headerMap = connection.getRequestProperties();
        for (String key : headerMap.keySet()) {
            if (headerMap.get(key).size() != 0) {
                AnalyticsLogger.getInstance().debug(getLogTag(), String.format("%s: %s", key, (headerMap.get(key).size() > 1) ? Arrays.toString(headerMap.get(key).toArray()) : headerMap.get(key).get(0)));
            }
        }
        try {
            // GET items travel in the URL, so only non-GET items are encoded as a body; the bytes
            // are turned into text with the platform default charset.
            if (couponItem != null && method != GET) {
                body = new String(contentType.encoder.encode(couponItem));
                if (logBodies) {
                    AnalyticsLogger.getInstance().debug(getLogTag(), String.format("Body: %s", body));
                }
            }
            logCurlRequest(endpoint, method, headerMap, body);
        } catch (Exception e) {
            AnalyticsLogger.getInstance().debug(getLogTag(), e.getMessage());
            logCurlRequest(endpoint, method, headerMap, body);
        }
        AnalyticsLogger.getInstance().debug(getLogTag(), "--> END " + DateUtils.methodName(method));
    }

    public final void logCancelled(final String endpoint, int method) {
        AnalyticsLogger.getInstance().debug(getLogTag(), "--> END " + DateUtils.methodName(method));
        AnalyticsLogger.getInstance().debug(getLogTag(), String.format("<-- %s %s", "Cancelled", endpoint));
    }

    /**
     * Reads in 1024-byte chunks until end of stream. If a read fails, the failure is logged and
     * the bytes read so far are returned. A null stream throws on the first read, so an empty
     * array is returned. The stream is closed in finally.
     */
    public final byte[] readStream(final InputStream is) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            byte[] buf = new byte[1024];
            int len;
            while ((len = is.read(buf, 0, 1024)) != -1) {
                bos.write(buf, 0, len);
            }
        } catch (Exception e) {
            AnalyticsLogger.getInstance().error(getLogTag(), e.getMessage());
        } finally {
            if (is != null) {
                is.close();
            }
            bos.close();
        }
        return bos.toByteArray();
    }

    public abstract String getLogTag();

    /**
     * Reads the status message and response headers, so it must run after the response code has
     * been obtained; the body is decoded with the platform default charset.
     */
    public final void logResponse(final String endpoint, final byte[] response, final int responseCode, final HttpsURLConnection connection) throws IOException {
        AnalyticsLogger.getInstance().debug(getLogTag(), String.format("<-- %s %s %s", responseCode, connection.getResponseMessage(), endpoint));
        Map<String, List<String>> responseHeaders = connection.getHeaderFields();
        for (String key : responseHeaders.keySet()) {
            if (responseHeaders.get(key).size() != 0) {
                AnalyticsLogger.getInstance().debug(getLogTag(), String.format("%s: %s", key, (responseHeaders.get(key).size() > 1) ? Arrays.toString(responseHeaders.get(key).toArray()) : responseHeaders.get(key).get(0)));
            }
        }
        AnalyticsLogger.getInstance().debug(getLogTag(), String.format("Response Body: %s", new String(response)));
        AnalyticsLogger.getInstance().debug(getLogTag(), "<-- END HTTP");
    }

    public abstract void cancel();

}

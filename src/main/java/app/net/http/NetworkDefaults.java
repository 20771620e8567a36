package app.net.http;

/** Default numeric configuration values reused across HTTP APIs and the retry policy. */
public final class NetworkDefaults {

    public static final Integer CONNECT_TIMEOUT_MS = 10000;
    /**
     * The read timeout mirrors the connect timeout, so both are 10000 ms.
     */
    public static final Integer READ_TIMEOUT_MS = CONNECT_TIMEOUT_MS;
    /**
     * Counts total attempts, including the first one.
     */
    public static final Integer MAX_RETRIES = 5;
    public static final Integer RETRY_INTERVAL_MS = 2000;

}

package app.net.http;

/**
 * Abstraction over connectivity checks required before performing network requests.
 */
public interface NetworkChecks {

    /**
     * Checked once per performRequest before any attempt; retries do not check it again.
     */
    boolean isNetworkConnected();

}

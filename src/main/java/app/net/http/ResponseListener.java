package app.net.http;

/**
 * Callback contract invoked by {@link HttpApi} implementations to report request progress and
 * outcomes.
 */
public interface ResponseListener {

    /**
     * Status 200 through 206, with the response body.
     */
    void onResponse(byte[] response);

    void onError(byte[] response);

    /**
     * Every attempt threw an exception.
     */
    void onErrorAfterRetry();

    void onStart();

    void onFinish();

    void onNetworkNotConnected();

    void onRequestCancelled();

}

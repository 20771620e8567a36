/*
 * Counts attempts for a single request and sleeps a fixed interval between them. Each retry loop
 * creates its own instance, calls waitBeforeRetry after every failure and stops when attemptsLeft
 * reaches zero.
 */
package app.net.http;

/** Simple retry strategy with a fixed wait between attempts. */
public final class RetryPolicy {

    public static final int MAX_RETRIES = NetworkDefaults.MAX_RETRIES;
    public static final long RETRY_INTERVAL_MS =  NetworkDefaults.RETRY_INTERVAL_MS;
    public final int maxAttempts;
    public int attemptsLeft;
    public final long intervalMs;

    public RetryPolicy() {
        this.maxAttempts = MAX_RETRIES;
        this.attemptsLeft = maxAttempts;
        this.intervalMs = RETRY_INTERVAL_MS;
    }

    public void waitBeforeRetry() throws Exception {
        // With 5 attempts, calls 1 to 4 leave 4 down to 1 and sleep 2000 ms; the fifth call leaves
        // 0 and throws a message naming 5 attempts at 2000ms.
        attemptsLeft--;
        if (attemptsLeft > 0) {
            try {
                Thread.sleep(intervalMs);
            } catch (InterruptedException e) {
                // Ignore interruption
            }
        } else {
            throw new Exception("Retry Failed: Total " +
                    maxAttempts + " attempts made at interval " + intervalMs + "ms");
        }
    }

}

package unnamed;

/**
 * Told the progress of a capabilities polling run: how many contacts it covers and how many are
 * still to be polled.
 */
public interface PollingProgressListener {
    void onProgress(long total, long remaining);
}

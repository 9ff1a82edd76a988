package unnamed;

/**
 * Callback receiving an expiration time in milliseconds.
 */
public interface TimeCallback {
    void onTime(long expirationTimeMs);
}

/*
 * Record of a key, a value and an expiry time, with a consumed flag that starts false and may be
 * set later.
 */
package unnamed;

public final class PendingRecord {
    public final String key;
    public final String value;
    public final long expiresAt;
    public boolean consumed;

    public PendingRecord(String key, String value, long expiresAt) {
        this.key = key;
        this.value = value;
        this.expiresAt = expiresAt;
        this.consumed = false;
    }
}

/*
 * Immutable record of id, name, path, timestamp and payload; the constructor requires a non-empty
 * id and path and a non-null payload, and leaves name and timestamp unchecked.
 */
package unnamed;

public final class ContentRecord {

    public final String id;

    public final String name;

    public final String path;

    public final long timestamp;

    public final Object payload;

    public ContentRecord(String id, String name, String path, long timestamp, Object payload) {
        Checks.checkNotEmpty(id);
        Checks.checkNotEmpty(path);
        Checks.checkNotNull(payload);
        this.id = id;
        this.name = name;
        this.path = path;
        this.timestamp = timestamp;
        this.payload = payload;
    }
}

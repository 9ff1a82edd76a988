package unnamed;

/**
 * The host of a {@link RevokeEntriesAdapter}: the revoke entries screen that keeps the selection
 * of the entries the adapter shows.
 */
public interface RevokeEntryListener {
}

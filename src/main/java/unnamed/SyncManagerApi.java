package unnamed;

/**
 * The history sync manager (SyncManagerImpl): its callers reach progress and listeners through the
 * implementation, so the interface declares nothing of its own.
 */
public interface SyncManagerApi {
}

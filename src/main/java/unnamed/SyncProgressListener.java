package unnamed;

/** Told the history sync progress (0..100) each time it changes (SyncManagerImpl.eventSyncListeners). */
public interface SyncProgressListener {
    void onProgressUpdate(int progress);
}

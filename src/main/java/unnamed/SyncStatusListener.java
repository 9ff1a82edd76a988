package unnamed;

/** Told each time the contacts sync status changes (running, remaining count, failed, finished). */
public interface SyncStatusListener {
    void onStatusChanged(ProgressStatus status);
}

package unnamed;

/**
 * Reports whether a backup file opened: 1 unlocked, 0 locked, 2 invalid.
 */
public interface UnlockCallback {
    void onUnlockResult(int backupDecryptionStatus);
}

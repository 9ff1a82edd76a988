package unnamed;

/**
 * Told when the storage module is reset and the files it kept are gone (see
 * StorageManager.resetModule).
 */
public interface ResetListener {
    void onReset();
}

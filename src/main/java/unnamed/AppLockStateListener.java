package unnamed;

/**
 * Told when the app passcode lock engages or is lifted.
 */
public interface AppLockStateListener {

    void onAppLockStateChanged();

    /**
     * The app got locked.
     */
    default void onLocked() {
        onAppLockStateChanged();
    }

    /**
     * The app got unlocked.
     */
    default void onUnlocked() {
        onAppLockStateChanged();
    }
}

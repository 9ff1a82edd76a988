package unnamed;

/**
 * Hears the app moving to the foreground and to the background. The app state manager reports
 * these as onCancel and onConfirm of ActivityLifecycleListener.
 */
public interface AppStateListener extends ActivityLifecycleListener {

    void onForegroundState();

    void onBackgroundState();

    @Override
    default void onCancel() {
        onForegroundState();
    }

    @Override
    default void onConfirm() {
        onBackgroundState();
    }
}

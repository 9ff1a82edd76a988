package unnamed;

import androidx.annotation.NonNull;

import androidx.annotation.UiThread;

/**
 * Callback interface to display a summary of the received unread messages.
 * <p>
 * Its methods are called on the UI thread.
 */
public interface MessageDisplay {
    /**
     * Displays a summary with the received unread messages.
     *
     * @param message           the summary of the loaded messages.
     * @param loadedMessages    the number of loaded messages.
     * @param remainingMessages how many loaded messages have not been notified.
     */
    @UiThread
    void showMessage(@NonNull CharSequence message, int loadedMessages, int remainingMessages);

    /**
     * Counterpart of showMessage. It also runs on the UI thread.
     */
    @UiThread
    void onDismiss();
}

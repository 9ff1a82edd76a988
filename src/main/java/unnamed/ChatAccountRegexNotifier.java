package unnamed;

/**
 * Runnable that notifies the registered listeners that the chat account regex changed.
 */
public final class ChatAccountRegexNotifier implements Runnable {

    @Override public void run() {
        UiLog.debug("ChatAccountsManager", "notifyChatAccountRegexChanged.Runnable",
                "Notifying listeners!");
        // Iterates over the static listener collection as it is when the runnable runs.
        for (Action listener : ChatAccountsManager.listeners) {
            listener.perform();
        }
    }
}

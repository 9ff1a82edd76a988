package unnamed;

import com.dortatra.wcl.api.HistoryAPI;

/**
 * Listens to history entry changes through HistoryManagerImpl, which notifies the listeners with
 * the higher priority first.
 */
public interface ConversationHistoryListener extends HistoryAPI.EventEntriesChangedCallback {

    /**
     * Order of notification: listeners with a higher priority are notified first.
     */
    default int getPriority() {
        return 0;
    }
}

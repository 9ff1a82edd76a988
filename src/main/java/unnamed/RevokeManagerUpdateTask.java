/*
 * Replaces the RevokeManager singleton when the configured revoke type differs from the current
 * manager's type; otherwise it logs and does nothing.
 */
package unnamed;

import com.lanretix.android.cmail.chats.revoke.RevokeManager;
import com.dortatra.wcl.URI;

import java.util.List;
import java.util.Map;

public final class RevokeManagerUpdateTask implements Runnable {
    @Override
    public final void run() {
        int t = RevokeManager.getRevokeType();
        LogHelper.debug(t, "new revokeType=", "RevokeManager", "updateInstance");
        if ((RevokeManager.instance == null) || (t != RevokeManager.instance.getManagerType())) {
            CallbackBase newInstance = RevokeManager.createRevokeManager(t);
            // The new manager takes the listener lists and the per-URI listener map by reference,
            // so registrations made on the old one carry over.
            List<UriCallback> callbackList = RevokeManager.instance.listeners;
            List<ChatHistory> chatHistories = RevokeManager.instance.observers;
            Map<URI, List<ValuePairCallback>> listenerList = RevokeManager.instance.listenersByUri;
            newInstance.listeners = callbackList;
            newInstance.observers = chatHistories;
            newInstance.listenersByUri = listenerList;
            // The old instance is cleared and swapped inside one lock on RevokeManager.class.
            synchronized (RevokeManager.class) {
                RevokeManager.instance.clearAll();
                RevokeManager.instance = newInstance;
            }
        } else {
            UiLog.debug("RevokeManager", "updateInstance", "already same type, ignoring update");
        }
    }
}

/*
 * Delivers one subscribe-state change for a chatbot service id to the listeners held by a
 * ChatbotsManagerImpl. run drops the event if the manager's state cache already holds the same
 * state for that id; otherwise it records the state. It then may invalidate the API's chatbot
 * list, adds the id to a preferences set for state 0, and finally notifies the per-id listeners
 * and the global listeners.
 */
package unnamed;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class ChatbotSubscribeStateNotifier implements Runnable {
    public final int state;
    public final ChatbotsManagerImpl manager;
    public final String serviceId;
    /**
     * When true, state 0 or 2 invalidates the chatbot list, and listeners receive only onError,
     * without onFileSaved or onFileDeleted.
     */
    public final boolean persistChange;
    public final boolean explicit;

    public ChatbotSubscribeStateNotifier(int state, ChatbotsManagerImpl manager, String serviceId, boolean persistChange, boolean explicit) {
        this.manager = manager;
        this.serviceId = serviceId;
        this.state = state;
        this.persistChange = persistChange;
        this.explicit = explicit;
    }

    @Override
    public void run() {
        NullValueLruCache<String, Integer> stateCache = this.manager.mSubscribeStateCache;
        String serviceId = this.serviceId;
        // A repeat of the cached state for this id stops here, so listeners are not notified twice
        // for the same state.
        if (stateCache.containsKey(serviceId) && stateCache.get(serviceId).intValue() == this.state) {
            UiLog.trace("ChatbotsManagerImpl", "notifySubscribeStateListeners.runnable", "Discard duplicated subscribe events | serviceId: " + serviceId);
            return;
        }
        stateCache.put(serviceId, this.state);
        if (this.persistChange) {
            int state = this.state;
            if (state == 0 || state == 2) {
                ChatbotApi api = this.manager.mChatbotApi;
                api.invalidateMyChatbots();
            }
        }
        if (this.state == 0) {
            PreferencesManager prefs = PreferencesManager.getInstance(true);
            HashSet<String> defaultSet = new HashSet<>(0);
            // Adds to a copy, so the set read from preferences is left unmodified, and writes back
            // only when add reports a new id.
            Set<String> anonymizationChanged = new HashSet<>(prefs.getPreferences().getStringSet("chatbots_anonymization_changed", defaultSet));
            if (anonymizationChanged.add(serviceId)) {
                PreferencesManager.getInstance(true).putStringSet("chatbots_anonymization_changed", anonymizationChanged);
            }
        }
        // Only listeners whose registered id set contains this service id are notified in this
        // loop; mChatbotListeners below receive every event.
        for (Map.Entry<VCardActionCallback, Set<String>> subscriber : this.manager.mChatbotListenerServiceIds.entrySet()) {
            if (!subscriber.getValue().contains(serviceId)) continue;
            VCardActionCallback callback = subscriber.getKey();
            // Each matched listener first gets onError with the raw state. For changes that are
            // not persisted, state 2 then adds onFileDeleted and state 0 adds onFileSaved; other
            // states add nothing.
            callback.onError(this.state, serviceId);
            if (this.persistChange) continue;
            if (this.state == 2) {
                callback.onFileDeleted(serviceId, this.explicit);
                continue;
            }
            if (this.state != 0) continue;
            callback.onFileSaved(serviceId, this.explicit);
        }
        for (VCardActionCallback listener : this.manager.mChatbotListeners) {
            listener.onError(this.state, serviceId);
            if (this.persistChange) continue;
            if (this.state == 2) {
                listener.onFileDeleted(serviceId, this.explicit);
                continue;
            }
            if (this.state != 0) continue;
            listener.onFileSaved(serviceId, this.explicit);
        }
    }
}

/*
 * Holds three listener collections in concurrent containers: plain URI listeners, listener lists
 * grouped by URI, and chat history observers.
 */
package unnamed;

import com.dortatra.wcl.URI;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class CallbackBase
        implements ListenerSource {
    public List<UriCallback> listeners = new CopyOnWriteArrayList<>();
    public Map<URI, List<ValuePairCallback>> listenersByUri = new ConcurrentHashMap<>();
    public List<ChatHistory> observers = new CopyOnWriteArrayList<>();

    /**
     * Swaps in the shared immutable empty collections, so any later add or put on these fields
     * throws UnsupportedOperationException instead of registering.
     */
    public void clearAll() {
        listeners = Collections.EMPTY_LIST;
        listenersByUri = Collections.EMPTY_MAP;
        observers = Collections.EMPTY_LIST;
    }
}

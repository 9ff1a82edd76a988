/*
 * Lazily creates one shared AsyncSettingsManager, giving it a concurrent map and a skip-list set
 * before publishing it.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

public final class InstanceHolder
{
    public static volatile AsyncSettingsManager instance;

    public static AsyncSettingsManager getInstance() {
        // Double-checked locking: the volatile field and the second check inside the lock make
        // getInstance build at most one manager. The field is assigned only after both collections
        // are in place.
        if (InstanceHolder.instance == null) {
            synchronized (InstanceHolder.class) {
                if (InstanceHolder.instance == null) {
                    final AsyncSettingsManager manager = new AsyncSettingsManager();
                    manager.pending = new ConcurrentHashMap<>();
                    manager.activeKeys = new ConcurrentSkipListSet<>();
                    InstanceHolder.instance = manager;
                }
            }
        }
        return InstanceHolder.instance;
    }
}

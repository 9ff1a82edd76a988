/*
 * Contract for a source that hands out its observer and pending-event lists, cache and session
 * maps, and listener sets as shared concurrent collections, plus a clearAll operation.
 */
package unnamed;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public interface ConversationSource extends SourceBase {

    CopyOnWriteArrayList getObservers();

    CopyOnWriteArrayList getPendingEvents();

    ConcurrentHashMap getCache();

    void clearAll();

    Set<ProgressListener> getWatchers();

    Set<ChangeListener> getListeners();

    ConcurrentHashMap getSessions();

    Set<OnboardingPageListener> getSubscribers();
}

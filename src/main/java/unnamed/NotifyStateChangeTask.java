/*
 * Tells file-status listeners that one item, identified by contactId, was removed or changed.
 * Listeners mapped to a set of service ids hear only about ids in their set, while every listener
 * in the general list hears about all ids. The removed field selects onFileRemoved; otherwise
 * onFileStatusChanged runs and also receives flag.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class NotifyStateChangeTask
        implements Runnable {
    public final ChatbotsManagerImpl manager;
    public final String contactId;
    public final boolean removed;
    public final boolean flag;

    public NotifyStateChangeTask(int index, ChatbotsManagerImpl manager, String contactId, boolean removed, boolean flag) {
        this.manager = manager;
        this.contactId = contactId;
        this.removed = removed;
        this.flag = flag;
    }

    @Override
    public final void run() {
        ChatbotsManagerImpl manager = this.manager;
        Iterator iterator = manager.mListenerToServiceIds.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry mapEntry = (Map.Entry) iterator.next();
            // A listener registered both in this map and in the general list is called twice.
            if (((Set) mapEntry.getValue()).contains(this.contactId)) {
                if (this.removed) {
                    ((FileStatusListener) mapEntry.getKey()).onFileRemoved(this.contactId);
                } else {
                    ((FileStatusListener) mapEntry.getKey()).onFileStatusChanged(this.contactId, this.flag);
                }
            }
        }

        // General listeners run only after every mapped listener has been called.
        iterator = manager.mFileStatusListenersListeners.iterator();
        while (iterator.hasNext()) {
            FileStatusListener listener = (FileStatusListener) iterator.next();
            if (this.removed) {
                listener.onFileRemoved(this.contactId);
            } else {
                listener.onFileStatusChanged(this.contactId, this.flag);
            }
        }
    }
}

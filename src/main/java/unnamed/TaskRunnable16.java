/*
 * Runs one of three deferred jobs, picked by type, on a given target and payload: showing search
 * results, muting a chat and clearing its notifications, or purging cached links for a list of
 * history ids.
 */
package unnamed;

import android.view.View;

import com.lanretix.android.cmail.chats.mute.objects.MuteValue;
import com.lanretix.android.cmail.notifications.AppNotificationManager;
import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.URI;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Generic runnable.
 */
 public final class TaskRunnable16 implements Runnable {

    /**
     * type picks the branch in run(); 0 and 1 are explicit and any other value runs the
     * cached-link cleanup.
     */
    public final int type;
    public final Object target;
    public final Object payload;
 
    public TaskRunnable16(int type, Object target, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                // Payload is the list of new results; the loading view and load-more row are
                // hidden before the results are added, and the empty state is rechecked.
                SearchFragment fragment = (SearchFragment) target;
                fragment.loadingView.setVisibility(View.GONE);
                fragment.adapter.setLoadMoreVisible(false);
                fragment.adapter.addItems((List) payload);
                fragment.updateEmptyStateVisibility();
                fragment.onSearchCleared();
                break;

            case 1:
                URI uri = (URI) target;
                ChatUtils.muteChat(uri, (MuteValue) payload);
                // Notifications for the chat are keyed by the hash of its URI string form, and
                // that id is dismissed under types 5, 7 and 14.
                int i = uri.toString(1).hashCode();
                AppNotificationManager.getController().dismissNotification(5, i);
                AppNotificationManager.getController().dismissNotification(7, i);
                AppNotificationManager.getController().dismissNotification(14, i);
                break;

            default:
                // Target must be a LinksManager2 and payload a list of HistoryID.
                LinksManager2 goal = (LinksManager2) target;
                List<HistoryID> list = (List<HistoryID>) payload;
                for (HistoryID id : list) {
                    // Links stored without a key are removed first; then, under the lock, each
                    // stored session key's links are removed, followed by the id's key set.
                    goal.removeCachedLinks(id, null, true);
                    HashMap<HistoryID, Set<String>> sessionKeys = goal.sessionKeys;
                    // The lock on the shared map keeps the lookup, iteration and removal together.
                    synchronized (sessionKeys) {
                        Set<String> keySet = goal.sessionKeys.get(id);
                        if (keySet != null) {
                            for (String key : keySet) {
                                goal.removeCachedLinks(id, key, false);
                            }
                            goal.sessionKeys.remove(id);
                            continue;
                        }
                    }
                    // An id with no stored session keys has only its sessionless links removed;
                    // the loop goes on to the next id.
                    continue;
                }
                break;
        }
    }
}

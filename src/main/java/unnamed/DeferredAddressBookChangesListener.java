/*
 * Holds one batch of address book changes (added, removed and changed id sets plus an extras map)
 * until the contacts cache has loaded, then hands the batch to its owner. It acts once: on the
 * load callback it removes itself from the cache manager, then dispatches.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class DeferredAddressBookChangesListener implements ContactsCacheListener {
    public final AndroidAddressBookEventsManager owner;
    public final Set addedIds;
    public final Set removedIds;
    public final Set changedIds;
    public final Map extras;

    public DeferredAddressBookChangesListener(AndroidAddressBookEventsManager owner, HashSet addedIds, HashSet removedIds, HashSet changedIds, HashMap extras) {
        this.owner = owner;
        this.addedIds = addedIds;
        this.removedIds = removedIds;
        this.changedIds = changedIds;
        this.extras = extras;
    }

    @Override
    public final void onCacheLoaded() {
        // Removing itself before dispatching means a later cache load can't deliver the same batch
        // again.
        AndroidContactsCacheManager.getInstance().removeListener(this);

        AndroidAddressBookEventsManager owner = this.owner;
        Set addedIds = this.addedIds;
        Set removedIds = this.removedIds;
        Set changedIds = this.changedIds;
        Map extras = this.extras;

        owner.dispatchChanges(addedIds, removedIds, changedIds, extras);
    }
}

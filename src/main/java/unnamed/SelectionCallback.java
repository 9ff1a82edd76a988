/*
 * Turns the outcome of a URI resolution into a selection callback on the owning recipient
 * selector.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public final class SelectionCallback implements BroadcastSender.SendCallback {
    public final RecipientSelector owner;
    public final Set selected;

    public SelectionCallback(RecipientSelector owner, HashSet selected) {
        this.owner = owner;
        this.selected = selected;
    }

    @Override // BroadcastSender.SendCallback
    public final void onUrisReady(HashSet hashSet) {
        Set set = this.selected;
        // Merges into the set given at construction, so selections accumulate across calls. The
        // HashSet cast holds because the constructor only accepts a HashSet.
        set.addAll(hashSet);
        this.owner.callback.onItemsSelected((HashSet) set);
    }

    @Override // BroadcastSender.SendCallback
    public final void onFailed() {
        this.owner.callback.onSelectionCleared();
    }
}

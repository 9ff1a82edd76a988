/*
 * Reacts to block-list changes. When a URI becomes blocked, it runs an IndexedRunnable, built with
 * the owner and 10, on the UI thread of the owner's host; unblocking is ignored.
 */
package unnamed;

import com.dortatra.wcl.URI;

public final class UriEventListener implements BlackListListener {
    public final BlockedContactHandler owner;

    public UriEventListener(BlockedContactHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onBlackListChanged(URI uri, boolean isBlackListed) {
        BlockedContactHandler owner = this.owner;
        if (isBlackListed) {
            IndexedRunnable task = new IndexedRunnable(owner, 10);
            owner.host.runOnUiThread(task);
        }
    }
}

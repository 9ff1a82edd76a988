/*
 * On every transfer update, whatever the uri or success flag, asks the share fragment to show the
 * share result for the stored chat entry.
 */
package unnamed;

import com.dortatra.wcl.URI;

public final class UriEventForwarder implements BlackListListener {
    public final ShareWithChatListFragment target;
    public final ChatListEntryBase payload;

    public UriEventForwarder(ShareWithChatListFragment target, ChatListEntryBase payload) {
        this.target = target;
        this.payload = payload;
    }

    @Override // unnamed.BlackListListener
    public final void onTransferUpdated(URI uri, boolean success) {
        this.target.showShareResult(this.payload);
    }
}

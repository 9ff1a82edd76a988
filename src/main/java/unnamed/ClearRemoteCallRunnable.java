/*
 * Runnable that removes the chip for one URI from a share composer's recipient input, but only
 * when the flag is false.
 */
package unnamed;

import com.dortatra.wcl.URI;

public final class ClearRemoteCallRunnable implements Runnable
{
    public final ShareWithChatComposerFragment owner;
    public final boolean flag;
    public final URI uri;

    public ClearRemoteCallRunnable(ShareWithChatComposerFragment shareWithChatComposerFragment, boolean flag, URI uri) {
        this.owner = shareWithChatComposerFragment;
        this.flag = flag;
        this.uri = uri;
    }

    @Override
    public final void run() {
        boolean flag = this.flag;
        BaseChatComposerFragment baseChatComposerFragment = this.owner;
        // The owner is a ShareWithChatComposerFragment used through its BaseChatComposerFragment
        // type; when the flag is true, no chip is removed.
        if (!flag) {
            baseChatComposerFragment.recipientInput.removeChipForPeer(this.uri);
        } else {
            baseChatComposerFragment.getClass();
        }
    }
}

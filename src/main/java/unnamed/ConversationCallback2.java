/*
 * Blacklist listener bound to one chat of a BaseChatFragment: a transfer update with isCredit true
 * posts a FileSendTask for this chatId and mode to the fragment's UI thread, and an update with
 * false is ignored.
 */
package unnamed;

import com.dortatra.wcl.URI;

public final class ConversationCallback2 implements BlackListListener {
    public final BaseChatFragment owner;
    public final String chatId;
    public final int mode;

    public ConversationCallback2(BaseChatFragment owner, String chatId, int mode) {
        this.owner = owner;
        this.chatId = chatId;
        this.mode = mode;
    }

    @Override
    public final void onTransferUpdated(URI uri, boolean isCredit) {
        BaseChatFragment fragment = this.owner;
        if (isCredit) {
            fragment.runOnUiThread(new FileSendTask(fragment, this.chatId, this.mode));
        }
    }
}

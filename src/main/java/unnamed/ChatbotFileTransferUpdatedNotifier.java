/*
 * Tells listeners that one cached file transfer has changed. When run, it reads the transfer's
 * info from the message cache by id. It then walks the cache's listener map, where each listener
 * is paired with a set of ids, and notifies only the listeners whose set holds that transfer's id.
 */
package unnamed;

import com.dortatra.wcl.FileTransferInfo;

import java.util.Map;
import java.util.Set;

public final class ChatbotFileTransferUpdatedNotifier implements Runnable {
    public final ChatbotChatMessageCache messageCache;
    public final int fileTransferId;

    public ChatbotFileTransferUpdatedNotifier(ChatbotChatMessageCache chatbotChatMessageCache, int fileTransferId) {
        this.messageCache = chatbotChatMessageCache;
        this.fileTransferId = fileTransferId;
    }

    @Override
    public final void run() {
        FileTransferInfo info = this.messageCache.fileTransferCache.get(this.fileTransferId);
        for (Map.Entry next : this.messageCache.fileTransferListeners.entrySet()) {
            if (((Set) next.getValue()).contains(info.getId())) {
                ((ChatbotChatMessageCache.FileTransferListener) next.getKey()).onFileTransferUpdated(info);
            }
        }
    }
}

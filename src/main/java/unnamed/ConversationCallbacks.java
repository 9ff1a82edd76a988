package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.ConversationAPI;

/**
 * Conversation events a chat screen host receives: chat and group info changes, attachments and
 * file transfers added to the conversation, a request to open another conversation, and the end of
 * a background refresh.
 */
public interface ConversationCallbacks extends ConversationAPI.EventFileTransferAddedCallback {

    void onChatUpdated();

    void showInfo(GroupChatData chatData);

    void openConversation(URI conversationId);

    void onAttachmentAdded(@NonNull TypedBundle pendingMessage);

    void onFileTransferAdded(@NonNull FileTransferInfo transferInfo);

    @WorkerThread
    void refreshInBackgroundDone();
}

package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.fragment.app.FragmentActivity;

import com.dortatra.wcl.ChatbotMessage;
import com.dortatra.wcl.URI;

/**
 * Host of the chat header. Methods marked WorkerThread are invoked off the main thread, so they
 * must not touch views directly.
 */
public interface ChatHeaderProvider {
    void refreshUi();
    void showChatInfo(ChatMessageConfiguration configuration);

    void openChatRoom(URI uri);

    FragmentActivity getActivity();

    @WorkerThread
    void onMessageDeleted(@NonNull UiChatMessage message);

    @WorkerThread
    void onMessageUpdated(@NonNull UiChatMessage message);

    void onChatbotMessage(ChatbotMessage announcement);

    @ChatListTypes.ViewType
    int getViewType();

    void onStatusUpdated(@NonNull GroupParticipant participant);

    void onParticipantChanged(@NonNull GroupParticipant participant);

    void showContactCard(URI uri);

    void startConversation(URI uri);

    @WorkerThread
    void onAttachmentRemoved(@NonNull TypedBundle file);

    @WorkerThread
    void onMessageInserted(@NonNull UiChatMessage message);

    void onGroupPhotoUpdated(URI groupChatUri);

    void showParticipantTyping(URI participantUri);

    void hideParticipantTyping(URI participantUri);

    /**
     * A preferred tech sends with the user's own options, without the service-lost question.
     */
    boolean isTechPreferred();

    /**
     * Asks whether to switch to SMS now that the chat service is lost; args carry the send.
     */
    void showSmsServiceLostDialog(@NonNull TypedBundle args);

    /**
     * Asks whether to convert an SMS over the length limit to MMS; args carry the send.
     */
    void showConvertMessageDialog(@NonNull TypedBundle args);

    /**
     * Tells the user that the policy blocks sending this message.
     */
    void showSendBlockedDialog();

    /**
     * New group info of the conversation (BaseChatSession.updateGroupChatInfo). Optional: only
     * group chat screens take it, so the default does nothing.
     */
    default void onUpdateGroupChatInfo(@NonNull GroupChatData info) {
    }
}

package unnamed;

import androidx.annotation.NonNull;

/**
 * A chat screen's answers to its input form about the message type: MMS is never forced, it is
 * allowed in a one-to-one chat, and a change of the MMS mode reaches that chat as its MMS status.
 */
public final class ChatMessageTypeController implements MessageTypeController {
    private final BaseChatFragment fragment;

    public ChatMessageTypeController(@NonNull BaseChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean isMmsForced() {
        return false;
    }

    @Override
    public boolean isMmsAllowed() {
        return fragment instanceof SingleChatEventListener;
    }

    @Override
    public void onMmsModeChanged(boolean isMms) {
        if (fragment instanceof SingleChatEventListener) {
            ((SingleChatEventListener) fragment).onMmsTechStatusChanged(isMms);
        }
    }

    @Override
    public void setSubjectShown(boolean shown) {
    }
}

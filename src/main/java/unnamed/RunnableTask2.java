/*
 * Runnable whose action is chosen by type, with four untyped slots whose meaning depends on that
 * type. Type 0 marks a chat fragment's typing item as typing, refreshes it and hides the character
 * counter. Any other type updates a group chat and notifies an optional selection listener.
 */
package unnamed;

import com.lanretix.android.cmail.chats.ui.messages.IsTypingItem;
import com.dortatra.wcl.GroupChatInfo;
import com.dortatra.wcl.sdk.filestore.FileStorePath;

public final class RunnableTask2 implements Runnable {

    public final int type;
    public final Object target;
    public final Object value;
    public final Object item;
    public final Object extra;

    public RunnableTask2(int type, Object target, Object value, Object item, Object extra) {
        this.type = type;
        this.target = target;
        this.value = value;
        this.item = item;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch(type) {
            case 0:
                // Type 0 slots: target is a BaseChatFragment, value an IsTypingItem, item the
                // participant names as CharSequence[], extra a single name.
                BaseChatFragment chatFragment = (BaseChatFragment) this.target;
                IsTypingItem typingItem = (IsTypingItem) this.value;
                typingItem.participantNames = (CharSequence[]) this.item;
                typingItem.participantName = (String) this.extra;
                typingItem.typing = true;
                typingItem.typingText = "";
                // Redraws only the last adapter position once the typing item has been changed.
                chatFragment.messageAdapter.refreshItem(chatFragment.messageAdapter.getItemCount() - 1);
                ChatInputFormFragment chatActionsBackend = chatFragment.getInputFragment();
                boolean visible = false;
                chatActionsBackend.setCharCounterVisible(visible);
                chatFragment.shareEnabled = true;
                break;
            default:
                // Other types: target is a GroupChatInfo, value a FileStorePath, item an optional
                // SelectionListener, extra the GroupChatData handed to it.
                GroupChatInfo chatInfo = (GroupChatInfo) this.target;

                ParticipantUtils.updateGroupChat(chatInfo.getUri(), null, (FileStorePath) this.value);
                SelectionListener selectionListener = (SelectionListener) this.item;
                if (selectionListener != null) {
                    selectionListener.onItemSelected((GroupChatData) this.extra);
                }
        }

    }
}

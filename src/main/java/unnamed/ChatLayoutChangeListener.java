/*
 * Recomputes the chat input's maximum line count whenever the chat view's layout changes height or
 * vertical position.
 */
package unnamed;

import android.view.View;

public final class ChatLayoutChangeListener implements View.OnLayoutChangeListener {
    public final ChatInputFormFragment chatView;

    public ChatLayoutChangeListener(ChatInputFormFragment chatInputFormFragment) {
        this.chatView = chatInputFormFragment;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        ChatInputFormFragment chatInputFormFragment = this.chatView;
        chatInputFormFragment.getClass();
        // Only changes to top or bottom count; width-only changes are ignored. The update is also
        // skipped when the fragment is no longer alive or its input field does not exist yet.
        if ((top != oldTop || bottom != oldBottom) && FragmentUtils.isFragmentAlive(chatInputFormFragment) && chatInputFormFragment.messageInput != null) {
            UiLog.debug(chatInputFormFragment.logTag, "setInputField.addOnLayoutChangeListener", "Chat view layout changed. Updating chat input line limit.");
            chatInputFormFragment.updateMaxLines();
        }
    }
}

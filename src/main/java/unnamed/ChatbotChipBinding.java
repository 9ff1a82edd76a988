/*
 * Data binding for a chatbot chip that has no variables to bind. Its only state is a dirty flag
 * guarded by the object's lock.
 */
package unnamed;

import android.view.View;

import androidx.annotation.Nullable;

import com.lanretix.android.cmail.chatbots.components.ChatbotChipView;

public final class ChatbotChipBinding extends ChatbotChatChipListItemBindingInterface {
    public long dirtyFlags;

    public ChatbotChipBinding(Object obj, View view, ChatbotChipView chatbotChipView) {
        super(obj, view, chatbotChipView);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // No expressions are bound, so running the bindings only clears the pending state.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean setVariable(int i, @Nullable Object obj) {
        // Every variable id is reported as handled, even though nothing is stored.
        return true;
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Setting the flag makes hasPendingBindings report true until the next executeBindings
            // clears it.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }
}

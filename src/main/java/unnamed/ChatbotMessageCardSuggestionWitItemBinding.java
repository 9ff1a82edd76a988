/*
 * Data binding for a chat chip list item that binds no variables. executeBindings only clears
 * dirtyFlags, and invalidateAll sets it to 1 and requests a rebind. hasPendingBindings reports
 * true from then until the next executeBindings.
 */
package unnamed;

import android.view.View;

import androidx.annotation.Nullable;

import com.lanretix.android.cmail.chatbots.components.ChatbotChipView;

public final class ChatbotMessageCardSuggestionWitItemBinding extends ChatbotChatChipListItemBindingInterface {

    public long dirtyFlags;

    public ChatbotMessageCardSuggestionWitItemBinding(Object _bindingComponent, View _root, ChatbotChipView _chipView
    ) {
        super(_bindingComponent, _root, _chipView);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and reports it as set, storing nothing.
        boolean variableSet = true;
        return variableSet;
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }
}

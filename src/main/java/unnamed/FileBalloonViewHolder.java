/*
 * Chatbot message holder for file balloons backed by a FileBinding: it binds chatbot flags, text,
 * suggestions and avatar, and exposes the suggestions list and message container from the current
 * binding.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dortatra.wcl.HistoryEntry;

public final class FileBalloonViewHolder extends ChatbotMessageBaseHolder {
    public FileBalloonViewHolder(Context context, BaseChatFragment baseChatFragment, HistoryEntry historyEntry, LayoutSpec layoutSpec, String str) {
        super(context, baseChatFragment, historyEntry, layoutSpec, str);
    }

    @Override
    public final int getLayoutResId() {
        return 0;
    }

    @Override
    @Nullable
    public final RecyclerView getSuggestionsRecyclerView() {
        // Both getters return null while no binding is attached; otherwise they cast the binding
        // to FileBinding.
        FileBinding fileBinding = (FileBinding) this.binding;
        if (fileBinding == null) {
            return null;
        }
        return fileBinding.suggestionsList;
    }

    @Override
    public final void bindChatbotFlags(@NonNull ViewDataBinding viewDataBinding, int i, int i2, boolean z, boolean z2, boolean z3, boolean z4, boolean z5, boolean z6, boolean z7, boolean z8) {
        FileBinding fileBinding = (FileBinding) viewDataBinding;
        // The second, third and fourth boolean flags are forced to false before delegating, so the
        // base class never sees them set for this holder; the other arguments pass through
        // unchanged.
        super.bindChatbotFlags(fileBinding, i, i2, z, false, false, false, z5, z6, z7, z8);
        fileBinding.setChatbotData(getChatbotData());
        // Pending bindings are flushed so the chatbot data reaches the views before text,
        // suggestions and avatar are bound.
        fileBinding.executePendingBindings();
        bindTextView(fileBinding.messageText, z);
        bindSuggestions(fileBinding.messageContainer, fileBinding.suggestionsList, z8);
        bindAvatarView(fileBinding.avatarView, fileBinding.avatarLayout, i);
    }

    @Override
    @Nullable
    public final View getBalloonView(@NonNull MotionEvent motionEvent) {
        FileBinding fileBinding = (FileBinding) this.binding;
        if (fileBinding == null) {
            return null;
        }
        return fileBinding.messageContainer;
    }
}

/*
 * Chat text message item that binds a balloon layout and reports view type 12. Its text view comes
 * from the bound layout and it has no subject view. All construction arguments are passed straight
 * to the shared link-preview base.
 */
package unnamed;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.URI;

import java.util.List;

public final class ChatTextMessageCard extends LinkPreviewItem {

    @Override
    public final void bindView(@NonNull ViewDataBinding binding) {
        ChatItemBinding2 chatItemBinding2 = (ChatItemBinding2) binding;
        // Stored before bindRoot so the overridden getters can reach the binding's views.
        this.binding = chatItemBinding2;
        ChatMessageBalloonView root = (ChatMessageBalloonView) this.binding.getRoot();
        // Passes the binding's image view and the balloon root; the third argument is always null
        // for this card type.
        bindRoot(chatItemBinding2.imageView, root, null);
    }


    @Override
    public final int getViewType() {
        return 12;
    }

    @Override
    @Nullable
    public final TextView getTextView() {
        // Returns null until bindView has run.
        if (this.binding != null) {
            return ((ChatItemBinding2) this.binding).textView;
        }
        return null;
    }

    @Override
    @Nullable
    public final TextView getSubjectView() {
        // No subject line is ever shown for this card.
        return null;
    }

    public ChatTextMessageCard(boolean createCard, MmsPart part, boolean showTimestamp, boolean showName, BaseChatFragment fragment, String address, String tel, URI summary, HistoryEntry entry, boolean partPlaceholder, List arrayList, FileTransferInfo fileTransferInfo) {
        super(createCard, part, showTimestamp, showName, fragment, address, tel, summary, entry, partPlaceholder, arrayList, fileTransferInfo);
    }
}

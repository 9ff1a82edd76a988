/*
 * Binds a message balloon using LinkPreviewItem's setup with the base message binding. bind stores
 * the binding, takes its root as the balloon view and hands the image view to the shared setup.
 * getTextView then reads the title view from that stored binding.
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

public final class ChatMessageBalloonBinder extends LinkPreviewItem {

    @Override
    public final int getViewType() {
        return 14;
    }

    public ChatMessageBalloonBinder(boolean isIncoming, @Nullable MmsPart selectedAttachment, boolean showSenderNickname, boolean showEnrichContent,
            BaseChatFragment chatContext, @NonNull String chatId, @NonNull String contributionId, @NonNull URI contact,
            @NonNull HistoryEntry historyEntry, boolean loadLinkPreview, @Nullable List history,
            @NonNull FileTransferInfo transferInfo) {
        super(isIncoming, selectedAttachment, showSenderNickname, showEnrichContent, chatContext, chatId, contributionId, contact, historyEntry, loadLinkPreview, history, transferInfo);
    }

    @Nullable
    @Override
    public final TextView getSubjectView() {
        return null;
    }

    @Nullable
    @Override
    public final TextView getTextView() {
        // chatBinding is null until bind has run, so callers get null before the first bind. The
        // message text is looked up as the binding's title view.
        ChatMessageBaseBinding baseBinding = (ChatMessageBaseBinding) chatBinding;
        if (baseBinding != null) {
            return baseBinding.titleView;
        }
        return null;
    }

    @Override
    public final void bind(@NonNull ViewDataBinding binding) {
        // The cast requires a binding inflated from the base message layout; any other binding
        // type throws ClassCastException here.
        ChatMessageBaseBinding baseBinding = (ChatMessageBaseBinding) binding;
        this.chatBinding = baseBinding;
        final ChatMessageBalloonView balloonView = (ChatMessageBalloonView) baseBinding.getRoot();
        setupBalloonViews(baseBinding.imageView, balloonView, null);
    }
}

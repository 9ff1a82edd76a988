package unnamed;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.URI;

import java.net.URL;
import java.util.List;

/**
 * Outgoing MMS text part with its subject line above the text (chat_message_mms_part_text_outgoing).
 */
public final class OutgoingSubjectLinkItem extends LinkPreviewItem<MessageMmsBinding> {

    public OutgoingSubjectLinkItem(boolean incoming, @Nullable MmsPart mmsPart, boolean isLastMessage,
                                   boolean isFirstMessage, @NonNull BaseChatFragment chatFragment, @Nullable String text,
                                   @Nullable String subject, @NonNull URI uri, @NonNull HistoryEntry historyEntry,
                                   boolean fromFlag, @Nullable List<URL> urls,
                                   @Nullable FileTransferInfo fileTransferInfo) {
        super(incoming, mmsPart, isLastMessage, isFirstMessage, chatFragment, text, subject, uri, historyEntry,
                fromFlag, urls, fileTransferInfo);
    }

    @Override
    public final int getItemType() {
        // The view type of the outgoing text part layout with subject in MmsPartsAdapter.
        return 13;
    }

    @Override
    public final void bindView(@NonNull MessageMmsBinding binding) {
        super.bindView(binding);
        bindView(binding.icon, (ChatMessageBalloonView) binding.getRoot(), binding.subtitleText);
    }

    @Nullable
    @Override
    public final TextView getTextView() {
        // Null until a binding is bound.
        return binding != null ? binding.titleText : null;
    }

    @Nullable
    @Override
    public final TextView getSubjectView() {
        return binding != null ? binding.subtitleText : null;
    }
}

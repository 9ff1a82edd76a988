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
 * Outgoing MMS text part without a subject line (chat_message_mms_part_text_no_subject_outgoing).
 */
public final class OutgoingLinkItem extends LinkPreviewItem<ChatMessageMmsPartTextNoSubjectOutgoingBindingImpl> {

    public OutgoingLinkItem(boolean incoming, @Nullable MmsPart mmsPart, boolean isLastMessage, boolean isFirstMessage,
                            @NonNull BaseChatFragment chatFragment, @Nullable String text, @Nullable String subject,
                            @NonNull URI uri, @NonNull HistoryEntry historyEntry, boolean fromFlag,
                            @Nullable List<URL> urls, @Nullable FileTransferInfo fileTransferInfo) {
        super(incoming, mmsPart, isLastMessage, isFirstMessage, chatFragment, text, subject, uri, historyEntry,
                fromFlag, urls, fileTransferInfo);
    }

    @Override
    public final int getItemType() {
        // The view type of the outgoing text part layout without subject in MmsPartsAdapter.
        return 14;
    }

    @Override
    public final void bindView(@NonNull ChatMessageMmsPartTextNoSubjectOutgoingBindingImpl binding) {
        super.bindView(binding);
        bindView(binding.imageView, (ChatMessageBalloonView) binding.getRoot(), null);
    }

    @Nullable
    @Override
    public final TextView getTextView() {
        // Null until a binding is bound.
        return binding != null ? binding.titleView : null;
    }

    @Nullable
    @Override
    public final TextView getSubjectView() {
        return null;
    }
}

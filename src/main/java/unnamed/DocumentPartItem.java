package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.HistoryEntry;

/**
 * MMS document part (pdf, office, source or text file): a file balloon with its icon and name that
 * opens the document on tap (chat_message_mms_part_file_incoming / _outgoing).
 */
public final class DocumentPartItem extends FileMessageBinder<IconTextBinding> {

    /**
     * The message entry holding the part; set by the balloon that builds the items.
     */
    @Nullable
    public HistoryEntry historyEntry;

    public DocumentPartItem(boolean incoming, MmsPart mmsPart, FileTransferInfo fileTransferInfo,
                            boolean showDate, boolean showBalloon, BaseChatFragment chat) {
        super(incoming, mmsPart, fileTransferInfo, showDate, showBalloon, chat);
    }

    @Override
    public final int getItemType() {
        // The view types of the incoming and outgoing file part layouts in MmsPartsAdapter.
        return incoming ? 3 : 4;
    }

    /**
     * Unchanged only when the base content matches and both items belong to the same entry.
     */
    @Override
    public final boolean areContentsTheSame(@NonNull MessageItem oldItem) {
        return super.areContentsTheSame(oldItem) && historyEntry != null
                && historyEntry.equals(((DocumentPartItem) oldItem).historyEntry);
    }

    @Override
    public final void bindView(@NonNull IconTextBinding binding) {
        super.bindView(binding);
        bindFileView(binding.iconImage, (ChatMessageBalloonView) binding.getRoot(), binding.titleText);
    }
}

package unnamed;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;
import com.dortatra.wcl.FileTransferInfo;

/**
 * Outgoing file part of an MMS balloon (chat_message_mms_part_file_outgoing).
 */
public final class OutgoingGenericPartItem extends FileMessageBinder<IconTextBinding> {

    public OutgoingGenericPartItem(boolean outgoing, MmsPart mmsPart, FileTransferInfo fileTransferInfo,
                                   boolean showDate, boolean showBalloon, BaseChatFragment chat) {
        super(outgoing, mmsPart, fileTransferInfo, showDate, showBalloon, chat);
    }

    @Override
    public final int getItemType() {
        // The view type of the outgoing file part layout in MmsPartsAdapter.
        return 4;
    }

    @Override
    public final void bindView(@NonNull IconTextBinding binding) {
        super.bindView(binding);
        bindFileView(binding.iconImage, (ChatMessageBalloonView) binding.getRoot(), binding.titleText);
    }
}

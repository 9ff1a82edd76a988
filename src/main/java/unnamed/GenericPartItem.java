package unnamed;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;
import com.dortatra.wcl.FileTransferInfo;

/**
 * Incoming MMS part that is neither text, image, video, audio nor document: a file balloon with
 * its icon and name (chat_message_mms_part_file_incoming).
 */
public final class GenericPartItem extends FileMessageBinder<IconTextBinding> {

    public GenericPartItem(boolean outgoing, MmsPart mmsPart, FileTransferInfo fileTransferInfo,
                           boolean showDate, boolean showBalloon, BaseChatFragment chat) {
        super(outgoing, mmsPart, fileTransferInfo, showDate, showBalloon, chat);
    }

    @Override
    public final int getItemType() {
        // The view type of the incoming file part layout in MmsPartsAdapter.
        return 3;
    }

    @Override
    public final void bindView(@NonNull IconTextBinding binding) {
        super.bindView(binding);
        bindFileView(binding.iconImage, (ChatMessageBalloonView) binding.getRoot(), binding.titleText);
    }
}

package unnamed;

import com.dortatra.wcl.FileTransferInfo;

import java.util.HashMap;

/**
 * Runs one of several deferred actions, selected by type, with target and argument cast to the
 * types that action needs. Any type other than 0 and 1 is handled as a group chat file transfer
 * event.
 */
public final class PendingCallbackRunnable implements Runnable {

    public final int type;

    public final Object target;

    public final Object argument;

    public PendingCallbackRunnable(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object argument = this.argument;
        Object target = this.target;
        switch (this.type) {
            case 0:
                BaseChatFragment baseChatFragment = (BaseChatFragment) target;
                baseChatFragment.getClass();
                FileOperationHelper.showDownloadConfirmationDialog(baseChatFragment, (FileConfirmCallback) argument);
                return;
            case 1:
                ChatInputFormFragment chatInputFormFragment = (ChatInputFormFragment) target;
                chatInputFormFragment.getClass();
                AttachmentItem attachmentItem = (AttachmentItem) argument;
                // Type 4 items also get a location thumbnail download before resizing.
                if (attachmentItem.type == 4) {
                    ChatUtils.downloadLocationAttachmentThumbnail(attachmentItem);
                }
                HashMap<String, Integer> mmsMaxSizes = MmsUtils.mmsMaxSizes;
                MmsUtils.MmsHelpers.resizeAttachment(attachmentItem);
                // The size is added after resizing, so the running total reflects the resized
                // attachment.
                chatInputFormFragment.attachmentsSize += attachmentItem.getSize();
                // The resized attachment is shown in the input, with the send state and size counter updated.
                chatInputFormFragment.runOnUiThread(() -> {
                    chatInputFormFragment.refreshAttachments();
                    chatInputFormFragment.updateAttachmentsView(true);
                });
                return;
            default:
                GroupChatInfoCache groupChatInfoCache = (GroupChatInfoCache) target;
                groupChatInfoCache.getClass();
                FileTransferInfo fileTransferInfo = (FileTransferInfo) argument;
                // Logs the event, then passes its peer and sender to the cache.
                UiLog.debug("GroupChatInfoCache", "onEventIncomingFileTransfer.runnable", "Peer=" + fileTransferInfo.getPeer() + ", fromURI=" + fileTransferInfo.getFrom());
                groupChatInfoCache.handleIncomingEvent(fileTransferInfo.getPeer(), fileTransferInfo.getFrom());
                return;
        }
    }
}

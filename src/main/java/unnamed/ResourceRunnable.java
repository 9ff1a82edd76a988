package unnamed;

public final class ResourceRunnable implements Runnable {

    public final BaseChatFragment host;
    public final AttachmentItem resource;

    public ResourceRunnable(BaseChatFragment host, AttachmentItem attachmentItem) {
        this.host = host;
        this.resource = attachmentItem;
    }

    /**
     * Downloads the location preview image of the attachment first, then hands the attachment to
     * the host's input form on the UI thread, as every other quick-share attachment goes
     * (ChatMessageUpdateTask kind 1, ContactListTask kind 1); without an input form it is dropped.
     */
    @Override
    public final void run() {
        BaseChatFragment host = this.host;
        AttachmentItem resource = this.resource;
        ChatUtils.downloadLocationAttachmentThumbnail(resource);
        host.runOnUiThread(() -> {
            final ChatInputFormFragment inputForm = host.getInputFragment();
            if (inputForm != null) {
                inputForm.addAttachment(resource, true);
            }
        });
    }
}

package unnamed;

public final class ResourceRunnable implements Runnable {

    public final BaseChatFragment host;
    public final AttachmentItem resource;

    public ResourceRunnable(BaseChatFragment host, AttachmentItem attachmentItem) {
        this.host = host;
        this.resource = attachmentItem;
    }

    /**
     * Downloads the location preview image of the attachment first, then queues the chat task of
     * kind 0 on the host fragment.
     */
    @Override
    public final void run() {
        BaseChatFragment host = this.host;
        AttachmentItem resource = this.resource;
        ChatUtils.downloadLocationAttachmentThumbnail(resource);
        host.enqueueTask(new ChatTaskRunnable(0, host, resource));
    }
}

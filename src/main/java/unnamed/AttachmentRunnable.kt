package unnamed

/**
 * Quick-share of an attachment from the composer, run off the UI thread.
 *
 * A location attachment (kind 4) needs its map preview on disk before it can go out as MMS, so the
 * preview is downloaded first; the attachment then takes the same UI path as every other
 * quick-share attachment (ShareEventListener).
 */
class AttachmentRunnable(
    val kind: Int,
    val host: SingleChatComposerFragment,
    val attachment: AttachmentItem
) : Runnable {
    override fun run() {
        if (kind == 4) {
            ChatUtils.downloadLocationAttachmentThumbnail(attachment)
        }
        host.runOnUiThread(DispatchTask4(2, host, attachment))
    }
}

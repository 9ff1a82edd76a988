/*
 * Adapts ItemDataListener callbacks to a QuickShareCallback delegate, casting each incoming value
 * to the type the delegate expects. A loaded list becomes one AttachmentItem, built from the first
 * element's type and resource.
 */
package unnamed

import unnamed.ListUtils2.isNullOrEmpty

class AttachmentResultListener(private val mDelegate: QuickShareCallback) : ItemDataListener {

    override fun onItemUpdated(attachment: FileConfirmCallback) {
        mDelegate.onFileConfirmed(attachment as DialogLifecycleAdapter)
    }

    override fun onDataReceived(state: Boolean, settings: Refreshable) {
        mDelegate.onDownloadingChanged(state, settings as ConfigUpdateParam)
    }

    override fun onListLoaded(list: List<*>, success: Boolean) {
        // When isNullOrEmpty reports the list as empty, a warning is logged and the delegate is
        // not called.
        if (isNullOrEmpty(list)) {
            UiLog.warn("ChatUtils", "handleGetResource.onOperationFinish", "createComposerAttachmentFromData. files are empty")
            return
        }
        // Only the first element is read; later elements are ignored.
        val bpMimeType = (list[0] as SimpleResourceObject).type
        val mimeType = MimeType(bpMimeType)
        val type = MmsUtils.MmsHelpers.attachmentTypeOf(mimeType)
        val path = (list[0] as SimpleResourceObject).resource
        val attachment = AttachmentItem(type, path, mimeType)
        mDelegate.onAttachmentSelected(attachment)
    }
}

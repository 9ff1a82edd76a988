package unnamed

/**
 * Follows the file request of a camera picture taken for a new group chat: shows the downloading
 * and confirmation dialogs and, once the picture is there, shows it as the group chat picture.
 * Every step first checks that the fragment is still alive.
 */
class CameraPictureCallback(@JvmField val fragment: NewGroupChatFragment) : ItemDataListener {

    override fun onDataReceived(show: Boolean, request: Refreshable) {
        UiLog.debug(fragment.logTag, "handleCameraPicture.showDownloadingDialog", "show=$show")
        if (!FragmentUtils.isFragmentAlive(fragment)) {
            FileOperationHelper.hideDownloadingRemoteResourcesDialog(fragment)
            return
        }
        fragment.runOnUiThread(Runnable {
            if (show) {
                FileOperationHelper.showFileProcessingDialog(fragment, request)
            } else {
                FileOperationHelper.hideDownloadingRemoteResourcesDialog(fragment)
            }
        })
    }

    override fun onItemUpdated(callback: FileConfirmCallback) {
        UiLog.debug(fragment.logTag, "handleCameraPicture.hasRemoteFiles", "")
        // A dead fragment gets the dialog hidden at once, so the file request is not left waiting.
        if (!FragmentUtils.isFragmentAlive(fragment)) {
            (callback as DialogLifecycleAdapter).onHide()
            return
        }
        fragment.runOnUiThread(Runnable { FileOperationHelper.showDownloadConfirmationDialog(fragment, callback) })
    }

    override fun onListLoaded(resourceObjects: List<*>, success: Boolean) {
        UiLog.debug(fragment.logTag, "handleCameraPicture.onOperationFinish", "success=$success resourceObjects=$resourceObjects")
        if (ListUtils2.isNullOrEmpty(resourceObjects)) {
            UiLog.error(fragment.logTag, "handleCameraPicture.onOperationFinish", "Error get the resource")
            return
        }
        // Only the first resource is used, and only when it is an image.
        val resource = resourceObjects[0] as SimpleResourceObject
        val mimeType = MimeType(resource.mType)
        if (!MediaTypeUtils.isImageContentType(mimeType)) {
            UiLog.debug(fragment.logTag, "handleCameraPicture.onOperationFinish", "MimeType $mimeType is not an image!")
            return
        }
        fragment.runOnUiThread(Runnable { fragment.showAvatar(resource.mResource) })
    }
}

package unnamed

/**
 * Runs once the camera and microphone permissions are granted (kind 2): starts the video share
 * that the content share fragment's intent asked for, and marks that intent action as consumed.
 */
class PermissionGrantedRunnable(private val fragment: CallsContentShareFragment, private val kind: Int) : Runnable {

    override fun run() {
        UiLog.debug("CallsContentShareFragment", "processNewIntent.onPermissionsGranted", "kind=$kind")
        fragment.actionConsumed = true
        fragment.startVideoShare()
    }
}

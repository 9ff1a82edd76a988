package unnamed

/**
 * Runs once the location permission is granted (kind 3): taps the same quick share action again
 * on the composer.
 */
class PermissionGrantedTask(private val kind: Int, private val fragment: SingleChatComposerFragment, private val action: QuickShareAction) : Runnable {

    override fun run() {
        UiLog.debug("SingleChatComposerFragment", "onSingleTap.onPermissionsGranted", "kind=$kind action=$action")
        fragment.onSingleTap(action)
    }
}

package unnamed

import android.os.Bundle

/**
 * Runs once the fine location permission is granted (kind 3): accepts the shared map invite again,
 * which now passes the permission check.
 */
class PermissionRunnable(private val fragment: CallsOngoingActionsFragment, private val kind: Int) : Runnable {

    override fun run() {
        UiLog.debug("CallsOngoingActionsFragment", "processOnOverlayResult.onPermissionsGranted", "kind=$kind")
        fragment.handleOverlayAction(
            "com.lanretix.android.cmail.OVERLAY_ID_SHARE_MAP_ACCEPT",
            "com.lanretix.android.cmail.ACCEPT_SHARE_MAP",
            TypedBundle(Bundle())
        )
    }
}

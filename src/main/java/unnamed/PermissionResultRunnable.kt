package unnamed

import android.os.Bundle

/**
 * Runs once the camera permission is granted (kind 3): repeats the "take a photo" choice of the
 * contact editor's profile photo dialog, which now opens the camera.
 */
class PermissionResultRunnable(private val fragment: ContactEditorFragment, private val kind: Int) : Runnable {

    override fun run() {
        UiLog.debug("ContactEditorFragment", "handleDialogAction.onPermissionsGranted", "kind=$kind")
        fragment.handleDialogAction(
            "com.lanretix.android.cmail.CONTACT_EDIT_SELECT_PROFILE_PHOTO",
            "com.lanretix.android.cmail.TAKE_A_PHOTO",
            TypedBundle(Bundle())
        )
    }
}

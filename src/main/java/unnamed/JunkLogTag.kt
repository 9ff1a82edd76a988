package unnamed

import androidx.fragment.app.Fragment

/**
 * The junk module's key, which JunkManager names as its prerequisite, and the announcement click
 * that the chat list and the calls log handle alike.
 */
class JunkLogTag private constructor() : NabTaskHost {

    companion object {
        @JvmField
        val DEFAULT = JunkLogTag()

        /**
         * A click on the recommended permissions announcement (PermissionPresenter, type 16777216)
         * asks for the permissions it carries; any other announcement is left to the caller.
         */
        @JvmStatic
        fun handleClick(fragment: Fragment, params: AnnouncementParams): Boolean {
            if (params.type != 16777216) {
                return false
            }
            val permissions = params.extras?.getStringArray("PERMISSIONS_BUNDLE_KEY")
            if (permissions.isNullOrEmpty()) {
                UiLog.error("JunkLogTag", "handleClick", "No permissions in the announcement")
            } else {
                PermissionUtils.requestPermissionsFromFragment(fragment, *permissions)
            }
            return true
        }
    }
}

package unnamed

import android.app.Activity
import android.content.Context

/**
 * Base for actions that need no runtime permissions: availability requires both support and
 * configuration, and permission requests are reported as unsupported.
 */
abstract class AbstractFeatureAction(@JvmField val TAG: String) :
    PermissionChecker2 {
    final override fun isAvailable(context: Context): Boolean {
        return isSupported(context) && isConfigured(context)
    }

    /**
     * Always false, since this action has no permission to grant.
     */
    override fun hasPermission(context: Context, permission: String): Boolean {
        return false
    }

    override fun requestPermissions(activity: Activity): Boolean {
        UiLog.reportAssertException(RuntimeException("$TAG: Action not supported!"))
        return false
    }
}

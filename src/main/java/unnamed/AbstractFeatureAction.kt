package unnamed

import android.app.Activity
import android.content.Context
import com.dortatra.wcl.COMLibApp

/**
 * Base for actions that need no runtime permissions: availability requires both support and
 * configuration, and permission requests are reported as unsupported.
 */
abstract class AbstractFeatureAction(@JvmField val TAG: String) :
    CallsPolicy {
    final override fun isAvailable(context: Context): Boolean {
        return isSupported(context) && isConfigured(context)
    }

    /**
     * Restricted while the policy is on but the app can't act under it (not supported or not
     * configured yet); a policy that is off restricts nothing.
     */
    override fun isRestricted(): Boolean {
        return isEnabled() && !isAvailable(COMLibApp.getContext())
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

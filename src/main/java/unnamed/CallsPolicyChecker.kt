package unnamed

import android.content.Context
import com.lanretix.android.cmail.calls.policy.CallsPolicyHelper

/**
 * Calls policy state of the device.
 */
object CallsPolicyChecker {

    /**
     * True when the calls policy applies to this device but is not fulfilled yet (the app is not
     * the default dialer, or lacks its call permissions).
     */
    @JvmStatic
    fun isPolicyPending(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        val policy = CallsPolicyHelper.getInstance()
        return policy.isSupported(context) && !policy.isConfigured(context)
    }
}

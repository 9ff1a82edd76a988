/*
 * Decides whether a deep-link Uri targets the configured settings host, whose name is read from
 * app meta-data.
 */
package unnamed

import android.net.Uri
import android.text.TextUtils

object SettingLinksUtils {
    private const val TAG = "SettingLinksUtils"

    @JvmField
    val SETTINGS_NAME: String = "joyn_settings"

    @JvmStatic
    fun isSettingHost(uri: Uri): Boolean {
        val hostUrl = AppUtils.getMetaDataString("com.lanretix.android.cmail.SETTINGS_HOST")
        if (TextUtils.isEmpty(hostUrl)) {
            UiLog.warn(TAG, "isSettingHost", "No setting host provided")
            return false
        }

        // Exact, case-sensitive comparison; a Uri without a host does not match any non-empty
        // configured host.
        if (hostUrl != uri.host) {
            UiLog.warn(TAG, "isSettingHost", "Invalid setting host given. hostUrl=$hostUrl uri=${uri.host}")
            return false
        }
        return true
    }
}

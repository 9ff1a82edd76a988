package unnamed

import android.net.Uri
import android.text.TextUtils

object CitizenVerificationUtils {
    /**
     * Verify if the given uri host is the same with the citizen verification host.
     *
     * @param uri uri to be verified.
     *
     * @return `true` the given `uri` is the same with the citizen verification host.
     */
    @JvmStatic
    fun isCitizenVerificationUri(uri: Uri): Boolean {
        // The host comes from manifest meta-data; absent or empty means no URI matches.
        val hostUrl: String? = AppUtils.getMetaDataString("com.lanretix.android.cmail.CITIZEN_VERIFICATION_HOST")
        if (TextUtils.isEmpty(hostUrl)) return false
        // Exact, case-sensitive compare against the URI host; a mismatch is logged before
        // returning false.
        if (!(hostUrl == uri.host)) {
            UiLog.warn("CitizenVerificationUtils",
                "isCitizenVerificationHost",
                "Invalid citizen verification host given. hostUrl = " + hostUrl + " | " +
                        "uri = " + uri.host)
            return false
        }
        return true
    }
}

package unnamed

import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.URI

/**
 * Tells the operator's service numbers (short codes) apart from subscriber numbers, so chat
 * suggestions and invitations skip them.
 */
object ServiceNumbers {
    @JvmStatic
    fun isServiceNumber(uri: URI?): Boolean {
        val username = uri?.username
        if (username.isNullOrEmpty()) {
            return false
        }
        return COMLibApp.phoneHelper().isShortCode(username)
    }
}

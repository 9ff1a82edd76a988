/*
 * Wraps a Uri so callers can read query parameter values by name.
 */
package unnamed

import android.net.Uri

class UriQueryReader(val uri: Uri) {
    fun getQueryParameter(parameterName: String): String? {
        return uri.getQueryParameter(parameterName)
    }
}

package unnamed

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.lanretix.android.cmail.WebviewActivity

/**
 * Decides where a link followed in the web view opens: links out of a shown file, and links that
 * are no web address when the caller supports deep links, go to the app that handles them (see
 * WebviewActivity.redirectToNativeBrowser); web links load in the view.
 */
class UrlOverrideClient(
    private val activity: WebviewActivity,
    private val loadFile: Boolean,
    private val supportsDeepLink: Boolean
) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val uri: Uri = request.url
        val isWebLink = "http".equals(uri.scheme, true) || "https".equals(uri.scheme, true)
        if (loadFile || (supportsDeepLink && !isWebLink)) {
            UiLog.debug(activity.logTag, "shouldOverrideUrlLoading", "Redirecting uri=$uri")
            WebviewActivity.redirectToNativeBrowser(activity, uri)
            return true
        }
        return false
    }
}

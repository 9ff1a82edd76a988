package unnamed

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.lanretix.android.cmail.WebviewActivity

/**
 * Shows the loading progress of the web view in the activity's progress bar, hidden once the page
 * is loaded, and puts the page title in the toolbar when the activity asked for a dynamic title.
 */
class WebChromeProgressClient(private val activity: WebviewActivity) : WebChromeClient() {

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        activity.progressBar.progress = newProgress
        activity.progressBar.visibility = if (newProgress < 100) View.VISIBLE else View.GONE
    }

    override fun onReceivedTitle(view: WebView, title: String?) {
        if (activity.dynamicTitle && title != null) {
            activity.toolbar.setTitle(title)
        }
    }
}

package unnamed

import com.lanretix.android.cmail.WebviewActivity
import java.io.File

/**
 * Reads the local file a web view screen shows, off the UI thread, and hands its text to the web
 * view; the view itself gets no file access.
 */
class FileViewRunnable(
    private val activity: WebviewActivity,
    private val filePath: String?,
    private val charset: String?,
    private val encoding: String?
) : Runnable {

    override fun run() {
        val text = if (filePath.isNullOrEmpty()) null else readTextFile(File(filePath), charset, encoding)
        if (text == null) {
            UiLog.error("WebviewActivity", "setWebViewProperties", "Unable to read file. filePath=$filePath")
            return
        }
        activity.htmlContent = text
        // The text is already decoded, so the page is handed over as UTF-8.
        activity.runOnUiThread { activity.webView.loadDataWithBaseURL(null, text, "text/html", "UTF-8", null) }
    }
}

package unnamed

import android.view.View
import com.dortatra.wcl.sdk.filestore.FileStorePath

/**
 * Tap on a file balloon: opens the file with its content type from the chat the balloon is shown
 * in; a balloon no longer bound to a chat ignores the tap.
 */
class OpenFileClickListener(
    private val item: MessageItem<*>,
    private val path: FileStorePath,
    private val contentType: String
) : View.OnClickListener {
    override fun onClick(v: View) {
        val chat = item.chat ?: return
        val activity = chat.activity ?: return
        openFile(chat, activity, path, contentType)
    }
}

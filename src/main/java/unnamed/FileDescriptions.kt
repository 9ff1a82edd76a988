package unnamed

import com.lanretix.android.cmail.R
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.FileTransferInfo

/**
 * Accessibility text of file transfer messages.
 */
object FileDescriptions {

    /** An audio message is read out as "Audio message, <size>", as its size label shows it. */
    @JvmStatic
    fun describe(info: FileTransferInfo): String {
        val context = COMLibApp.getContext()
        return context.getString(R.string.chat_message_audio_file_size, NavigationUtils.formatFileSize(context, info.fileSize))
    }
}

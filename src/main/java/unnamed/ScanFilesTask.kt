package unnamed

import android.content.Context
import android.media.MediaScannerConnection

/**
 * Hands the given files to the media scanner in one request, as scanFile does for one file.
 */
class ScanFilesTask(private val context: Context, private val filePaths: Array<String>) : () -> Unit {

    override fun invoke() {
        MediaScannerConnection.scanFile(context, filePaths, null as Array<String>?, MediaScanListener())
    }
}

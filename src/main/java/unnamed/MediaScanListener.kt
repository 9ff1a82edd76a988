package unnamed

import android.media.MediaScannerConnection
import android.net.Uri

/**
 * Logs the outcome of a media scan that ExternalFileHelper.scanFile asked for.
 */
class MediaScanListener : MediaScannerConnection.OnScanCompletedListener {

    override fun onScanCompleted(path: String?, uri: Uri?) {
        // A null uri means the scanner could not add the file to the media store.
        UiLog.debug("StorageUtils", "scanFile.onScanCompleted", "path=$path uri=$uri")
    }
}

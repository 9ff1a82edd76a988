/*
 * Asks the media scanner to scan the given paths with no MIME types; the callback is always null,
 * so no completion notice comes back.
 */
package unnamed

import android.content.Context
import android.media.MediaScannerConnection
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class MediaScanAction(
    val context: Context?,
    val paths: Array<String>?,
) : Lambda<Unit>(0), Function0<Unit> {

    val callback: MediaScannerConnection.MediaScannerConnectionClient? = null

    override fun invoke() {
        MediaScannerConnection.scanFile(context, paths, null, callback)
    }
}

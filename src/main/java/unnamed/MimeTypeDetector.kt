package unnamed

import android.content.Context
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.text.TextUtils
import java.io.File

/**
 * Finds a file's MIME type from its content, for files the media store lists as
 * application/octet-stream.
 */
object MimeTypeDetector {

    /**
     * An image's type from its header, else a video's or audio's from its container, else the type
     * its name gives.
     */
    fun detectMimeType(file: File, context: Context): String {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(file.absolutePath, options)
        if (!TextUtils.isEmpty(options.outMimeType)) {
            return options.outMimeType
        }
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(file.absolutePath)
            val mimeType = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE)
            if (!TextUtils.isEmpty(mimeType)) {
                return mimeType!!
            }
        } catch (e: RuntimeException) {
            UiLog.debug("MimeTypeDetector", "detectMimeType", "Not a media container: " + file.name)
        } finally {
            retriever.release()
        }
        return MimeTypes.getMimeTypeFromUri(context, Uri.fromFile(file))
    }
}

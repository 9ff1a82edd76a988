/*
 * Builds message attachment parts from files, queries content providers for ready state and
 * labels, and assembles content URIs.
 */
package unnamed

import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.cache.DiskCache
import android.content.Context
import android.database.Cursor
import android.net.Uri
import java.io.File

class ContentUriHelper : PartBuilder, NabTaskHost {

    fun getFile(transformationKey: Key): File? {
        return null
    }

    override fun buildPart(context: Context, file: File, mimeType: MimeType): PduPart {
        val part = PduPart()
        // Determine the charset of text attachments
        val charsetCode =
            if("text" == mimeType.majorType) {
            CharsetUtils.getCharsetCode(file)
        }
        else {
            4
        }
        val contentFileName = file.name
        val f8Encoding = contentFileName.toByteArray(Charsets.UTF_8)
        part.setCharset(charsetCode)
        part.setName(f8Encoding)
        part.setContentType(mimeType.toString(1).toByteArray(Charsets.UTF_8))
        part.dataUri = Uri.fromFile(file)
        part.setFilename(f8Encoding)
        return part
    }

    fun handleResult(key: Key?, result: DiskCache.Writer?) {
        // Nothing to do
    }

    fun queryReadyState(providerInfo: JunkContentProviderInfo<*>): Cursor? {
        return ContentResolverWrapper.queryWithDefaults(providerInfo.statusUri as Uri, arrayOf("ready"),
                "", null)
    }

    fun queryLabel(
        providerInfo: JunkContentProviderInfo<*>,
        queryArgs: Array<String>?
    ): Cursor? {
        // queryArgs must hold four values, in the order sender, subject, text and timestamp, to
        // match the placeholders.
        return ContentResolverWrapper.queryWithDefaults(providerInfo.messagesUri as Uri,
            arrayOf("label"),
            "sender = ? AND subject = ? AND text = ? AND timestamp = ?",
            queryArgs)
    }

    fun buildContentUri(providerClassPath: String, actionType: String): Uri {
        val parse = Uri.parse("content://$providerClassPath/$actionType")
        return parse
    }
}

/*
 * Small I/O and intent helpers: okio wrappers that turn sockets and input streams into sources and
 * sinks, shared zero-length arrays, a quiet close, a check for one shape of socket AssertionError,
 * and openUrl. openUrl sends a string to an installed app, a store listing or a browser view,
 * depending on its scheme.
 */
@file:JvmName("IoUtils")

package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.lanretix.android.cmail.locale.LocaleManager
import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.net.Socket
import java.util.Locale
import okio.Sink
import okio.Source
import okio.buffer as okioBuffer
import okio.sink as okioSink
import okio.source as okioSource

/**
 * Both buffer() overloads call okio's buffer through the aliased import, which wraps the raw
 * source or sink in a buffered one.
 */
fun Source.buffer() = okioBuffer()

fun Sink.buffer() = okioBuffer()

fun openUrl(context: Context, url: String) {

    val mode = (if (url.startsWith("http://") || url.startsWith("https://")) "url" else "package").lowercase(Locale.ROOT)
    if (mode == "package") {

        context.packageManager.getLaunchIntentForPackage(url)?.let { launchIntent ->
            launchIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(launchIntent)
            // Returning from the inline let exits openUrl, so the store fallback below runs only
            // when the package has no launch intent.
            return
        }

        val marketLocale = (LocaleManager.getInstance() as LocaleManagerImpl).locale
        val marketUriString = String.format(marketLocale, "market://details?id=%s", url)
        val marketUri = Uri.parse(marketUriString)
        val marketIntent = Intent(Intent.ACTION_VIEW, marketUri)
        marketIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        try {
            context.startActivity(marketIntent)
        } catch (exception: Exception) {
            val playStoreLocale = (LocaleManager.getInstance() as LocaleManagerImpl).locale
            val playStoreUriString = String.format(playStoreLocale, "https://play.google.com/store/apps/details?id=%s", url)
            // Activity contexts go through ContentPromotionUtils. Other contexts need
            // FLAG_ACTIVITY_NEW_TASK because Android requires it when an activity is started from
            // outside an Activity.
            if (context is Activity) {
                ContentPromotionUtils.openPromotionUri(context as Activity, Uri.parse(playStoreUriString))
            } else {
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(playStoreUriString))
                browserIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(browserIntent)
            }

        }

    } else if (mode == "url") {

        val uri = Uri.parse(url)

        if (context is Activity) {
            ContentPromotionUtils.openPromotionUri(context as Activity, uri)
        } else {
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }

    } else {
        UiLog.reportAssertException(IllegalStateException("Invalid mode: " + mode))
    }

}

@JvmField
val EMPTY_INTS = IntArray(0)

@JvmField
val EMPTY_LONGS = LongArray(0)

@JvmField
val EMPTY_STRINGS = arrayOf<String>()

@JvmField
val EMPTY_BYTE_ARRAYS = arrayOf<ByteArray>()

@JvmField
val EMPTY_BYTES = byteArrayOf()

/**
 * True only when the error has a cause and its message contains "getsockname failed". A null
 * message gives false.
 */
fun AssertionError.isAndroidGetsocknameError() = cause != null && message?.contains("getsockname failed") ?: false

/**
 * Returns a new sink that writes to this socket.
 */
@Throws(IOException::class)
fun Socket.sink(): Sink {
    return okioSink()
}

/** Returns a new source that reads from this socket.  */
@Throws(IOException::class)
fun Socket.source(): Source {
    return okioSource()
}

/**
 * Returns a new [Source] that can stream data from this [InputStream].
 */
fun InputStream.source() = okioSource()

/**
 * Closes the resource, ignoring a null one and any IOException from close.
 */
fun Closeable?.closeQuietly() {
    // Only IOException is caught and logged at debug level. Any other exception thrown by close
    // propagates.
    try {
        this?.close()
    } catch (e: IOException) {
        UiLog.debug("IoUtils", "closeQuietly", "Close failed. " + e.message)
    }
}

/*
 * An OkHttp callback that downloads a push file thumbnail and adds it as a big-picture image to an
 * existing notification, which AppNotificationManager finds by type and id. When centerCrop is
 * set, the decoded bitmap first goes through NotificationUtils.getNotificationBitmap. Every
 * failure path goes through reportFailure: a non-2xx response, a null body, bytes that do not
 * decode, an exception while decoding, or a network error. reportFailure logs the thumbnail URL
 * and refreshes the notification without an image.
 */
package unnamed

import android.graphics.BitmapFactory
import androidx.core.app.NotificationCompat
import com.lanretix.android.cmail.notifications.ChatNotificationUtils
import com.lanretix.android.cmail.notifications.AppNotificationManager
import com.lanretix.android.cmail.push.PushMessage
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class NotificationImageLoader(@JvmField val centerCrop: Boolean, @JvmField val builder: PushFileNotificationBuilder, @JvmField val notification: BasePushNotification, @JvmField val fileMessage: PushMessage.FileMessage) : Callback {
    /**
     * Only content that implements NotificationCallbacks is updated, with clearSelection and then
     * notifyNotificationChanged. Any other content is left untouched.
     */
    private fun reportFailure(extra: String?) {
        UiLog.warn(fileMessage.type, "loadThumbnail.with.doInBackground.onFailure", "Exception when trying to load Bitmap from ${fileMessage.file.thumbnailInfo?.url}, msg= $extra")
         val builder = builder
         val notification = notification

         AppNotificationManager.getController().getNotification(notification.type, notification.id, FilteredNotificationCallback(
             notification, builder
         ) { content ->
             when (content) {
                 is NotificationCallbacks -> {
                     content.clearSelection()
                     content.notifyNotificationChanged()
                 }
             }
         })
    }

    override fun onResponse(call: Call, response: Response) {
        // A non-successful response is closed and reported as a failure.
        if (!response.isSuccessful) {
            // The body is never read on this path, so the response is closed here to release the
            // connection.
            response.close()
            reportFailure("Unsuccessful response: ${response.code}")
            return
        }

        val body = response.body
        if (body == null) {
            reportFailure("Null response body!")
            return
        }

        try {
            // decodeStream returns null instead of throwing for data that is not an image, so both
            // outcomes are handled below.
            val bitmap = BitmapFactory.decodeStream(body.source().inputStream())
            if (bitmap != null) {
                val transformed = if (centerCrop) NotificationUtils.getNotificationBitmap(bitmap) else bitmap

                val builder = builder
                val notification = notification
                AppNotificationManager.getController().getNotification(notification.type, notification.id, FilteredNotificationCallback(
                    notification, builder
                ) { content ->
                    val chatNotification = content as NotificationPerson
                    var shouldNotify = false
                    // The image is applied only when the notification has no style or no big
                    // picture yet, so an image already attached is not replaced.
                    if (transformed != null && (chatNotification.getStyle() == null || content.getBigPictureStyle() == null)) {
                        val style = NotificationCompat.BigPictureStyle()
                        style.setSummaryText(notification.text)
                        style.bigPicture(transformed)

                        content.setBigPictureStyle(transformed)
                        chatNotification.setStyle(style)

                        ChatNotificationUtils.applyNotificationStyle(chatNotification, true)
                        shouldNotify = true
                    }

                    // NotificationCallbacks content is always re-posted after clearSelection, even
                    // if no style was applied. Other content is re-posted only when the picture
                    // was set.
                    shouldNotify = when (content) {
                        is NotificationCallbacks -> {
                            content.clearSelection(); true
                        }

                        else -> shouldNotify
                    }

                    if (shouldNotify) {
                        content.notifyNotificationChanged()
                    }
                })
            } else {
                reportFailure("Failed to load response body as bitmap")
            }
        } catch (e: Exception) {
            reportFailure(e.message)
        } finally {
            // Runs for success, decode failure and exceptions alike, once a non-null body has been
            // obtained.
            body.close()
        }
    }

    override fun onFailure(call: Call, exception: IOException) {
        reportFailure(exception.message)
    }
}

/*
 * Turns a file-transfer push message into a notification builder, taking a group chat path when
 * the push has group info and a one-to-one path otherwise. Both paths set the count, icon, click
 * intent, sound and actions before calling loadThumbnail. That call attaches a big-picture style
 * and starts an asynchronous thumbnail download, which NotificationImageLoader completes against
 * the same builder.
 */
package unnamed

import androidx.core.app.NotificationCompat
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.push.PushMessage
import com.dortatra.wcl.ConversationId
import com.dortatra.wcl.MediaType
import okhttp3.Request

/**
 * Builder for file transfer push notifications.
 */
class PushFileNotificationBuilder(pushData: PushMessage) : PushNotificationActions(pushData) {

    override fun buildStyle(): Callback<*> {
        val pushFile = pushData as PushMessage.FileMessage
        // Without file info there is nothing to show, so a holder wrapping null is returned.
        val fileInfo = pushFile.file.info ?: return ParcelWriter.createValueHolder(null)

        val mediaTypeAsString = fileInfo.contentType
        val groupChatInfo = pushFile.groupInfo
        val builder: BasePushNotification

        if (groupChatInfo != null) {
            val mediaType = MediaType(mediaTypeAsString)
            val mediaTypeLabel = NotificationUtils.buildFileTransferText(
                    mediaType,
                    fileInfo.filename,
                    null,
                    fileInfo.size,
                    "",
                    false)

            // The notification id comes from the hash of the group's clean conversation id, so
            // pushes for the same group share one id; the one-to-one path uses the sender URI hash
            // instead.
            val groupChatBuilder = JoynFileTransferNotification(
                    groupChatInfo.convClean.hashCode(),
                    pushFile.senderPeer,
                    pushFile.messageId,
                    pushFile.timestamp,
                    ConversationId(groupChatInfo.convClean),
                    groupChatInfo.subject,
                    mediaType,
                    mediaTypeLabel)
            groupChatBuilder.setNumber(1)
            groupChatBuilder.setSmallIconID(AttributeManager.INSTANCE.getResourceId(R.attr.applicationNotificationNewMessageIcon))

            groupChatBuilder.contentIntent = createClickIntent(groupChatBuilder)
            groupChatBuilder.sound = NotificationUtils.getNotificationSoundType()

            addActions(groupChatBuilder)
            loadThumbnail(groupChatBuilder, mediaType)

            builder = groupChatBuilder
        } else {
            val mediaType = MediaType(mediaTypeAsString)
            val botInfo = pushFile.botInfo
            val mentionPrefix = botInfo.mentionPrefix()

            val fileName = NotificationUtils.buildFileTransferText(
                    mediaType,
                    fileInfo.filename,
                    null,
                    fileInfo.size,
                    "",
                    false)
            // The text is the mention prefix, a space and the file description built above.
            val contents = "$mentionPrefix $fileName"

            // The third argument is true only when botInfo is present and its type is 0.
            val contentBuilder = FileTransferNotification(
                    pushFile.senderPeer.uri.hashCode(),
                    pushFile.senderPeer,
                    botInfo != null && botInfo.type == 0,
                    pushFile.messageId,
                    pushFile.timestamp,
                    mediaType)
            contentBuilder.setNumber(1)
            contentBuilder.setSmallIconID(AttributeManager.INSTANCE.getResourceId(R.attr.applicationNotificationNewMessageIcon))
            contentBuilder.text = contents

            contentBuilder.contentIntent = createClickIntent(contentBuilder)
            contentBuilder.sound = NotificationUtils.getNotificationSoundType()

            addActions(contentBuilder)
            // loadThumbnail must come after the text is set, since it copies the current text into
            // the big-picture summary.
            loadThumbnail(contentBuilder, mediaType)

            builder = contentBuilder
        }

        return ParcelWriter.createValueHolder(builder)
    }

    /**
     * Tries to load the image thumbnail into the notification when the push is eligible for it.
     */
    fun loadThumbnail(builder: BasePushNotification, mediaType: MediaType) {
        val fileMessage = pushData as PushMessage.FileMessage
        // An ineligible push or a missing HTTP call factory leaves the notification without a
        // thumbnail or any style change.
        if (!fileMessage.isPushEligible())
            return

        val with = lazyService
        val tag = fileMessage.type
        if (with == null) {
            UiLog.warn(tag, "loadThumbnail.with", "We don't have an http call factory!")
            return
        }

        val isImage = MediaTypeUtils.isImage(mediaType)

        val bigPicture = NotificationCompat.BigPictureStyle()
        bigPicture.setSummaryText(builder.getText())

        builder.style = bigPicture

        (builder as ChatProgressableNotification).setProgress(0, 0, true)

        // The call factory is resolved inside the task, and OkHttp's enqueue runs the request
        // asynchronously, so buildStyle returns before the thumbnail arrives.
        TaskRunner.execute("$tag.loadThumbnail", 5) {
            with.value
                    .newCall(Request.Builder().url(fileMessage.file.thumbnailInfo!!.url).build())
                    .enqueue(NotificationImageLoader(isImage, this, builder, fileMessage))
        }
    }

}

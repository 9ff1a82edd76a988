/*
 * Builds the notification for a received location push. It first makes sure there is a display
 * address, then creates either a group or a one-to-one location notification and puts it into the
 * returned Callback. When the address must first be looked up by coordinates, the Callback is
 * returned before it holds a value and is filled once the lookup answers.
 */
package unnamed

import android.text.TextUtils
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.location.LocationManager
import com.lanretix.android.cmail.push.PushMessage
import com.lanretix.android.cmail.push.PushMessage.LocationMessage
import com.dortatra.wcl.ConversationId

/**
 * Push notification for a received location message.
 */
class LocationPushNotification(pushData: PushMessage) :
    PushNotificationActions(pushData) {

    override fun buildStyle(): Callback<BasePushNotification> {
        val message = pushData as LocationMessage
        UiLog.debug(
            message.type, "make.with",
            "Handling push notification received $message"
        )

        // This Callback is returned to the caller right away and receives its value only when
        // createNotification runs.
        val resultCallback14: Callback<BasePushNotification> = Callback(null)

        val locationInfo = message.location
        val geoPoint = LocationCoordinates(locationInfo.latitude, locationInfo.longitude)
        // Both address paths call this function, so the notification is configured the same way
        // whether the address came with the push or was looked up.
        val createNotification: (String) -> Unit = { fullAddress ->
            // Create notification
            val notification: BasePushNotification =
                if (message.groupInfo != null) {

                    val data = message.groupInfo
                    LocationNotification(
                        data.convClean.hashCode(),
                        message.messageId,
                        message.timestamp,
                        message.senderPeer,
                        ConversationId(data.convClean),
                        data.subject,
                        fullAddress
                    )
                } else {
                    val sender = message.senderPeer
                    SingleChatLocationNotification(
                        sender.uri.hashCode(),
                        sender,
                        message.botInfo != null && message.botInfo.type == 0,
                        message.messageId,
                        message.timestamp,
                        message.botInfo.mentionPrefix(),
                        fullAddress
                    )
                }.apply {
                    // Add notification properties
                    smallIconID = AttributeManager.INSTANCE.getResourceId(R.attr.applicationNotificationNewMessageIcon)
                    // The new-message count is always 1 for this notification.
                    number = 1
                    contentIntent = createClickIntent(this)
                    sound = NotificationUtils.getNotificationSoundType()
                    addActions(this)
                    // The map preview is only loaded when the push config allows previews.
                    if (PushConfig.displayPreviewInNotification) {
                        NotificationUtils.loadLocationMapIntoNotification(geoPoint, this)
                    }
                }
            // Fill result with configured notification
            resultCallback14.setValue(notification)
        }

        // Check if address of the location is already present, otherwise ask LocationManager to load it
        val address = locationInfo.address
        // A null or empty address triggers a reverse lookup by latitude and longitude; a null
        // lookup result becomes an empty string.
        if (TextUtils.isEmpty(address)) {
            (LocationManager.getInstance() as LocationManagerImpl).loadAddress(
                locationInfo.latitude, locationInfo.longitude,
                AddressCallback { loadedAddress, _, _ -> createNotification(loadedAddress.orEmpty()) })
        } else {
            createNotification(address)
        }

        return resultCallback14
    }
}

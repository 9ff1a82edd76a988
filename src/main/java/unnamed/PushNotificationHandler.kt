/*
 * Turns a Firebase push message into a local notification on the general channel. isEnabled reads
 * the message's notification part. It takes the title and the body either as plain text or from a
 * string resource named by a localization key, filled with format arguments. A notification is
 * posted only when both end up non-empty, and tapping it opens the app home screen and dismisses
 * it. The companion supplies the app context, resolves resource names and hands the finished
 * notification to the app notification controller.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import com.google.firebase.messaging.RemoteMessage
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.notifications.NotificationChannelUtils
import com.lanretix.android.cmail.notifications.AppNotificationManager
import com.dortatra.wcl.COMLibApp
import java.util.MissingFormatArgumentException

/**
 * The message's data map goes to DataBackedRequest, while the notification part is read from the
 * message itself.
 */
class PushNotificationHandler(val message: RemoteMessage) :
    DataBackedRequest(message.data) {
    override fun isEnabled(): Boolean {
        // The message builds its notification part from the bundle when the flag "gcm.n.e" is
        // "1".
        val notification = message.notification
        if (notification != null) {
            var title = ""

            // Parse title
            if (notification.title != null && notification.title!!.length != 0) {
                title = notification.title!!
                UiLog.debug("V2PushNotificationHandler", "parseTitle", "Title=$title")
            } else {
                val titleLocKey = notification.titleLocalizationKey
                // An empty key or a null argument array leaves the title empty, and that later
                // discards the whole notification.
                if (TextUtils.isEmpty(titleLocKey)) {
                    UiLog.warn(
                        "V2PushNotificationHandler",
                        "parseTitle",
                        "TitleLocalizationKey value is empty, "
                                + "no title found for the notification"
                    )
                } else {
                    val localizationArguments = notification.titleLocalizationArgs
                    if (localizationArguments == null) {
                        UiLog.warn(
                            "V2PushNotificationHandler",
                            "parseTitle",
                            "TitleLocalizationArgs value is empty, "
                                    + "no title found for the notification"
                        )
                    } else {
                        try {
                            // With no arguments the resource string is used as it is. Otherwise
                            // the arguments fill its format specifiers; for example, a string
                            // "%1$s new" with the arguments ["3"] gives "3 new".
                            if (localizationArguments.isEmpty()) {
                                title =
                                    context.getString(getStringResourceId(titleLocKey!!))
                            } else {
                                title = context.getString(
                                    getStringResourceId(titleLocKey!!),
                                    *localizationArguments.copyOf(localizationArguments.size)
                                )
                            }
                            UiLog.debug("V2PushNotificationHandler", "parseTitle", "Title=$title")
                        } catch (nfe: Resources.NotFoundException) {
                            UiLog.warn(
                                "V2PushNotificationHandler",
                                "parseTitle",
                                "Resource not found, no title available"
                            )
                        } catch (mfae: MissingFormatArgumentException) {
                            UiLog.warn(
                                "V2PushNotificationHandler",
                                "parseTitle",
                                "Missing some arguments, no title available"
                            )
                        }
                    }
                }
            }

            //Parse body
            var body = ""
            // The body follows the same rules as the title: plain text first, then the
            // localization key with its arguments.
            if (notification.body != null && notification.body!!.length != 0) {
                body = notification.body!!
                UiLog.debug("V2PushNotificationHandler", "parseBody", "Body=$body")
            } else {
                val bodyLocKey = notification.bodyLocalizationKey
                if (TextUtils.isEmpty(bodyLocKey)) {
                    UiLog.warn(
                        "V2PushNotificationHandler",
                        "parseBody",
                        "BodyLocalizationKey value is empty, "
                                + "no body found for the notification"
                    )
                } else {
                    val localizationArguments = notification.bodyLocalizationArgs
                    if (localizationArguments == null) {
                        UiLog.warn(
                            "V2PushNotificationHandler", "parseBody",
                            "BodyLocalizationArgs value is empty, "
                                    + "no body found for the notification"
                        )
                    } else {
                        try {
                            if (localizationArguments.isEmpty()) {
                                body = context.getString(getStringResourceId(bodyLocKey!!))
                            } else {
                                body = context.getString(
                                    getStringResourceId(bodyLocKey!!),
                                    *localizationArguments.copyOf(localizationArguments.size)
                                )
                            }
                            UiLog.debug("V2PushNotificationHandler", "parseBody", "Body=$body")
                        } catch (nfe: Resources.NotFoundException) {
                            UiLog.warn(
                                "V2PushNotificationHandler",
                                "parseBody",
                                "Resource not found, no body available"
                            )
                        } catch (mfae: MissingFormatArgumentException) {
                            UiLog.warn(
                                "V2PushNotificationHandler",
                                "parseBody",
                                "Missing some arguments, no body available"
                            )
                        }
                    }
                }
            }
            // Both parts must be non-empty; when only one is present, the push is dropped with a
            // warning.
            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(body)) {
                UiLog.debug(
                    "V2PushNotificationHandler", "launchNotification",
                    "Title=$title; body=$body"
                )
                TypingNotificationHelper.getSharedInstance()
                val intent = IntentCreator.createAppHomeIntent(context)
                // The id comes from the title's hash, so two pushes with the same title get the
                // same id.
                val notificationId = title.hashCode()
                val channelId = NotificationChannelUtils.getChannelIdForType(
                    context, "GENERAL_NOTIFICATION_CHANNEL"
                )
                val notif = BaseNotification(
                    13,
                    notificationId, channelId
                )
                notif.setSmallIconID(AttributeManager.INSTANCE.getResourceId(R.attr.applicationNotificationIcon))
                notif.setTicker(title)
                notif.setTitle(title)
                notif.setText(body)
                notif.contentIntent = intent
                // With auto-cancel set, the notification is removed once it is tapped and the home
                // intent is sent.
                notif.setAutoCancel(true)
                Companion.createNotification(notif)
            } else {
                UiLog.warn(
                    "V2PushNotificationHandler", "launchNotification",
                    "Title or body empty. Discard event."
                )
            }
        } else {
            UiLog.debug(
                "V2PushNotificationHandler", "handle",
                "No notification key found on push"
            )
        }
        // false is returned on every path, including after a notification was posted.
        return false
    }

    companion object {
        /**
         * The context is read again from COMLibApp on every access.
         */
        private val context: Context
            get() = COMLibApp.getContext()

        private fun createNotification(notif: BaseNotification) {
            AppNotificationManager.getController().createNotification(notif)
        }

        @JvmStatic
        @SuppressLint("DiscouragedApi")
        fun getStringResourceId(resourceName: String): Int {
            // Looks the name up among string resources of the fixed package. getIdentifier returns
            // 0 when no such name exists.
            return context.resources.getIdentifier(resourceName, "string", "com.lanretix.android.cmail")
        }
    }
}

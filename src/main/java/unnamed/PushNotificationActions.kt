/*
 * Adds the action buttons of a push notification and builds the intent fired when it is tapped,
 * using the PushMessage given at construction. addActions may add a reply action, adds a mute
 * action when any mute mode exists, and always adds a mark-as-read action, in that order. The
 * reply takes one of two forms: while the privacy manager is locked it reopens the content
 * activity with keyboard and reply extras, otherwise it broadcasts an inline RemoteInput reply.
 * Each broadcast intent and the click intent carry the push data as a conversation reference under
 * extra_push_notification_info.
 */
package unnamed

import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.RemoteInput
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.notifications.NotificationBroadcastReceiver
import com.lanretix.android.cmail.privacy.AppPrivacyManager
import com.lanretix.android.cmail.push.PushMessage
import com.dortatra.wcl.COMLibApp
import okhttp3.Call
import unnamed.ConversationRouting.toConversationRef

/**
 * Base class for handling push notification actions.
 */
abstract class PushNotificationActions {
    /**
     * Contains the information pushed on the remote push notification.
     */
    @JvmField
    val pushData: PushMessage

    /**
     * Lazily provided interceptor.
     */
    @JvmField
    var lazyService: Lazy<out Call.Factory>? = null

    /**
     * @param pushNotificationData the information pushed on the remote push notification
     */
    constructor(pushNotificationData: PushMessage) {
        pushData = pushNotificationData
    }

    /**
     * Returns the [Callback] that is associated with
     * this notification behavior.
     *
     * @return the associated [Callback]
     */
    abstract fun buildStyle(): Callback<*>

    /**
     * Add platform specific actions.
     *
     * @param baseNotification reference to the base notification.
     */
    fun addActions(baseNotification: BasePushNotification) {

        // the reply action is skipped when the notification allows quick reply but free text is not allowed
        if (!baseNotification.allowsQuickReply() || pushData.botInfo?.notAllowFreeText != true) {
            // A null botInfo or a notAllowFreeText that is not true makes the second test pass, so
            // the reply action is added even when quick reply is allowed.
            val privacyManager =
                AppPrivacyManager.getInstance() as AppPrivacyManagerImpl

            if (privacyManager.locked) {
                // The intent copies the notification's content intent, so tapping reply opens the
                // same screen with extras asking for the keyboard and marking the launch as a
                // reply, instead of taking text inside the notification.
                val intent = Intent(baseNotification.contentIntent).apply {
                    putExtra("com.lanretix.android.cmail.intent.extra.CHAT_SHOW_KEYBOARD", true)
                    putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_NOTIFICATION_IS_REPLY_ACTION", true)
                }

                val flags = FragmentUtils.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT, false)
                // The request code is the current time in milliseconds truncated to Int, so each
                // build usually gets its own PendingIntent instead of FLAG_UPDATE_CURRENT
                // rewriting the extras of one built earlier for an equal intent.
                val pendingIntent = PendingIntent.getActivity(
                    COMLibApp.getContext(),
                    System.currentTimeMillis().toInt(),
                    intent,
                    flags
                )
                val quickReplyIcon = AttributeManager.INSTANCE.getResourceId(R.attr.notificationReplyIcon)
                baseNotification.addReplyAction(
                    COMLibApp.getContext().getString(R.string.notification_reply_action),
                    pendingIntent,
                    quickReplyIcon
                )
            } else {
                // Only suggestions with mode 0 become canned reply choices, using their display
                // text; a missing or empty suggestions value yields an empty list, and setChoices
                // then offers nothing.
                val suggestionRepliesList = pushData.botInfo?.suggestions?.let {
                    val suggestionList = ArrayList<String>()
                    if (it.isNotEmpty()) {
                        val suggestions = ChatbotMessageFactory.parseSuggestions(it).suggestions
                        for (option in suggestions) {
                            if (option.mode == 0)
                                // Mode-0 options are cast to PairParcelable to read displayText,
                                // so any other type here throws ClassCastException.
                                suggestionList.add((option as PairParcelable).displayText)
                        }
                    }

                    suggestionList

                } ?: emptyList<String>()

                val context = COMLibApp.getContext()
                val intent = Intent(COMLibApp.getContext(), NotificationBroadcastReceiver::class.java).apply {
                    action = "push_notification_quick_reply"
                    putExtra("extra_push_notification_info", pushData.toConversationRef())
                }

                // The typed text is returned in the RemoteInput results of the fired intent under
                // this key.
                val remoteInput =
                    RemoteInput.Builder("com.lanretix.android.cmail.intent.result.RESULT_KEY_QUICK_REPLY")
                        .setLabel(COMLibApp.getContext().getString(R.string.notification_reply_action))
                        .setChoices(suggestionRepliesList.toTypedArray())
                        .build()

                // Only this call passes true to getPendingIntentFlags; it is the one intent
                // carrying a RemoteInput, into which the system writes the user's reply when it
                // fires.
                val flags = FragmentUtils.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT, true)
                val pendingIntent = PendingIntent.getBroadcast(
                    context,
                    System.currentTimeMillis().toInt(),
                    intent,
                    flags
                )

                val quickReplyIcon = AttributeManager.INSTANCE.getResourceId(R.attr.notificationReplyIcon)
                // Allowing generated replies and marking the semantic action as reply lets the
                // system offer suggested replies and treat the action as a reply.
                val replyAction =
                    NotificationCompat.Action.Builder(
                        quickReplyIcon,
                        COMLibApp.getContext().getString(R.string.notification_reply_action),
                        pendingIntent)
                        .addRemoteInput(remoteInput)
                        .setAllowGeneratedReplies(true)
                        .setSemanticAction(NotificationCompat.Action.SEMANTIC_ACTION_REPLY)
                        .build()

                baseNotification.addAction(replyAction)
            }
        }

        // With no mute modes no mute action is added; otherwise only the first mode is used, its
        // label filling the action title and its raw value sent as notification_mute_value.
        val muteList = ConversationRegistry.getInstance().getMuteModes()
        if (muteList.isNotEmpty()) {
            // the first mute option in the list is added as a mute action
            val firstMuteValue = ChatUtils.getMuteLabel(muteList[0])
            val intent = Intent(COMLibApp.getContext(), NotificationBroadcastReceiver::class.java).apply {
                action = "push_notification_mute"
                putExtra("extra_push_notification_info", pushData.toConversationRef())
                putExtra("notification_mute_value", muteList[0])
            }

            val flags = FragmentUtils.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT, false)
            val pendingIntent = PendingIntent.getBroadcast(
                COMLibApp.getContext(),
                System.currentTimeMillis().toInt(),
                intent,
                flags
            )

            val muteAction =
                NotificationCompat.Action.Builder(
                    0,
                    COMLibApp.getContext().getString(
                        R.string.notification_mute_action,
                        firstMuteValue
                    ),
                    pendingIntent
                )
                    .setSemanticAction(
                        NotificationCompat.Action.SEMANTIC_ACTION_MUTE
                    )
                    .build()

            baseNotification.addAction(muteAction)
        }

        // Mark as read is added on every call and last, after any reply and mute action.
        val intent = Intent(COMLibApp.getContext(), NotificationBroadcastReceiver::class.java).apply {
            action = "push_notification_mark_as_read"
            putExtra("extra_push_notification_info", pushData.toConversationRef())
        }

        val flags = FragmentUtils.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT, false)
        val pendingIntent = PendingIntent.getBroadcast(
            COMLibApp.getContext(),
            System.currentTimeMillis().toInt(),
            intent,
            flags
        )

        val markAsReadAction =
            NotificationCompat.Action.Builder(
                0,
                COMLibApp.getContext().getString(R.string.notification_mark_as_read_action),
                pendingIntent
            )
                .setSemanticAction(
                    NotificationCompat.Action.SEMANTIC_ACTION_MARK_AS_READ
                )
                .build()

        baseNotification.addAction(markAsReadAction)
    }

    /**
     * Starts from the splash intent of the shared helper and adds the conversation reference and a
     * PushMessageId pairing the notification's message id with its message index.
     */
    fun createClickIntent(pushNotification: BasePushNotification): Intent {
        // prepare data to be added in the intent extra bundle
        val pushRef = pushData.toConversationRef()
        val messageIndex = pushNotification.getMessageIndex()
        val messageRef = PushMessageId(pushNotification.messageId, messageIndex)

        val intentCreator = TypingNotificationHelper.getSharedInstance()
        val context = COMLibApp.getContext()
        return intentCreator.createSplashIntent(context).apply {
            action = "push_notification_click"
            putExtra("extra_push_notification_info", pushRef)
            putExtra("extra_push_notification_message_id", messageRef)
        }
    }
}

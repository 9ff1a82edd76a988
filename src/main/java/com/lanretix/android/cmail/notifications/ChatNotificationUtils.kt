/*
 * Builds the actions, styles and preview pictures for chat notifications, posts a few
 * notifications directly, and queues the work that notification buttons lead to.
 * setupNotificationActions is the main entry point. For notifications of type 5 or 27 it picks a
 * branch by concrete class to add file-transfer buttons, a preview bitmap or a text style, then
 * appends reply, mark-as-read and mute actions in that order. Each button is a PendingIntent
 * broadcast to NotificationBroadcastReceiver, identified by an action string and carrying its data
 * in extras. markAsRead, muteChat and quickReply queue their work as priority-10 tasks through
 * SettingAction.
 */
package com.lanretix.android.cmail.notifications

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import androidx.core.app.RemoteInput
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.chats.mute.objects.MuteValue
import com.lanretix.android.cmail.privacy.AppPrivacyManager
import com.lanretix.android.cmail.provisioning.ProvisioningManager
import com.lanretix.android.cmail.stickers.StickerManager
import com.lanretix.android.cmail.utils.DeviceUtils
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.ChatMessage
import com.dortatra.wcl.GroupChatInfo
import com.dortatra.wcl.GroupChatMessage
import com.dortatra.wcl.GroupChatUtils
import com.dortatra.wcl.HistoryFilter
import com.dortatra.wcl.URI
import unnamed.ChatNotificationValidator
import unnamed.AppPrivacyManagerImpl
import unnamed.AppUtils
import unnamed.BaseChatNotification
import unnamed.BaseNotification
import unnamed.BaseGroupChatNotification
import unnamed.BitmapUtils
import unnamed.CharsetUtils
import unnamed.ChatMessageHistoryItem
import unnamed.TechUtils
import unnamed.ChatUtils
import unnamed.ChatbotNotification
import unnamed.ChatbotsUtils
import unnamed.ListUtils2
import unnamed.ContactDisplayName
import unnamed.ConversationRegistry
import unnamed.CountryFlagMapper
import unnamed.RemoteConfig
import unnamed.TypingNotificationHelper
import unnamed.ResponseCode
import unnamed.FileTransferHistoryEntry
import unnamed.FileTransferHistoryItem
import unnamed.FileTransferUtils
import unnamed.FragmentUtils
import unnamed.GlideUtils
import unnamed.GroupChatData
import unnamed.GroupChatInfoCache
import unnamed.GroupChatNotification
import unnamed.HistoryEntryMask
import unnamed.IntentCreator
import unnamed.UiLog
import unnamed.MarkAsReadRunnable
import unnamed.MediaTypeUtils
import unnamed.SmsLimits
import unnamed.MmsUtils.MmsHelpers
import unnamed.NotificationPerson
import unnamed.NotificationUtils
import unnamed.PasscodeHelper
import unnamed.ProvisioningManagerImpl
import unnamed.MsisdnPolicy
import unnamed.BackgroundTask
import unnamed.ReadStatusCallbacks
import unnamed.SettingAction
import unnamed.SilentGroupNotificationCallback
import unnamed.SinglePeerChatbotNotification
import unnamed.StickerManagerImpl
import unnamed.StickerUtils
import unnamed.TaskRunnable16
import unnamed.AttributeManager
import unnamed.UriUtils
import unnamed.VCardManager
import unnamed.ImageLoaderProvider
import unnamed.WmcTask

class ChatNotificationUtils {

    companion object {

        /**
         * Serves as the log tag and as the prefix of task names, so the mute task is named
         * "ChatNotificationUtils.doMuteAction".
         */
        private const val CLASS_NAME: String = "ChatNotificationUtils"

        @JvmStatic
        fun openChatActivity(
            context: Context,
            data: GroupChatData,
            name: String?
        ) {
            TypingNotificationHelper.getSharedInstance()
            // Phones get the plain group chat open intent and tablets get the tab-navigation
            // variant; both receive the same arguments, with 0 and null in the slots that are not
            // used.
            val intent = if (!DeviceUtils.isTablet()) {
                IntentCreator.createGroupChatOpenIntent(context, data, 0, null, name, null)
            } else {
                IntentCreator.createTabNavGroupChatIntent(context, data, 0, null, name, null)
            }
            // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a context
            // that is not an Activity, such as an application context reached from a broadcast
            // receiver.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        @JvmStatic
        fun showQuickReplyResultNotification(message: String?) {
            // Nothing is posted unless the provisioning state passes MsisdnPolicy.isProvisioned;
            // an unprovisioned client returns without any side effect.
            if (MsisdnPolicy.isProvisioned((ProvisioningManager.getInstance() as ProvisioningManagerImpl).state)) {
                val channelId = NotificationChannelUtils.getChannelIdForType(
                    COMLibApp.getContext(),
                    "GENERAL_NOTIFICATION_CHANNEL")
                val builder = BaseNotification(0, -1092727544, channelId)
                builder.setSmallIconID(
                    AttributeManager.INSTANCE.getResourceId(R.attr.applicationNotificationNewMessageIcon)
                )
                builder.setTicker(COMLibApp.getContext().getString(R.string.notification_max_msg_length_reached))
                builder.setTitle(COMLibApp.getContext().getString(R.string.notification_max_msg_length_reached))
                // The caller's message is embedded through a format string, so a null message is
                // passed to getString as a null format argument instead of failing here.
                builder.setText(COMLibApp.getContext().getString(R.string.notification_quick_reply_message_format, message))
                // The sound follows NotificationUtils' current setting, and auto-cancel removes
                // the notification once the user taps it.
                builder.sound = NotificationUtils.getNotificationSoundType()
                builder.setAutoCancel(true)

                AppNotificationManager.getController().createNotification(builder)
            }
        }

        @JvmStatic
        fun isOverMaxSize(remoteUri: URI?, msgText: String, isFTMms: Boolean): Boolean {
            val isGroupChatUri = GroupChatUtils.isGroupChatURI(remoteUri)
            // On the file-transfer/MMS path, group chats and mailto peers are measured against the
            // MMS size limit, and every other peer is checked by SmsLimits.isWithinLimit.
            return if (isFTMms) {
                val isMailto = UriUtils.isMailtoUri(remoteUri)
                if (isGroupChatUri || isMailto) {
                    CharsetUtils.byteLength(msgText) > MmsHelpers.maxMmsSize(COMLibApp.getContext())
                } else !SmsLimits.isWithinLimit(msgText)
            } else {
                val defaults = RemoteConfig.instance
                // On the IM path, group chats read "/application/im/maxsize1tom" with 200 as the
                // default, and one-to-one chats use the configured maximum IM byte count.
                val maxMsgSize = if (isGroupChatUri) {
                    defaults.getInt("/application/im/maxsize1tom", 200)
                } else {
                    defaults.getMaxImBytes()
                }
                CharsetUtils.byteLength(msgText) > maxMsgSize
            }
        }

        @SuppressLint("SwitchIntDef")
        @JvmStatic
        fun setupNotificationActions(
            baseChatNotification: BaseChatNotification,
        ) {
            // Only notifications of type 5 or 27 get actions or styles here; any other type is
            // returned untouched.
            val type = baseChatNotification.type
            if (type == 5 || type == 27) {
                // The when takes the first class that matches. FileTransferHistoryEntry must be a
                // GroupChatNotification, because it is passed to updateGroupChatTitle, so it has
                // to stay ahead of the GroupChatNotification branch to get its file-transfer
                // buttons.
                when (baseChatNotification) {
                    is FileTransferHistoryItem -> {
                        setFileTransferNotificationActions(baseChatNotification)
                    }
                    is FileTransferHistoryEntry -> {
                        updateGroupChatTitle(baseChatNotification)
                        setGroupFileTransferNotificationActions(baseChatNotification)
                    }
                    is ResponseCode -> {
                        // Retry and Cancel broadcasts carry no extras. They differ only by action
                        // string, so they stay separate PendingIntents even if both calls read the
                        // same millisecond for their request code.
                        val retryIntent = Intent(COMLibApp.getContext(), NotificationBroadcastReceiver::class.java)
                        retryIntent.action = "notification_ft_retry"
                        // The request code is the current time cut to an Int. Without distinct
                        // codes, equal intents would share one PendingIntent, and
                        // FLAG_UPDATE_CURRENT would overwrite the extras of a button that is
                        // already posted.
                        val flags = FragmentUtils.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT, false)
                        val retryActionIntent = PendingIntent.getBroadcast(
                            COMLibApp.getContext(), System.currentTimeMillis().toInt(),
                            retryIntent,
                            flags
                        )
                        // Both the retry and the cancel buttons take their icon from the
                        // notificationAcceptIcon attribute.
                        val iconColor = AttributeManager.INSTANCE.getResourceId(R.attr.notificationAcceptIcon)
                        baseChatNotification.addAction(
                            COMLibApp.getContext().getString(R.string.dialog_retry),
                            retryActionIntent, iconColor
                        )

                        val intent = Intent(COMLibApp.getContext(), NotificationBroadcastReceiver::class.java)
                        intent.action = "notification_ft_cancel"
                        val cancelFlags = FragmentUtils.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT, false)
                        val cancelActionIntent = PendingIntent.getBroadcast(
                            COMLibApp.getContext(), System.currentTimeMillis().toInt(),
                            intent,
                            cancelFlags
                        )
                        val cancelIconColor = AttributeManager.INSTANCE.getResourceId(R.attr.notificationAcceptIcon)
                        baseChatNotification.addAction(
                            COMLibApp.getContext().getString(R.string.dialog_cancel),
                            cancelActionIntent, cancelIconColor
                        )
                    }
                    is GroupChatNotification -> {
                        // The title is refreshed first so that the style text built afterwards
                        // uses the current group name.
                        updateGroupChatTitle(baseChatNotification)
                        // With true, applyNotificationStyle only changes the notification if a
                        // big-picture bitmap was set earlier; otherwise the notification keeps its
                        // existing style.
                        applyNotificationStyle(baseChatNotification, true)
                    }
                    else -> {
                        applyNotificationStyle(baseChatNotification, true)
                    }
                }
                // Reply, mark-as-read and mute are appended after any class-specific buttons, so
                // the button order on screen follows these calls.
                addReplyAction(baseChatNotification)
                // Active or silent notifications get no mark-as-read button. Notifications from
                // showSilentChatNotification set silent to true, so they never reach this action.
                if (!baseChatNotification.isActive() && !baseChatNotification.silent) {
                    addMarkAsReadAction(baseChatNotification, getNotificationUri(baseChatNotification))
                }
                // getNotificationUri returns null for any class other than
                // SinglePeerChatbotNotification and GroupChatNotification, and both
                // addMarkAsReadAction and addMuteAction then add nothing.
                addMuteAction(baseChatNotification, getNotificationUri(baseChatNotification))
            }
        }

        // region Actions
        private fun addReplyAction(
            baseChatNotification: BaseChatNotification
        ) {
            // Adds either an inline RemoteInput reply or, when a passcode exists, a button that
            // opens the chat with the keyboard shown. The history id may be null, in which case
            // the broadcast carries only the conversation URI.
            val entryId = baseChatNotification.getHistoryId()
            val notificationUri = getNotificationUri(baseChatNotification)
            // no reply action when the conversation has no usable technology
            if (GroupChatUtils.isGroupChatURI(notificationUri)) {
                // Precondition: a group-chat URI is expected only from a GroupChatNotification,
                // since this cast throws ClassCastException for any other class.
                val groupData = (baseChatNotification as GroupChatNotification).groupChatInfo
                if (TechUtils.findBestTech(TechUtils.getTechsForGroupChat(groupData), null).type == 0) {
                    return
                }
            } else if (notificationUri == null ||
                TechUtils.findBestTech(TechUtils.getTechsForContact(notificationUri, null, true), null).type == 0
            ) {
                return
            }

            // This is the same value as notificationUri; a null here has already returned in the
            // check above.
            val uri = getNotificationUri(baseChatNotification)
            val isRemoteChatbot = ChatbotsUtils.isChatbotValid(uri)

            // Non-chatbot peers always pass. A chatbot passes only when its record reports send
            // support; otherwise the method only logs a debug line.
            if (!isRemoteChatbot || ChatbotsUtils.hasChatbotSendSupport(ChatbotsUtils.getChatbot(uri, false))) {
                val privacyManager = AppPrivacyManager.getInstance() as AppPrivacyManagerImpl
                // Without a passcode the user can type the reply inside the notification. With
                // one, the else branch swaps this for a plain button that opens the chat screen.
                if (!PasscodeHelper.hasPasscode()) {
                    // App-supplied quick replies become RemoteInput choices; when the list is
                    // empty, the action is allowed to use system-generated replies instead.
                    val choices = baseChatNotification.quickReplies
                    // The reply target starts as the notification URI and is replaced per class.
                    // SinglePeerChatbotNotification is checked before ChatbotNotification, so the
                    // more specific type wins if one extends the other.
                    var uriToReply = uri
                    if (baseChatNotification is SinglePeerChatbotNotification) {
                        uriToReply = baseChatNotification.targetUri
                    } else if (baseChatNotification is ChatbotNotification) {
                        uriToReply = baseChatNotification.targetUri
                    } else if (baseChatNotification is GroupChatNotification) {
                        uriToReply = baseChatNotification.conversationUri
                    }

                    val replyIntent = Intent(COMLibApp.getContext(), NotificationBroadcastReceiver::class.java)
                        .apply {
                            action = "notification_quick_reply"
                            // The conversation URI is always sent. The entry id, entry type and
                            // reply-to URI are sent only when a history id exists, so the receiver
                            // must cope with them being absent.
                            putExtra("notification_quick_reply_uri", uri)
                            if (entryId != null) {
                                putExtra(
                                    "notification_quick_reply_entry_id",
                                    entryId.entryId
                                )
                                putExtra(
                                    "notification_quick_reply_entry_type",
                                    entryId.entryType
                                )
                                putExtra(
                                    "notification_quick_reply_to_uri",
                                    uriToReply
                                )
                            }
                        }
                    // The receiving side has to read the typed text with RemoteInput results under
                    // this exact key, or the reply will arrive empty.
                    val remoteInput = RemoteInput.Builder("com.lanretix.android.cmail.intent.result.RESULT_KEY_QUICK_REPLY")
                        .setLabel(COMLibApp.getContext().getString(R.string.notification_reply_action))
                        .setChoices(choices.toTypedArray<CharSequence>())
                        .build()

                    // This is the only PendingIntent in this class built with true as the second
                    // flag argument; it is also the only one that carries a RemoteInput.
                    val flags = FragmentUtils.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT, true)
                    val replyActionIntent =
                        PendingIntent
                            .getBroadcast(
                                COMLibApp.getContext(),
                                System.currentTimeMillis().toInt(),
                                replyIntent,
                                flags
                            )

                    val iconId: Int = AttributeManager.INSTANCE.getResourceId(R.attr.notificationReplyIcon)
                    val text = COMLibApp.getContext().getString(R.string.notification_reply_action)
                    // Marking the action as SEMANTIC_ACTION_REPLY lets the system and wearables
                    // treat the button as a reply action.
                    baseChatNotification.actions.add(
                        NotificationCompat.Action.Builder(iconId, text, replyActionIntent)
                            .addRemoteInput(remoteInput)
                            .setAllowGeneratedReplies(choices.isEmpty())
                            .setSemanticAction(NotificationCompat.Action.SEMANTIC_ACTION_REPLY)
                            .build()
                    )
                } else {
                    // Requires contentIntent to be set already, or the !! throws. The keyboard
                    // extra is written into the notification's own contentIntent object, so a
                    // normal tap also gets it.
                    val chatIntent = baseChatNotification.contentIntent!!
                    chatIntent.putExtra(
                        "com.lanretix.android.cmail.intent.extra.CHAT_SHOW_KEYBOARD",
                        true
                    )
                    // Only this copy gets the reply-action flag, which keeps a tap on the
                    // notification body distinguishable from a press of the reply button.
                    val intent = Intent(chatIntent)
                    intent.putExtra(
                        "com.lanretix.android.cmail.intent.extra.EXTRA_NOTIFICATION_IS_REPLY_ACTION",
                        true
                    )

                    val pIntent = NotificationUtils.createPendingActivityIntent(
                        intent, true
                    )

                    val iconId = AttributeManager.INSTANCE.getResourceId(R.attr.notificationReplyIcon)
                    val text = COMLibApp.getContext().getString(R.string.notification_reply_action)
                    baseChatNotification.addAction(text, pIntent, iconId)
                }
            } else {
                UiLog.debug(CLASS_NAME, "addReplyAction", "Not add reply, chatbot text is not available!")
            }
        }

        /**
         * Adds a mark-as-read button only when the conversation has unread entries of the selected
         * types. A null URI or an unread count of zero adds nothing.
         */
        private fun addMarkAsReadAction(baseChatNotification: BaseChatNotification, uri: URI?) {
            if (null != uri) {
                // The group flags have the bits of 0xd00f8 cleared. markAllAsDisplayed builds its
                // type mask with the same expression, so the unread count here and the entries
                // marked there cover the same types; keep the two in step.
                val typesMask = HistoryEntryMask.getGroupFlags(false) and 0xd00f8.inv()
                val unreadCount = COMLibApp.comLibCoreInstance()
                    .apis()
                    .history()
                    .getURIEntryTypeUnreadCount(uri, typesMask)
                if (unreadCount != 0) {
                    val replyIntent = Intent(COMLibApp.getContext(), NotificationBroadcastReceiver::class.java)
                        .apply {
                            action = "notification_mark_as_read"
                            putExtra("notification_mark_as_read_uri", uri)
                        }
                    val flags = FragmentUtils.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT, false)
                    val replyActionIntent =
                        PendingIntent
                            .getBroadcast(
                                COMLibApp.getContext(),
                                System.currentTimeMillis().toInt(),
                                replyIntent,
                                flags
                            )

                    val text = COMLibApp.getContext().getString(R.string.notification_mark_as_read_action)
                    // Icon id 0 gives the action no icon; the semantic action tells the system the
                    // button marks the conversation as read.
                    baseChatNotification.actions.add(
                        NotificationCompat.Action.Builder(0, text, replyActionIntent)
                            .setSemanticAction(NotificationCompat.Action.SEMANTIC_ACTION_MARK_AS_READ)
                            .build()
                    )
                }
            }
        }

        private fun addMuteAction(baseChatNotification: BaseChatNotification, uri: URI?) {
            // The mute button is skipped when there is no URI, when a group chat is still in the
            // invited state, or when the chat is already muted.
            if (null != uri &&
                (baseChatNotification !is GroupChatNotification ||
                        baseChatNotification.groupChatInfo.state != GroupChatInfo.GroupChatState.GC_STATE_INVITED) &&
                !ConversationRegistry.getInstance().isChatMuted(uri)
            ) {
                val mutePredefinedValues = ConversationRegistry.getInstance().getMuteModes()
                // Only the first predefined mute mode is offered. A null or empty list of modes
                // adds no button.
                if (!ListUtils2.isNullOrEmpty(mutePredefinedValues)) {
                    val muteValue = mutePredefinedValues[0]

                    // The label for that mode is inserted into the button text, and the MuteValue
                    // itself goes into the broadcast so the receiver knows the duration chosen.
                    val value = ChatUtils.getMuteLabel(muteValue)

                    val muteIntent = Intent(COMLibApp.getContext(), NotificationBroadcastReceiver::class.java)
                        .apply {
                            action = "notification_mute"
                            putExtra("notification_mute_uri", uri)
                            putExtra("notification_mute_value", muteValue)
                        }

                    val flags = FragmentUtils.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT, false)

                    val muteActionIntent =
                        PendingIntent
                            .getBroadcast(
                                COMLibApp.getContext(),
                                System.currentTimeMillis().toInt(),
                                muteIntent,
                                flags
                            )

                    val text = COMLibApp.getContext().getString(R.string.notification_mute_action, value)
                    baseChatNotification.actions.add(
                        NotificationCompat.Action.Builder(
                            0,
                            text,
                            muteActionIntent
                        )
                            .setSemanticAction(NotificationCompat.Action.SEMANTIC_ACTION_MUTE)
                            .build()
                    )
                }
            }
        }
        // endregion

        // region Notification Style
        @JvmStatic
        fun applyNotificationStyle(baseNotification: NotificationPerson, isBigPictureStyle: Boolean) {
            // Does nothing when notification previews are disabled. With isBigPictureStyle true it
            // also needs a bitmap already stored through setBigPictureStyle; with false it always
            // runs, using BigTextStyle when no bitmap exists and BigPictureStyle when one does.
            if (NotificationUtils.isNotificationPreviewEnabled()) {
                val styleBitmap = baseNotification.bigPictureStyle

                if (styleBitmap != null || !isBigPictureStyle) {
                    // Country-flag characters in the body text are replaced first, so the subtext
                    // and the summary text both show the mapped form.
                    val baseText = CountryFlagMapper.replaceMappedChars(baseNotification.text)

                    // A group subject or group display name, when present, is combined with the
                    // body by a format string. For example, subject "Team" with body "hi" gives
                    // the formatted title-message text, while an empty subject leaves just "hi".
                    val params = when (baseNotification) {
                        is GroupChatNotification -> baseNotification.groupChatInfo.subject
                        is BaseGroupChatNotification -> baseNotification.displayName
                        else -> null
                    }

                    val text: CharSequence = if (!TextUtils.isEmpty(params)) {
                        COMLibApp.getContext().resources.getString(
                            R.string.localnotification_default_title_message_format, params, baseText
                        )
                    } else {
                        baseText
                    }
                    // The subtext and the style's summary text get the same string, so they always
                    // match.
                    baseNotification.setSubText(text)

                    if (styleBitmap == null) {
                        val style = NotificationCompat.BigTextStyle()
                        style.setSummaryText(text)
                        baseNotification.setStyle(style)
                    } else {
                        val style = NotificationCompat.BigPictureStyle()
                        style.setSummaryText(text)
                        style.bigPicture(baseNotification.bigPictureStyle)
                        baseNotification.setStyle(style)
                    }
                }
            }
        }
        // endregion

        // region Bitmap
        @Throws(OutOfMemoryError::class)
        private fun getGifStickerImageForNotification(path: String?): Bitmap? {
            // Decodes the first GIF frame and scales it through getNotificationBitmap. A failed
            // decode logs a warning and returns null, and an OutOfMemoryError passes up to the
            // caller, which catches it.
            var bitmap = GlideUtils.getGifFirstFrame(Int.MIN_VALUE, Int.MIN_VALUE, path)
            bitmap?.let {
                bitmap = NotificationUtils.getNotificationBitmap(it)
            } ?: run {
                UiLog.warn("StickerUtils",
                    "getGifStickerImageForNotification",
                    "src bitmap is null!")
            }
            return bitmap
        }

        @Throws(OutOfMemoryError::class)
        private fun getStickerImageForNotification(path: String?): Bitmap? {
            // This is the still-image counterpart of the GIF helper above, with the same null and
            // OutOfMemoryError handling.
            var bitmap = BitmapUtils.decodeBitmapFromPath(Int.MIN_VALUE, Int.MIN_VALUE, path)
            bitmap?.let {
                bitmap = NotificationUtils.getNotificationBitmap(it)
            } ?: run {
                UiLog.warn("StickerUtils",
                    "getStickerImageForNotification",
                    "src bitmap is null!")
            }
            return bitmap
        }

        @JvmStatic
        fun getVCardPhotoBitmap(width: Int, height: Int, path: String): Bitmap? {
            // Tries each vCard in the file in order and stops at the first one that yields a
            // photo. For example, with three cards where only the second has a photo, index 1
            // returns and the third card is never loaded. Zero cards, or no photos at all, gives
            // null.
            val cards = ImageLoaderProvider.get().getVCards(path)
            var bitmap: Bitmap? = null
            var index = 0
            while (index < cards.size && bitmap == null) {
                bitmap = ImageLoaderProvider.get().getVCardPhoto(path, index, width, height)
                index++
            }
            return bitmap
        }
        // endregion

        @JvmStatic
        fun markAsRead(uri: URI) {
            // The mark-as-read work is not run here; it is handed to SettingAction as a named
            // priority-10 task wrapping MarkAsReadRunnable.
            val task = WmcTask.TaskBuilder("$CLASS_NAME.doMarkAsReadAction")
            task.priority = 10
            task.runnable = MarkAsReadRunnable(uri)
            SettingAction.submitTask(task)
        }

        @JvmStatic
        fun muteChat(uri: URI, value: MuteValue) {
            // Queues a priority-10 task that applies the chosen mute value to the chat at uri.
            val task = WmcTask.TaskBuilder("$CLASS_NAME.doMuteAction")
            task.priority = 10
            task.runnable = TaskRunnable16(1, uri, value)
            SettingAction.submitTask(task)
        }

        @JvmStatic
        fun quickReply(uri: URI, message: String?) {
            // TextUtils.isEmpty returns true for null, so reaching the non-null assertion below
            // means message is non-null and non-empty; an empty message only logs a warning and
            // queues nothing.
            if (!TextUtils.isEmpty(message)) {
                val task = WmcTask.TaskBuilder("$CLASS_NAME.doQuickReplyAction")
                task.priority = 10
                task.runnable = BackgroundTask(1, uri, message!!)
                SettingAction.submitTask(task)
            } else {
                UiLog.warn(CLASS_NAME, "doQuickReplyAction", "Quick Reply message is empty")
            }
        }

        // region Utils
        @JvmStatic
        fun createFileTransferAcceptIntent(
            id: Int,
            size: Long,
            isWhitelisted: Boolean,
            chatUri: URI,
            isMms: Boolean
        ): Intent {
            // Returns a plain Intent, not a PendingIntent. Callers add notification_is_group_chat
            // and wrap it with PendingIntent.getBroadcast, and the extra keys must match what
            // NotificationBroadcastReceiver reads.
            val acceptFtIntent = Intent(COMLibApp.getContext(), NotificationBroadcastReceiver::class.java)
            acceptFtIntent.action = "notification_ft_accept"
            acceptFtIntent.putExtra("notification_ft_id", id)
            acceptFtIntent.putExtra("notification_ft_size", size)
            acceptFtIntent.putExtra("notification_ft_is_whitelisted", isWhitelisted)
            acceptFtIntent.putExtra("notification_ft_accept_uri", chatUri)
            acceptFtIntent.putExtra("notification_ft_is_mms", isMms)
            return acceptFtIntent
        }

        @JvmStatic
        fun getNotificationUri(baseChatNotification: BaseNotification): URI? {
            // Returns only the chatbot target URI or the group chat URI; every other notification
            // class gets null, which switches off the mark-as-read and mute actions.
            return when (baseChatNotification) {
                is SinglePeerChatbotNotification -> baseChatNotification.targetUri
                is GroupChatNotification -> baseChatNotification.groupChatInfo.uri
                else -> null
            }
        }

        @JvmStatic
        fun markAllAsDisplayed(uri: URI, callback: ReadStatusCallbacks?) {
            // The mask matches the one in addMarkAsReadAction. Hidden entries are filtered out,
            // and callback may be null when the caller does not need a result.
            var typesMask = HistoryEntryMask.getGroupFlags(false)
            typesMask = typesMask and 0xd00f8.inv()
            val filter = HistoryFilter()
            filter.setTypes(typesMask)
            filter.setHiddenFilter(HistoryFilter.HiddenFilterType.NON_HIDDEN)
            COMLibApp.comLibCoreInstance().apis().history().markAllAsDisplayedForUri(callback, filter, uri)
        }

        @JvmStatic
        fun updateGroupChatTitle(baseChatNotification: GroupChatNotification) {
            baseChatNotification.let {
                // A null conversation URI leaves the title unchanged.
                val uri = it.conversationUri ?: return
                // A valid chatbot uses its name, or a username handle built from its service id
                // when the name is empty. Any other URI uses the contact display name.
                val newTitle = if (ChatbotsUtils.isChatbotValid(uri)) {
                    val botChatData = ChatbotsUtils.getChatbot(uri, false)
                    if (TextUtils.isEmpty(botChatData.name)) {
                        ChatbotsUtils.getUsernameHandle(botChatData.serviceId)
                    } else {
                        botChatData.name
                    }
                } else {
                    val params = ContactDisplayName.FormatParams()
                    params.peerUri = uri
                    ContactDisplayName().getDisplayName(params).toString()
                }

                // The title is written only when it differs; TextUtils.equals treats two nulls as
                // equal and a null and a non-null value as different.
                if (!TextUtils.equals(newTitle, it.groupName)) {
                    it.groupName = newTitle
                    it.setGroupName(newTitle)
                }
            }
        }

        @JvmStatic
        fun showSilentGroupChatNotification(message: GroupChatMessage, text: String) {
            // Hands the message and its text to a SilentGroupNotificationCallback and passes that
            // callback to the group-info cache request for the message's group chat URI.
            GroupChatInfoCache.getInstance().requestGroupChatInfo(message.groupChatURI, SilentGroupNotificationCallback(message, text))
        }

        @JvmStatic
        fun showSilentChatNotification(message: ChatMessage, text: String) {
            val peer = message.peer
            message.id
            val intent = NotificationUtils.getChatIntent(peer)
            // Type 5 passes setupNotificationActions' type check. The id comes from the peer URI
            // hash, so every silent notification for one peer uses the same id.
            val notification = ChatMessageHistoryItem(5, NotificationUtils.getUriHash(message.peer), message)
            notification.setSmallIconID(AttributeManager.INSTANCE.getResourceId(R.attr.applicationNotificationNewMessageIcon))
            notification.setText(text)
            // contentIntent must be set before setupNotificationActions runs, because the passcode
            // branch of addReplyAction reads it with !!.
            notification.contentIntent = intent
            notification.sound = BaseNotification.NotificationSound.MUTE
            // A muted sound plus silent=true stops addMarkAsReadAction from being called for this
            // notification.
            notification.silent = true
            // Actions are attached before the notification is handed to AppNotificationManager, so
            // they are part of it when it is created.
            setupNotificationActions(notification)
            val peerUri = message.peer
            AppNotificationManager.createNotificationWithHistory(notification, ChatNotificationValidator(notification, peerUri))
        }

        private fun setGroupFileTransferNotificationActions(baseChatNotification: FileTransferHistoryEntry) {
            // A transfer that is not yet accepted gets an accept button and a text style. An
            // accepted image or video gets a preview picture, while other accepted files are left
            // unchanged.
            val item = baseChatNotification.transferInfo
            val fileType = item.fileType
            val fileTransferAccepted = baseChatNotification.accepted
            // No highlighted contact exists in this version, so every pending transfer gets the accept button.
            val toHighLightedFTContact = false
            if (!fileTransferAccepted) {
                if (!toHighLightedFTContact) {
                    val accept = createFileTransferAcceptIntent(
                        item.id,
                        item.fileSize,
                        FileTransferUtils.isWhitelistedContentType(item),
                        baseChatNotification.groupChatInfo.uri,
                        MediaTypeUtils.isMms(fileType)
                    )
                    // Marks the accept broadcast as coming from a group chat; the one-to-one
                    // version sets the same extra to false.
                    accept.putExtra("notification_is_group_chat", true)
                    val flags = FragmentUtils.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT, false)
                    val acceptActionIntent = PendingIntent.getBroadcast(
                        COMLibApp.getContext(), System.currentTimeMillis().toInt(), accept, flags
                    )
                    val colorResourceId = AttributeManager.INSTANCE.getResourceId(R.attr.notificationAcceptIcon)
                    baseChatNotification.addAction(
                        COMLibApp.getContext().getString(R.string.dialog_accept),
                        acceptActionIntent, colorResourceId
                    )
                }
                // Passing false means BigTextStyle is applied when no bitmap exists yet, so a
                // pending transfer still gets its text expanded.
                applyNotificationStyle(baseChatNotification, false)
            } else if (baseChatNotification.isImageOrVideo) {
                val localPath = baseChatNotification.filePath
                // Previews need both a non-empty local path and previews enabled; failing either
                // leaves the notification without a picture or style change.
                if (!TextUtils.isEmpty(localPath) && NotificationUtils.isNotificationPreviewEnabled()) {
                    val fileInfo = item
                    val fileName = fileInfo.fileName
                    if (MediaTypeUtils.isImageFileName(fileName)) {
                        try {
                            // The preview is 300 dp wide with a height of width divided by 1.79.
                            // For example, at 2.0 density the width is 600 px and the height is
                            // 600 / 1.79 = 335.2, cut to 335 px.
                            val rightImageSize = AppUtils.dpToPx(300f).toInt()
                            val maxHeight = (rightImageSize / 1.79f).toInt()
                            var bitmap: Bitmap?
                            if (MediaTypeUtils.isGifContentType(MediaTypeUtils.parseContentType(localPath))) bitmap = GlideUtils.getGifFirstFrame(rightImageSize, maxHeight, localPath) else bitmap = BitmapUtils.decodeBitmapFromPath(rightImageSize, maxHeight, localPath)
                            if (bitmap != null) {
                                baseChatNotification.setBigPictureStyle(bitmap)
                                applyNotificationStyle(baseChatNotification, true)
                            }
                        } catch (e: OutOfMemoryError) {
                            UiLog.error(CLASS_NAME,
                                "setGroupFileTransferNotificationActions",
                                "Error creating bigStyle bitmap")
                        }
                    } else if (MediaTypeUtils.isVideoFileName(fileName)) {
                        try {
                            // Videos are decoded from the local path with fixed bounds of 384 by
                            // 512 instead of the computed notification size.
                            val bitmap = BitmapUtils.decodeBitmapFromPath(384, 512, localPath)
                            if (bitmap != null) {
                                baseChatNotification.setBigPictureStyle(bitmap)
                                applyNotificationStyle(baseChatNotification, true)
                            }
                        } catch (e: OutOfMemoryError) {
                            UiLog.error(CLASS_NAME,
                                "setGroupFileTransferNotificationActions",
                                "Error creating bigStyle bitmap from video")
                        }
                    } else if (MediaTypeUtils.isSticker(fileInfo.fileType)) {
                        try {
                            val stickerPackId = (StickerManager.getInstance() as StickerManagerImpl).getSticker(
                                1, fileInfo.fileName
                            )
                            // The sticker image path is resolved from the transfer info together
                            // with the sticker id from the sticker manager.
                            val stickerThumbnailImagePath = StickerUtils.getStickerPath(fileInfo, stickerPackId)
                            var stickerPackThumbnailImageForNotification: Bitmap? = null
                            // Files that StickerUtils reports as sticker files go through the GIF
                            // first-frame helper; all others are decoded as still images.
                            stickerPackThumbnailImageForNotification = if (StickerUtils.isStickerFile(fileInfo, stickerThumbnailImagePath)) {
                                getGifStickerImageForNotification(stickerThumbnailImagePath)
                            } else {
                                getStickerImageForNotification(stickerThumbnailImagePath)
                            }
                            stickerPackThumbnailImageForNotification?.let {
                                baseChatNotification.setBigPictureStyle(it)
                                applyNotificationStyle(baseChatNotification, true)
                            }
                        } catch (e: OutOfMemoryError) {
                            UiLog.error(CLASS_NAME,
                                "setGroupFileTransferNotificationActions",
                                "Error creating bigStyle bitmap from sticker")
                        }
                    } else if (MediaTypeUtils.isVCard(fileInfo.fileType) || MediaTypeUtils.isVcardFileName(fileInfo.fileName)) {
                        // Uses the same 300 dp width and width/1.79 height as the image branch.
                        val recommendedNotificationWidth = AppUtils.dpToPx(300f).toInt()
                        val recommendedNotificationHeight = (recommendedNotificationWidth / 1.79f).toInt()
                        try {
                            val vCardBitmap = getVCardPhotoBitmap(
                                recommendedNotificationWidth,
                                recommendedNotificationHeight,
                                localPath
                            )
                            vCardBitmap?.let {
                                baseChatNotification.setBigPictureStyle(it)
                                applyNotificationStyle(baseChatNotification, true)
                            }
                        } catch (e: OutOfMemoryError) {
                            UiLog.error(CLASS_NAME,
                                "setGroupFileTransferNotificationActions",
                                "Error creating bigStyle bitmap from vCard photo")
                        }
                    }
                }
            }
        }

        private fun setFileTransferNotificationActions(baseChatNotification: BaseChatNotification) {
            // Precondition: only FileTransferHistoryItem reaches this method, through
            // setupNotificationActions, and any other class would throw here.
            val fileTransfer = baseChatNotification.let {
                it as FileTransferHistoryItem
            }
            val item = fileTransfer.transferInfo
            val fileType = item.fileType
            // The one-to-one transfer reads isNotPending, whereas the group version reads
            // accepted.
            val fileTransferAccepted = fileTransfer.isNotPending
            // No highlighted contact exists in this version, so every pending transfer gets the accept button.
            val toHighLightedFTContact = false
            if (!fileTransferAccepted) {
                if (!toHighLightedFTContact) {
                    val size = item.fileSize
                    val accept = createFileTransferAcceptIntent(
                        fileTransfer.historyId,
                        size,
                        FileTransferUtils.isWhitelistedContentType(item),
                        fileTransfer.peerUri,
                        fileTransfer.isMms
                    )
                    accept.putExtra("notification_is_group_chat", false)
                    val flags = FragmentUtils.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT, false)
                    val acceptActionIntent = PendingIntent.getBroadcast(
                        COMLibApp.getContext(), System.currentTimeMillis().toInt(), accept, flags
                    )
                    // MMS transfers label the button "download" and other transfers label it
                    // "accept"; both use the accept icon attribute.
                    baseChatNotification.addAction(if (MediaTypeUtils.isMms(fileType)) {
                        COMLibApp.getContext().getString(R.string.chat_file_transfer_download)
                    } else {
                        COMLibApp.getContext().getString(R.string.dialog_accept)
                    }, acceptActionIntent,
                        AttributeManager.INSTANCE.getResourceId(R.attr.notificationAcceptIcon))
                }
                applyNotificationStyle(fileTransfer, false)
            } else if (fileTransfer.isImageOrVideo) {
                val localPath = fileTransfer.fullPath
                if (!TextUtils.isEmpty(localPath) && NotificationUtils.isNotificationPreviewEnabled()) {
                    // Stickers are checked before images, so a sticker file also matching an image
                    // name is handled as a sticker.
                    val isCGPNotification = MediaTypeUtils.isSticker(fileType)
                    val fileName = fileTransfer.fileName
                    if (isCGPNotification) {
                        try {
                            val thumbnailPath = StickerUtils.getStickerPath(
                                item,
                                (StickerManager.getInstance() as StickerManagerImpl).getSticker(
                                    1,
                                    fileName
                                )
                            )
                            var thumbnail: Bitmap? = null
                            thumbnail =
                                if (StickerUtils.isStickerFile(item, thumbnailPath)) getGifStickerImageForNotification(
                                    thumbnailPath
                                ) else getStickerImageForNotification(thumbnailPath)
                            thumbnail?.let {
                                baseChatNotification.setBigPictureStyle(it)
                                applyNotificationStyle(baseChatNotification, true)
                            }
                        } catch (e: OutOfMemoryError) {
                            UiLog.error(CLASS_NAME, "setFileTransferNotificationActions", "Error creating bigStyle bitmap")
                        }
                    } else if (MediaTypeUtils.isImageFileName(fileName) || MediaTypeUtils.isImage(fileType)) {
                        try {
                            val rightImageSize = AppUtils
                                .dpToPx(300f)
                                .toInt()
                            val maxHeight = (rightImageSize / 1.79f).toInt()
                            // GIF detection here uses the file name of the local path, and the
                            // image branch also accepts files whose type is an image even when the
                            // name does not match.
                            val bitmap = if (MediaTypeUtils.isGifFileName(localPath)) {
                                GlideUtils.getGifFirstFrame(rightImageSize, maxHeight, localPath)
                            } else {
                                BitmapUtils.decodeBitmapFromPath(rightImageSize, maxHeight, localPath)
                            }
                            if (bitmap != null) {
                                baseChatNotification.setBigPictureStyle(bitmap)
                                applyNotificationStyle(baseChatNotification, true)
                            }
                        } catch (e: OutOfMemoryError) {
                            UiLog.error(CLASS_NAME, "setFileTransferNotificationActions", "Error creating bigStyle bitmap")
                        }
                    } else if (MediaTypeUtils.isVideoFileName(fileName) || MediaTypeUtils.isVideo(fileType)) {
                        try {
                            val bitmap = BitmapUtils.decodeBitmapFromPath(384, 512, localPath)
                            if (bitmap != null) {
                                baseChatNotification.setBigPictureStyle(bitmap)
                                applyNotificationStyle(baseChatNotification, true)
                            }
                        } catch (e: OutOfMemoryError) {
                            UiLog.error(CLASS_NAME, "setFileTransferNotificationActions", "Error creating bigStyle bitmap from video")
                        }
                    } else if (MediaTypeUtils.isVCard(fileType) || MediaTypeUtils.isVcardFileName(fileName)) {
                        val recommendedNotificationWidth = AppUtils
                            .dpToPx(300f)
                            .toInt()
                        val recommendedNotificationHeight =
                            (recommendedNotificationWidth / 1.79f).toInt()
                        try {
                            val vCardBitmap = getVCardPhotoBitmap(
                                recommendedNotificationWidth,
                                recommendedNotificationHeight,
                                localPath
                            )
                            // Unlike the other branches, the vCard branch builds BigPictureStyle
                            // itself with the raw notification text as summary. It does not call
                            // applyNotificationStyle and so skips the flag mapping and group-name
                            // prefix.
                            vCardBitmap?.let { bitmap ->
                                baseChatNotification.let {
                                    val bigPictureStyle = NotificationCompat.BigPictureStyle()
                                    bigPictureStyle.setSummaryText(fileTransfer.text)
                                    bigPictureStyle.bigPicture(bitmap)
                                    it.setBigPictureStyle(bitmap)
                                    it.setStyle(bigPictureStyle)
                                }
                            }
                        } catch (e: OutOfMemoryError) {
                            UiLog.error(CLASS_NAME, "setFileTransferNotificationActions", "Error creating bigStyle bitmap")
                        }
                    }
                }
            }
            // Runs after every branch above. For an MMS with non-empty bigText, BigTextStyle
            // replaces any style already set, including a preview picture; with empty bigText the
            // earlier style stays.
            if (MediaTypeUtils.isMms(fileType)) {
                val bigTextStyle = NotificationCompat.BigTextStyle()
                if (!TextUtils.isEmpty(baseChatNotification.bigText)) {
                    bigTextStyle.bigText(baseChatNotification.bigText)
                    baseChatNotification.setStyle(bigTextStyle)
                }
            }
        }

        // endregion
    }
}

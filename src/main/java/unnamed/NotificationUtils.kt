/*
 * Builds the pieces of chat, file-transfer and call notifications: mute decisions, settings
 * checks, intents, ringtones, colors, lights, a resized preview bitmap and the preview text. Mute
 * decisions return a Callback<Boolean>. That holder is either already filled by
 * ParcelWriter.createValueHolder or filled later through whenReady listeners, so callers must wait
 * on it rather than read it at once. Preview text flows from buildHistoryEntryText or
 * buildFileTransferPreviewText through buildNullableFileInfoText and buildFileInfoText into
 * buildFileTransferText, which picks an emoji attribute and a string resource for each media kind.
 * Most helpers read the shared context from COMLibApp and settings from the SettingsManager
 * singleton.
 */
package unnamed

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.provider.ContactsContract
import android.text.TextUtils
import androidx.annotation.AttrRes
import androidx.annotation.WorkerThread
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.contacts.ContactManager
import com.lanretix.android.cmail.settings.SettingsManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.ChatMessage
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.GroupChatMessage
import com.dortatra.wcl.GroupChatUtils
import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.HistoryEntryData
import com.dortatra.wcl.Location
import com.dortatra.wcl.MediaType
import com.dortatra.wcl.URI

object NotificationUtils {
    private const val TAG = "NotificationUtils"

    /**
     * While the wizard step is not 0, some tech values decide the result at once and others fall
     * through to the normal check. A one-to-one message then gets the peer holder itself. A
     * GroupChatMessage gets a new holder, which GroupChatMuteCheck fills from the peer result
     * together with the message and messageSyncResume.
     */
    @JvmStatic
    fun shouldMuteChatNotification(chat: ChatMessage, messageSyncResume: Boolean, useContacts: Boolean): Callback<Boolean> {
        if (WelcomeWizard.getPendingWizardStep() != 0) {
            // Tech 0, 1, 5 and 7 mute immediately, and 2, 4 and 8 continue. Any other value is
            // only reported through reportAssertException and also continues to the peer check.
            when (chat.tech) {
                0, 1 -> return ParcelWriter.createValueHolder(true)
                2, 4 -> {}
                5, 7 -> return ParcelWriter.createValueHolder(true)
                8 -> {}
                else -> UiLog.reportAssertException(
                    IllegalArgumentException("shouldMuteChatNotification. Unsupported ChatMessage.Tech=" + chat.tech)
                )
            }
        }
        // One-to-one messages get the peer result directly; group messages get a separate holder
        // that GroupChatMuteCheck completes once the peer result arrives.
        if (chat !is GroupChatMessage) {
            return shouldMuteChatNotificationForPeer(chat.peer, useContacts)
        }

        // Group chat messages are resolved once the peer result is known.
        val holder2 = Callback<Boolean>(null)
        // The peer check still runs for group messages, but its holder is consumed by
        // GroupChatMuteCheck instead of being returned.
        shouldMuteChatNotificationForPeer(chat.peer, useContacts)
            .whenReady(GroupChatMuteCheck(holder2, chat, messageSyncResume))
        return holder2
    }

    /**
     * Checks run in a fixed order. An explicit chat mute returns true. useContacts, an operator or
     * authorized account, or disabled read receipts each return false. A group chat URI returns
     * false. Only after all of these does the answer come from a contact lookup completed by
     * ContactMuteCallback, possibly after this method has returned.
     */
    @JvmStatic
    fun shouldMuteChatNotificationForPeer(
        peer: URI,
        useContacts: Boolean
    ): Callback<Boolean> {
        // If Chat is muted do not allow message notifications
        val chatMuteManager = ConversationRegistry.getInstance() as ChatMuteManager
        if (chatMuteManager.isChatMuted(peer)) {
            return ParcelWriter.createValueHolder(true)
        }

        // When useContacts is true the check stops here with false, so the contact lookup below
        // only runs when it is false.
        if (useContacts || ChatAccountsManager.isOperatorOrAuthorizedAccount(peer)) {
            return ParcelWriter.createValueHolder(false)
        }
        if (!ChatUtils.isReadReceiptEnabled()) {
            return ParcelWriter.createValueHolder(false)
        }

        val valueHolder2 = Callback<Boolean>(null)

        // Group chat peers are never muted here
        if (GroupChatUtils.isGroupChatURI(peer)) {
            UiLog.debug(
                TAG,
                "shouldMuteChatNotificationForPeer",
                "shouldMuteGcNotification=false"
            )
            valueHolder2.setValue(false)
            return valueHolder2
        }

        // Load contacts using contact manager when not ready and re-enter once the loading is done.
        val contactHolder: Callback<Contact?>
        // With contacts cached, the lookup result is wrapped at once and is null when no contact
        // matches. Otherwise an empty holder is registered, with the peer, as a contacts cache
        // listener through ContactLookupCallback.
        if (ContactManager.getInstance().isLoaded) {
            contactHolder = ParcelWriter.createValueHolder(ContactUtils2.findContactByUri(peer))
        } else {
            contactHolder = Callback(null)
            ContactManager.getInstance().addContactsCacheListener(ContactLookupCallback(contactHolder, peer))
        }
        // However contactHolder gets its value, ContactMuteCallback derives the Boolean stored in
        // valueHolder2.
        contactHolder.whenReady(ContactMuteCallback(valueHolder2))
        return valueHolder2
    }

    @JvmStatic
    fun getNotificationSoundType(): BaseNotification.NotificationSound {
        // The in-call sound is chosen whenever CallActionHelper reports any call; otherwise the
        // notification plays sound and vibrates.
        return if (CallActionHelper.hasAnyCall()) BaseNotification.NotificationSound.PLAY_INCALL_SOUND else BaseNotification.NotificationSound.PLAY_SOUND_AND_VIBRATE
    }

    /**
     * The color is set only below Android 13 (TIRAMISU); from 13 on the builder keeps whatever
     * color it had. The attribute is resolved to a color resource through AttributeManager.
     */
    @JvmStatic
    fun setColorFromAttr(builder: NotificationCompat.Builder, @AttrRes attr: Int) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            builder.setColor(
                ContextCompat.getColor(
                    COMLibApp.getContext(),
                    AttributeManager.INSTANCE.getResourceId(attr)
                )
            )
        }
    }

    /**
     * The attribute's data value is used as a Unicode code point, so the string is one char or a
     * surrogate pair. Character.toChars throws IllegalArgumentException for an invalid code point.
     */
    @JvmStatic
    fun getEmojiForAttr(@AttrRes emojiAttrId: Int): String {
        return String(Character.toChars(AttributeManager.INSTANCE.getDataValue(emojiAttrId)))
    }

    /**
     * The result is a leading space, the emoji, two spaces, then the text. The general card
     * variant below uses one space after the emoji.
     */
    @JvmStatic
    fun prefixWithEmojiLink(text: String): String {
        val emojiLink = getEmojiForAttr(R.attr.notificationEmojiLink)
        return " $emojiLink  $text"
    }

    @JvmStatic
    fun prefixWithGeneralCardEmoji(text: String): String {
        val emojiGeneralCard = getEmojiForAttr(R.attr.notificationEmojiGeneralCard)
        return " $emojiGeneralCard $text"
    }

    /**
     * Two URIs with equal toString(1) output always get the same value; different strings can
     * still collide.
     */
    @JvmStatic
    fun getUriHash(uri: URI): Int {
        return uri.toString(1).hashCode()
    }

    /**
     * Both the general notification switch and the preview setting must be on.
     * getSettingValueOrDefault supplies the default for an unset key.
     */
    @JvmStatic
    fun isNotificationPreviewEnabled(): Boolean {
        return isNotificationFeatureEnabled() && SettingsManager.getInstance()
            .getSettingValueOrDefault(AppSettingKey.displayPreviewInNotification)
    }

    /**
     * Each of the other settings checks in this object requires this switch first.
     */
    @JvmStatic
    fun isNotificationFeatureEnabled(): Boolean {
        return SettingsManager.getInstance()
            .getSettingValueOrDefault(AppSettingKey.notificationGeneral)
    }

    /**
     * Reads the same two settings as isNotificationPreviewEnabled, so the two always agree.
     */
    @JvmStatic
    fun isMmsNotificationEnabled(): Boolean {
        return isNotificationFeatureEnabled() && SettingsManager.getInstance()
            .getSettingValueOrDefault(AppSettingKey.displayPreviewInNotification)
    }

    @JvmStatic
    fun isStickerNotificationEnabled(): Boolean {
        return isNotificationFeatureEnabled() && SettingsManager.getInstance()
            .getSettingValueOrDefault(AppSettingKey.notificationVibrate)
    }

    @JvmStatic
    fun isLightNotificationEnabled(): Boolean {
        return isNotificationFeatureEnabled() && SettingsManager.getInstance()
            .getSettingValueOrDefault(AppSettingKey.notificationPulseLight)
    }

    /**
     * True only when notifications are on and the play-sound setting is on.
     */
    @JvmStatic
    fun isMuteEnabledForCalls(): Boolean {
        return isNotificationFeatureEnabled() && SettingsManager.getInstance()
            .getSettingValueOrDefault(AppSettingKey.notificationPlaySound)
    }

    @JvmStatic
    fun getInCallIntent(groupChatData: GroupChatData): Intent {
        return IntentCreator.createGroupChatIntent(COMLibApp.getContext(), groupChatData)
    }

    /**
     * Works on the state's ordinal, not its name, so reordering CallNotificationState changes the
     * result. Ordinals 0 and 1 give the calls launcher intent, and 2 and 5 give the calls intent;
     * both get the open-call-screen action. Ordinals 4, 6, 7 and 9 return the call log intent
     * unchanged, and any other ordinal returns null.
     */
    @JvmStatic
    fun getCallScreenIntent(notificationState: BaseCallNotification.CallNotificationState): Intent? {
        var intent: Intent? = null
        when (notificationState.ordinal) {
            0, 1 -> {
                intent = IntentCreator.createCallsLauncherIntent(false)
            }

            2, 5 -> {
                intent = IntentCreator.createCallsIntent()
            }

            4, 6, 7, 9 -> {
                // The call log intent keeps its own action.
                return IntentCreator.createCallLogIntent(COMLibApp.getContext())
            }

            else -> {}
        }
        if (intent != null) {
            intent.action = "com.lanretix.android.cmail.intent.action.ACTION_OPEN_CALL_SCREEN"
        }
        return intent
    }

    /**
     * The request code is the current time in milliseconds cut to Int, keeping only the low 32
     * bits, so it can be negative. A PendingIntent matching that code and intent is fetched and
     * cancelled, so the second getActivity call creates a new one rather than reusing an existing
     * one.
     */
    @JvmStatic
    fun createPendingActivityIntent(intent: Intent, mutable: Boolean): PendingIntent {
        val flags = FragmentUtils.addMutabilityFlag(PendingIntent.FLAG_UPDATE_CURRENT, mutable)
        PendingIntent.getActivity(COMLibApp.getContext(), System.currentTimeMillis().toInt(), intent, flags).cancel()
        return PendingIntent.getActivity(COMLibApp.getContext(), System.currentTimeMillis().toInt(), intent, flags)
    }

    /**
     * Only PeerListener notifications get a conversation-specific sound; null or any other
     * notification gets the messages ringtone. A group chat without a custom ringtone of its own
     * also falls back to the messages ringtone.
     */
    @JvmStatic
    fun getConversationUri(notification: BaseNotification?): Uri? {
        val context: Context = COMLibApp.getContext()
        if (notification is PeerListener) {
            val conversationId = notification.getConversationId()
            // A group conversation without a sound of its own falls back to the messages sound;
            // a one-to-one one is resolved from its id.
            if (notification.isGroupChat) {
                val uri: Uri? = RingtoneUtils.getDefinedCustomNotificationRingtone(context, conversationId)
                return uri ?: RingtoneUtils.getMessagesNotificationRingtone(context)
            }
            return RingtoneUtils.getNotificationsRingtoneForConversationId(context, conversationId)
        }
        return RingtoneUtils.getMessagesNotificationRingtone(context)
    }

    @JvmStatic
    fun getChatIntent(peer: URI?): Intent {
        // peer must be non-null despite the nullable type; the !! throws NullPointerException
        // otherwise.
        return IntentCreator.createSmartChatIntent(COMLibApp.getContext(), peer!!)
    }

    /**
     * builder may be null only when light notifications are disabled; otherwise the !! throws.
     * When enabled, the light uses the themed color and blinks 1000 ms on, 1000 ms off.
     */
    @JvmStatic
    fun setNotificationLights(builder: NotificationCompat.Builder?) {
        if (isLightNotificationEnabled()) {
            val resourceId = AttributeManager.INSTANCE.getResourceId(R.attr.messageNotificationLightColor)
            builder!!.setLights(
                ContextCompat.getColor(
                    COMLibApp.getContext(), resourceId
                ), 1000, 1000
            )
        }
    }

    /**
     * Fits the image into a box 300 dp wide and 300 dp / 1.79 minus 70 dp high. The source is
     * scaled to the box height, keeping its aspect ratio, then centered horizontally on a
     * transparent ARGB_8888 bitmap. If dpToPx gives 300 and 70, the box is 300 x (167 - 70) = 97.
     * A 200x100 source then gets factor 0.97 and width 194 and is drawn at x = 150 - 97 = 53.
     * Wider results spill past both edges and are clipped.
     */
    @JvmStatic
    @WorkerThread
    fun getNotificationBitmap(bitmap: Bitmap): Bitmap? {
        val newDisplayWidth = AppUtils.dpToPx(300f).toInt()
        val newDisplayHeight = (newDisplayWidth / 1.79f).toInt() - AppUtils.dpToPx(70f).toInt()
        if (newDisplayWidth <= 0 || newDisplayHeight <= 0) {
            val e = RuntimeException("Invalid measures <=0," +
                    " maxWidth=$newDisplayWidth, height=$newDisplayHeight")
            UiLog.reportAssertException(e)
            return null
        }
        val factor = newDisplayHeight.toFloat() / bitmap.getHeight().toFloat()
        val scaledWidth = (bitmap.getWidth().toFloat() * factor).toInt()
        // A very narrow source can round to zero width: 1x200 scaled to height 97 gives 0.485,
        // which becomes 0.
        if (scaledWidth <= 0) {
            val e = RuntimeException(
                "Invalid scaled width <=0, scaledWidth=" + scaledWidth + " factor="
                        + factor + " src={" + bitmap.getWidth() + ", " + bitmap.getHeight() + "}"
            )
            UiLog.reportAssertException(e)
            return null
        }
        val width = bitmap.width
        val height = bitmap.height
        val matrix = Matrix()
        // Per-axis factors come from the rounded target sizes, so the scaled bitmap is scaledWidth
        // by newDisplayHeight up to rounding.
        matrix.postScale(scaledWidth.toFloat() / width, newDisplayHeight.toFloat() / height)
        val scaled = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
        val display = Bitmap.createBitmap(
            newDisplayWidth, newDisplayHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(display)
        canvas.drawBitmap(
            scaled, (newDisplayWidth / 2 - scaled.width / 2).toFloat(),
            0f, Paint()
        )
        return display
    }

    /**
     * Returns null when no contact matches or ContactsContract returns no lookup URI; only the
     * second case is logged.
     */
    @JvmStatic
    fun getContactLookupUri(uri: URI): String? {
        val contact = ContactUtils2.findContactByUri(uri)
        if (contact == null) {
            return null
        }
        val lookupUri = ContactsContract.Contacts.getLookupUri(contact.id, contact.lookupKey)
        if (lookupUri == null) {
            UiLog.warn(TAG, "getLookupUri", "Invalid lookupUri! Contact=" + contact.displayName)
            return null
        }
        return lookupUri.toString()
    }

    /**
     * When the MMS setting is on, an MMS with an entry in MmsCache shows the cached text, or the
     * MMS placeholder if that text is empty. Everything else, including a cache miss, falls back
     * to the media description with an empty prefix. That fallback is never null because fileInfo
     * is non-null.
     */
    @JvmStatic
    fun buildFileTransferPreviewText(
        fileInfo: FileTransferInfo
    ): String? {
        if (isMmsNotificationEnabled() && MediaTypeUtils.isMms(fileInfo.fileType)) {
            val cacheItem = MmsCache.getInstance().validateParts(fileInfo.id)
            if (cacheItem != null) {
                return getMmsNotificationText(
                    cacheItem.text, fileInfo.isIncoming
                )
            }
        }

        return buildNullableFileInfoText(fileInfo, "")
    }

    @JvmStatic
    fun getMmsNotificationText(text: String?, incoming: Boolean): String {
        // Null or empty text is replaced by the MMS emoji and the network description for the
        // given direction.
        return if (!TextUtils.isEmpty(text)) {
            text!!
        } else {
            val emoji = getEmojiForAttr(R.attr.notificationEmojiMMS)
            val mmsText = HistoryEntryUtils.getMmsNetworkDescription(incoming)
            " " + emoji + "  " + mmsText
        }
    }

    /**
     * With addFileName and a non-empty name, the result has the form " <emoji>
     * <prefix><name>(<size>)". For example, prefix "X: ", name "a.pdf" and size text "2 KB" give "
     * <emoji>  X: a.pdf(2 KB)". Otherwise the name is dropped and the size goes into the
     * notification_ft_media_file string.
     */
    @JvmStatic
    fun buildFileTransferMediaText(
        fileSize: Long,
        fileName: String?,
        addFileName: Boolean,
        @AttrRes emojiAttrId: Int,
        prefix: String
    ): String {
        val emojiText = getEmojiForAttr(emojiAttrId)
        val sizeText =
            NavigationUtils.formatFileSize(COMLibApp.getContext(), fileSize)

        if (!TextUtils.isEmpty(fileName) && addFileName) {
            val msg = StringBuilder(" ")
            msg.append(emojiText).append("  ").append(prefix).append(fileName)
                .append("(").append(sizeText).append(")")
            return msg.toString()
        }
        val text = COMLibApp.getContext().getString(R.string.notification_ft_media_file, sizeText)

        return " $emojiText  $prefix$text"
    }

    /**
     * The sender prefix is left out for group or self-sent entries. Type 1 is handled as a chat
     * message, type 2 casts its data to FileTransferInfo and 16384 casts it to Location. The file
     * and location cases fall back to the plain preview when their data is null or their text is
     * empty; every other type uses the prefix plus the plain preview.
     */
    @JvmStatic
    fun buildHistoryEntryText(
        entry: HistoryEntry,
        senderContactName: String,
        contactUri: String,
        isGroupOrSelfSender: Boolean
    ): String {
        val prefix: String =
            if (isGroupOrSelfSender) "" else "$senderContactName: "
        return when (entry.historyId.entryType) {
            1 -> {
                val chat = entry as HistoryEntryData<*>
                // The !! throws if a type 1 entry carries no data.
                val message = chat.getData() as ChatMessage?
                if (MediaTypeUtils.isGeneralCard(message!!.contenttype)) {
                    // Show General Card notification for GCs.
                    prefixWithGeneralCardEmoji(prefix + HistoryEntryUtils.getEntryPreview(entry))
                } else {
                    prefix + HistoryEntryUtils.getEntryPreview(entry)
                }
            }

            2 -> {
                val fileInfoData = entry as HistoryEntryData<*>
                val fileInfoText = buildNullableFileInfoText(
                    fileInfoData.getData() as FileTransferInfo?,
                    prefix
                )
                if (!TextUtils.isEmpty(fileInfoText)) fileInfoText!! else prefix + HistoryEntryUtils.getEntryPreview(entry)
            }

            16384 -> {
                val locationEntryData = entry as HistoryEntryData<*>
                // The location prefix is the sender prefix, a space and contactUri, placed after
                // the location emoji by buildFileInfoText.
                val locationText = buildNullableFileInfoText(
                    locationEntryData.getData() as Location?,
                    prefix + " " + contactUri
                )
                if (!TextUtils.isEmpty(locationText)) locationText!! else prefix + HistoryEntryUtils.getEntryPreview(
                    entry
                )
            }

            else -> prefix + HistoryEntryUtils.getEntryPreview(entry)
        }
    }

    @JvmStatic
    fun buildSenderContentText(content: String, mediaType: MediaType, senderName: String): String {
        CountryFlagMapper
        // Mapped characters in the content are replaced before the sender name is added; a general
        // card also gets the card emoji in front.
        val text = senderName + ": " + CountryFlagMapper.replaceMappedChars(content)
        return if (MediaTypeUtils.isGeneralCard(mediaType)) prefixWithGeneralCardEmoji(text) else text
    }

    @JvmStatic
    fun buildFileInfoText(fileInfo: FileTransferInfo, prefix: String): String {
        // A Location shows only its emoji and the prefix; any other file goes through
        // buildFileTransferText with its path and whether its content can be read.
        if (fileInfo is Location) {
            val emoji = getEmojiForAttr(R.attr.notificationEmojiLocation)
            return " $emoji $prefix"
        }
        return buildFileTransferText(
            fileInfo.fileType,
            fileInfo.fileName,
            fileInfo.filePath.path,
            fileInfo.fileSize,
            prefix,
            FileTransferUtils.canReadContent(fileInfo)
        )
    }

    @JvmStatic
    fun buildNullableFileInfoText(fileInfo: FileTransferInfo?, prefix: String): String? {
        return if (fileInfo != null) {
            buildFileInfoText(fileInfo, prefix)
        } else null
    }

    /**
     * Branches are tested top to bottom and the first match wins. A sticker media type is shown as
     * a sticker whatever the file name is. A name accepted by isGifFileName is labeled GIF before
     * the image check runs. Most branches also match on the file name when the media type does
     * not, and the spacing after the emoji varies between one and two spaces.
     */
    @JvmStatic
    fun buildFileTransferText(
        fileType: MediaType?,
        fileName: String?,
        filePath: String?,
        fileSize: Long,
        prefix: String,
        canReadContent: Boolean
    ): String {
        when {
            MediaTypeUtils.isSticker(fileType) -> {
                val emojiText = getEmojiForAttr(R.attr.notificationEmojiSticker)
                return " $emojiText $prefix${COMLibApp.getContext().getString(R.string.sticker)}"
            }

            MediaTypeUtils.isShareChatbotType(fileType) -> {
                val text = StringBuilder(prefix)
                text.append(
                    COMLibApp.getContext()
                        .getString(R.string.notification_ft_media_vcard_chatbot_contact)
                )
                return text.toString()
            }

            // The vCard file is read only when a path exists and canReadContent is true. With more
            // than one card the count is shown, e.g. 3 cards give " <emoji>  <prefix> 3 <multiple
            // text>". Zero or one card, or an unread file, gives the single-card text.
            MediaTypeUtils.isVCard(fileType) || MediaTypeUtils.isVcardFileName(fileName) -> {
                var vCardsSize = 0
                if (filePath != null && canReadContent) {
                    val vCards = ImageLoaderProvider.get().getVCards(filePath)
                    vCardsSize = vCards.size
                }

                val text: String
                return if (vCardsSize > 1) {
                    val emojiText = getEmojiForAttr(R.attr.notificationEmojiMultipleVCards)
                    text = COMLibApp.getContext()
                        .getString(R.string.notification_ft_media_vcard_multiple)
                    " $emojiText  $prefix $vCardsSize $text"
                } else {
                    val emojiText = getEmojiForAttr(R.attr.notificationEmojiVCard)
                    text = COMLibApp.getContext()
                        .getString(R.string.notification_ft_media_vcard_single)
                    " $emojiText  $prefix$text"
                }
            }

            MediaTypeUtils.isAudioType(fileType) || MediaTypeUtils.isAudioFileName(fileName) -> {
                val emojiText = getEmojiForAttr(R.attr.notificationEmojiAudio)
                val text = COMLibApp.getContext()
                    .getString(R.string.notification_ft_media_voice_message)

                return " $emojiText  $prefix$text"
            }

            MediaTypeUtils.isGif(fileType) || MediaTypeUtils.isGifFileName(fileName) -> {
                val emojiText = getEmojiForAttr(R.attr.notificationEmojiGIF)
                val text = COMLibApp.getContext()
                    .getString(R.string.notification_ft_media_gif)

                return " $emojiText $prefix$text"
            }

            MediaTypeUtils.isImage(fileType) || MediaTypeUtils.isImageFileName(fileName) -> {
                val emojiText = getEmojiForAttr(R.attr.notificationEmojiCamera)
                val text = COMLibApp.getContext().getString(R.string.image)

                return " $emojiText $prefix$text"
            }

            MediaTypeUtils.isVideo(fileType) || MediaTypeUtils.isVideoFileName(fileName) -> {
                val emojiText = getEmojiForAttr(R.attr.notificationEmojiVideo)
                val text = COMLibApp.getContext().getString(R.string.video)

                return " $emojiText  $prefix$text"
            }

            // Documents match on the extension mapped from the media type or on the file name.
            // Only this branch passes addFileName = true, so the name and size are both shown.
            fileType != null && MediaTypeUtils.hasExtension(
                MediaTypeUtils.fromMediaType(fileType),
                "java", "c", "cpp", "m", "mm", "h", "js", "zip",
                "xls", "xlsx", "swf", "psd", "ppt",
                "pptx", "pdf", "txt", "log", "ai", "ait",
                "html", "xml", "doc", "docx", "htm"
            ) || MediaTypeUtils.isDocumentFileName(fileName) -> {
                return buildFileTransferMediaText(
                    fileSize, fileName, true,
                    R.attr.notificationEmojiDocument, prefix
                )
            }

            // Because this check comes after the document branch, a media type that also passes
            // the extension test is shown as a document.
            MediaTypeUtils.isMms(fileType) -> {
                val emojiText = getEmojiForAttr(R.attr.notificationEmojiMMS)
                val msg = COMLibApp.getContext()
                    .getString(R.string.feature_filetransfer_mms_received_network_description)

                return " $emojiText  $prefix$msg"
            }

            else -> {
                // Anything unmatched, including a null fileType with an unrecognized name, gets
                // the generic file emoji and the size-only text.
                return buildFileTransferMediaText(
                    fileSize, fileName, false,
                    R.attr.notificationEmojiGenericFile, prefix
                )
            }
        }
    }

    /**
     * Queues a background task at priority 6 whose runnable is MultiTaskRunnable7 built with 2 and
     * both targets. It returns at once without waiting for the map.
     */
    @JvmStatic
    fun loadLocationMapIntoNotification(
        locationMapTarget: LocationCoordinates,
        notificationBitmapTarget: NotificationPerson
    ) {
        val builder = WmcTask.TaskBuilder(TAG + ".loadLocationMapIntoNotification")
        builder.priority = 6
        builder.runnable = MultiTaskRunnable7(2, locationMapTarget, notificationBitmapTarget)
        SettingAction.submitTask(builder)
    }
}

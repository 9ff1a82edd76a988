/*
 * Builds the Intents that open the app's own screens and a number of system pickers, share sheets,
 * calendar and settings pages, as a singleton whose functions each return a configured Intent; a
 * few instead start or finish an activity, or send a typing update. Many in-app builders branch on
 * DeviceUtils.isTablet(): on tablets the chat-style screens are routed through TabNavActivity with
 * CLEAR_TOP plus SINGLE_TOP, while on phones the dedicated activity is started with CLEAR_TOP, and
 * dialog-capable screens receive SHOW_AS_DIALOG set to the tablet flag. The chat entry points
 * first test ServiceFeatures.isChatbotMsgTechEnabled() together with
 * ChatbotsUtils.isChatbotValid(), send chatbot peers to the chatbot builders, and otherwise fall
 * through to createTabNavChatIntent or createSingleChatIntent. Navigation intents are finished
 * with stampIntent, which adds the build time after every other extra.
 */
package unnamed

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.provider.CalendarContract
import android.text.Html
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.SplashScreenActivity
import com.lanretix.android.cmail.TabNavActivity
import com.lanretix.android.cmail.WebviewActivity
import com.lanretix.android.cmail.backup.ui.BackupActivity
import com.lanretix.android.cmail.backup.notifications.BackupService
import com.lanretix.android.cmail.backup.ui.BackupListActivity
import com.lanretix.android.cmail.backup.ui.RestoreActivity
import com.lanretix.android.cmail.backup.ui.ProgressActivity
import com.lanretix.android.cmail.backup.ui.passcode.BackupPasscodeActivity
import com.lanretix.android.cmail.calls.enriched.ui.EnrichedCallActivity
import com.lanretix.android.cmail.calls.ui.CallsActivity
import com.lanretix.android.cmail.calls.ui.dialer.CallsDialerActivity
import com.lanretix.android.cmail.chatbots.chat.ChatbotChatActivity
import com.lanretix.android.cmail.chats.revoke.ui.RevokeInfoActivity
import com.lanretix.android.cmail.chats.ui.BroadcastActivity
import com.lanretix.android.cmail.chats.ui.GroupChatActivity
import com.lanretix.android.cmail.chats.ui.GroupMmsActivity
import com.lanretix.android.cmail.chats.ui.HiddenConversationsActivity
import com.lanretix.android.cmail.chats.ui.NewGroupChatActivity
import com.lanretix.android.cmail.chats.ui.SingleChatActivity
import com.lanretix.android.cmail.chats.ui.chatdetails.GroupChatDetailsActivity
import com.lanretix.android.cmail.chats.ui.composer.GroupChatComposerActivity
import com.lanretix.android.cmail.chats.ui.composer.SingleChatComposerActivity
import com.lanretix.android.cmail.contacts.editor.ui.ContactEditorActivity
import com.lanretix.android.cmail.contacts.list.ui.ContactPickerActivity
import com.lanretix.android.cmail.contacts.report.ReportContactActivity
import com.lanretix.android.cmail.location.ui.LocationActivity
import com.lanretix.android.cmail.media.camera.CameraActivity
import com.lanretix.android.cmail.media.camera.CameraBase
import com.lanretix.android.cmail.media.camera.CameraRecorderActivity
import com.lanretix.android.cmail.media.preview.PhotoPreviewActivity
import com.lanretix.android.cmail.mediaexchange.preview.MediaExchangePreviewActivity
import com.lanretix.android.cmail.presence.ui.MyProfileActivity
import com.lanretix.android.cmail.premiumservices.ui.PremiumServicesTabActivity
import com.lanretix.android.cmail.provisioning.ui.ProvisioningActivity
import com.lanretix.android.cmail.provisioning.ui.ProvisioningTabletActivity
import com.lanretix.android.cmail.qrcode.ui.ScanBotQRCodeActivity
import com.lanretix.android.cmail.reconfigure.ReconfigureActivity
import com.lanretix.android.cmail.report.ui.SendFeedbackActivity
import com.lanretix.android.cmail.settings.ui.SettingsListActivity
import com.lanretix.android.cmail.chatbots.picker.ChatbotPickerActivity
import com.lanretix.android.cmail.settings.ui.SettingsMyQRCodeActivity
import com.lanretix.android.cmail.sharewith.ShareWithActionActivity
import com.lanretix.android.cmail.store.ui.chatbots.ChatbotsStoreActivity
import com.lanretix.android.cmail.store.ui.chatbots.search.ChatbotsSearchActivity
import com.lanretix.android.cmail.store.ui.stickersstore.StoreActivity
import com.lanretix.android.cmail.store.ui.stickersstore.details.StorePackageDetailsActivity
import com.lanretix.android.cmail.store.ui.stickersstore.search.StoreSearchActivity
import com.lanretix.android.cmail.utils.DeviceUtils
import com.lanretix.android.cmail.vcards.ui.VCardListActivity
import com.lanretix.android.cmail.wizards.welcomewizard.WelcomeWizardActivity
import com.lanretix.android.cmail.wizards.welcomewizard.WelcomeWizardTabletActivity
import com.dortatra.wcl.GroupChatInfo.GroupChatType
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.CallDefinitions
import com.dortatra.wcl.ConversationId
import com.dortatra.wcl.URI
import java.io.File
import java.util.Collections

/**
 * Holds no fields of its own. Each builder works from its arguments and from global helpers such
 * as DeviceUtils, ServiceFeatures, AttributeManager and COMLibApp, so the functions can be called
 * in any order.
 */
object IntentCreator : NabTaskHost {
    /**
     * Fills the extras a contact editor reads from the type string. A mail address becomes
     * "email"; a phone number becomes "phone" after CountryCodeTransformer rewrites it. The name
     * is added only together with one of these, and only when it is non-empty. A type that matches
     * neither check leaves the intent untouched, name included.
     */
    fun addContactExtras(intent: Intent, type: String?, name: String?) {
        if (UriUtils.isMailUri(type)) {
            intent.putExtra("email", type)
            if (!TextUtils.isEmpty(name)) {
                intent.putExtra("name", name)
            }
        } else if (UriUtils.isPhoneNumberUri(type)) {
            intent.putExtra("phone", CountryCodeTransformer.getInstance().transform(type))
            if (!TextUtils.isEmpty(name)) {
                intent.putExtra("name", name)
            }
        }
    }

    /**
     * Used as a guard by the chat builders. A null number is passed to
     * ConsoleLogger.reportIllegalState with a fixed message. If that call returns, the caller
     * still goes on to put the same null under PHONE_NUMBER, so the receiving screen then finds a
     * null peer.
     */
    fun checkContactNumber(phoneNumber: URI?) {
        if (phoneNumber == null) {
            ConsoleLogger.reportIllegalState("Cannot get intent for contact number NULL")
        }
    }

    /**
     * Opens a group conversation with entry offset 0 and no search text, draft or subject. Tablets
     * get the TabNavActivity variant; phones get the activity chosen by group type.
     */
    fun createGroupChatIntent(context: Context, info: GroupChatData): Intent {
        return if (DeviceUtils.isTablet()) {
            createTabNavGroupChatIntent(context, info, 0, null, null, null)
        } else {
            createGroupChatOpenIntent(context, info, 0, null, null, null)
        }
    }

    /**
     * Picks the target activity and action from groupInfo.type. Broadcast lists go to
     * BroadcastActivity, group MMS to GroupMmsActivity, and every other type falls through to
     * GroupChatActivity. Only the two non-broadcast branches set EXTRA_GO_TO_MESSAGE_TAB to true.
     * The shared extras below are then added for all three. Message and subject are checked only
     * for null, so an empty string is still passed through.
     */
    @JvmStatic fun createGroupChatOpenIntent(
        context: Context, groupInfo: GroupChatData, entryOffset: Int,
        event: String?, message: CharSequence?, subject: String?,
    ): Intent {
        val intent: Intent
        when (groupInfo.type) {
            GroupChatType.GC_TYPE_BROADCAST -> {
                intent = Intent(context, BroadcastActivity::class.java)
                intent.action = "com.lanretix.android.cmail.intent.action.OPEN_BROADCAST"
            }
            GroupChatType.GC_TYPE_GROUPMMS -> {
                intent = Intent(context, GroupMmsActivity::class.java)
                intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_GO_TO_MESSAGE_TAB", true)
                intent.action = "com.lanretix.android.cmail.intent.action.OPEN_GROUP_MMS"
            }
            else -> {
                intent = Intent(context, GroupChatActivity::class.java)
                intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_GO_TO_MESSAGE_TAB", true)
                intent.action = "com.lanretix.android.cmail.intent.action.OPEN_GROUP_CHAT"
            }
        }
        // Assigning flags replaces any set earlier. With CLEAR_TOP and no SINGLE_TOP, the
        // activities above a running instance of a standard-launch-mode target are removed, and
        // that instance is finished and re-created with this intent.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        // PHONE_NUMBER carries the group's URI here. It is the same key the one-to-one builders
        // use for the peer.
        intent.putExtra("com.lanretix.android.cmail.intent.extra.PHONE_NUMBER", groupInfo.uri)
        intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_ENTRY_OFFSET", entryOffset)
        // The search text is put even when it is null. EXTRA_SEARCH_CRITERIA is then present with
        // a null value rather than absent.
        intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_SEARCH_CRITERIA", event)
        // The auto-accept file transfer dialog is switched off for every intent this builder
        // makes.
        intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_SHOW_AUTO_ACCEPT_FT_DIALOG", false)
        if (message != null) {
            intent.putExtra("com.lanretix.android.cmail.intent.extra.CHAT_MESSAGE", message)
        }
        if (subject != null) {
            intent.putExtra("com.lanretix.android.cmail.intent.extra.CHAT_SUBJECT", subject)
        }
        stampIntent(intent)
        return intent
    }

    /**
     * Tablet counterpart of createGroupChatOpenIntent. The target is always TabNavActivity, and
     * only the action encodes the group type, with the same three-way split (broadcast, group MMS,
     * everything else). This variant also sets SINGLE_TOP, so a TabNavActivity already on top
     * receives the intent through onNewIntent instead of being re-created. It never adds
     * EXTRA_GO_TO_MESSAGE_TAB.
     */
    @JvmStatic fun createTabNavGroupChatIntent(
        context: Context,
        groupInfo: GroupChatData,
        entryOffset: Int,
        event: String?,
        message: CharSequence?,
        subject: String?,
    ): Intent {
        val intent = Intent(context, TabNavActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        when (groupInfo.type) {
            GroupChatType.GC_TYPE_BROADCAST -> {
                intent.action = "com.lanretix.android.cmail.intent.action.OPEN_BROADCAST"
            }
            GroupChatType.GC_TYPE_GROUPMMS -> {
                intent.action = "com.lanretix.android.cmail.intent.action.OPEN_GROUP_MMS"
            }
            else -> {
                intent.action = "com.lanretix.android.cmail.intent.action.OPEN_GROUP_CHAT"
            }
        }
        intent.putExtra("com.lanretix.android.cmail.intent.extra.PHONE_NUMBER", groupInfo.uri)
        intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_ENTRY_OFFSET", entryOffset)
        intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_SEARCH_CRITERIA", event)
        intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_SHOW_AUTO_ACCEPT_FT_DIALOG", false)
        if (message != null) {
            intent.putExtra("com.lanretix.android.cmail.intent.extra.CHAT_MESSAGE", message)
        }
        if (subject != null) {
            intent.putExtra("com.lanretix.android.cmail.intent.extra.CHAT_SUBJECT", subject)
        }
        stampIntent(intent)
        return intent
    }

    /**
     * Opens the QR scanner with scan type 2 in EXTRA_QR_CODE_SCAN_TYPE. createMyQrCodeIntent
     * writes the same key as a bit set, and 2 is one of the two bits it can set.
     */
    @JvmStatic fun createScanBotQrIntent(context: Context): Intent {
        val type = Intent(context, ScanBotQRCodeActivity::class.java)
        type.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_QR_CODE_SCAN_TYPE", 2)
        return type
    }

    /**
     * A plain launch intent with no flags or extras.
     */
    fun createHiddenConversationsIntent(context: Context?): Intent = Intent(context, HiddenConversationsActivity::class.java)

    /**
     * Sends TabNavActivity the ACTION_GO_RECENT_TAB action. With CLEAR_TOP plus SINGLE_TOP, an
     * existing TabNavActivity on top is kept and handed this intent. stampIntent adds the build
     * time.
     */
    fun createRecentTabIntent(context: Context): Intent {
        val intent = Intent(context, TabNavActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.action = "com.lanretix.android.cmail.intent.action.ACTION_GO_RECENT_TAB"
        stampIntent(intent)
        return intent
    }

    /**
     * Shared base for the chat detail-style screens. SHOW_AS_DIALOG follows the device, and the
     * two ints are stored as given: left under CHAT_TYPE and top under CHAT_THREAD_MODE. Each
     * chained putExtra returns the same Intent, so callers such as createGroupChatDetailsIntent
     * can keep chaining.
     */
    fun createChatTypeIntent(
        context: Context,
        clazz: Class<*>,
        left: Int,
        top: Int,
    ): Intent {
        return Intent(context, clazz).putExtra(
            ".intent.extra.EXTRA_SHOW_AS_DIALOG",
            DeviceUtils.isTablet()
        )
            .putExtra("com.lanretix.android.cmail.intent.CHAT_TYPE", left)
            .putExtra("com.lanretix.android.cmail.intent.extra.CHAT_THREAD_MODE", top)
    }

    /**
     * The photo preview gets the image path and the features int as given. It also gets the FAB
     * icon and background, resolved from the current theme's fabSelectIcon and
     * fabSelectBackgroundColor attributes. Unlike createSelfieStickerCameraIntent, both resolved
     * ids are passed even when one of them resolves to 0.
     */
    fun createPhotoPreviewIntent(
        context: Context,
        features: Int,
        imagePath: String,
    ): Intent {
        val intent = Intent(context, PhotoPreviewActivity::class.java)
        intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_PHOTO_PREVIEW_IMAGE_PATH", imagePath)
        intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_IMAGE_PREVIEW_FEATURES", features)
        intent.putExtra(
            "com.lanretix.android.cmail.intent.extra.FAB_RESOURCE",
            AttributeManager.INSTANCE.getResourceId(R.attr.fabSelectIcon)
        )
        intent.putExtra(
            "com.lanretix.android.cmail.intent.extra.FAB_BACKGROUND",
            AttributeManager.INSTANCE.getResourceId(R.attr.fabSelectBackgroundColor)
        )
        return intent
    }

    /**
     * Carries what the media preview needs to place itself in the conversation's media: the peer
     * URI, the id and type of the item to show first, the history order, whether the file was
     * incoming, the chat type and the exceptions string. The preview-specific keys are bare names
     * without the package prefix that the other extras use.
     */
    fun createMediaExchangePreviewIntent(
        context: Context,
        contact: URI,
        currentItemId: Int,
        fileIncoming: Boolean,
        currentItemType: Int,
        order: Int,
        exceptions: String,
        chatType: Int,
    ): Intent {
        val intent = Intent(context, MediaExchangePreviewActivity::class.java)
        intent.putExtra("com.lanretix.android.cmail.intent.extra.PHONE_NUMBER", contact)
        intent.putExtra("media_exchanged_preview_current_item_id", currentItemId)
        intent.putExtra("media_exchanged_preview_current_item_type", currentItemType)
        intent.putExtra("media_exchanged_preview_history_order", order)
        intent.putExtra("media_exchanged_preview_view_type_exceptions", exceptions)
        intent.putExtra("media_exchanged_preview_current_item_file_incoming", fileIncoming)
        intent.putExtra("media_exchanged_preview_current_chat_type", chatType)
        return intent
    }

    /**
     * Starts the group chat composer with the START_GROUP_CHAT action and the creation mode. It
     * shows as a dialog on tablets.
     */
    fun createGroupChatComposerIntent(context: Context, mode: Int): Intent {
        val intent = Intent(context, GroupChatComposerActivity::class.java)
        intent.action = "com.lanretix.android.cmail.intent.action.START_GROUP_CHAT"
        intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_GROUP_CHAT_CREATION_MODE", mode)
        intent.putExtra(".intent.extra.EXTRA_SHOW_AS_DIALOG", DeviceUtils.isTablet())
        return intent
    }

    /**
     * Builds on createChatTypeIntent, which supplies the dialog flag, left as CHAT_TYPE and top as
     * CHAT_THREAD_MODE. It then adds the group's URI and type.
     */
    fun createGroupChatDetailsIntent(
        activity: FragmentActivity,
        groupInfo: GroupChatData,
        left: Int,
        top: Int,
    ): Intent {
        return createChatTypeIntent(
            activity,
            GroupChatDetailsActivity::class.java,
            left,
            top
        )
            .putExtra("com.lanretix.android.cmail.intent.extra.GROUP_CHAT_INFO_URI", groupInfo.uri)
            .putExtra("com.lanretix.android.cmail.intent.extra.GROUP_CHAT_INFO_TYPE", groupInfo.type)
    }

    /**
     * Pre-fills the new group screen. The group URI is added only when it is non-null. Members are
     * added only when ListUtils2 finds the set non-empty, so an empty set leaves PHONE_NUMBERS
     * absent rather than empty. The HashSet goes in through the Serializable overload of putExtra.
     */
    fun createNewGroupChatWithMembersIntent(
        activity: FragmentActivity,
        groupUri: URI?,
        members: HashSet<URI?>?,
        mode: Int,
    ): Intent {
        val intent = createNewGroupChatIntent(mode, activity)
        if (groupUri != null) {
            intent.putExtra("com.lanretix.android.cmail.intent.extra.PHONE_NUMBER", groupUri)
        }
        if (!ListUtils2.isNullOrEmpty(members)) {
            intent.putExtra("com.lanretix.android.cmail.intent.extra.PHONE_NUMBERS", members)
        }
        return intent
    }

    /**
     * The creation mode always goes in; the flags and the dialog extra depend on the device. On
     * tablets, CLEAR_TOP plus SINGLE_TOP reuses a NewGroupChatActivity already on top, and
     * SHOW_AS_DIALOG is true. On phones only CLEAR_TOP is set, and the dialog key is left out
     * entirely.
     */
    fun createNewGroupChatIntent(mode: Int, activity: FragmentActivity): Intent {
        val intent = Intent(activity, NewGroupChatActivity::class.java)
        intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_GROUP_CHAT_CREATION_MODE", mode)
        if (DeviceUtils.isTablet()) {
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            intent.putExtra(".intent.extra.EXTRA_SHOW_AS_DIALOG", true)
        } else {
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        return intent
    }

    /**
     * Opens a one-to-one chat ready to share a location. The action depends only on extras: with
     * none it is START_GEO_LOCATION_PUSH, and with a bundle it is START_LOCATION_FILE_PICKER.
     * Tablets target TabNavActivity with CLEAR_TOP plus SINGLE_TOP and return early. On phones, a
     * valid chatbot peer opens ChatbotChatActivity when chatbot messaging is enabled; any other
     * peer opens SingleChatActivity with CLEAR_TOP.
     */
    fun createGeoLocationIntent(context: Context, phoneNumber: URI?, xms: Boolean, extras: Bundle?): Intent {
        if (DeviceUtils.isTablet()) {
            val intent = Intent(context, TabNavActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            intent.action = if (extras == null) "com.lanretix.android.cmail.intent.action.START_GEO_LOCATION_PUSH" else "com.lanretix.android.cmail.intent.action.START_LOCATION_FILE_PICKER"
            checkContactNumber(phoneNumber)
            intent.putExtra("com.lanretix.android.cmail.intent.extra.PHONE_NUMBER", phoneNumber)
            intent.putExtra("com.lanretix.android.cmail.intent.extra.IS_XMS", xms)
            if (extras != null) {
                // putExtras copies the bundle's entries after PHONE_NUMBER and IS_XMS. A bundle
                // that holds either key replaces the value set just above.
                intent.putExtras(extras)
            }
            stampIntent(intent)
            return intent
        }
        // The chatbot check is made only on the phone path, because the tablet branch has already
        // returned.
        val isBot: Boolean = ServiceFeatures.isChatbotMsgTechEnabled() && ChatbotsUtils.isChatbotValid(phoneNumber)
        val chatClazz: Class<*> = if (isBot) ChatbotChatActivity::class.java else SingleChatActivity::class.java
        val intent = Intent(context, chatClazz)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.action = if (extras == null) "com.lanretix.android.cmail.intent.action.START_GEO_LOCATION_PUSH" else "com.lanretix.android.cmail.intent.action.START_LOCATION_FILE_PICKER"
        checkContactNumber(phoneNumber)
        intent.putExtra("com.lanretix.android.cmail.intent.extra.PHONE_NUMBER", phoneNumber)
        intent.putExtra("com.lanretix.android.cmail.intent.extra.IS_XMS", xms)
        if (extras != null) {
            intent.putExtras(extras)
        }
        stampIntent(intent)
        return intent
    }

    /**
     * Same routing as createGeoLocationIntent without the extras bundle. The action is always
     * START_FT_FILE_PICKER and IS_XMS is always false. Tablets target TabNavActivity with
     * CLEAR_TOP plus SINGLE_TOP. Phones pick ChatbotChatActivity for a valid chatbot peer when
     * chatbot messaging is enabled, and SingleChatActivity otherwise, with CLEAR_TOP only.
     */
    fun createFtFilePickerIntent(context: Context, phoneNumber: URI?): Intent {
        val intent: Intent
        if (DeviceUtils.isTablet()) {
            intent = Intent(context, TabNavActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            intent.action = "com.lanretix.android.cmail.intent.action.START_FT_FILE_PICKER"
            checkContactNumber(phoneNumber)
            intent.putExtra("com.lanretix.android.cmail.intent.extra.PHONE_NUMBER", phoneNumber)
            intent.putExtra("com.lanretix.android.cmail.intent.extra.IS_XMS", false)
            stampIntent(intent)
        } else {
            val isBot: Boolean = ServiceFeatures.isChatbotMsgTechEnabled() && ChatbotsUtils.isChatbotValid(phoneNumber)
            val chatClazz: Class<*> = if (isBot) ChatbotChatActivity::class.java else SingleChatActivity::class.java
            intent = Intent(context, chatClazz)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.action = "com.lanretix.android.cmail.intent.action.START_FT_FILE_PICKER"
            checkContactNumber(phoneNumber)
            intent.putExtra("com.lanretix.android.cmail.intent.extra.PHONE_NUMBER", phoneNumber)
            intent.putExtra("com.lanretix.android.cmail.intent.extra.IS_XMS", false)
            stampIntent(intent)
        }
        return intent
    }

    /**
     * Passes the vCard path and the file name to store it under to VCardListActivity, both as
     * given.
     */
    @JvmStatic fun createVCardListIntent(context: Context, vcard: String, vcardFilename: String): Intent {
        val intent = Intent(context, VCardListActivity::class.java)
        intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_VCARD_PATH", vcard)
        intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_VCARD_FILENAME_TO_STORE", vcardFilename)
        return intent
    }

    /**
     * Helper to create the call Composer to be used by the Call Composer Activity
     *
     * @param context    the context to create this intent with
     * @param uri        the call URI
     * @param callType   the [com.dortatra.wcl.CallDefinitions.CallType]
     * @param startPoint current screen code of the activity
     * @param callTech   the call technology
     */
    fun createEnrichedCallIntent(
        context: Context,
        uri: URI, callType: CallDefinitions.CallType?, startPoint: String, @Call2.Tech callTech: Int,
    ): Intent {
        // The call type is optional. When it is null the CALL_TYPE key is left out, while tech and
        // start point are always present.
        val intent = Intent(context, EnrichedCallActivity::class.java)
        intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_CALL_COMPOSER_URI", uri)
        intent.putExtra(".intent.extra.EXTRA_SHOW_AS_DIALOG", DeviceUtils.isTablet())
        if (callType != null) {
            intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_CALL_COMPOSER_CALL_TYPE", callType)
        }
        intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_CALL_COMPOSER_CALL_TECH", callTech)
        intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_CALL_COMPOSER_START_POINT", startPoint)
        return intent
    }

    /**
     * Helper to create the call Composer to be used by the Emergency Call.
     *
     * @param activity   the current activity to start this intent
     * @param uri        the call URI
     * @param callType   the [com.dortatra.wcl.CallDefinitions.CallType]
     * @param callTech   the call technology
     * @param emergency  whether the call is urgent
     * @param subject    the subject that was inputted by user
     * @param imagePath  the image attached or NULL
     * @param latitude   latitude of the location to send, or NULL
     * @param longitude  longitude of the location to send, or NULL
     * @param startPoint current screen code of the activity
     */
    fun createUrgentCallIntent(
        activity: FragmentActivity, uri: URI, callType: CallDefinitions.CallType?,
        @Call2.Tech callTech: Int, emergency: Boolean, subject: String?, imagePath: String?,
        latitude: Double?, longitude: Double?, startPoint: String,
    ): Intent {
        // Reuses the enriched call intent, so the urgent flow gets the same URI, dialog flag,
        // type, tech and start point. The urgent extras are layered on top.
        val intent = createEnrichedCallIntent(activity, uri, callType, startPoint, callTech)
        intent.putExtra("extra_urgent", emergency)
        // Subject and photo path are skipped when null or empty, so an empty string never reaches
        // the call screen.
        if (!TextUtils.isEmpty(subject)) {
            intent.putExtra("extra_subject", subject)
        }
        if (!TextUtils.isEmpty(imagePath)) {
            intent.putExtra("extra_photo", imagePath)
        }
        // Location travels only as a pair: if either coordinate is null, neither is sent. Example:
        // latitude 48.1 with a null longitude leaves both extras out.
        if (latitude != null && longitude != null) {
            intent.putExtra("extra_longitude", longitude)
            intent.putExtra("extra_latitude", latitude)
        }
        return intent
    }

    /**
     * Chatbot peers override every other argument. When chatbot messaging is enabled and the peer
     * is a valid chatbot, isXms, message, simSlot and autoSend are dropped, and an empty chatbot
     * chat opens with xms false. Otherwise the chat opens at entry offset 0 with no search text,
     * subject or attachments: through TabNavActivity on tablets and SingleChatActivity on phones.
     */
    @JvmStatic fun createChatIntent(
        context: Context,
        remoteUri: URI,
        isXms: Boolean,
        message: CharSequence?,
        simSlot: Int,
        autoSend: Boolean,
    ): Intent {
        if (ServiceFeatures.isChatbotMsgTechEnabled() && ChatbotsUtils.isChatbotValid(remoteUri)) {
            return createChatbotIntent(context, remoteUri, false)
        }
        return if (DeviceUtils.isTablet()) {
            createTabNavChatIntent(
                context, remoteUri, 0, null, isXms, message, simSlot,
                autoSend, null, null
            )
        } else {
            createSingleChatIntent(
                context, remoteUri, 0, null, isXms, message, simSlot,
                autoSend, null, null
            )
        }
    }

    /**
     * Builds the phone single-chat intent and then deletes IS_XMS, so the receiver sees the key
     * absent rather than false. It targets SingleChatActivity on every device;
     * createChatChatIntentWithoutXms is the variant that branches on the device.
     */
    @JvmStatic
	fun createChatIntentWithoutXms(context: Context, uri: URI): Intent {
        val result: Intent = createSingleChatIntent(context, uri, 0, null, false, null, -1, false, null, null)
        result.removeExtra("com.lanretix.android.cmail.intent.extra.IS_XMS")
        return result
    }

    /**
     * Chat intent, with content details e.g. message, subject, attachments.
     *
     * @param context     App context
     * @param remoteUri   Chat target
     * @param message     Message to send
     * @param simSlot     SIM slot to use for MMS
     * @param autoSend    Set to true if the content should be sent immediately
     * @param subject     Subject line
     * @param attachments Attachments list
     * @return Intent to open the chat with the given parameters
     */
    @JvmStatic fun createChatIntentWithAttachments(
        context: Context,
        remoteUri: URI,
        isXms: Boolean,
        message: CharSequence?,
        simSlot: Int,
        autoSend: Boolean,
        subject: String?,
        attachments: ArrayList<out Parcelable>?,
    ): Intent {
        // As in createChatIntent, a valid chatbot peer discards the message, subject, attachments
        // and send settings, and opens an empty chatbot chat.
        if (ServiceFeatures.isChatbotMsgTechEnabled() && ChatbotsUtils.isChatbotValid(remoteUri)) {
            return createChatbotIntent(context, remoteUri, false)
        }
        return if (DeviceUtils.isTablet()) {
            createTabNavChatIntent(
                context,
                remoteUri,
                0,
                null,
                isXms,
                message,
                simSlot,
                autoSend,
                subject,
                attachments
            )
        } else {
            createSingleChatIntent(
                context,
                remoteUri,
                0,
                null,
                isXms,
                message,
                simSlot,
                autoSend,
                subject,
                attachments
            )
        }
    }

    /**
     * Chat intent without content.
     *
     * @param context        App context
     * @param remoteUri      Chat target
     * @param offset         Entry offset
     * @param searchCriteria Search criteria for entry
     * @return Intent to open the chat with the given parameters, sending nothing
     */
    fun createChatIntentWithEntry(
        context: Context,
        remoteUri: URI,
        offset: Int,
        searchCriteria: String?,
        isXms: Boolean,
    ): Intent {
        // Unlike createChatIntent, chatbot peers keep the entry offset and search text here.
        // Tablets use createChatbotIntentForMode with xms false, which means TabNavActivity;
        // phones use ChatbotChatActivity directly.
        if (ServiceFeatures.isChatbotMsgTechEnabled() && ChatbotsUtils.isChatbotValid(remoteUri)) {
            return if (DeviceUtils.isTablet()) {
                createChatbotIntentForMode(context, remoteUri, null, null, offset, searchCriteria, false)
            } else {
                createChatbotChatIntent(context, remoteUri, null, null, offset, searchCriteria)
            }
        }
        // Non-chatbot peers open at the requested offset with no draft, subject or attachments.
        // The simSlot of -1 is passed but never stored, because both chat builders write SIM_SLOT
        // only when content is present.
        return if (DeviceUtils.isTablet()) {
            createTabNavChatIntent(
                context,
                remoteUri,
                offset,
                searchCriteria,
                isXms,
                null,
                -1,
                isXms,
                null,
                null
            )
        } else {
            createSingleChatIntent(
                context,
                remoteUri,
                offset,
                searchCriteria,
                isXms,
                null,
                -1,
                isXms,
                null,
                null
            )
        }
    }

    /**
     * Opens a chatbot conversation from the start: offset 0, no search text, suggestions or
     * message. On tablets, xms chooses the form: true opens ChatbotChatActivity as a dialog, and
     * false routes through TabNavActivity. On phones xms is ignored and ChatbotChatActivity opens
     * directly.
     */
    @JvmStatic
	fun createChatbotIntent(context: Context, phoneNumber: URI?, xms: Boolean): Intent {
        return if (DeviceUtils.isTablet()) {
            createChatbotIntentForMode(context, phoneNumber, null, null, 0, null, xms)
        } else {
            createChatbotChatIntent(context, phoneNumber, null, null, 0, null)
        }
    }

    /**
     * Chatbot Chat intent.
     *
     * @param context     App context
     * @param phoneNumber Chat target
     * @param suggestions Suggestion text
     * @param term        Chatbot message
     * @param offset      Entry offset
     * @param event       Search criteria for entry
     * @return Intent to open the chat with the given parameters, sending nothing
     */
    fun createChatbotChatIntent(
        context: Context,
        phoneNumber: URI?,
        suggestions: String?,
        term: CharSequence?,
        offset: Int,
        event: String?,
    ): Intent {
        // Only CLEAR_TOP is set here, whereas createChatbotIntentForMode adds SINGLE_TOP as well.
        val intent = Intent(context, ChatbotChatActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.action = "com.lanretix.android.cmail.intent.action.ACTION_CHATBOT_START_CHAT"
        checkContactNumber(phoneNumber)
        intent.putExtra("com.lanretix.android.cmail.intent.extra.PHONE_NUMBER", phoneNumber)
        intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_ENTRY_OFFSET", offset)
        // The search criteria go in even when null. Suggestions and message are skipped when null
        // or empty.
        intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_SEARCH_CRITERIA", event)
        if (!TextUtils.isEmpty(suggestions)) {
            intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_CHATBOT_SUGGESTIONS", suggestions)
        }
        if (!TextUtils.isEmpty(term)) {
            intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_CHATBOT_MESSAGE", term)
        }
        stampIntent(intent)
        return intent
    }

    /**
     * Chatbot Chat intent opened from the tab navigation, or as a dialog.
     *
     * @param context     App context
     * @param number      Chat target
     * @param suggestions Suggestion text
     * @param term        Chatbot message
     * @param offset      Entry offset
     * @param event       Search criteria for entry
     */
    fun createChatbotIntentForMode(
        context: Context, number: URI?, suggestions: String?,
        term: CharSequence?, offset: Int, event: String?, xms: Boolean,
    ): Intent {
        // xms selects the host. true builds a ChatbotChatActivity shown as a dialog, and false
        // builds a TabNavActivity. Both then share the same flags, action and extras.
        val intent: Intent = if (xms) {
            val result = Intent(context, ChatbotChatActivity::class.java)
            result.putExtra(".intent.extra.EXTRA_SHOW_AS_DIALOG", true)
            result
        } else {
            Intent(context, TabNavActivity::class.java)
        }
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.action = "com.lanretix.android.cmail.intent.action.ACTION_CHATBOT_START_CHAT"
        checkContactNumber(number)
        intent.putExtra("com.lanretix.android.cmail.intent.extra.PHONE_NUMBER", number)
        intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_ENTRY_OFFSET", offset)
        intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_SEARCH_CRITERIA", event)
        if (!TextUtils.isEmpty(suggestions)) {
            intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_CHATBOT_SUGGESTIONS", suggestions)
        }
        if (!TextUtils.isEmpty(term)) {
            intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_CHATBOT_MESSAGE", term)
        }
        stampIntent(intent)
        return intent
    }

    /**
     * Chat intent carrying a message.
     *
     * @param context     App context
     * @param phoneNumber Chat target
     * @return Intent to open the chat with the given parameters
     */
    fun createChatbotResponseIntent(
        context: Context, phoneNumber: URI, message: CharSequence?,
        isXms: Boolean, autoSend: Boolean,
    ): Intent {
        // For a chatbot peer, the message becomes the chatbot message on the chosen builder. isXms
        // and autoSend are not used on this path.
        return if (ServiceFeatures.isChatbotMsgTechEnabled() && ChatbotsUtils.isChatbotValid(phoneNumber)) {
            val intent: Intent = if (DeviceUtils.isTablet()) {
                createChatbotIntentForMode(context, phoneNumber, null, message, 0, null, false)
            } else {
                createChatbotChatIntent(context, phoneNumber, null, message, 0, null)
            }
            // The JSON response key is put with a null value, so it is present but empty.
            intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_CHATBOT_JSON_RESPONSE", null as String?)
            intent
        } else {
            // A regular peer gets a chat with the message as its draft and simSlot -1. On phones,
            // autoSend is always stored as CHAT_SEND_MESSAGE. On tablets it is stored only when
            // the message is non-empty, which is also the only case in which either builder writes
            // SIM_SLOT.
            if (DeviceUtils.isTablet()) createTabNavChatIntent(
                context, phoneNumber, 0, null, isXms,
                message, -1, autoSend, null, null
            ) else createSingleChatIntent(
                context,
                phoneNumber,
                0,
                null,
                isXms,
                message,
                -1,
                autoSend,
                null,
                null
            )
        }
    }

    /**
     * Smart chat intent without any content.
     * For Chatbot conversation, the non-XMS state is considered.
     *
     * @param context     App context
     * @param phoneNumber Chat target
     * @return Intent to open the chat with the given parameters, sending nothing
     */
    @JvmStatic fun createSmartChatIntent(context: Context, phoneNumber: URI): Intent {
        // A valid chatbot peer opens in its non-XMS form. On tablets that means TabNavActivity
        // rather than the dialog.
        if (ServiceFeatures.isChatbotMsgTechEnabled() && ChatbotsUtils.isChatbotValid(phoneNumber)) {
            return createChatbotIntent(context, phoneNumber, false)
        }

        return createChatChatIntentWithoutXms(context, phoneNumber)
    }

    /**
     * Device-aware version of createChatIntentWithoutXms. Tablets build a TabNav chat and remove
     * IS_XMS from it the same way; phones delegate directly. Either way the result has no IS_XMS
     * key and no content, so SIM_SLOT is never written.
     */
    private fun createChatChatIntentWithoutXms(context: Context, phoneNumber: URI): Intent {
        val result: Intent = if (DeviceUtils.isTablet()) {
            val tabNavIntent = createTabNavChatIntent(
                context,
                phoneNumber,
                0,
                null,
                false,
                null,
                -1,
                false,
                null,
                null
            )
            // Removing the key, rather than leaving false, is what lets this result match the
            // phone variant's missing IS_XMS.
            tabNavIntent.removeExtra("com.lanretix.android.cmail.intent.extra.IS_XMS")
            tabNavIntent
        } else {
            createChatIntentWithoutXms(context, phoneNumber)
        }
        return result
    }

    /**
     * Chat intent, with content details e.g. message, subject, attachments.
     *
     * @param number           Chat target
     * @param offset           Entry offset
     * @param event            Search criteria for entry
     * @param message          Message to send
     * @param simSlot          SIM slot to use for MMS
     * @param autoSend         Set to true if the content should be sent immediately
     * @param subject          Subject line
     * @param attachmentsList  Attachments
     */
    fun createSingleChatIntent(
        context: Context, number: URI, offset: Int, event: String?,
        xms: Boolean, message: CharSequence?, simSlot: Int, autoSend: Boolean,
        subject: String?, attachmentsList: ArrayList<out Parcelable>?,
    ): Intent {
        // Always opens SingleChatActivity with CLEAR_TOP. The callers that branch on the device
        // use it on phones and createTabNavChatIntent on tablets.
        val intent = Intent(context, SingleChatActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.action = "com.lanretix.android.cmail.intent.action.START_CHAT"
        checkContactNumber(number)
        intent.putExtra("com.lanretix.android.cmail.intent.extra.PHONE_NUMBER", number)
        intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_ENTRY_OFFSET", offset)
        intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_SEARCH_CRITERIA", event)
        // autoSend is written unconditionally here. The tablet builder writes it only when content
        // is present.
        intent.putExtra("com.lanretix.android.cmail.intent.extra.CHAT_SEND_MESSAGE", autoSend)
        intent.putExtra("com.lanretix.android.cmail.intent.extra.IS_XMS", xms)
        // Message and subject are skipped when null or empty. Attachments are skipped when
        // ListUtils2 finds the list null or empty.
        if (!TextUtils.isEmpty(message)) {
            intent.putExtra("com.lanretix.android.cmail.intent.extra.CHAT_MESSAGE", message)
        }
        if (!TextUtils.isEmpty(subject)) {
            intent.putExtra("com.lanretix.android.cmail.intent.extra.CHAT_SUBJECT", subject)
        }
        if (!ListUtils2.isNullOrEmpty(attachmentsList)) {
            intent.putParcelableArrayListExtra("com.lanretix.android.cmail.intent.extra.CHAT_ATTACHMENTS", attachmentsList)
        }
        // SIM_SLOT is derived from the extras already written, not from the arguments, so it
        // appears only when some content survived the checks above. Example: message "hi" with
        // simSlot 1 gives SIM_SLOT 1, while an empty message, null subject and empty list give no
        // SIM_SLOT even with simSlot 1. This check must stay after the three puts.
        if (intent.hasExtra("com.lanretix.android.cmail.intent.extra.CHAT_MESSAGE")
            || intent.hasExtra("com.lanretix.android.cmail.intent.extra.CHAT_SUBJECT")
            || intent.hasExtra("com.lanretix.android.cmail.intent.extra.CHAT_ATTACHMENTS")
        ) {
            intent.putExtra("com.lanretix.android.cmail.intent.extra.SIM_SLOT", simSlot)
        }
        stampIntent(intent)
        return intent
    }

    /**
     * Tablet chat path: TabNavActivity with CLEAR_TOP plus SINGLE_TOP and the START_CHAT action,
     * so a TabNavActivity already on top receives the chat through onNewIntent. By position, left
     * is stored under EXTRA_ENTRY_OFFSET, top under EXTRA_SEARCH_CRITERIA, event under
     * CHAT_MESSAGE and term under CHAT_SEND_MESSAGE.
     */
    @JvmStatic
	fun createTabNavChatIntent(
        context: Context,
        number: URI?,
        left: Int,
        top: String?,
        xms: Boolean,
        event: CharSequence?,
        simSlot: Int,
        term: Boolean,
        subject: String?,
        attachmentsList: ArrayList<out Parcelable>?,
    ): Intent {
        val intent = Intent(context, TabNavActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.action = "com.lanretix.android.cmail.intent.action.START_CHAT"
        checkContactNumber(number)
        intent.putExtra("com.lanretix.android.cmail.intent.extra.PHONE_NUMBER", number)
        intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_ENTRY_OFFSET", left)
        intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_SEARCH_CRITERIA", top)
        intent.putExtra("com.lanretix.android.cmail.intent.extra.IS_XMS", xms)
        // The same null-or-empty checks as the phone builder decide which content keys exist.
        if (!TextUtils.isEmpty(event)) {
            intent.putExtra("com.lanretix.android.cmail.intent.extra.CHAT_MESSAGE", event)
        }
        if (!TextUtils.isEmpty(subject)) {
            intent.putExtra("com.lanretix.android.cmail.intent.extra.CHAT_SUBJECT", subject)
        }
        if (!ListUtils2.isNullOrEmpty(attachmentsList)) {
            intent.putParcelableArrayListExtra("com.lanretix.android.cmail.intent.extra.CHAT_ATTACHMENTS", attachmentsList)
        }
        // Both SIM_SLOT and CHAT_SEND_MESSAGE depend on content being present, so a content-free
        // tablet chat carries neither. Example: only the subject "Re" gives both keys, and nothing
        // at all gives neither.
        if (intent.hasExtra("com.lanretix.android.cmail.intent.extra.CHAT_MESSAGE")
            || intent.hasExtra("com.lanretix.android.cmail.intent.extra.CHAT_SUBJECT")
            || intent.hasExtra("com.lanretix.android.cmail.intent.extra.CHAT_ATTACHMENTS")
        ) {
            intent.putExtra("com.lanretix.android.cmail.intent.extra.SIM_SLOT", simSlot)
            intent.putExtra("com.lanretix.android.cmail.intent.extra.CHAT_SEND_MESSAGE", term)
        }
        stampIntent(intent)
        return intent
    }

    /**
     * Opens a broadcast list: TabNavActivity with CLEAR_TOP plus SINGLE_TOP on tablets, and
     * BroadcastActivity with CLEAR_TOP on phones, both with the OPEN_BROADCAST action.
     * CHAT_SEND_MESSAGE is set to true for every intent built here.
     */
    fun createBroadcastIntent(context: Context, phoneNumber: URI?): Intent {
        val intent: Intent = if (DeviceUtils.isTablet()) {
            val result = Intent(context, TabNavActivity::class.java)
            result.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            result
        } else {
            val result = Intent(context, BroadcastActivity::class.java)
            result.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            result
        }
        intent.action = "com.lanretix.android.cmail.intent.action.OPEN_BROADCAST"
        checkContactNumber(phoneNumber)
        intent.putExtra("com.lanretix.android.cmail.intent.extra.PHONE_NUMBER", phoneNumber)
        intent.putExtra("com.lanretix.android.cmail.intent.extra.CHAT_SEND_MESSAGE", true)
        if (!TextUtils.isEmpty(null)) {
            intent.putExtra("com.lanretix.android.cmail.intent.extra.CHAT_MESSAGE", null as String?)
        }
        if (intent.hasExtra("com.lanretix.android.cmail.intent.extra.CHAT_MESSAGE")) {
            intent.putExtra("com.lanretix.android.cmail.intent.extra.SIM_SLOT", -1)
        }
        stampIntent(intent)
        return intent
    }

    /**
     * Opens WebviewActivity with the URL and the originating URI, both possibly null. NO_ANIMATION
     * is added rather than assigned, and only when withAnimation is false.
     */
    fun createWebViewIntent(contact: Context, url: String?, withAnimation: Boolean, user: URI?): Intent {
        val intent = Intent(contact, WebviewActivity::class.java)
        if (!withAnimation) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        }
        intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_WEB_VIEW_URL", url)
        intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_WEB_VIEW_FROM_URI", user)
        return intent
    }

    /**
     * A size of 0 or less leaves SIZE_LIMIT out. The quality value is always passed.
     */
    fun createCameraIntent(activity: FragmentActivity, size: Long, quality: CameraBase.VideoQuality): Intent {
        val intent = Intent(activity, CameraActivity::class.java)
        if (size > 0) {
            intent.putExtra("com.lanretix.android.cmail.intent.extra.SIZE_LIMIT", size)
        }
        intent.putExtra("com.lanretix.android.cmail.intent.extra.QUALITY", quality)
        return intent
    }

    /**
     * Starts the recorder in picture mode: EXTRA_CAMERA_TYPE holds the CAMERA_PICTURE key string
     * as its value. A fabResource of 0 leaves FAB_RESOURCE out.
     */
    fun createCameraRecorderIntent(context: Context, fabResource: Int): Intent {
        val intent = Intent(context, CameraRecorderActivity::class.java)
        intent.putExtra(
            "com.lanretix.android.cmail.intent.extra.EXTRA_CAMERA_TYPE",
            "com.lanretix.android.cmail.intent.extra.CAMERA_PICTURE"
        )
        if (fabResource != 0) {
            intent.putExtra("com.lanretix.android.cmail.intent.extra.FAB_RESOURCE", fabResource)
        }
        return intent
    }

    /**
     * Opens the recorder in picture mode for a selfie sticker. The sticker is put into its own
     * Bundle under FILE_STICKER, and that Bundle travels as FILE_STICKER_WRAPPER, so the receiver
     * unwraps two levels to reach it.
     */
    fun createSelfieStickerCameraIntent(context: Context, sticker: SelfieSticker): Intent {
        val intent = Intent(context, CameraRecorderActivity::class.java)
        intent.putExtra(
            "com.lanretix.android.cmail.intent.extra.EXTRA_CAMERA_TYPE",
            "com.lanretix.android.cmail.intent.extra.CAMERA_PICTURE"
        )
        intent.putExtra("com.lanretix.android.cmail.intent.extra.CAMERA_SELFIE_STICKER", true)
        val stickerBundle = Bundle()
        stickerBundle.putParcelable("com.lanretix.android.cmail.intent.extra.FILE_STICKER", sticker)
        intent.putExtra("com.lanretix.android.cmail.intent.extra.FILE_STICKER_WRAPPER", stickerBundle)
        val fabIcon = AttributeManager.INSTANCE.getResourceId(R.attr.fabSelectIcon)
        val fabBackground = AttributeManager.INSTANCE.getResourceId(R.attr.fabSelectBackgroundColor)
        // The FAB is only customised when both theme attributes resolve
        if (fabIcon != 0 && fabBackground != 0) {
            intent.putExtra("com.lanretix.android.cmail.intent.extra.FAB_RESOURCE", fabIcon)
            intent.putExtra("com.lanretix.android.cmail.intent.extra.FAB_BACKGROUND", fabBackground)
        }
        return intent
    }

    /**
     * Recorder with the theme's FAB. The icon id goes through createCameraRecorderIntent, which
     * drops it when it resolves to 0, while the background id is always put. Example: an icon of 0
     * and a background of 7 give FAB_BACKGROUND only.
     */
    @JvmStatic fun createFabCameraIntent(context: Context): Intent {
        return createCameraRecorderIntent(
            context, AttributeManager.INSTANCE.getResourceId(R.attr.fabSelectIcon)
        ).putExtra(
            "com.lanretix.android.cmail.intent.extra.FAB_BACKGROUND",
            AttributeManager.INSTANCE.getResourceId(R.attr.fabSelectBackgroundColor)
        )
    }

    @JvmStatic fun returnPhotoResult(fragment: Fragment, path: String) {
        val intent = Intent()
        intent.putExtra(
            "com.lanretix.android.cmail.intent.extra.CAMERA_PICTURE",
            Uri.fromFile(File(path))
        )
        fragment.activity!!.setResult(Activity.RESULT_OK, intent)
        fragment.activity!!.finish()
    }

    /**
     * Will create an intent which share a file or a list of file.
     *
     * The passed param is a Map(Uri -> MimeType).
     * If only one file is passed, the [Intent.ACTION_SEND] command is utilized,
     * otherwise [Intent.ACTION_SEND_MULTIPLE].
     */
    fun createShareChooser(map: Map<Uri, String>): Intent {
        // Keys and values are copied in the map's iteration order, so uri[i] and mimeType[i]
        // describe the same file. One URI gives ACTION_SEND with a single EXTRA_STREAM; zero or
        // several give ACTION_SEND_MULTIPLE with the whole list.
        val uri = ArrayList(map.keys)
        val mimeType = ArrayList(map.values)
        val result = if (uri.size == 1) {
            Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, uri[0])
        } else {
            Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(
                Intent.EXTRA_STREAM,
                uri
            )
        }
        // Duplicate type strings are dropped before parsing. Each MimeType is then grouped under
        // its major type in AbstractLongListMap.
        val maskedMimeTypes: ArrayList<String> = ArrayList(mimeType.distinct())
        val conversion = ArrayList<String?>()
        val mimeTypes = ArrayList<MimeType>()
        for (type in maskedMimeTypes) {
            mimeTypes.add(MimeType(type))
        }
        val mimeToHashMap = AbstractLongListMap<String, MimeType>()
        for (mType in mimeTypes) {
            mimeToHashMap.add(mType.majorType, mType)
        }
        // Types sharing a primary type are merged into a wildcard
        for (str in mimeToHashMap.map.keys) {
            val list: List<MimeType> = mimeToHashMap.getValues(str)
            if (list.size == 1) {
                conversion.add(list[0].toString(1))
            } else {
                conversion.add(list[0].majorType + "/*")
            }
        }
        // The parts are joined with "|". The joined string becomes both the intent type and the
        // single MIME type of the ClipData.
        val mimeTypesConverted = TextUtils.join("|", conversion)

        // Create the clip data
        val clipData = createClipData(mimeTypesConverted, uri)
        // READ_URI_PERMISSION together with the ClipData lets the chosen app read the content
        // URIs. With an empty map, createClipData returns null and a null clip is set.
        result
            .setType(mimeTypesConverted)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            .setClipData(clipData)
        // The chooser gets an empty title.
        val intent = Intent.createChooser(result, "")
        intent.action = Intent.ACTION_CHOOSER
        return intent
    }

    /**
     * Single-file share. The pair is wrapped in a one-entry map, so createShareChooser takes the
     * ACTION_SEND path, and the type is that file's type in toString(1) form.
     */
    fun createShareIntentForUri(uri: Uri, type: String): Intent {
        return createShareChooser(Collections.singletonMap(uri, type))
    }

    /**
     * Builds ClipData holding every URI, with one shared MIME type and an empty label. The first
     * URI seeds the constructor and the loop adds the rest, so three URIs give constructor item 0
     * and loop indices 1 and 2. An empty list returns null. Any element that is not a Uri makes
     * the cast throw ClassCastException.
     */
    @JvmStatic fun createClipData(mimeType: String, uris: ArrayList<*>): ClipData? {
        if (uris.isEmpty()) {
            return null
        }
        val firstItem = ClipData.Item(uris[0] as Uri)
        val clipData = ClipData("", arrayOf(mimeType), firstItem)
        for (index in 1 until uris.size) {
            clipData.addItem(ClipData.Item(uris[index] as Uri))
        }
        return clipData
    }

    /**
     * Opens LocationActivity to show a received place. PlaceData is built with -1 as its first
     * value, followed by the title, address, coordinates and sender. The builder gets location
     * mode 3 with the send icon hidden. The chat theme comes from the conversation when an id is
     * given, and from the default theme otherwise. The built LocationParams goes under
     * DISPLAY_EXTRA.
     */
    fun createLocationIntent(
        context: Context, extraTitle: String?,
        extraAddress: String?, extraLatitude: Double,
        extraLongitude: Double, senderUri: URI?, conversationId: ConversationId?,
    ): Intent {
        val intent = Intent(context, LocationActivity::class.java)

        val place: PlaceData = PlaceData(
            -1, extraTitle, extraAddress, extraLatitude, extraLongitude, senderUri
        )

        val locationParamsBuilder: LocationParams.Builder = LocationParams.Builder()
        locationParamsBuilder.locationMode = 3
        locationParamsBuilder.receivedPlace = place
        locationParamsBuilder.shouldHideSendIcon = true

        if (conversationId != null) {
            val theme: ChatTheme = ChatThemeManager.getChatTheme(conversationId)
            locationParamsBuilder.chatTheme = theme
        } else {
            val defaultTheme: ChatTheme = ChatThemeManager.getDefaultChatTheme()
            locationParamsBuilder.chatTheme = defaultTheme
        }

        // Tablets show the location screen as a dialog.
        intent.putExtra(".intent.extra.EXTRA_SHOW_AS_DIALOG", DeviceUtils.isTablet())
        intent.putExtra("DISPLAY_EXTRA", locationParamsBuilder.build())
        return intent
    }

    /**
     * The chat, group chat, geo-location, file-picker, recent-tab, app-home and call-log builders
     * call this after their other extras, so the value is the build time in epoch milliseconds.
     * putExtra replaces any earlier stamp under the same key.
     */
    fun stampIntent(intent: Intent) {
        // Stamps the intent with the time it was created
        intent.putExtra("com.lanretix.android.cmail.intent.extra.INTENT_TIMESTAMP", System.currentTimeMillis())
    }

    /**
     * Feedback form with the To and Cc strings as given. By position, defaultToReply is stored
     * under the app-rating body template key and useRatingTemplate under the HTML body key. It
     * shows as a dialog on tablets.
     */
    fun createFeedbackIntent(context: Context, emailTo: String, emailCc: String, defaultToReply: Boolean, useRatingTemplate: Boolean): Intent {
        val clazz: Class<*> = SendFeedbackActivity::class.java
        val intent = Intent(context, clazz)

        intent.putExtra(".intent.extra.EXTRA_SHOW_AS_DIALOG", DeviceUtils.isTablet())
        intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_FEEDBACK_EMAIL_DESTINATIONS", emailTo)
        intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_FEEDBACK_EMAIL_CC_DESTINATIONS", emailCc)
        intent.putExtra(
            "com.lanretix.android.cmail.intent.extra.EXTRA_FEEDBACK_USE_APP_RATING_EMAIL_BODY_TEMPLATE",
            defaultToReply
        )
        intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_FEEDBACK_EMAIL_BODY_HTML", useRatingTemplate)
        return intent
    }

    /**
     * Opens a settings list identified by the title string as its parent id. It shows as a dialog
     * on tablets.
     */
    @JvmStatic fun createSettingsListIntent(context: Context, title: String): Intent {
        val intent = Intent(context, SettingsListActivity::class.java)
        intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_SETTINGS_PARENT_ID", title)
        intent.putExtra(".intent.extra.EXTRA_SHOW_AS_DIALOG", DeviceUtils.isTablet())
        return intent
    }

    /**
     * Chatbot picker, shown as a dialog on tablets.
     */
    fun getChatbotPickerIntent(context: Context): Intent =
        Intent(context, ChatbotPickerActivity::class.java).putExtra(".intent.extra.EXTRA_SHOW_AS_DIALOG", DeviceUtils.isTablet())

    /**
     * Settings list with no parent id and no dialog extra, unlike createSettingsListIntent.
     */
    fun getSettingsIntent(context: Context): Intent = Intent(context, SettingsListActivity::class.java)

    /** The premium services list; the opener adds whether it shows as a dialog. */
    fun createPremiumServicesTabActivityIntent(activity: FragmentActivity?): Intent =
        Intent(activity, PremiumServicesTabActivity::class.java)

    /**
     * Own profile screen, shown as a dialog on tablets.
     */
    @JvmStatic fun createMyProfileIntent(activity: FragmentActivity): Intent {
        return Intent(activity, MyProfileActivity::class.java)
            .putExtra(".intent.extra.EXTRA_SHOW_AS_DIALOG", DeviceUtils.isTablet())
    }

    /**
     * Edits one line. The whole AccountInfo goes under EXTRA_MULTI_LINE_ITEM, and the screen shows
     * as a dialog on tablets.
     */
    fun createEditMultiLineIntent(context: Context?, line: AccountInfo): Intent {
        return Intent(context, com.lanretix.android.cmail.multiline.ui.EditMultiLineActivity::class.java)
            .putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_MULTI_LINE_ITEM", line)
            .putExtra(".intent.extra.EXTRA_SHOW_AS_DIALOG", DeviceUtils.isTablet())
    }

    /**
     * Chatbot search opens without a transition animation, as a dialog on tablets.
     */
    @JvmStatic fun createChatbotsSearchIntent(context: Context): Intent {
        val intent = Intent(context, ChatbotsSearchActivity::class.java)
        intent.putExtra(".intent.extra.EXTRA_SHOW_AS_DIALOG", DeviceUtils.isTablet())
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        return intent
    }

    /**
     * Chatbot store, shown as a dialog on tablets.
     */
    fun createChatbotsStoreIntent(context: Context): Intent {
        val intent = Intent(context, ChatbotsStoreActivity::class.java)
        intent.putExtra(".intent.extra.EXTRA_SHOW_AS_DIALOG", DeviceUtils.isTablet())
        return intent
    }

    /**
     * The add-chatbot option is set only when chatbot messaging is enabled; otherwise the key is
     * absent.
     */
    @JvmStatic fun createSingleChatComposerIntent(context: Context): Intent {
        val intent = Intent(context, SingleChatComposerActivity::class.java)
        intent.putExtra(".intent.extra.EXTRA_SHOW_AS_DIALOG", DeviceUtils.isTablet())
        if (ServiceFeatures.isChatbotMsgTechEnabled()) {
            intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_CHATBOT_ADD_AVAILABLE", true)
        }
        return intent
    }

    /**
     * LocationActivity for picking a place to send: location mode 2, a toolbar send icon resolved
     * from the actionBarSendIcon theme attribute, and the conversation's theme. The default theme
     * is looked up first in every case and replaced when id is non-null.
     */
    fun createLocationIntent(context: Context, id: ConversationId?): Intent {
        val intent = Intent(context, LocationActivity::class.java)
        var chatTheme: ChatTheme = ChatThemeManager.getDefaultChatTheme()
        if (id != null) {
            chatTheme = ChatThemeManager.getChatTheme(id)
        }

        val locationParamsBuilder: LocationParams.Builder = LocationParams.Builder()
        locationParamsBuilder.locationMode = 2
        locationParamsBuilder.sendToolbarIcon = AttributeManager.INSTANCE.getResourceId(R.attr.actionBarSendIcon)
        locationParamsBuilder.chatTheme = chatTheme

        intent.putExtra(".intent.extra.EXTRA_SHOW_AS_DIALOG", DeviceUtils.isTablet())
        intent.putExtra("DISPLAY_EXTRA", locationParamsBuilder.build())
        return intent
    }

    /**
     * Starts navigation to the coordinates through the google.navigation: URI scheme, using
     * Kotlin's default Double text. Example: 52.5 and 13.4 give q=52.5,13.4. NEW_TASK lets the
     * intent be started from a non-activity context.
     */
    fun createNavigationIntent(latitude: Double, longitude: Double): Intent {
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("google.navigation:q=$latitude,$longitude")
        )
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return intent
    }

    /**
     * Opens the in-app dialer with ACTION_VIEW, as a dialog on tablets. The number is passed as
     * USERNAME only when it is non-empty.
     */
    fun createDialerIntent(context: Context, uri: String?): Intent {
        val result = Intent(context, CallsDialerActivity::class.java)
        result.action = Intent.ACTION_VIEW
        result.putExtra(".intent.extra.EXTRA_SHOW_AS_DIALOG", DeviceUtils.isTablet())
        if (!TextUtils.isEmpty(uri)) {
            result.putExtra("com.lanretix.android.cmail.intent.extra.USERNAME", uri)
        }
        return result
    }

    /**
     * The calls screen is built from the library's application context rather than from an
     * activity. Starting an activity from a non-activity context needs NEW_TASK. No animation is
     * used.
     */
    @JvmStatic fun createCallsIntent(): Intent {
        val context: Context = COMLibApp.getContext()
        return Intent(context, CallsActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    /**
     * Same as createCallsIntent, plus the LAUNCHER category and the flag saying whether the calls
     * screen should request permissions.
     */
    @JvmStatic fun createCallsLauncherIntent(callRequestPermissions: Boolean): Intent {
        val context: Context = COMLibApp.getContext()
        return Intent(context, CallsActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .addCategory(Intent.CATEGORY_LAUNCHER)
            .putExtra("com.lanretix.android.cmail.intent.extra.CALL_REQUEST_PERMISSIONS", callRequestPermissions)
    }

    /**
     * Clears the user's own typing state in the chat currently shown, so the peer stops seeing it
     * while the user is on another screen. Nothing is sent when no chat is current.
     */
    fun removeOwnComposingNotification() {
        // The manager is cast to ChatManagerImpl to reach the current chat fields. Any other
        // ChatManager implementation makes the cast throw ClassCastException.
        val chatManager = com.lanretix.android.cmail.chats.ChatManager.getInstance() as ChatManagerImpl
        val chatUri = chatManager.currentChatContext
        // Both the conversation id and the chat context must be set. The typing stop is sent for
        // the chat context URI.
        if (chatManager.currentConversationId == null || chatUri == null) {
            return
        }
        COMLibApp.comLibInstance().apis().conversation().sendIsTyping(chatUri, false)
    }

    /**
     * Sticker store, clearing activities above an existing StoreActivity. It shows as a dialog on
     * tablets.
     */
    @JvmStatic fun createStoreIntent(context: Context): Intent {
        val intent = Intent(context, StoreActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra(".intent.extra.EXTRA_SHOW_AS_DIALOG", DeviceUtils.isTablet())
        return intent
    }

    /**
     * Contact picker with its ContactActionParams, which may be null. The dialog extra is added
     * only when asDialog is true, and its value still follows the device, so a phone with asDialog
     * true gets false.
     */
    fun createContactPickerIntent(activity: FragmentActivity, data: ContactActionParams?, asDialog: Boolean): Intent {
        val intent = Intent(activity, ContactPickerActivity::class.java)
        intent.putExtra("com.lanretix.android.cmail.intent.extra.CONTACT_LIST_DATA", data)
        if (asDialog) {
            intent.putExtra(".intent.extra.EXTRA_SHOW_AS_DIALOG", DeviceUtils.isTablet())
        }
        return intent
    }

    /**
     * Branches on the ordinal of ContactUtils2.getContactMode(), so reordering that enum changes
     * which editor opens. Ordinals 0 and 2 use the system ACTION_INSERT_OR_EDIT on a single
     * contact item and ask it to finish after saving. Ordinal 1 opens ContactEditorActivity with
     * NEW_CONTACT, as a dialog on tablets. Any other ordinal returns null. Both intent cases get
     * their email or phone and name from addContactExtras.
     */
    @JvmStatic fun createContactIntent(context: Context, mimeType: String?, mimeTypeString: String?): Intent? {
        return when (ContactUtils2.getContactMode().ordinal) {
            0, 2 -> {
                val result = Intent(Intent.ACTION_INSERT_OR_EDIT)
                result.type = "vnd.android.cursor.item/contact"
                result.putExtra("finishActivityOnSaveCompleted", true)
                addContactExtras(result, mimeType, mimeTypeString)
                result
            }
            1 -> {
                val result = Intent(context, ContactEditorActivity::class.java)
                result.action = "com.lanretix.android.cmail.intent.action.NEW_CONTACT"
                addContactExtras(result, mimeType, mimeTypeString)
                result.putExtra(".intent.extra.EXTRA_SHOW_AS_DIALOG", DeviceUtils.isTablet())
                result
            }
            else -> null
        }
    }

    /**
     * Takes the identity key for mailto URIs and the user part for any other URI, plus the display
     * name. It then defers to createContactIntent, so the result can be null.
     */
    @JvmStatic fun createContactIntentForUri(activity: FragmentActivity, uri: URI): Intent? {
        val address: String = if (UriUtils.isMailtoUri(uri)) UriUtils.getIdentityKey(uri) else UriUtils.getUserPart(uri)
        val displayName: String = ChatUtils.getDisplayName(uri, 0)
        return createContactIntent(activity, address, displayName)
    }

    /**
     * Share-with screen. The items list is always put, even when empty, while info is put only
     * when non-empty. CLEAR_TOP is added to any existing flags rather than assigned.
     */
    fun createShareWithIntent(
        context: Context, data: ContactActionParams, contentType: Int,
        defaultAction: Int, items: ArrayList<out Parcelable>, info: String?,
    ): Intent {
        val intent = Intent(context, ShareWithActionActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("com.lanretix.android.cmail.intent.extra.CONTACT_LIST_DATA", data)
        intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_CONTENT_TYPE", contentType)
        intent.putExtra(".intent.extra.EXTRA_SHOW_AS_DIALOG", DeviceUtils.isTablet())
        intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_SHARE_ACTION_TYPE", defaultAction)
        intent.putParcelableArrayListExtra("com.lanretix.android.cmail.intent.extra.EXTRA_SHARE_ACTION_ITEMS", items)
        if (!TextUtils.isEmpty(info)) {
            intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_SHARE_ACTION_INFO", info)
        }
        return intent
    }

    /**
     * The system Wi-Fi network picker, reached by its platform action string, with no extras.
     */
    fun createWifiPickerIntent(): Intent {
        return Intent("android.net.wifi.PICK_WIFI_NETWORK")
    }

    /**
     * A picker that creates one document of the given type, proposing the given name.
     */
    fun createDocument(title: String, mimeType: String): Intent {
        // CATEGORY_OPENABLE limits the picker to documents that can be opened as a stream. The
        // title is the proposed file name.
        val result = Intent(Intent.ACTION_CREATE_DOCUMENT)
        result.addCategory(Intent.CATEGORY_OPENABLE)
        result.type = mimeType
        result.putExtra(Intent.EXTRA_TITLE, title)
        return result
    }

    /**
     * A picker for a folder, for saving several files at once.
     */
    fun openDocumentTree(): Intent {
        return Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
    }

    /**
     * Wraps an ACTION_OPEN_DOCUMENT request for openable items of the given MIME type in a chooser
     * with the given title.
     */
    fun createOpenDocumentChooser(type: String?, title: String?): Intent {
        val result = Intent()
        result.type = type
        result.action = Intent.ACTION_OPEN_DOCUMENT
        result.addCategory(Intent.CATEGORY_OPENABLE)
        return Intent.createChooser(result, title)
    }

    /**
     * Builds an email chooser. With no attachments it uses ACTION_SENDTO on mailto:; with one,
     * ACTION_SEND and a single EXTRA_STREAM; with several, ACTION_SEND_MULTIPLE. The attachment
     * cases also get a type from bodyAsHtml, read permission, and ClipData over the same list.
     * Recipients and Cc are added only when non-empty. name becomes EXTRA_SUBJECT and email
     * becomes EXTRA_TEXT, parsed as HTML when bodyAsHtml is true.
     */
    fun createEmailIntent(context: Context, bodyAsHtml: Boolean, name: String?, email: String?, to: ArrayList<out Parcelable>?, recipients: Array<String?>?, cc: Array<String?>?): Intent {
        var result: Intent?
        val count = if (to == null) 0 else to.size
        if (count == 0) {
            // Use ACTION_SENDTO in order to get only email clients
            result = Intent(Intent.ACTION_SENDTO)
            result.data = Uri.parse("mailto:")
        } else {
            val mimeType = if (bodyAsHtml) "text/html" else "plain/text"
            if (count == 1) {
                result = Intent(Intent.ACTION_SEND)
                result.putExtra(Intent.EXTRA_STREAM, to!![0])
            } else {
                result = Intent(Intent.ACTION_SEND_MULTIPLE)
                result.putParcelableArrayListExtra(Intent.EXTRA_STREAM, to)
            }
            result.type = mimeType
            result.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

            // Create the clip data
            val clipData = createClipData(mimeType, to!!)
            // The same MIME type labels the ClipData. createClipData casts each attachment to Uri,
            // so the list must hold Uris.
            result.clipData = clipData
        }
        if (!recipients.isNullOrEmpty()) {
            result!!.putExtra(Intent.EXTRA_EMAIL, recipients)
        }
        if (!cc.isNullOrEmpty()) {
            result!!.putExtra(Intent.EXTRA_CC, cc)
        }
        if (!TextUtils.isEmpty(name)) {
            result!!.putExtra(Intent.EXTRA_SUBJECT, name)
        }
        if (!TextUtils.isEmpty(email)) {
            if (bodyAsHtml) {
                result!!.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(email, 0))
            } else {
                result!!.putExtra(Intent.EXTRA_TEXT, email as CharSequence?)
            }
        }
        // The chooser title comes from the contacts_send_email string. The returned intent is the
        // chooser, with the email intent inside it.
        result = Intent.createChooser(result, context.getString(R.string.contacts_send_email))
        return result!!
    }

    /**
     * With no attachments, subject, body or Cc, this always takes the ACTION_SENDTO mailto: path,
     * carrying only the recipients when there are any.
     */
    fun createEmailToIntent(context: Context, recipients: Array<String?>?): Intent {
        return createEmailIntent(context, false, null, null, null, recipients, null)
    }

    /**
     * Opens the SMS composer for the number through an smsto: URI; for example, 12345 gives
     * smsto:12345. The body goes in sms_body only when non-empty, and NEW_TASK allows starting
     * from any context.
     */
    @Throws(ActivityNotFoundException::class)
    @JvmStatic fun createSmsIntent(number: String, smsBody: String?): Intent {
        val result: Intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$number"))
        if (!TextUtils.isEmpty(smsBody)) {
            result.putExtra("sms_body", smsBody)
        }
        result.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return result
    }

    /** The object itself, for callers that fetch it before calling its functions. */
    @JvmStatic fun getSharedInstance(): IntentCreator = this

    /**
     * NEW_TASK with CLEAR_TASK removes the existing task's activities, so TabNavActivity starts as
     * the only one, without animation. The GO_APP_HOME action and the stamp travel with it.
     */
    @JvmStatic fun createAppHomeIntent(context: Context): Intent {
        val intent = Intent(context, TabNavActivity::class.java)
        intent.action = "com.lanretix.android.cmail.intent.action.GO_APP_HOME"
        intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION)
        stampIntent(intent)
        return intent
    }

    /**
     * The system airplane mode settings screen, reached by its platform action string.
     */
    fun createAirplaneModeIntent(): Intent {
        return Intent("android.settings.AIRPLANE_MODE_SETTINGS")
    }

    /** The device's "about phone" settings screen. */
    fun openNativeDeviceInfoSettings(): Intent = Intent("android.settings.DEVICE_INFO_SETTINGS")

    /**
     * The calendar app's new event screen, filled with the event's times, title and description.
     */
    fun createEventIntent(startTime: Long, endTime: Long, title: String?, description: String?): Intent {
        // ACTION_INSERT on the events table pre-fills the calendar's new-event screen. Times are
        // in epoch milliseconds, and a null title or description is stored as null.
        return Intent(Intent.ACTION_INSERT)
            .setData(CalendarContract.Events.CONTENT_URI)
            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime)
            .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime)
            .putExtra(CalendarContract.Events.TITLE, title)
            .putExtra(CalendarContract.Events.DESCRIPTION, description)
    }

    /**
     * Opens the calendar at an instant by appending time/<millis> to CalendarContract.CONTENT_URI;
     * for example, time 5000 gives .../time/5000. NEW_TASK allows starting from any context.
     */
    fun createCalendarTimeIntent(time: Long): Intent {
        val builder = CalendarContract.CONTENT_URI.buildUpon()
        builder.appendPath("time")
        ContentUris.appendId(builder, time)
        val result = Intent(Intent.ACTION_VIEW)
        result.data = builder.build()
        result.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return result
    }

    /**
     * Builds the bit set for EXTRA_QR_CODE_SCAN_TYPE from qrType and the service features. Bit 2
     * is set when FlowUtils.intersects(2, qrType) holds and chatbots are available. Bit 1 is set
     * when FlowUtils.intersects(1, qrType) holds and a QR code config exists. Example: with both
     * checks passing qrCodePerm is 3, with only the second it is 1, and with neither it stays 0.
     */
    @JvmStatic fun createMyQrCodeIntent(context: Context, qrType: Int, showTabIndex: Boolean): Intent {
        val intent = Intent(context, SettingsMyQRCodeActivity::class.java)

        // Checks if the My Contact QR Code has its config for the modes that can be used
        // then add it to the bit flag to pass as an intent
        var qrCodePerm = 0
        if (FlowUtils.intersects(
                2L,
                qrType.toLong()
            ) && ServiceFeatures.isChatbotAvailable()
        ) {
            qrCodePerm = qrCodePerm or 2
        }
        if (FlowUtils.intersects(
                1L,
                qrType.toLong()
            ) && ServiceFeatures.hasQrCodeConfig()
        ) {
            // handleModeSwitch runs before bit 1 is set, and only when both of its conditions
            // hold.
            ContactUtils2.handleModeSwitch()
            qrCodePerm = qrCodePerm or 1
        }

        intent.putExtra(
            "com.lanretix.android.cmail.intent.extra.EXTRA_QR_CODE_SCAN_TYPE",
            qrCodePerm
        )
        // showTabIndex is stored under the key that picks whether the scan page shows first.
        intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_SHOW_SCAN_QR_CODE_PAGE_FIRST", showTabIndex)
        return intent
    }

    /**
     * Report screen for a contact. The URI is always passed and FROM_SINGLE_CHAT_SCREEN is false.
     * A contactId of 0 leaves CONTACT_ID out.
     */
    @JvmStatic fun createReportContactIntent(context: Context, uri: URI?, contactId: Long): Intent {
        val intent: Intent = Intent(context, ReportContactActivity::class.java)
            .putExtra("com.lanretix.android.cmail.intent.extra.PHONE_NUMBER", uri)
            .putExtra("com.lanretix.android.cmail.intent.extra.FROM_SINGLE_CHAT_SCREEN", false)
        if (contactId != 0L) {
            intent.putExtra("com.lanretix.android.cmail.intent.extra.CONTACT_ID", contactId)
        }
        return intent
    }

    /**
     * The system ringtone picker for the given RingtoneManager type. The current selection is
     * marked only when non-null. The default entry uses the platform default URI for that type and
     * is shown, while the silent entry is hidden.
     */
    fun createRingtonePickerIntent(currentValue: Uri?, type: Int): Intent {
        val intent: Intent = Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
            .putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, type)
        if (currentValue != null) {
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, currentValue)
        }
        intent.putExtra(
            RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI,
            RingtoneManager.getDefaultUri(type)
        )
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true)
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false)
        return intent
    }

    /**
     * A chooser over ACTION_GET_CONTENT for openable items of any image type, with the given
     * title.
     */
    fun createImagePickerIntent(title: String?): Intent {
        var result: Intent = Intent(Intent.ACTION_GET_CONTENT)
        result.type = "image/*"
        result.addCategory(Intent.CATEGORY_OPENABLE)
        result = Intent.createChooser(result, title)
        return result
    }

    /**
     * Maps a share action name to a picker. IMAGE_FILE and SKETCH use the image chooser;
     * VIDEO_FILE, AUDIO_FILE and FILE use an open-document chooser with the matching type and
     * localized title. GALLERY builds one open-document request accepting images and videos. The
     * listed names that need no picker return null, and an unknown name is reported as an
     * assertion and also returns null.
     */
    fun createShareActionIntent(defaultAction: String): Intent? {
        var result: Intent? = null
        when (defaultAction) {
            "IMAGE_FILE" -> {
                result = createImageFilePickerIntent()
            }
            "VIDEO_FILE" -> {
                result = createOpenDocumentChooser(
                    "video/*", COMLibApp.getContext().getString(R.string.file_picker_video)
                )
            }
            "FILE" -> {
                result = createOpenDocumentChooser(
                    "*/*", COMLibApp.getContext().getString(R.string.file_picker_file)
                )
            }
            "AUDIO_FILE" -> {
                result = createOpenDocumentChooser(
                    "audio/*", COMLibApp.getContext().getString(R.string.file_picker_audio)
                )
            }
            "GALLERY" -> {
                // EXTRA_MIME_TYPES carries the two types as separate entries, next to the combined
                // type string. This intent is not wrapped in a chooser.
                val mimeTypes = arrayOf("image/*", "video/*")
                result = Intent()
                result.type = "image/*, video/*"
                result.action = Intent.ACTION_OPEN_DOCUMENT
                result.addCategory(Intent.CATEGORY_OPENABLE)
                result.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
            }
            "CAMERA", "TEXT", "GOOGLE_IMAGES", "VCARD", "STICKER", "LOCATION", "MENTION", "GIFS", "YOUTUBE_VIDEO" -> {
                // no picker intent for these types
            }
            "MORE", "NONE" -> {
                // no picker intent for these types
            }
            "SKETCH" -> {
                result = createImageFilePickerIntent()
            }
            else -> {
                UiLog.reportAssertException(
                    IllegalArgumentException(
                        "Unsupported ShareActionType value: $defaultAction"
                    )
                )
            }
        }
        return result
    }

    /**
     * An open-document chooser for images, titled with file_picker_image. It is shared by the
     * IMAGE_FILE and SKETCH actions.
     */
    fun createImageFilePickerIntent(): Intent {
        return createOpenDocumentChooser(
            "image/*",
            COMLibApp.getContext().getString(R.string.file_picker_image)
        )
    }

    /**
     * Opens a vCard file, branching on the contact mode's ordinal. When the ordinal is not 1, the
     * file goes to an external viewer through ACTION_VIEW; an empty path or a missing file is
     * logged and returns null. When it is 1, ContactEditorActivity opens the path with OPEN_VCARD,
     * with no file checks.
     */
    fun createOpenVCardIntent(context: Context, type: String?): Intent? {
        var result: Intent?
        if (ContactUtils2.getContactMode().ordinal != 1) {
            result = null
            if (TextUtils.isEmpty(type)) {
                UiLog.debug("IntentCreator", "openVCardForAndroid", "Invalid file path")
            } else {
                if (!TagLogger.fileExists(type)) {
                    UiLog.debug(
                        "IntentCreator",
                        "openVCardForAndroid",
                        "Invalid vCard: file does not exist"
                    )
                } else {
                    result = Intent(Intent.ACTION_VIEW)
                    val mimeType = MediaTypeUtils.parseContentType(type)
                    // The same MIME string, the toString(1) of the parsed type, goes to
                    // FileAccess.getUri and setDataAndType. setDataAndType is used because setting
                    // data and type separately would clear each other. Read permission and the
                    // finish-after-save hint follow.
                    result.setDataAndType(FileAccess.instance.getUri(type!!, mimeType.toString(1)), mimeType.toString(1))
                    result.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    result.putExtra("finishActivityOnSaveCompleted", true)
                }
            }
        } else {
            result = Intent(context, ContactEditorActivity::class.java)
            result.action = "com.lanretix.android.cmail.intent.action.OPEN_VCARD"
            result.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_VCARD", type)
        }
        return result
    }

    /**
     * Backup screen, reusing an instance already on top through CLEAR_TOP plus SINGLE_TOP;
     * setFlags replaces any other flags.
     */
    fun createBackupIntent(context: Context): Intent {
        return Intent(context, BackupActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
    }

    /**
     * Backup list, with the same flag handling as the backup screen.
     */
    fun createBackupListIntent(context: Context): Intent {
        return Intent(context, BackupListActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
    }

    /**
     * An explicit intent for BackupService; the caller chooses how to start it.
     */
    fun createBackupServiceIntent(context: Context): Intent {
        return Intent(context, BackupService::class.java)
    }

    /**
     * Restore screen with the backup's passcode and its location as a Uri.
     */
    fun createRestoreIntent(context: Context, uri: Uri, pin: String): Intent {
        return Intent(context, RestoreActivity::class.java)
            .putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_BACKUP_PASSCODE", pin)
            .putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_BACKUP_URI", uri)
    }

    /**
     * The download progress screen, as opened when a server backup transfer starts; the package
     * that asked for it travels along.
     */
    fun createBackupProgressIntent(context: Context, packageName: String): Intent {
        // EXTRA_BACKUP_PROGRESS holds the DOWNLOAD_ACTION key string as its value.
        return Intent(context, ProgressActivity::class.java)
            .putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_BACKUP_PROGRESS",
                "com.lanretix.android.cmail.intent.extra.EXTRA_BACKUP_PROGRESS_DOWNLOAD_ACTION")
            .putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_PCKG_NAME", packageName)
    }

    /**
     * Passcode screen for the backup at the given Uri, with configuration mode set to false.
     */
    fun createBackupPasscodeIntent(context: Context, uri: Uri): Intent {
        return Intent(context, BackupPasscodeActivity::class.java)
            .putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_IS_BACKUP_PASSCODE_CONFIGURATION_MODE", false)
            .putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_BACKUP_URI", uri)
    }

    /********************************************************************************
     * Provisioning                                                                 *
     */

    fun createProvisioningMsisdnIntent(context: Context): Intent {
        // The activity class follows the device: ProvisioningTabletActivity on tablets and
        // ProvisioningActivity otherwise.
        val provisioningClass: Class<*> = if (DeviceUtils.isTablet()) {
            ProvisioningTabletActivity::class.java
        } else {
            ProvisioningActivity::class.java
        }
        // SINGLE_TOP reuses a provisioning screen already on top. The action is the current time
        // plus 1000 ms as text; for example, a clock of 5000 gives "6000". Intents built at
        // different milliseconds therefore differ under Intent.filterEquals.
        return Intent(context, provisioningClass)
            .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .putExtra(
                "com.lanretix.android.cmail.intent.extra.PROVISIONING",
                "com.lanretix.android.cmail.intent.extra.USER_INPUT_MSISDN"
            )
            .setAction("" + (System.currentTimeMillis() + 1000))
    }

    /**
     * Same as the MSISDN intent, but with the OTP input value in PROVISIONING; the time-based
     * action is built the same way.
     */
    fun createProvisioningOtpIntent(context: Context): Intent {
        val provisioningClass: Class<*> =
            if (DeviceUtils.isTablet()) ProvisioningTabletActivity::class.java else ProvisioningActivity::class.java
        return Intent(context, provisioningClass)
            .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .putExtra(
                "com.lanretix.android.cmail.intent.extra.PROVISIONING",
                "com.lanretix.android.cmail.intent.extra.USER_INPUT.OTP"
            )
            .setAction("" + (System.currentTimeMillis() + 1000))
    }

    /**
     * Welcome wizard on the tablet or phone class, with the pages filter int as given and whether
     * it was opened from settings. SINGLE_TOP, CLEAR_TOP and NO_ANIMATION replace any other flags.
     */
    fun createWelcomeWizardIntent(context: Context, pagesFilter: Int, fromSettings: Boolean): Intent {
        val wizardClass: Class<*> = if (DeviceUtils.isTablet())
            WelcomeWizardTabletActivity::class.java else
                WelcomeWizardActivity::class.java
        return Intent(context, wizardClass)
            .putExtra(
                "com.lanretix.android.cmail.intent.extra.EXTRA_WELCOME_WIZARD_PAGES_FILTER",
                pagesFilter
            )
            .putExtra(
                "com.lanretix.android.cmail.intent.extra.EXTRA_WELCOME_WIZARD_FROM_SETTINGS",
                fromSettings
            )
            .setFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NO_ANIMATION
            )
    }

    /**
     * Result intent for a contact picker. The list is always put, even when null, and the subject
     * only when non-null.
     */
    @JvmStatic fun createContactPickerResultIntent(intentExtra: String?, result: ArrayList<*>?): Intent {
        val intent = Intent()
        intent.putExtra("com.lanretix.android.cmail.intent.extra.CONTACT_POINTS_PICKER_RESULT", result)
        if (intentExtra != null) {
            intent.putExtra("com.lanretix.android.cmail.intent.extra.SUBJECT", intentExtra)
        }
        return intent
    }

    /**
     * Unlike the builders, this starts the activity itself. It builds a plain-text ACTION_SEND
     * with the invite message and subject and wraps it in a titled chooser. It starts the chooser
     * only when AppUtils.canResolveIntent accepts it; otherwise it logs a warning and returns
     * without starting anything.
     */
    fun createInviteFriendsIntent(context: Context) {
        val invite = Intent()
        invite.action = Intent.ACTION_SEND
        invite.putExtra(
            Intent.EXTRA_TEXT, ContactUtils2.getInvitePlaceholder(
                context,
                R.string.social_invite_friends_message
            )
        )
        invite.putExtra(
            Intent.EXTRA_SUBJECT,
            context.getString(R.string.social_invite_friends_email_subject)
        )
        invite.type = "text/plain"

        val chooser = Intent.createChooser(
            invite,
            context.getString(R.string.social_invite_friends_title)
        )

        if (!AppUtils.canResolveIntent(context, chooser)) {
            UiLog.warn(
                "IntentCreator",
                "startInviteFriendsByExternalApplication",
                "No activity available to resolve intent"
            )
            return
        }
        context.startActivity(chooser)
    }

    /**
     * Call log tab in TabNavActivity, with CLEAR_TOP only (no SINGLE_TOP), the OPEN_CALL_LOG
     * action and a stamp.
     */
    fun createCallLogIntent(context: Context): Intent {
        val intent: Intent = Intent(context, TabNavActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.action = "com.lanretix.android.cmail.intent.action.ACTION_OPEN_CALL_LOG"
        stampIntent(intent)
        return intent
    }

    /**
     * Splash screen with no flags or extras.
     */
    fun createSplashIntent(context: Context): Intent {
        return Intent(context, SplashScreenActivity::class.java)
    }

    /**
     * Reconfigure screen carrying the action int. When shouldClearTask is true, NEW_TASK with
     * CLEAR_TASK makes it the only activity in its task; otherwise no flags are set.
     */
    fun createReconfigureIntent(context: Context, action: Int, shouldClearTask: Boolean): Intent {
        val intent = Intent(context, ReconfigureActivity::class.java)
        intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_RECONFIGURE_ACTION", action)
        if (shouldClearTask) {
            intent.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
        }
        return intent
    }

    /**
     * Revoke info for the chat URI. Tablets add SINGLE_TOP to CLEAR_TOP, while phones use
     * CLEAR_TOP only.
     */
    fun createRevokeInfoIntent(context: Context, chatUri: URI?): Intent {
        val intent = Intent(context, RevokeInfoActivity::class.java)
        intent.putExtra("com.lanretix.android.cmail.intent.extra.CHAT_URI", chatUri)
        if (DeviceUtils.isTablet()) {
            intent.setFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            )
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        return intent
    }

    /**
     * Store package details with the item id and a version that may be null. It shows as a dialog
     * on tablets.
     */
    fun createStorePackageDetailsIntent(context: Context, itemId: String, version: String?): Intent {
        val intent = Intent(context, StorePackageDetailsActivity::class.java)
        intent.putExtra(".intent.extra.EXTRA_SHOW_AS_DIALOG", DeviceUtils.isTablet())
        intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_STORE_ITEM_ID", itemId)
        intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_STORE_PACKAGE_VERSION", version)
        return intent
    }

    /**
     * Store search without a transition animation, shown as a dialog on tablets.
     */
    @JvmStatic fun createStoreSearchIntent(context: Context): Intent {
        val intent = Intent(context, StoreSearchActivity::class.java)
        intent.putExtra(".intent.extra.EXTRA_SHOW_AS_DIALOG", DeviceUtils.isTablet())
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        return intent
    }

    /**
     * ACTION_VIEW on the given Uri with no explicit type. A null Uri leaves the data unset.
     */
    fun createViewIntent(uri: Uri?): Intent {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = uri
        return intent
    }

    /**
     * A chat with no content to send, as BaseChatFragment opens one (the composer passes a
     * possibly null peer).
     */
    @JvmStatic
    fun createChatIntent(context: Context, remoteUri: URI?): Intent =
        createChatIntent(context, remoteUri!!, false, null, -1, false)

    /**
     * A single chat opened with a message (sent at once when autoSend) on the default SIM slot.
     */
    fun createSingleChatIntent(context: Context, number: URI, message: CharSequence?, xms: Boolean, autoSend: Boolean): Intent =
        createSingleChatIntent(context, number, 0, null, xms, message, -1, autoSend, null, null)

    /**
     * The launcher shortcut intent: ShortcutActivity reads the action (1 new chat, 2 new group
     * chat, 5 share target) from EXTRA_SHORTCUT_ACTION; launcher shortcuts need an action.
     */
    fun getShortcutLaunchIntent(context: Context, shortcutAction: Int): Intent =
        Intent(context, com.lanretix.android.cmail.shortcuts.ui.ShortcutActivity::class.java)
            .setAction(Intent.ACTION_VIEW)
            .putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_SHORTCUT_ACTION", shortcutAction)

    /** The post-call screen for the call peer (PostCallFragment reads PHONE_NUMBER). */
    fun getPostCallIntent(context: Context, peer: URI): Intent =
        Intent(context, com.lanretix.android.cmail.calls.postcall.PostCallActivity::class.java)
            .putExtra("com.lanretix.android.cmail.intent.extra.PHONE_NUMBER", peer)

    /** The app's main (home) screen. */
    fun getMainIntent(context: Context): Intent = createAppHomeIntent(context)
}

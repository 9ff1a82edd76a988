/*
 * Runnable with two jobs, picked by dataType. With 0, it treats data as a mask of message actions
 * and shows or dismisses the file-revoke and revoke dialogs on the helper's fragment so each
 * dialog's visibility matches its option. Any other dataType rebuilds the launcher's dynamic
 * shortcuts through the ShortcutsManagerImpl passed as mode. It collects ids to remove and
 * shortcuts to add: first the fixed new-chat and new-group-chat entries, then per-conversation
 * share shortcuts up to the free slot count. It applies removals before additions, and each normal
 * path ends by clearing mBuilding and calling buildShortcuts(0).
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import androidx.core.app.Person
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.chatbots.ChatbotsManager
import com.lanretix.android.cmail.control.ControlManager
import com.dortatra.wcl.URI
import java.util.Collections

/**
 * The constructor arguments map straight to fields. In both branches data is an option mask, and
 * in the shortcut branch 0 means no update; mode carries the object that each branch casts it to.
 */
class ShortcutsBuildTask(data: Int, dataType: Int, mode: Any?) : Runnable {

    val dataType: Int
    val mode: Any?
    val data: Int

    init {
        this.dataType = dataType
        this.mode = mode
        this.data = data
    }

    public override fun run() {
        when (dataType) {
            0 -> {
                val messageActionOptions: Long = data.toLong()
                val dialogHelper3: DialogUIHelper = mode as DialogUIHelper
                val fragment: ResultForwardingFragment = dialogHelper3.fragment
                // Mask 2 controls the file revoke dialog. When data intersects 2, the dialog is
                // shown unless one with that tag is already visible, which avoids stacking a
                // second copy; otherwise any visible one is dismissed.
                if (FlowUtils.intersects(messageActionOptions, 2L)) {
                    if (!WmcDialogHelper.isDialogVisible(fragment, "com.lanretix.android.cmail.CHAT_FILE_REVOKE_OPTIONS")) {
                        dialogHelper3.showFileRevokeDialog()
                    }
                } else {
                    WmcDialogHelper.dismissDialog(fragment, "com.lanretix.android.cmail.CHAT_FILE_REVOKE_OPTIONS")
                }
                // Mask 1 controls the plain revoke dialog in the same way, checked separately from
                // the file one, so both dialogs can be open at the same time.
                if (FlowUtils.intersects(
                        messageActionOptions,
                        1L
                    )
                ) {
                    if (!WmcDialogHelper.isDialogVisible(fragment, "com.lanretix.android.cmail.CHAT_REVOKE_OPTIONS")) {
                        dialogHelper3.showRevokeDialog()
                    }
                } else {
                    WmcDialogHelper.dismissDialog(fragment, "com.lanretix.android.cmail.CHAT_REVOKE_OPTIONS")
                }
            }
            else -> {
                val manager: ShortcutsManagerImpl = mode as ShortcutsManagerImpl
                // Building is held back while an account is configured but the wizard's seen
                // version is still 0 or less (0 is also the default when the preference is
                // missing), and while the backup-found dialog is pending.
                if (WelcomeWizard.hasConfiguredAccount()
                    && PreferencesManager.getDefault().getInt("oobe_wizard_seen_version", 0) <= 0
                ) {
                    UiLog.debug("ShortcutsManager", "isShortcutsAvailable", "Welcome wizard not shown")
                    // Each early exit clears mBuilding before calling buildShortcuts(0), as the
                    // full build does at its end.
                    manager.mBuilding = false
                    manager.buildShortcuts(0)
                } else if (BackupConstants.utils.isBackUpFoundInfoDialogToShow()) {
                    UiLog.debug("ShortcutsManager", "isShortcutsAvailable", "backup found screen")
                    manager.mBuilding = false
                    manager.buildShortcuts(0)
                } else if (data == 0) {
                    UiLog.debug("ShortcutsManager", "internalBuildShortcuts", "No update")
                    manager.mBuilding = false
                    manager.buildShortcuts(0)
                } else {
                    // The manager's context must be set; the non-null assertion throws otherwise.
                    val context: Context = manager.mContext!!
                    val shortcuts: List<ShortcutInfoCompat> =
                        ShortcutManagerCompat.getDynamicShortcuts(context)
                    UiLog.debug(
                        "ShortcutsManager", "internalBuildShortcuts",
                        "shortcutsOption=" + data + " shortcuts size=" + shortcuts.size
                            .toString() + " shortcuts created=" +
                                manager.shortcutsCreated
                    )
                    // The two lists gather the whole change set, so removals and additions are
                    // each applied in one call at the end.
                    val toBeAdded: MutableList<ShortcutInfoCompat> = ArrayList<ShortcutInfoCompat>()
                    val toBeDisabledList: MutableList<String> = ArrayList<String>()
                    // Existing share shortcuts are queued for removal on every request except data
                    // 1 after shortcuts have been created. Any id with the SHARE_SHORTCUT_ prefix
                    // counts, which is the same prefix given to the new share shortcuts built
                    // below.
                    if (data != 1 || !manager.shortcutsCreated) {
                        val iterator: Iterator<ShortcutInfoCompat> = shortcuts.iterator()
                        while (iterator.hasNext()) {
                            val conversationShortcut: ShortcutInfoCompat = iterator.next()
                            val shortcutId: String = conversationShortcut.getId()
                            if (shortcutId.startsWith("SHARE_SHORTCUT_")) {
                                toBeDisabledList.add(shortcutId)
                            }
                        }
                        UiLog.info(
                            "ShortcutsManager",
                            "obtainDisableShareShortcuts",
                            "Disable shortcuts=" + toBeDisabledList
                        )
                    }
                    var existingShortcutsToBeEnabled: Int
                    // The number of slots already taken decides how many share shortcuts fit.
                    // After a first build, and with data not intersecting 2, it is the existing
                    // dynamic shortcuts minus those queued for removal: for example, 5 existing
                    // with 3 share ids queued gives 2. The queued ids all come from that same
                    // list, so the result is never negative.
                    if (manager.shortcutsCreated
                        && !FlowUtils.intersects(
                            data.toLong(),
                            2L
                        )
                    ) {
                        existingShortcutsToBeEnabled = shortcuts.size - toBeDisabledList.size
                    } else {
                        // Otherwise the fixed entries are rebuilt; below API 25 none are built, so
                        // the taken count ends at 0.
                        if (!FragmentUtils.isAtLeastSdk(25)) {
                            UiLog.debug(
                                "ShortcutsManager", "obtainDefaultShortcuts",
                                "Default shortcuts not available"
                            )
                        } else {
                            // NEW_CALL and INVITE_FRIENDS are always queued for removal here.
                            // NEW_CHAT and NEW_GROUP_CHAT join them when IM is disabled in the
                            // remote config or their builder returns null; otherwise they are
                            // added.
                            toBeDisabledList.add("NEW_CALL")
                            val remoteConfig: RemoteConfig = RemoteConfig.instance
                            var newChatBuilder: ShortcutInfoCompat? = null
                            if (remoteConfig.isImEnabled()) {
                                // The new-chat entry uses the same string for both labels, a
                                // theme-resolved icon and the launch intent for code 1; the group
                                // entry below uses code 2.
                                newChatBuilder = ShortcutsManagerImpl.buildGenericShortcut(
                                    context, "NEW_CHAT", R.string.shortcut_new_chat,
                                    R.string.shortcut_new_chat, AttributeManager.INSTANCE.getResourceId(
                                        R.attr.shortcutNewChatIcon
                                    ), TypingNotificationHelper.getSharedInstance().getShortcutLaunchIntent(context, 1),
                                    3, LauncherManager.getLauncherComponentName()
                                )
                            }
                            if (newChatBuilder == null) {
                                toBeDisabledList.add("NEW_CHAT")
                            } else {
                                toBeAdded.add(newChatBuilder)
                            }
                            var newGroupChatBuilder: ShortcutInfoCompat? = null
                            if (remoteConfig.isImEnabled()) {
                                newGroupChatBuilder = ShortcutsManagerImpl.buildGenericShortcut(
                                    context, "NEW_GROUP_CHAT", R.string.shortcut_new_group_chat,
                                    R.string.shortcut_new_group_chat, AttributeManager.INSTANCE.getResourceId(
                                        R.attr.shortcutNewGroupChatIcon
                                    ),
                                    TypingNotificationHelper.getSharedInstance().getShortcutLaunchIntent(context, 2),
                                    2, LauncherManager.getLauncherComponentName()
                                )
                            }
                            if (newGroupChatBuilder == null) {
                                toBeDisabledList.add("NEW_GROUP_CHAT")
                            } else {
                                toBeAdded.add(newGroupChatBuilder)
                            }
                            toBeDisabledList.add("INVITE_FRIENDS")
                            UiLog.debug(
                                "ShortcutsManager", "obtainDefaultShortcuts", "enabling" + toBeAdded.size
                                    .toString() + " and disabling " + toBeDisabledList.size.toString() +
                                        "shortcuts"
                            )
                        }
                        // Only the fixed entries count as taken here: for example, 2 when both
                        // chat entries were built, and 0 below API 25.
                        existingShortcutsToBeEnabled = toBeAdded.size
                    }
                    // Share shortcuts are built on the first run, or on a later run when data
                    // intersects 4.
                    if (!manager.shortcutsCreated || FlowUtils.intersects(
                            data.toLong(),
                            4L
                        )
                    ) {
                        var maxShortcuts: Int
                        // The system limit per activity is read on API 25 and above; older
                        // versions use a fixed 4.
                        if (FragmentUtils.isAtLeastSdk(25)) {
                            maxShortcuts = ShortcutManagerCompat.getMaxShortcutCountPerActivity(context)
                        } else {
                            maxShortcuts = 4
                        }
                        UiLog.debug(
                            "ShortcutsManager",
                            "getRemainingShortcuts",
                            "maxAvailable=" + maxShortcuts + " enabledSize=" + existingShortcutsToBeEnabled
                        )
                        // Free slots are the limit minus the taken slots: for example, a limit of
                        // 5 with 2 fixed entries leaves room for 3 share shortcuts. Zero or fewer
                        // skips the share step, while the removals and fixed entries still apply.
                        val remainingShortcuts: Int = maxShortcuts - existingShortcutsToBeEnabled
                        if (remainingShortcuts <= 0) {
                            UiLog.debug(
                                "ShortcutsManager",
                                "obtainEnableShareShortcuts",
                                "there are no remaining shortcut slots"
                            )
                        } else if (!(ControlManager.getInstance() as ControlManagerImpl).isComLibInitialized()) {
                            UiLog.debug(
                                "ShortcutsManager",
                                "isShareShortcutsAvailable",
                                "Not initialised"
                            )
                            UiLog.debug(
                                "ShortcutsManager",
                                "obtainEnableShareShortcuts",
                                "Share shortcuts not available"
                            )
                        } else {
                            // Candidate conversations come from ShortcutsUtils with the argument
                            // 8; the loop may use fewer, because it stops once the free slots are
                            // filled.
                            val conversationsURIs: List<URI> =
                                ShortcutsUtils.getConversationsDataForShortcuts(8)
                            if (!conversationsURIs.isEmpty()) {
                                UiLog.debug(
                                    "ShortcutsManager", "obtainEnableShareShortcuts",
                                    "remaining shortcuts=" + remainingShortcuts + " conversationUris size=" +
                                            conversationsURIs.size
                                )
                                val shareShortcuts: MutableList<ShortcutInfoCompat> = ArrayList()
                                val shortCutIDs: MutableCollection<String> = ArrayList<String>()

                                for (conversationUri in conversationsURIs) {
                                    // A chatbot conversation is kept only when ChatbotsManagerImpl
                                    // gives subscribe state 0 for the bot; any other state skips
                                    // it.
                                    if (ChatbotsUtils.isChatbotValid(conversationUri)) {
                                        val chatbot: Chatbot = ChatbotsUtils.getChatbot(
                                            conversationUri,
                                            false
                                        )
                                        if ((ChatbotsManager.getInstance() as ChatbotsManagerImpl).getSubscribeState(chatbot) != 0) {
                                            continue
                                        }
                                    }
                                    // The chat type of this single URI picks the path: when
                                    // isValidChatType accepts it, the group chat info is looked
                                    // up; otherwise the URI is treated as a contact.
                                    val techFeature: Int = ChatUtils.getChatTypeOfUris(
                                        Collections.singletonList(conversationUri)
                                    )
                                    if (ShortcutsUtils.isValidChatType(techFeature)) {
                                        val groupChatInfo =
                                            GroupChatInfoCache.getInstance().getGroupChatInfoBlocking(
                                                conversationUri
                                            )
                                        val techsForGroupChat =
                                            TechUtils.getTechsForGroupChat(groupChatInfo)
                                        val bestTech = TechUtils.findBestTech(
                                            techsForGroupChat,
                                            null
                                        )
                                        // A conversation is skipped when findBestTech returns a
                                        // tech of type 0, so no shortcut is offered for it.
                                        if (bestTech.type == 0) {
                                            continue
                                        }
                                    } else {
                                        // A null URI is skipped on the contact path before any
                                        // lookup uses it.
                                        if (conversationUri == null) {
                                            continue
                                        }
                                        val techsForContact =
                                            TechUtils.getTechsForContact(
                                                conversationUri,
                                                null,
                                                true
                                            )
                                        val bestTech = TechUtils.findBestTech(
                                            techsForContact,
                                            null
                                        )
                                        if (bestTech.type == 0) {
                                            continue
                                        }
                                    }
                                    // The id adds the SHARE_SHORTCUT_ prefix to the conversation
                                    // string, which is what lets the removal scan above find it on
                                    // a later run. The same string without the prefix becomes the
                                    // person key and URI.
                                    val shortCutID: String = "SHARE_SHORTCUT_" + ShortcutsUtils.getConversationUriString(
                                        conversationUri,
                                        techFeature
                                    )
                                    // The avatar is sized from the basic avatar dimensions, height
                                    // first and then width, and is turned into a bitmap for the
                                    // icon.
                                    val shortcutAvatarSize: AvatarSize = AvatarSize(
                                        context
                                            .getResources().getDimensionPixelSize(
                                                R.dimen.basic_avatar_height
                                            ),
                                        context.getResources()
                                            .getDimensionPixelSize(R.dimen.basic_avatar_width)
                                    )
                                    val shortcutAvatar: Bitmap
                                    // A chatbot avatar uses the bot's icon URL with a placeholder
                                    // chosen by its service id; other conversations load the
                                    // peer's contact avatar as a circle.
                                    if (ChatbotsUtils.isChatbotValid(conversationUri)) {
                                        val chatbot: Chatbot = ChatbotsUtils.getChatbot(
                                            conversationUri,
                                            false
                                        )
                                        val builder: AvatarBuilder.AvatarBuilderConfig = AvatarBuilder.AvatarBuilderConfig()
                                        builder.size = shortcutAvatarSize
                                        builder.shape = AvatarShape.fromFlags(
                                            R.attr.chatbot_avatar_style
                                        )
                                        builder.placeholderResId = AppRating.getChatbotAvatarResId(chatbot.serviceId)
                                        builder.url = chatbot.icon
                                        val loader: AvatarLoader = SingletonProvider.getInstance()
                                        val request: AvatarBuilder = AvatarBuilder(builder)
                                        shortcutAvatar = BitmapUtils.getBitmapFromDrawable(
                                            loader.getAvatarSync(request),
                                            shortcutAvatarSize
                                        )
                                    } else {
                                        val avatarLoadRequest: AvatarRequest.AvatarRequestBuilder = AvatarRequest.AvatarRequestBuilder()
                                        avatarLoadRequest.size = shortcutAvatarSize
                                        avatarLoadRequest.shape = ContactAvatarLoader.avatarStyleFor(
                                            conversationUri,
                                            false
                                        )
                                        AvatarShape.fromFlags(R.attr.chat_avatar_style)
                                        avatarLoadRequest.peers.add(conversationUri)
                                        avatarLoadRequest.circular = true
                                        val request: AvatarRequest = AvatarRequest(avatarLoadRequest)
                                        shortcutAvatar = BitmapUtils.getBitmapFromDrawable(
                                            AvatarController().loadAvatarSync(request),
                                            shortcutAvatarSize
                                        )
                                    }
                                    val icon: IconCompat = IconCompat.createWithBitmap(shortcutAvatar)
                                    val name: String
                                    val strConvUri: String =
                                        ShortcutsUtils.getConversationUriString(
                                            conversationUri,
                                            techFeature
                                        )
                                    // The label comes from the group title, the chatbot name or
                                    // the contact display name, chosen by the same chat type test
                                    // as above.
                                    if (ShortcutsUtils.isValidChatType(techFeature)) {
                                        val groupChatInfo =
                                            GroupChatInfoCache.getInstance().getInfoOrFetch(
                                                conversationUri
                                            )
                                        // Missing group info falls back to the localized
                                        // start-group-chat string rather than an empty name.
                                        name = if (null == groupChatInfo) {
                                            context.getString(R.string.recent_start_group_chat)
                                        } else {
                                            GroupChatUtils2.buildTitle(context, groupChatInfo)
                                        }
                                    } else {
                                        if (ChatbotsUtils.isChatbotValid(conversationUri)) {
                                            val chatbot: Chatbot? = ChatbotsUtils.getChatbot(
                                                conversationUri,
                                                false
                                            )
                                            // A chatbot without a usable name falls back to the
                                            // display name and then to the URI's user part: for
                                            // example, an empty display name yields the user part.
                                            name = if (null == chatbot || TextUtils.isEmpty(chatbot.name)) {
                                                var l_name: String = ChatUtils.getDisplayName(
                                                    conversationUri, 0
                                                )
                                                if (l_name.isEmpty()) {
                                                    l_name =
                                                        UriUtils.getUserPart(conversationUri)
                                                }
                                                l_name
                                            } else {
                                                chatbot.name
                                            }
                                        } else {
                                            val formatParams: ContactDisplayName.FormatParams =
                                                ContactDisplayName.FormatParams()
                                            formatParams.peerUri = conversationUri
                                            val contactDisplayName: ContactDisplayName =
                                                ContactDisplayName()
                                            name =
                                                contactDisplayName.getDisplayName(formatParams).toString()
                                        }
                                    }
                                    val shareShortcut: Person
                                    var shortCut: ShortcutInfoCompat? = null
                                    // An empty name is reported as an assertion failure and leaves
                                    // shortCut null, so the conversation is skipped without using
                                    // a slot.
                                    if (name.isEmpty()) {
                                        UiLog.reportAssertException(
                                            RuntimeException(
                                                "Invalid shortcut Name! shortcutUri=[" + strConvUri + "]"
                                            )
                                        )
                                    } else {
                                        UiLog.debug(
                                            "ShortcutsManager", "getShortcutInfo",
                                            "shortcutUri=[" + strConvUri + "], name=[" + name +
                                                    "], chatType=[" + techFeature + "]"
                                        )
                                        shareShortcut = Person.Builder().setKey(strConvUri)
                                            .setIcon(icon)
                                            .setName(name)
                                            .setUri(strConvUri)
                                            .build()
                                        // The launch intent is built for code 5 and carries the
                                        // chat type as an extra and the conversation URI as its
                                        // data.
                                        val launchIntent: Intent =
                                            TypingNotificationHelper.getSharedInstance()
                                                .getShortcutLaunchIntent(
                                                    context,
                                                    5
                                                )
                                                .putExtra(
                                                    "com.lanretix.android.cmail.intent.extra.EXTRA_SHORTCUT_CHAT_TYPE",
                                                    techFeature
                                                )
                                                .setData(Uri.parse(conversationUri.toString(2)))
                                        // Each share shortcut is long-lived, has rank 6, is linked
                                        // to its Person and is listed in the SHARE_TARGET
                                        // category.
                                        shortCut = ShortcutInfoCompat.Builder(context, shortCutID)
                                            .setShortLabel(name)
                                            .setPerson(
                                                shareShortcut
                                            )
                                            .setIcon(icon)
                                            .setCategories(
                                                ListUtils2.setOf(
                                                    "com.lanretix.android.cmail.category.SHARE_TARGET"
                                                )
                                            )
                                            .setIntent(
                                                launchIntent
                                            )
                                            .setRank(6)
                                            .setLongLived(true)
                                            .build()
                                    }
                                    if (shortCut == null) {
                                        continue
                                    } else {
                                        shareShortcuts.add(shortCut)
                                        shortCutIDs.add(shortCut.getId())
                                    }
                                    // The loop stops once the share list reaches the free slot
                                    // count. Because that count is above 0 and is checked after
                                    // each add, 3 free slots, for example, end the loop right
                                    // after the third shortcut.
                                    if (shareShortcuts.size == remainingShortcuts) {
                                        break
                                    }
                                }
                                UiLog.info(
                                    "ShortcutsManager", "obtainEnableShareShortcuts", "Enable shortcuts=" +
                                            shortCutIDs
                                )
                                toBeAdded.addAll(shareShortcuts)
                            } else {
                                UiLog.debug(
                                    "ShortcutsManager",
                                    "obtainEnableShareShortcuts",
                                    "No conversations available to create shortcuts"
                                )
                            }
                        }
                    }
                    // The flag is set before the changes are applied, so later runs skip share
                    // building unless data intersects 4.
                    manager.shortcutsCreated = true
                    if (toBeDisabledList.isEmpty() == false) {
                        UiLog.debug(
                            "ShortcutsManager", "internalBuildShortcuts",
                            "disabling " + toBeDisabledList.size.toString() + " shortcuts"
                        )
                        // Removals run before additions; otherwise share ids that are both queued
                        // for removal and rebuilt would be deleted right after being added.
                        ShortcutManagerCompat.removeDynamicShortcuts(context, toBeDisabledList)
                    }
                    if (toBeAdded.isEmpty() == false) {
                        UiLog.debug(
                            "ShortcutsManager", "internalBuildShortcuts",
                            "creating " + toBeAdded.size.toString() + " shortcuts"
                        )
                        val shortcuts: List<ShortcutInfoCompat> = toBeAdded
                        ShortcutManagerCompat.addDynamicShortcuts(context, shortcuts)
                    }
                    // The full build ends the same way as the early exits.
                    manager.mBuilding = false
                    manager.buildShortcuts(0)
                }
            }
        }
    }
}

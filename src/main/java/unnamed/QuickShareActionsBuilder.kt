/*
 * Builds the quick share actions offered for a conversation and decides for each action type
 * whether it is shown and in which state. The constructor splits the peers into text, file and
 * media capable subsets and records the chat kind and the orientation. buildLoadingResult then
 * walks PRIMARY_ACTION_TYPES in order and appends one QuickShareAction per type whose checks pass,
 * nesting the MORE_ACTION_TYPES entries inside one MORE action. Actions whose settings toggle is
 * on are also copied into a sorted expanded list, and a STICKER action is chosen as the permanent
 * action.
 */
package unnamed

import android.content.Context
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.contentshare.ContentShareFilter
import com.lanretix.android.cmail.contentshare.ContentShareManager
import com.lanretix.android.cmail.contentshare.ContentShareController
import com.lanretix.android.cmail.settings.SettingsManager
import com.lanretix.android.cmail.stickers.StickerManager
import com.lanretix.android.cmail.utils.DeviceUtils
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.URI
import kotlin.jvm.JvmField

/**
 * Takes the transport info, a variant flag read only by the STICKER check, and a sharingEnabled
 * flag that turns a disabled STICKER into the ignored state. It also takes the peers, the chat
 * kind, optional group data for group filtering, and whether the default contact filter applies.
 */
class QuickShareActionsBuilder(val tech: TechInfo, val variant: Int, val sharingEnabled:
Boolean, val peers: List<URI>, val shareFilter: ChatType, groupChat: GroupChatData?, val
isDefaultFilter: Boolean = true) {
    /**
     * Holds actions whose settings toggle is on; filled during buildLoadingResult, then sorted and
     * possibly stripped of its STICKER entry.
     */
    private val expandedShareActions: ArrayList<QuickShareAction>
    /**
     * Holds every action that passes its visibility checks, in PRIMARY_ACTION_TYPES order.
     */
    private val quickShareActions: ArrayList<QuickShareAction>
    /**
     * Holds the peers accepted for text; when it is null, TEXT is hidden unless isDefaultFilter is
     * set.
     */
    private val textShares: ArrayList<URI?>?
    private val fileShares: ArrayList<URI?>?
    private val mediaShares: ArrayList<URI?>?
    private var permanentShareAction: QuickShareAction? = null
    /**
     * True when the device was in portrait at construction; it gates the settings toggle slots for
     * CAMERA, AUDIO_FILE, STICKER and LOCATION.
     */
    private val hasSettingsSupport: Boolean
    /**
     * Counts only the CAMERA and AUDIO_FILE actions that were actually added; it is returned as
     * originalActionsCount.
     */
    private var mediaActionCount = 0
    /**
     * True only for the GROUP_CHAT filter. It selects the group variants of the peer filters and
     * is the only case in which MENTION is added.
     */
    private val isGroupChat: Boolean
    /**
     * True for file transfer tech or the GROUP_MMS filter. It lets file based actions appear even
     * when fileShares is null, and it keeps LOCATION enabled when mediaShares is empty.
     */
    private val isMmsGroup: Boolean
    /**
     * Assigned true in init and never changed, so the permanent STICKER lookup always runs.
     */
    private val permanentEnabled: Boolean

    /**
     * The flags are computed before the filters because the filters depend on isGroupChat. Group
     * chats pass groupChat to the file and geolocation filters, while one to one chats pass
     * isDefaultFilter instead.
     */
    init {
        permanentEnabled = true
        // Orientation is read once here, so a later rotation does not change which actions get
        // toggle slots.
        hasSettingsSupport = DisplayUtils.isDevicePortrait(COMLibApp.getContext())
        isGroupChat = (ChatType.GROUP_CHAT == shareFilter)
        isMmsGroup = (TechUtils.isFileTransferTech(tech) || ChatType.GROUP_MMS == shareFilter)
        expandedShareActions = ArrayList()
        quickShareActions = ArrayList()
        textShares =
                if (isGroupChat) ChatCapabilityFilter.filterGroupChatContacts(peers) else ChatCapabilityFilter.filterImCapableContacts(peers)
        fileShares =
                if (isGroupChat) ChatCapabilityFilter.filterFileTransferRecipients(peers, groupChat) else ChatCapabilityFilter.filterFileTransferContacts(peers, isDefaultFilter)
        mediaShares =
                if (isGroupChat) ChatCapabilityFilter.filterGeolocationRecipients(peers, groupChat) else ChatCapabilityFilter.filterStandaloneContacts(peers, isDefaultFilter)
    }

    /**
     * Walks PRIMARY_ACTION_TYPES once and appends to the instance lists, which are never cleared,
     * so call it only once per builder. isQuickActionsEnabled is shared by all branches, but each
     * branch that reads it assigns it first, so a value never carries over from one action type to
     * the next.
     */
    fun buildLoadingResult(): QuickShareLoadingResult {
        var isQuickActionsEnabled = false
        for (share in PRIMARY_ACTION_TYPES) {
            when (share) {
                "TEXT" -> {
                    // TEXT is shown when the default filter is on or the text filter returned a
                    // list. With isDefaultFilter true, TEXT is enabled even if textShares is
                    // empty. Its label from getActionLabel is null.
                    if (isDefaultFilter || null != textShares) {
                        isQuickActionsEnabled = isDefaultFilter || !ListUtils2.isNullOrEmpty(textShares)
                        quickShareActions.add(
                                QuickShareAction(
                                        AttributeManager.INSTANCE.getResourceId(R.attr.quickShareActionText),
                                        resolveState(isQuickActionsEnabled, false),
                                        -1,
                                        "TEXT",
                                        false,
                                        getActionLabel("TEXT"),
                                        ArrayList()
                                )
                        )
                    }
                }
                "GALLERY" -> {
                    // GALLERY is shown only for the listed share types, and only when there is a
                    // file capable list or an MMS style group.
                    if (ChatUtils.containsShareType(
                                    "SINGLE_CHAT|SINGLE_SMS|GROUP_CHAT|GROUP_MMS|BROADCAST|MULTIPLE_FILES|GRID_VIEW|TYPE_IMAGE|GALLERY|SHOW_FILES|GET_FILE",
                                    shareFilter
                            )
                    ) {
                        // A null fileShares hides GALLERY unless isMmsGroup is set; in that case
                        // isFileTransferAllowed decides the state with the null list.
                        if (null != fileShares || isMmsGroup) {
                            isQuickActionsEnabled =
                                    ChatUtils.isFileTransferAllowed(
                                            tech.type,
                                            fileShares
                                    )
                            quickShareActions.add(
                                    QuickShareAction(
                                            AttributeManager.INSTANCE.getResourceId(R.attr.quickShareActionFileImage),
                                            resolveState(isQuickActionsEnabled, false),
                                            -1,
                                            "GALLERY",
                                            true,
                                            getActionLabel("GALLERY"),
                                            ArrayList()
                                    )
                            )
                        }
                    }
                }
                "CAMERA" -> {
                    // CAMERA is limited to the five conversation share types and gets no picker
                    // types.
                    if (ChatUtils.containsShareType(
                                    "SINGLE_CHAT|SINGLE_SMS|GROUP_CHAT|GROUP_MMS|BROADCAST",
                                    shareFilter
                            )
                    ) {
                        if (null != fileShares || isMmsGroup) {
                            isQuickActionsEnabled =
                                    ChatUtils.isFileTransferAllowed(
                                            tech.type,
                                            fileShares
                                    )
                            // The busy check runs only when file transfer is allowed, so an
                            // already disabled CAMERA stays disabled without any call or share
                            // lookup.
                            if (isQuickActionsEnabled) {
                                // The camera is unavailable during a call or while a video share is running
                                val isCameraBusy = if (CallActionHelper.hasAnyCall()) {
                                    true
                                } else {
                                    // The filter asks for VIDEO_SHARE entries with incoming set to
                                    // 1; a non-empty result marks the camera as busy.
                                    !(ContentShareManager.getInstance() as ContentShareController).getContentShares(
                                            ContentShareFilter().apply {
                                                    type = ContentShare.ContentShareType.VIDEO_SHARE
                                                    incoming = 1 }
                                    ).isEmpty()
                                }
                                isQuickActionsEnabled = !isCameraBusy
                            }
                            // The builder is configured once and then built separately for the
                            // expanded list and for the main list.
                            val builder = QuickShareAction.ItemBuilder().setId(
                                    AttributeManager.INSTANCE.getResourceId(
                                            R.attr.quickShareActionPhoto
                                    )
                            )
                                    .setState(resolveState(isQuickActionsEnabled, false))
                                    .setType("CAMERA")
                                    .setName(getActionLabel("CAMERA"))

                            // Toggle slot 0 belongs to CAMERA. In portrait, with the slot
                            // available, the action carries index 0 and joins expandedShareActions
                            // when the quickSharePhoto setting is on; otherwise its index is -1
                            // and it appears only in the main list.
                            if (hasSettingsSupport && QuickShareUtils.isQuickShareActionToggleAvailable(0)) {
                                builder.setIndex(0)
                                if (SettingsManager.getInstance().getSettingValueOrDefault(
                                                AppSettingKey.quickSharePhoto
                                        )
                                ) {
                                    // The entry is added only when the setting, or its default
                                    // when unset, is true.
                                    expandedShareActions.add(builder.build())
                                }
                            } else {
                                builder.setIndex(-1)
                            }

                            // CAMERA goes into the main list whether or not it also went into the
                            // expanded list.
                            quickShareActions.add(builder.build())
                            // The counter increases only when CAMERA is added, so a hidden CAMERA
                            // leaves mediaActionCount unchanged.
                            ++mediaActionCount
                        }
                    }
                }
                "AUDIO_FILE" -> {
                    if (ChatUtils.containsShareType(
                                    "SINGLE_CHAT|SINGLE_SMS|GROUP_CHAT|GROUP_MMS|BROADCAST|MULTIPLE_FILES|LIST_VIEW|TYPE_AUDIO|GALLERY|SHOW_FILES|GET_FILE",
                                    shareFilter
                            )
                    ) {
                        if (null != fileShares || isMmsGroup) {
                            // AUDIO_FILE needs file transfer and is also disabled while
                            // PhoneNumberMatcher reports calls as restricted. For example,
                            // transfer allowed but calls restricted gives state 0.
                            isQuickActionsEnabled =
                                    ChatUtils.isFileTransferAllowed(
                                            tech.type,
                                            fileShares
                                    ) && !PhoneNumberMatcher.isCallsRestricted()
                            val builder = QuickShareAction.ItemBuilder().setId(
                                    AttributeManager.INSTANCE.getResourceId(
                                            R.attr.quickShareActionAudio
                                    )
                            )
                                    .setState(resolveState(isQuickActionsEnabled, false))
                                    .setType("AUDIO_FILE")
                                    .setName(getActionLabel("AUDIO_FILE"))
                                    .setIsSelectable(true)

                            // Uses the same toggle pattern as CAMERA, with slot 1 and the
                            // quickShareAudio setting.
                            if (hasSettingsSupport && QuickShareUtils.isQuickShareActionToggleAvailable(1)) {
                                builder.setIndex(1)
                                if (SettingsManager.getInstance().getSettingValueOrDefault(
                                                AppSettingKey.quickShareAudio
                                        )
                                ) {
                                    expandedShareActions.add(builder.build())
                                }
                            } else {
                                builder.setIndex(-1)
                            }

                            quickShareActions.add(builder.build())
                            ++mediaActionCount
                        }
                    }
                }
                "STICKER" -> {
                    // STICKER needs a non-null fileShares list, so unlike GALLERY or CAMERA,
                    // isMmsGroup alone does not make it visible. GROUP_MMS is also not among its
                    // share types.
                    if (null != fileShares && ChatUtils.containsShareType(
                                    "SINGLE_CHAT|SINGLE_SMS|GROUP_CHAT|BROADCAST",
                                    shareFilter
                            )
                    ) {
                        val stickerPacks = StickerManager.getInstance().installedPackages
                        // STICKER is visible when at least one sticker pack is installed or
                        // account credentials exist.
                        if (!stickerPacks.isEmpty() || ServiceFeatures.hasAccountCredentials()) {
                            val techType = tech.type
                            // The enabled decision has three cases. If transfer is not allowed, it
                            // is false. Tech type 1 needs variant 0 and the sticker feature. Any
                            // other tech type is true, unless it is type 2 while offline; then
                            // either of two RemoteConfig flags, both defaulting to false,
                            // re-enables it.
                            if (!ChatUtils.isFileTransferAllowed(techType, fileShares)) {
                                isQuickActionsEnabled = false
                            } else if (techType == 1) {
                                isQuickActionsEnabled =
                                        variant == 0 && StickerUtils.isStickerFeatureEnabled(
                                        )
                            } else {
                                isQuickActionsEnabled = if (techType != 2 || DeviceUtils.isNetworkConnected()) {
                                    true
                                } else {
                                    RemoteConfig.instance.getBoolean(
                                            "/application/serviceproviderext/joyn/messaging/fthttpfallbacksms/enabled",
                                            false
                                    ) || RemoteConfig.instance.getBoolean(
                                            "/application/im/ftcapalwayson",
                                            false
                                    )
                                }
                            }

                            // With sharing enabled, a disabled STICKER is reported as ignored
                            // instead of disabled: resolveState(false, true) returns 2, while
                            // resolveState(false, false) returns 0.
                            val isIgnored = sharingEnabled && !isQuickActionsEnabled

                            val builder = QuickShareAction.ItemBuilder().setId(
                                    AttributeManager.INSTANCE.getResourceId(
                                            R.attr.quickShareActionFavouriteStickers
                                    )
                            )
                                    .setState(resolveState(isQuickActionsEnabled, isIgnored))
                                    .setType("STICKER")
                                    .setName(
                                            getActionLabel(
                                                    "STICKER"
                                            )
                                    )
                                    .setIsSelectable(true)

                            // Uses toggle slot 3 with the quickShareFavouriteStickers setting. An
                            // expanded STICKER is later taken out of the expanded list to become
                            // the permanent action.
                            if (hasSettingsSupport && QuickShareUtils.isQuickShareActionToggleAvailable(3)) {
                                builder.setIndex(3)
                                if (SettingsManager.getInstance().getSettingValueOrDefault(
                                                AppSettingKey.quickShareFavouriteStickers
                                        )
                                ) {
                                    expandedShareActions.add(builder.build())
                                }
                            } else {
                                builder.setIndex(-1)
                            }

                            quickShareActions.add(builder.build())
                        }
                    }
                }
                "LOCATION" -> {
                    // LOCATION is skipped entirely when the media filter returned null. An empty
                    // but non-null list still shows it, disabled unless isMmsGroup is set.
                    mediaShares?.let {
                        if (ChatUtils.containsShareType(
                                        "SINGLE_CHAT|SINGLE_SMS|GROUP_CHAT|GROUP_MMS|BROADCAST",
                                        shareFilter
                                )
                        ) {
                            isQuickActionsEnabled = !it.isEmpty() || isMmsGroup
                            // On tech type 2 while offline, an otherwise enabled LOCATION stays
                            // enabled only if one of the two RemoteConfig flags is set; both
                            // default to false.
                            if (isQuickActionsEnabled && tech.type == 2 && !DeviceUtils.isNetworkConnected()) {
                                isQuickActionsEnabled =
                                        RemoteConfig.instance.getBoolean(
                                                "/application/serviceproviderext/joyn/messaging/geolocationfallbacksms/enabled",
                                                false
                                        ) || RemoteConfig.instance.getBoolean(
                                                "/application/im/ftcapalwayson",
                                                false
                                        )
                            }
                            val builder = QuickShareAction.ItemBuilder().setId(
                                    AttributeManager.INSTANCE.getResourceId(
                                            R.attr.quickShareActionLocation
                                    )
                            )
                                    .setState(resolveState(isQuickActionsEnabled, false))
                                    .setType("LOCATION")
                                    .setName(
                                            getActionLabel(
                                                    "LOCATION"
                                            )
                                    )
                                    .setIsSelectable(true)

                            // Uses toggle slot 2 with the quickShareCurrentLocation setting,
                            // following the same pattern as CAMERA.
                            if (hasSettingsSupport && QuickShareUtils.isQuickShareActionToggleAvailable(2)) {
                                builder.setIndex(2)
                                if (SettingsManager.getInstance().getSettingValueOrDefault(
                                                AppSettingKey.quickShareCurrentLocation
                                        )
                                ) {
                                    expandedShareActions.add(builder.build())
                                }
                            } else {
                                builder.setIndex(-1)
                            }

                            quickShareActions.add(builder.build())
                        }
                    }
                }
                "MENTION" -> {
                    // MENTION needs a chat, SMS or group chat share type, a file capable list or
                    // an MMS style group, and a first peer that ChatbotsUtils does not accept as a
                    // valid chatbot. An empty peer list passes null to that check.
                    if (ChatUtils.containsShareType(
                                    "SINGLE_CHAT|SINGLE_SMS|GROUP_CHAT",
                                    shareFilter
                            ) && (null != fileShares || isMmsGroup)
                            && !ChatbotsUtils.isChatbotValid(peers.firstOrNull())
                    ) {
                        val builder = QuickShareAction.ItemBuilder().setId(
                                AttributeManager.INSTANCE.getResourceId(
                                        R.attr.quickShareActionCallABot
                                )
                        )
                                .setType("MENTION")
                                .setName(
                                        getActionLabel(
                                                "MENTION"
                                        )
                                )
                        // Only group chats add MENTION, and always in the enabled state; in the
                        // other branch nothing is appended to any list.
                        if (isGroupChat) {
                            builder.setState(
                                    resolveState(
                                            true,
                                            false
                                    )
                            )
                            quickShareActions.add(builder.build())
                        } else {
                            ServiceFeatures.isChatbotMsgTechEnabled()
                        }
                    }
                }
                "MORE" -> {
                    // Sub actions collected here are nested inside the single MORE action instead
                    // of being added to the main list.
                    val moreShareActions: MutableList<QuickShareAction> =
                            ArrayList()
                    // Iterates MORE_ACTION_TYPES in declared order, so the surviving sub actions
                    // keep the order VCARD, SKETCH, FILE, YOUTUBE_VIDEO, GOOGLE_IMAGES, GIFS. The
                    // inner share variable shadows the outer one.
                    for (share in MORE_ACTION_TYPES) {
                        when (share) {
                            "YOUTUBE_VIDEO" -> {
                                if (ChatUtils.containsShareType("", shareFilter)) {
                                    if (null != fileShares || isMmsGroup) {
                                        isQuickActionsEnabled =
                                                ChatUtils.isFileTransferAllowed(
                                                        tech.type,
                                                        fileShares
                                                )
                                        moreShareActions.add(
                                                QuickShareAction(
                                                        AttributeManager.INSTANCE.getResourceId(R.attr.quickShareActionYoutube),
                                                        resolveState(isQuickActionsEnabled, false),
                                                        -1,
                                                        "YOUTUBE_VIDEO",
                                                        true,
                                                        getActionLabel("YOUTUBE_VIDEO"),
                                                        ArrayList()
                                                )
                                        )
                                    }
                                }
                            }
                            "SKETCH" -> {
                                // SKETCH uses GALLERY's type list, with SINGLE_FILE in place of
                                // MULTIPLE_FILES.
                                if (ChatUtils.containsShareType(
                                                "SINGLE_CHAT|SINGLE_SMS|GROUP_CHAT|GROUP_MMS|BROADCAST|SINGLE_FILE|GRID_VIEW|TYPE_IMAGE|GALLERY|SHOW_FILES|GET_FILE",
                                                shareFilter
                                        )
                                ) {
                                    if (null != fileShares || isMmsGroup) {
                                        isQuickActionsEnabled =
                                                ChatUtils.isFileTransferAllowed(
                                                        tech.type,
                                                        fileShares
                                                )
                                        moreShareActions.add(
                                                QuickShareAction(
                                                        AttributeManager.INSTANCE.getResourceId(R.attr.quickShareActionSketch),
                                                        resolveState(isQuickActionsEnabled, false),
                                                        -1,
                                                        "SKETCH",
                                                        true,
                                                        getActionLabel("SKETCH"),
                                                        ArrayList()
                                                )
                                        )
                                    }
                                }
                            }
                            "FILE" -> {
                                // FILE accepts the conversation types plus the MULTIPLE_FILES,
                                // SHOW_FILES and GET_FILE picker types.
                                if (ChatUtils.containsShareType(
                                                "SINGLE_CHAT|SINGLE_SMS|GROUP_CHAT|GROUP_MMS|BROADCAST|MULTIPLE_FILES|SHOW_FILES|GET_FILE",
                                                shareFilter
                                        )
                                ) {
                                    if (null != fileShares || isMmsGroup) {
                                        isQuickActionsEnabled =
                                                ChatUtils.isFileTransferAllowed(
                                                        tech.type,
                                                        fileShares
                                                )
                                        moreShareActions.add(
                                                QuickShareAction(
                                                        AttributeManager.INSTANCE.getResourceId(R.attr.quickShareActionFile),
                                                        resolveState(isQuickActionsEnabled, false),
                                                        -1,
                                                        "FILE",
                                                        true,
                                                        getActionLabel("FILE"),
                                                        ArrayList()
                                                )
                                        )
                                    }
                                }
                            }
                            "VCARD" -> {
                                if (ChatUtils.containsShareType(
                                                "SINGLE_CHAT|SINGLE_SMS|GROUP_CHAT|GROUP_MMS|BROADCAST",
                                                shareFilter
                                        )
                                ) {
                                    // VCARD is the only file based action whose visibility also
                                    // accepts any group chat with a null fileShares. Its state
                                    // still comes from isFileTransferAllowed with that possibly
                                    // null list.
                                    if (isGroupChat || null != fileShares || isMmsGroup) {
                                        isQuickActionsEnabled =
                                                ChatUtils.isFileTransferAllowed(
                                                        tech.type,
                                                        fileShares
                                                )
                                        moreShareActions.add(
                                                QuickShareAction(
                                                        AttributeManager.INSTANCE.getResourceId(R.attr.quickShareActionVCard),
                                                        resolveState(isQuickActionsEnabled, false),
                                                        -1,
                                                        "VCARD",
                                                        true,
                                                        getActionLabel("VCARD"),
                                                        ArrayList()
                                                )
                                        )
                                    }
                                }
                            }
                            "GIFS" -> {
                                if (ChatUtils.containsShareType("", shareFilter)) {
                                    if (null != fileShares || isMmsGroup) {
                                        isQuickActionsEnabled =
                                                ChatUtils.isFileTransferAllowed(
                                                        tech.type,
                                                        fileShares
                                                )
                                        moreShareActions.add(
                                                QuickShareAction(
                                                        AttributeManager.INSTANCE.getResourceId(R.attr.quickShareActionGifs),
                                                        resolveState(isQuickActionsEnabled, false),
                                                        -1,
                                                        "GIFS",
                                                        true,
                                                        getActionLabel("GIFS"),
                                                        ArrayList()
                                                )
                                        )
                                    }
                                }
                            }
                            "GOOGLE_IMAGES" -> {
                                if (ChatUtils.containsShareType("", shareFilter)) {
                                    if (null != fileShares || isMmsGroup) {
                                        isQuickActionsEnabled =
                                                ChatUtils.isFileTransferAllowed(
                                                        tech.type,
                                                        fileShares
                                                )
                                        moreShareActions.add(
                                                QuickShareAction(
                                                        AttributeManager.INSTANCE.getResourceId(R.attr.quickShareActionGoogle),
                                                        resolveState(isQuickActionsEnabled, false),
                                                        -1,
                                                        "GOOGLE_IMAGES",
                                                        true,
                                                        getActionLabel("GOOGLE_IMAGES"),
                                                        ArrayList()
                                                )
                                        )
                                    }
                                }
                            }
                            else -> UiLog.reportAssertException(
                                    RuntimeException("Cannot setup $share sub share action")
                            )
                        }
                    }

                    // MORE is added only when at least one sub action survived. Every sub state
                    // comes from resolveState(x, false), so a non-zero state means enabled. For
                    // example, sub states [0, 1, 0] with transfer allowed give an enabled MORE,
                    // while [0, 0] gives state 0.
                    if (moreShareActions.isNotEmpty()) {
                        // "More" is enabled when at least one of its sub actions is not disabled
                        isQuickActionsEnabled =
                                ChatUtils.isFileTransferAllowed(
                                        tech.type,
                                        fileShares
                                ) && moreShareActions.any {
                                    it.quickShareState != 0
                                }
                        // The collected sub actions become the MORE action's children, and MORE
                        // itself always carries index -1.
                        quickShareActions.add(
                                QuickShareAction(
                                        AttributeManager.INSTANCE.getResourceId(R.attr.quickShareActionMore),
                                        resolveState(isQuickActionsEnabled, false),
                                        -1,
                                        "MORE",
                                        true,
                                        getActionLabel("MORE"),
                                        moreShareActions
                                )
                        )
                    }
                }
                else -> {
                    // An unknown primary type is reported without throwing, and the loop continues
                    // with the next type.
                    UiLog.reportAssertException(
                            RuntimeException("Cannot setup $share share action")
                    )
                }
            }
        }
        // Sorting happens after all types are processed, so the expanded order comes from
        // ShareActionComparator and not from PRIMARY_ACTION_TYPES.
        expandedShareActions.sortWith(ShareActionComparator)
        if (permanentEnabled) {
            if ("STICKER" != "NONE") {
                // A STICKER already in the expanded list is preferred and removed from that list,
                // so it shows as the permanent action instead of as an expanded entry; it stays in
                // quickShareActions.
                permanentShareAction = expandedShareActions.firstOrNull { shareAction ->
                    shareAction.type == "STICKER"
                }
                if (permanentShareAction != null) {
                    expandedShareActions.remove(permanentShareAction!!)
                } else {
                    // Otherwise the lookup falls back to the STICKER in the main list and leaves
                    // that list unchanged. If STICKER was never added, permanentShareAction stays
                    // null.
                    permanentShareAction = quickShareActions.firstOrNull { shareAction ->
                        shareAction.type == "STICKER"
                    }
                }
            }
        }
        // mediaActionCount fills originalActionsCount. hasAny is false only when both lists are
        // empty, for example when the filter matches none of the share types and TEXT is hidden.
        return QuickShareLoadingResult(
                quickShareActions,
                expandedShareActions,
                permanentShareAction,
                mediaActionCount,
                expandedShareActions.isNotEmpty() || quickShareActions.isNotEmpty()
        )
    }

    /**
     * Every field has a default, so a result built with no arguments describes no actions at all.
     */
    data class QuickShareLoadingResult(
            val expandedShareActions: List<QuickShareAction> = ArrayList(), val quickShareActions: List<QuickShareAction> = ArrayList(),
            val permanentShareAction: QuickShareAction? = null, val originalActionsCount: Int = 0,
            val hasAny: Boolean = false
    ) {
        companion object {
            /**
             * Exposed as a static field for Java callers; it holds empty lists, no permanent
             * action, a count of 0 and hasAny false.
             */
            @JvmField
            val EMPTY = QuickShareLoadingResult()
        }
    }

    companion object {
        /**
         * This order fixes the order of quickShareActions. Any value without a branch in
         * buildLoadingResult is reported as an assertion.
         */
        private val PRIMARY_ACTION_TYPES = arrayOf(
                "TEXT", "GALLERY", "CAMERA", "STICKER", "AUDIO_FILE", "LOCATION", "MENTION", "MORE"
        )
        private val MORE_ACTION_TYPES =
                arrayOf("VCARD", "SKETCH", "FILE", "YOUTUBE_VIDEO", "GOOGLE_IMAGES", "GIFS")

        /**
         * Resolves the localized label through the application context. TEXT, IMAGE_FILE,
         * VIDEO_FILE and NONE return null. An unknown type is reported and also returns null, so
         * callers must accept a null label.
         */
        @JvmStatic
        fun getActionLabel(actionType: String): String? {
            val context: Context = COMLibApp.getContext()
            var actionLabel: String? = null
            when (actionType) {
                "GALLERY" -> actionLabel = context.getString(R.string.chat_share_gallery)
                "CAMERA" -> actionLabel = context.getString(R.string.chat_share_photo)
                "VCARD" -> actionLabel = context.getString(R.string.chat_share_vcard)
                "SKETCH" -> actionLabel = context.getString(R.string.chat_share_sketch)
                "AUDIO_FILE" -> actionLabel =
                        context.getString(R.string.chat_share_audio_file)
                "FILE" -> actionLabel = context.getString(R.string.chat_share_file)
                "LOCATION" -> actionLabel =
                        context.getString(R.string.chat_share_location)
                "YOUTUBE_VIDEO" -> actionLabel = context.getString(R.string.youtube)
                "MORE" -> actionLabel = context.getString(R.string.tab_more)
                "TEXT", "IMAGE_FILE", "VIDEO_FILE", "NONE" -> {
                }
                "STICKER" -> actionLabel = context.getString(R.string.chat_share_sticker)
                "MENTION" -> actionLabel =
                        context.getString(R.string.chat_list_call_a_bot)
                "GOOGLE_IMAGES" -> actionLabel = context.getString(
                        R.string.quick_share_web_google_images
                )
                "GIFS" -> actionLabel =
                        context.getString(R.string.quick_share_web_giphy_gifs)
                else -> UiLog.reportAssertException(
                        IllegalArgumentException("Unknown share action type:$actionType")
                )
            }
            return actionLabel
        }

        // 1 = enabled, 2 = ignored, 0 = disabled
        @JvmStatic
        fun resolveState(show: Boolean, ignore: Boolean): Int {
            // Show takes precedence over ignore: (true, true) gives 1, (false, true) gives 2, and
            // (false, false) gives 0.
            var result = 0
            if (show) {
                result = 1
            } else if (ignore) {
                result = 2
            }
            return result
        }
    }
}

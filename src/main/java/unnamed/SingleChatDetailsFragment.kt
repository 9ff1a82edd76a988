/*
 * Shows a settings screen for one chat peer. It reads the peer URI and composer flags from the
 * fragment arguments, builds a header with the name, last-active text and state icons, and fills a
 * settings adapter with rows for presence, call buttons, notifications, blocking, media, SMS/MMS
 * switching, revocation, export and junk marking. onActivityCreated must run first, because later
 * code reads chatUri and detailsState; onResume then registers listeners, refreshes the header and
 * rebuilds the rows. Manager callbacks are moved to the UI thread and usually end in a header or
 * row refresh. The switch flags are shared by the row builders, dialog handlers, saved state and
 * createResultIntent, which reports the user's choices back to the caller.
 */
package unnamed

import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Pair
import android.view.MenuItem
import android.view.ViewStub
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.UiThread
import androidx.annotation.WorkerThread
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.blacklist.BlackListManager
import com.lanretix.android.cmail.calls.VoiceCallActionManager
import com.lanretix.android.cmail.chats.ui.chatdetails.settings.ActionButtonsSettingProvider
import com.lanretix.android.cmail.chats.ui.chatdetails.settings.AddParticipantsSettingProvider
import com.lanretix.android.cmail.chats.ui.chatdetails.settings.PresenceInfoSettingProvider
import com.lanretix.android.cmail.contacts.ContactManager
import com.lanretix.android.cmail.notifications.NotificationChannelUtils
import com.lanretix.android.cmail.presence.PresenceManager
import com.lanretix.android.cmail.settings.SettingsManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.CallDefinitions
import com.dortatra.wcl.Configuration
import com.dortatra.wcl.ConversationId
import com.dortatra.wcl.GroupChatUtils
import com.dortatra.wcl.PresenceData
import com.dortatra.wcl.URI
import com.lanretix.android.cmail.utils.DeviceUtils
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Acts as the listener for several managers (remote config, contacts cache, blocking, mute state,
 * presence, the switch controller). Each registration made in onResume is undone in onPause, so
 * callbacks arrive only while the fragment is resumed.
 */
class SingleChatDetailsFragment : ChatDetailsFragment(), ChatDetailsListener,
    Toolbar.OnMenuItemClickListener, RemoteConfig.AvailabilityListener, ContactsCacheListener,
    SessionListener, ChatMuteStateListener, ProgressListener, ChangeListener {
    /**
     * Set when a starred toggle request is sent from onMenuItemClick. While it is true, further
     * taps on the favorite item send no new request; no code in this class clears it.
     */
    @JvmField var starredPending = false
    lateinit var titleView: TextView
    lateinit var subtitleView: TextView

    /**
     * Composer state. The hasAttachments, exceedsLimit, hasSubject and mmsPreferredInitial values
     * come only from the fragment arguments, and the switch and revoke flags start from them or
     * from saved state. createResultIntent compares the final values with the initial ones.
     */
    var isOneToOne = false
    var userPrefersXms = false
    var hasAttachments = false
    var exceedsLimit = false
    var hasSubject = false
    var switchToSmsActive = false
    var switchToSmsOffered = false
    /**
     * Kept apart from switchToMms so createResultIntent can tell whether the MMS choice changed;
     * only switchToMms is updated by the MMS row and saved state.
     */
    var mmsPreferredInitial = false
    var switchToMms = false
    var textRevokeChanged = false
    var fileRevokeChanged = false

    /**
     * Looked up again on every onResume; null means no stored contact matches chatUri, which hides
     * the favorite menu item in updateHeader.
     */
    @JvmField var contact: Contact? = null
    /**
     * Must be set by onActivityCreated before any header, row or listener code runs; getIconRes
     * checks isInitialized because it can be reached earlier.
     */
    lateinit var chatUri: URI
    override lateinit var conversationId: ConversationId
    /**
     * Holds the chosen messaging tech. Its state goes into the saved Bundle in onSaveInstanceState
     * and is read back by its constructor in onActivityCreated.
     */
    lateinit var detailsState: SingleChatTechSwitchController

    init {
        logTag = "SingleChatDetailsFragment"
    }

    /**
     * Rebuilds the header from chatUri and contact, so it needs chatUri set and the header views
     * inflated by inflateHeader. It also runs 100 ms after the contacts cache loads, posted to the
     * main looper to keep it on the UI thread.
     */
    @UiThread
    fun updateHeader() {
        val data = ContactDisplayName.FormatParams()
        data.peerUri = chatUri
        val formattedText = ContactDisplayName().getDisplayName(data)
        this.titleView.text = formattedText
        this.titleView.compoundDrawablePadding =
            COMLibApp.getContext().resources.getDimension(R.dimen.chat_details_title_drawable_left_padding)
                .toInt()
        // Keeps the toolbar copy of the title in step with titleView when the toolbar info is
        // shown; the same call repeats after the subtitle changes and once more, unconditionally,
        // at the end.
        if (this.toolbarInfoVisible) {
            this.updateToolbarTitle()
        }

        // The subtitle is filled only for peers that pass isUriCapable and are not operator
        // accounts. A null last-active text becomes an empty string, and every other peer gets an
        // empty subtitle.
        this.isOneToOne = ContactUtils2.isUriCapable(this.chatUri)
        if (!ChatAccountsManager.isOperatorAccount(this.chatUri) && this.isOneToOne) {
            val lastActiveText = LastActiveUtils.getFormattedLastActiveText(this.chatUri) ?: ""
            this.subtitleView.text = lastActiveText
            if (this.toolbarInfoVisible) {
                this.updateToolbarTitle()
            }
        } else {
            this.subtitleView.text = ""
            if (this.toolbarInfoVisible) {
                this.updateToolbarTitle()
            }
        }

        // Without a matching contact there is nothing to star, so the favorite action is hidden.
        // Otherwise its icon follows contact.starred, resolved through the favoriteOn and
        // favoriteOff theme attributes.
        if (this.contact == null) {
            this.toolbar!!.setMenuItemVisibility(R.id.action_favorite, false)
        } else {
            ContactUtils2.handleModeSwitch()
            this.toolbar!!.setMenuItemVisibility(R.id.action_favorite, true)
            val favoriteIcon = AttributeManager.INSTANCE.getResourceId(
                if (contact!!.starred) {
                    R.attr.favoriteOn
                } else {
                    R.attr.favoriteOff
                }
            )
            this.toolbar!!.setMenuItemIcon(R.id.action_favorite, favoriteIcon)
        }

        this.updateToolbarTitle()
    }

    /**
     * Maps a stored voice-call option to a call. Options 1 and 3 go through startCall and options
     * 2 and 4 through startCallToUri, with the enrich flag false for 1 and 2 and true for 3 and 4.
     * Option 0 only logs a warning, and any other value does nothing.
     */
    fun startVoiceCallAction(uri: URI, callLineIdentity: String?, option: Int) {
        when (option) {
            0 -> UiLog.warn(this.logTag, "startVoiceCall", "Invalid default call action")
            1 -> this.startCall(uri, callLineIdentity, false)
            2 -> this.startCallToUri(uri, callLineIdentity, false)
            3 -> this.startCall(uri, callLineIdentity, true)
            4 -> this.startCallToUri(uri, callLineIdentity, true)
        }
    }

    /**
     * Builds StartCallParams for a voice-only call to the single peer made from uri, with warning
     * dialogs enabled and no subject or phone account. It throws IllegalArgumentException when the
     * peer set is empty.
     */
    fun startCall(uri: URI, callLineIdentity: String?, isEnrichCall: Boolean) {
        val callType: CallDefinitions.CallType? = CallDefinitions.CallType.CALLTYPE_VOICE_ONLY
        val peers = ListUtils2.setOf(PeerUtils.fromUri(uri))
        // A null line identity is sent as an empty string, never as null.
        val lineIdentity: String? = if (callLineIdentity != null) callLineIdentity else ""
        if (!ListUtils2.isNullOrEmpty(peers) && callType != null) {
            val callParams = StartCallParams()
            callParams.peers = peers
            callParams.tech = 2
            callParams.callType = callType
            callParams.subject = null
            callParams.useEnrichCall = isEnrichCall
            callParams.showWarningDialogs = true
            callParams.remoteNumber = "chat-thread"
            callParams.useActionCall = false
            callParams.lineIdentity = lineIdentity
            callParams.phoneAccountId = null
            this.startCall(callParams)
        } else {
            throw IllegalArgumentException("invalid params mPeers=$peers callType=$callType")
        }
    }

    /**
     * Recomputes switchToSmsActive and reports whether it flipped. Example: with hasAttachments
     * true, switchToMms false, hasSubject false and exceedsLimit false, the result is false; if it
     * was true before, the method returns true.
     */
    fun updateSwitchState(): Boolean {
        val previous = switchToSmsActive
        switchToSmsActive =
                (hasAttachments && switchToMms) || hasSubject || exceedsLimit
        return switchToSmsActive != previous
    }

    /**
     * Handles results of dialogs opened from this screen and returns true when a branch consumes
     * the action. A known dialog with an unmatched action id, or an unknown dialog, falls through
     * to the base class.
     */
    override fun handleDialogAction(
        dialogId: String,
        actionId: String,
        bundle: TypedBundle
    ): Boolean {
        // For the mute and unmute dialogs, only one action each (DISMISS or CANCEL) is handled
        // here. It refreshes the toolbar title and resets the title drawable from
        // getIconRes(false), which reflects the current blocked or muted state.
        when (dialogId) {
            "com.lanretix.android.cmail.CHAT_UNMUTE_PEERS" -> if ("com.calmetra.wmc.dialogs.WMCDialog.DISMISS" == actionId) {
                this.updateToolbarTitle()
                this.titleView.setCompoundDrawablesWithIntrinsicBounds(getIconRes(false), 0, 0, 0)
                return true
            }

            "com.lanretix.android.cmail.CHAT_MUTE_PEERS" -> if ("com.calmetra.wmc.dialogs.WMCDialog.CANCEL" == actionId) {
                this.updateToolbarTitle()
                this.titleView.setCompoundDrawablesWithIntrinsicBounds(getIconRes(false), 0, 0, 0)
                return true
            }

            "com.lanretix.android.cmail.SOCIAL_INVITE_CONTACT" -> if ("com.lanretix.android.cmail.SOCIAL_SMS" == actionId) {
                // The invite data Parcelable must be present; the cast throws if the key is
                // missing or holds another type.
                val inviteData = bundle.getParcelable("com.lanretix.android.cmail.INVITE_DATA") as InviteData
                SocialInviteUtils.showSmsInviteWarning(this, inviteData)
                return true
            } else if ("com.lanretix.android.cmail.SOCIAL_EMAIL" == actionId) {
                val inviteData = bundle.getParcelable("com.lanretix.android.cmail.INVITE_DATA") as InviteData
                val contactProviderData = inviteData.payload
                // A contact with more than one email gets the chooser dialog. Otherwise the first
                // stored email is used, and emails[0] throws if the contact has no emails.
                if (contactProviderData != null && contactProviderData.emailCount > 1) {
                    SocialInviteUtils.showInviteDialog(this, inviteData)
                    return true
                } else {
                    val email =
                        if (contactProviderData != null) contactProviderData.emails[0].value else ContactUtils2.toEmailContactPoint(
                            inviteData.uri
                        ).value
                    SocialInviteUtils.openEmailSender(this, email)
                    return true
                }
            }

            "com.lanretix.android.cmail.SOCIAL_INVITE_BY_SMS_WARNING" -> if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == actionId) {
                // The warning dialog carries either invite data, which opens the by-number dialog,
                // or a URI, which opens the SMS sender directly. If neither key is present the
                // action falls through to the base class.
                if (bundle.containsKey("com.lanretix.android.cmail.INVITE_DATA")) {
                    SocialInviteUtils.showInviteByNumberDialog(
                        this,
                        bundle.getParcelable("com.lanretix.android.cmail.INVITE_DATA") as InviteData
                    )
                    return true
                } else if (bundle.containsKey("com.lanretix.android.cmail.URI")) {
                    val uri = bundle.getSerializable<URI>("com.lanretix.android.cmail.URI")
                    SocialInviteUtils.openSmsSender(this, uri)
                    return true
                }
            }

            "com.lanretix.android.cmail.SOCIAL_INVITE_BY_EMAIL" -> if (!WmcDialogHelper.isWmcActionId(actionId)) {
                val email = (bundle.getParcelable("com.lanretix.android.cmail.EMAIL") as Email).value
                SocialInviteUtils.openEmailSender(this, email)
                return true
            }

            "com.lanretix.android.cmail.SOCIAL_INVITE_BY_NUMBER" -> if (!WmcDialogHelper.isWmcActionId(actionId)) {
                val uri = bundle.getSerializable<URI>("com.lanretix.android.cmail.URI")
                SocialInviteUtils.openSmsSender(this, uri)
                return true
            }

            "com.lanretix.android.cmail.CALLS_VOICE_ACTION_SELECTION" -> if (!WmcDialogHelper.isWmcActionId(actionId)) {
                // The selected option is saved for this URI before any call starts, so it is kept
                // even when the peer is blocked and the unblock dialog is shown first.
                val voiceCallOption = bundle.getSerializable("com.lanretix.android.cmail.VOICE_CALL") as Int
                val uri = bundle.getSerializable("com.lanretix.android.cmail.URI") as URI
                val callLineIdentity = if (bundle.containsKey("com.lanretix.android.cmail.CALL_LINE_IDENTITY")) {
                    bundle.getSerializable("com.lanretix.android.cmail.CALL_LINE_IDENTITY") as String?
                } else {
                    null
                }

                VoiceCallActionManager.setVoiceCallActionForUri(uri, callLineIdentity, voiceCallOption)
                // For a blocked peer, the call waits on the unblock dialog; ChatUriListener
                // carries the option, URI and line identity so the same call can be made after
                // unblocking.
                if (!(BlackListManager.getInstance() as BlackListChecker).isBlocked(uri)) {
                    this.startVoiceCallAction(uri!!, callLineIdentity, voiceCallOption)
                } else {
                    ChatBlockUtils.showUnblockDialog(
                        uri,
                        ChatUriListener(this, voiceCallOption, uri!!, callLineIdentity)
                    )
                }

                return true
            }

            "com.lanretix.android.cmail.CHAT_TECH_CHANGE_CONFIRMATION" -> if ("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE" == actionId) {
                // NEGATIVE applies the SMS switch as on (true) and DESTRUCTIVE applies it as off
                // (false). Both then call onSettingsUpdated for that row. The cast assumes the
                // switch_to_sms row exists in the adapter.
                val switchItem = this.adapter!!.findItemById("switch_to_sms") as ToggleSetting
                (switchItem.callbacks as ToggleSetting.ToggleCallback).applyChange(this, this.adapter, switchItem, true)
                this.onSettingsUpdated("switch_to_sms")
                return true
            } else if ("com.calmetra.wmc.dialogs.WMCDialog.DESTRUCTIVE" == actionId) {
                val switchItem = this.adapter!!.findItemById("switch_to_sms") as ToggleSetting
                (switchItem.callbacks as ToggleSetting.ToggleCallback).applyChange(this, this.adapter, switchItem, false)
                this.onSettingsUpdated("switch_to_sms")
                return true
            }

            "com.lanretix.android.cmail.CHAT_DISABLE_MMS_CONFIRMATION" -> if ("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE" == actionId) {
                // The MMS row exists only when buildMmsSwitchItem returned an item, so a missing
                // row is skipped. The action still counts as handled.
                val switchItem = this.adapter!!.findItemById("switch_to_mms") as ToggleSetting?
                if (switchItem != null) {
                    (switchItem.callbacks as ToggleSetting.ToggleCallback).applyChange(this, this.adapter, switchItem, true)
                    this.onSettingsUpdated("switch_to_mms")
                }

                return true
            } else if ("com.calmetra.wmc.dialogs.WMCDialog.DESTRUCTIVE" == actionId) {
                val switchItem = this.adapter!!.findItemById("switch_to_mms") as ToggleSetting?
                if (switchItem != null) {
                    (switchItem.callbacks as ToggleSetting.ToggleCallback).applyChange(this, this.adapter, switchItem, false)
                    this.onSettingsUpdated("switch_to_mms")
                }

                return true
            }

            else -> {}
        }

        // Reached for any dialog or action not consumed above.
        return super.handleDialogAction(dialogId, actionId, bundle)
    }

    /**
     * Configuration updates can arrive off the UI thread; the work is posted through runOnUiThread
     * with UiActionRunnable and code 22.
     */
    override fun onConfigurationUpdated(config: Configuration, forced: Boolean) {
        this.runOnUiThread(UiActionRunnable(this, 22))
    }

    /**
     * Updates switchToSmsOffered from the controller's tech and refreshes both switch rows only
     * when that flag changed. Tech type 1 sets it to true. Otherwise it stays as it is while the
     * switch is active and already offered, and in every other case it is cleared.
     */
    @UiThread
    override fun onItemChanged(techInfo: TechInfo, overlay: OverlayCallbacks) {
        // Tracks whether the offered state of the SMS switch changed
        var changed = switchToSmsOffered
        // Example: offered was false and the tech type is 1, so offered becomes true and changed
        // becomes true. If offered was already true, changed becomes false and nothing is rebuilt.
        if (detailsState.tech?.type == 1) {
            switchToSmsOffered = true
            if (true != changed) {
                changed = true
            } else {
                changed = false
            }
        } else if (switchToSmsActive && changed) {
            // An active switch that is already offered keeps its offered state, so no refresh
            // happens.
            changed = false
        } else {
            switchToSmsOffered = false
        }

        // In the final else branch, changed still holds the old offered value, so a refresh
        // happens only when offered turned from true to false.
        if (changed) {
            this.updateSwitchItem()
            this.refreshSwitchItem()
        }
    }

    /**
     * Builds the full row list in fixed groups, calling addHeader between groups. The finished
     * list goes through filterHeaders. With animate true it is applied through updateItems;
     * otherwise it replaces the adapter contents and redraws the whole list. onResume calls it
     * with false.
     */
    override fun setHeaderVisible(animate: Boolean) {
        val items = ArrayList<BaseSetting>()
        // The presence row appears only for an unblocked peer that is uri-capable (isOneToOne, set
        // by updateHeader) and only when the presence profile feature is on.
        if (!(BlackListManager.getInstance() as BlackListChecker).isBlocked(this.chatUri) && isOneToOne && ServiceFeatures.isPresenceProfileEnabled()) {
            val presenceItem = UriBackedKey(this.chatUri, "presence_info")
            presenceItem.providerClass = PresenceInfoSettingProvider::class.java
            presenceItem.callbacks = PresenceSubscription(this.chatUri)
            presenceItem.isChecked = true
            items.add(presenceItem)
        }

        // The call action buttons row appears only when chatUri is a chat URI.
        if (ChatUtils.isChatUri(this.chatUri)) {
            val actionButtonsItem = UriBackedKey(this.chatUri, "action_buttons")
            actionButtonsItem.providerClass = ActionButtonsSettingProvider::class.java
            actionButtonsItem.callbacks = VoiceCallSession(this.chatUri)
            actionButtonsItem.isChecked = true
            items.add(actionButtonsItem)
        }

        this.addHeader(items)
        // The notifications row needs remote config to be available. The tones row is always
        // added, and the mute row needs mute modes and a non-anonymous peer.
        if (RemoteConfig.instance.isAvailable()) {
            items.add(ChatSettingsItems.setNotificationsItem(this.chatUri))
        }

        items.add(ChatSettingsItems.setTonesItem(this.chatUri))
        if ((ConversationRegistry.getInstance() as ChatMuteManager).hasMuteModes && !UriUtils.isAnonymousUri(this.chatUri)) {
            items.add(ChatSettingsItems.muteNotificationItem(this.chatUri, true))
        }

        this.addHeader(items)
        // The report row needs a provisioned remote config and a peer that supports reporting; the
        // block row needs a peer type that passes isBlockableType.
        if (RemoteConfig.instance.isProvisioned && ContactUtils2.isReportContactAvailable(this.chatUri)) {
            val reportItem = CustomRequest("report")
            reportItem.callbacks = OpenConversationAction(this.chatUri)
            reportItem.titleRes = R.string.report_contact
            items.add(reportItem)
        }

        if (ChatBlockUtils.isBlockableType(this.chatUri, true)) {
            val blockItem = CustomRequest("block_peer")
            blockItem.callbacks = BlockPeerCallbacks(this.chatUri)
            items.add(blockItem)
        }

        this.addHeader(items)
        // The media exchange row and the save-media row are always added.
        items.add(ChatSettingsItems.mediaExchangeItem(this.chatType, this.chatThreadMode, this.chatUri))
        this.addSaveMediaItem(this.chatUri, items)
        this.addHeader(items)
        // The add-participant row is shown only when remote config is provisioned. It is checked
        // only when RCS fallback is supported, and its callbacks receive the same flag.
        if (RemoteConfig.instance.isProvisioned) {
            val rcsFallbackSupported = ChatUtils.isRcsFallbackSupported(this.chatUri)
            val addParticipantCallbacks = AddParticipantCallbacks(this, rcsFallbackSupported)
            val addParticipantItem = ActionPanel("add_participant")
            addParticipantItem.providerClass = AddParticipantsSettingProvider::class.java
            addParticipantItem.callbacks = addParticipantCallbacks
            addParticipantItem.isChecked = rcsFallbackSupported
            items.add(addParticipantItem)
        }

        this.addHeader(items)
        // Either switch row may be absent: the SMS row needs isSwitchEligible, and the MMS row
        // needs switchToSmsOffered plus its own feature checks.
        var switchItem: BaseSetting? = this.buildSmsSwitchItem()
        if (switchItem != null) {
            items.add(switchItem)
        }

        switchItem = this.buildMmsSwitchItem()
        if (switchItem != null) {
            items.add(switchItem)
        }

        this.addHeader(items)
        // The text revoke row needs the feature, the stored revoke preference, available remote
        // config and a phone-number peer. It can be shown while disabled.
        if (ServiceFeatures.isSmsFallbackRevoke()
            && UncheckedMessagesManager.setPreference(
                SettingsManager.getInstance() as AppSettingsManager,
                "setting_revoke_type_option",
                false
            )
            && RemoteConfig.instance.isAvailable()
            && UriUtils.isPhoneNumberAddress(this.chatUri)
        ) {
            // Enabled only for a non-group peer that is uri-capable and for which the controller
            // has tech 1 available. The same flag goes to the callbacks and to isChecked.
            var revokeEnabled = false
            if (!GroupChatUtils.isGroupChatURI(this.chatUri)
                && ContactUtils2.isUriCapable(this.chatUri)
                && detailsState.isTechAvailable(1)
            ) {
                revokeEnabled = true
            }

            val revokeListener = MapListener(this)
            val revokeConversationId = ConversationIdMapper.fromUri(this.chatUri)
            val revokeOptions = ArrayList<Int>()
            // The option values are fixed and are passed in this order as the list items.
            revokeOptions.add(-1)
            revokeOptions.add(0)
            revokeOptions.add(1)
            revokeOptions.add(2)
            val revokeItem = ListProperty<Int>("revoke")
            revokeItem.items = revokeOptions
            revokeItem.callbacks = RevocationTypePreference(revokeConversationId, revokeListener, revokeEnabled)
            revokeItem.titleRes = R.string.conversation_details_chat_revocation_setting_title
            revokeItem.isChecked = revokeEnabled
            items.add(revokeItem)
        }

        // The file revoke row uses separate preference keys and a different listener. Its enabled
        // flag skips the tech check used by the text revoke row, and it requires a provisioned
        // rather than an available remote config.
        if (ServiceFeatures.isChatRevokeWithFt()
            && UncheckedMessagesManager.setPreference(
                SettingsManager.getInstance() as AppSettingsManager,
                "setting_revoke_file_type_option",
                false
            )
        ) {
            if (UriUtils.isPhoneNumberAddress(this.chatUri) && RemoteConfig.instance.isProvisioned) {
                val fileRevokeListener = CapabilityListenerAdapter(this)
                val fileRevokeConversationId = ConversationIdMapper.fromUri(this.chatUri)
                val fileRevokeEnabled =
                    !GroupChatUtils.isGroupChatURI(this.chatUri) && ContactUtils2.isUriCapable(
                        this.chatUri
                    )
                val fileRevokeOptions = ArrayList<Int>()
                fileRevokeOptions.add(-1)
                fileRevokeOptions.add(0)
                fileRevokeOptions.add(1)
                fileRevokeOptions.add(2)
                val fileRevokeItem = ListProperty<Int>("revoke_file")
                fileRevokeItem.items = fileRevokeOptions
                fileRevokeItem.callbacks = RevocationTypePreference(fileRevokeConversationId, fileRevokeListener, fileRevokeEnabled, "revoke_file_type_option", "revoke_file")
                fileRevokeItem.titleRes = R.string.setting_revoke_file_type_option_title
                fileRevokeItem.isChecked = fileRevokeEnabled
                items.add(fileRevokeItem)
            }
        }

        // The background row is always added; the export row only for chat URIs, where a
        // ConversationExporter bound to this fragment is wrapped in the share callbacks.
        this.addHeader(items)
        items.add(ChatSettingsItems.changeBackgroundItem(ChatListCallback(this)))
        if (ChatUtils.isChatUri(this.chatUri)) {
            val exporter = ConversationExporter(this)
            val shareItem = CustomRequest("share_conversation")
            shareItem.callbacks = ShareConversationCallbacks(exporter)
            shareItem.titleRes = R.string.chat_export_conversation
            items.add(shareItem)
        }

        this.addHeader(items)
        // For anonymous peers the contact-card row is never added; for others it needs a
        // phone-number address.
        if (!UriUtils.isAnonymousUri(this.chatUri)) {
            if (contact == null) {
                ContactUtils2.handleModeSwitch()
            }

            if (UriUtils.isPhoneNumberAddress(this.chatUri)) {
                val contactCardItem = CustomRequest("go_to_contact_card")
                contactCardItem.callbacks = OpenContactCardCallbacks(this.chatUri)
                items.add(contactCardItem)
            }
        }

        // The mark-as-non-junk row is added unconditionally as the last group.
        this.addHeader(items)
        val nonJunkItem = CustomRequest("mark_as_non_junk")
        nonJunkItem.callbacks = JunkMarkingAction(this.chatUri)
        items.add(nonJunkItem)
        this.addHeader(items)
        filterHeaders(items)
        if (animate) {
            this.updateItems(items)
        } else {
            this.adapter!!.setItems(items)
            adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Runs when the controller's list changes. It rebuilds the SMS row only when its isChecked no
     * longer matches isTechAvailable(2, 1); buildSmsSwitchItem sets isChecked from that same call,
     * so a mismatch means the row is out of date.
     */
    @UiThread
    override fun onListChanged(items: CopyOnWriteArrayList<*>) {
        val index = adapter!!.indexOfItem("switch_to_sms")
        if (index >= 0) {
            val isOfferable = detailsState.isTechAvailable(2, 1)
            val currentSetting = adapter!!.items[index]
            if (currentSetting!!.isChecked != isOfferable) {
                updateSwitchItem()
            }
        }
    }

    /**
     * Returns no refresh listener; isRefreshEnabled is also false.
     */
    override val refreshListener: SwipeRefreshLayout.OnRefreshListener? get() {
        return null
    }

    override fun onTransferFinished(uri: URI, success: Boolean) {
        UiLog.debug(this.logTag, "onChatMuteStateChanged", "peer: $uri")
        this.runOnUiThread(RunnableAction2(this, 5))
        // The mute row shows the new state (its own listener, ConversationDetailsItem, is reset at
        // each bind of the adapter and never attached here).
        onSettingsUpdated("mute_notification")
    }

    /**
     * Builds the intent returned to the caller. Example: userPrefersXms was false and the
     * controller's tech type is now 1, so the prefer extra is put with true. The MMS extra is
     * added only when the switch was offered and switchToMms differs from the initial value.
     */
    override fun createResultIntent(): Intent {
        val resultData = Intent()
        val isMessagingPreferred = this.detailsState.tech?.type == 1
        // The prefer extra is also sent, even if unchanged, when the switch is active but not
        // offered.
        if (isMessagingPreferred != this.userPrefersXms || switchToSmsActive && !switchToSmsOffered) {
            resultData.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_USER_PREFER_XMS", isMessagingPreferred)
        }

        if (switchToSmsOffered && this.switchToMms != this.mmsPreferredInitial) {
            resultData.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_IS_MMS_PREFERRED", this.switchToMms)
        }

        // Both revoke-changed flags are always sent, whether true or false.
        resultData.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_REVOKE_TEXT_CHANGED", this.textRevokeChanged)
        resultData.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_REVOKE_FILE_CHANGED", this.fileRevokeChanged)
        return resultData
    }

    override val subtitle: CharSequence get() {
        return this.subtitleView.text
    }

    override val title: CharSequence? get() {
        return this.titleView.text
    }

    /**
     * Returns 0, which Android treats as no drawable, when chatUri is not set yet or the peer is
     * neither blocked nor muted. Blocked takes priority over muted. The flag selects the toolbar
     * or the details variant of the icon attribute.
     */
    @DrawableRes
    public override fun getIconRes(isToolbarIcon: Boolean): Int {
        if (!this::chatUri.isInitialized) {
            return 0
        }

        return if ((BlackListManager.getInstance() as BlackListChecker).isBlocked(this.chatUri)) {
            AttributeManager.INSTANCE.getResourceId(if (isToolbarIcon) R.attr.toolbarThreadLockerIcon else R.attr.lockerConversationDetailsIcon)
        } else if ((ConversationRegistry.getInstance() as ChatMuteManager).isChatMuted(this.chatUri)) {
            AttributeManager.INSTANCE.getResourceId(
                if (!isToolbarIcon) R.attr.muteConversationDetailsIcon else R.attr.toolbarThreadMutedIcon
            )
        }  else {
            0
        }
    }

    override val uri: URI get() {
        return chatUri
    }

    override val isSelectionEnabled: Boolean get() {
        this.finishWithBackground(null)
        return true
    }

    override fun onCancelled() {}

    override val isRefreshEnabled: Boolean get() {
        return false
    }

    override fun onProgressUpdate(progress: Long) {
        this.runOnUiThread(DispatchRunnable(this, 6))
    }

    /**
     * The avatar gets a click listener but is then made non-clickable, so the listener does not
     * fire until isClickable is set back to true.
     */
    public override fun bindViews(savedInstanceState: Bundle?) {
        super.bindViews(savedInstanceState)
        this.avatarPhoto!!.setOnClickListener(ClickActionListener(this, 5))
        this.avatarPhoto!!.isClickable = false
    }

    /**
     * A null stub skips inflation, but the title and subtitle views are still looked up; the view
     * must already contain them, or the non-null assertions throw.
     */
    public override fun inflateHeader(stub: ViewStub?) {
        if (stub != null) {
            stub.setLayoutResource(R.layout.chat_details_header)
            stub.inflate()
        }

        this.titleView = this.requireView().findViewById(R.id.tv_title)!!
        this.subtitleView = this.requireView().findViewById(R.id.tv_subtitle)!!
    }

    /**
     * Marked as a worker-thread callback, so the header refresh is posted to the UI thread, the
     * same path onTransferFinished uses.
     */
    @WorkerThread
    override fun onBlockedStateChanged(peerUri: URI, peerStatus: Boolean) {
        this.runOnUiThread(RunnableAction2(this, 5))
    }

    /**
     * Adds this fragment's menu on top of the base toolbar setup; menu clicks come back to
     * onMenuItemClick, and the back action calls the activity's onBackPressed.
     */
    public override fun setupToolbar() {
        super.setupToolbar()
        this.toolbar!!.inflateMenu(R.menu.single_chat_details_menu)
        this.toolbar!!.setOnMenuItemClickListener(this)
        this.toolbar!!.setBackAction(0) { requireActivity().onBackPressed() }
    }

    /**
     * Fills chatUri, the composer flags and detailsState before calling super, because base-class
     * setup and the later lifecycle calls read them. A missing or wrong CHAT_URI argument throws
     * on the cast.
     */
    override fun onActivityCreated(savedState: Bundle?) {
        this.chatUri = requireArguments().getSerializable("com.lanretix.android.cmail.intent.extra.CHAT_URI") as URI
        this.conversationId = ConversationIdMapper.fromUri(chatUri)
        userPrefersXms =
            requireArguments().getBoolean("com.lanretix.android.cmail.intent.extra.EXTRA_USER_PREFER_XMS", false)
        hasAttachments =
            requireArguments().getBoolean("com.lanretix.android.cmail.intent.extra.EXTRA_INPUT_HAS_ATTACHMENTS", false)
        hasSubject =
            requireArguments().getBoolean("com.lanretix.android.cmail.intent.extra.EXTRA_INPUT_HAS_SUBJECT", false)
        exceedsLimit =
            requireArguments().getBoolean("com.lanretix.android.cmail.intent.extra.EXTRA_INPUT_EXCEEDS_LIMIT", false)
        mmsPreferredInitial =
            requireArguments().getBoolean("com.lanretix.android.cmail.intent.extra.EXTRA_IS_MMS_PREFERRED", false)
        // Example: hasAttachments true with mmsPreferredInitial false, and no subject or length
        // limit, gives false; any subject makes it true.
        switchToSmsOffered = (hasAttachments && mmsPreferredInitial) || hasSubject || exceedsLimit
        switchToMms = mmsPreferredInitial
        // The controller restores its own state from savedState; null means a fresh start.
        val controller = SingleChatTechSwitchController(savedState, this.chatUri)
        this.detailsState = controller
        // After recreation, the saved switch and revoke flags override the values taken from the
        // arguments. On a fresh start the controller picks SMS tech when the user prefers XMS, and
        // otherwise resets its tech.
        if (savedState != null) {
            if (savedState.containsKey("SWITCH_TO_SMS")) {
                this.switchToSmsOffered = savedState.getBoolean("SWITCH_TO_SMS", this.switchToSmsOffered)
            }

            if (savedState.containsKey("SWITCH_TO_MMS")) {
                this.switchToMms = savedState.getBoolean("SWITCH_TO_MMS", this.mmsPreferredInitial)
            }

            this.textRevokeChanged = savedState.getBoolean("TEXT_REVOKE_CHANGED")
            this.fileRevokeChanged = savedState.getBoolean("FILE_REVOKE_CHANGED")
        } else if (userPrefersXms) {
            this.detailsState.selectSmsTech()
        } else {
            this.detailsState.resetTech()
        }

        // Derives switchToSmsActive from the restored or initial flags; the return value is not
        // needed here.
        updateSwitchState()
        super.onActivityCreated(savedState)
    }

    /**
     * Only a result with code -1 (Activity.RESULT_OK) is handled. Request code 37 carries the
     * ringtone picker's result; every other code goes to the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != -1) {
            return
        }

        if (requestCode != 37) {
            super.onActivityResult(requestCode, resultCode, data)
        } else {
            val pickedUri = data!!.getParcelableExtra<Uri>(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
            val context = this.context
            val chatUri = this.chatUri

            // If changing the ringtone would dismiss the existing notifications, the user must
            // confirm in a dialog first. The picked URI travels in the confirm action's extras so
            // the dialog result can apply it. Otherwise the ringtone is stored directly.
            if (NotificationChannelUtils.willRingtoneChangeDismissNotifications(
                    requireContext(),
                    chatUri,
                    pickedUri
                )
            ) {
                val confirmAction = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
                confirmAction.text = R.string.notification_channel_info_change_confirmation_dialog_continue_button.toString()

                // A null pickedUri gives the confirm action no extras.
                if (pickedUri != null) {
                    val actionExtras = TypedBundle(Bundle())
                    actionExtras.putParcelable(
                        "com.lanretix.android.cmail.NOTIFICATION_CHANNEL_RINGTONE_URI",
                        pickedUri
                    )
                    confirmAction.extras = actionExtras
                }

                val dialogPayload = TypedBundle(Bundle())
                val dismissPayload = TypedBundle(Bundle())
                val actions = ArrayList<WmcDialogAction>()
                val options = ArrayList<ChatOption>()
                val title = R.string.notification_channel_info_change_confirmation_dialog_title.toString()
                val message = R.string.notification_channel_info_change_confirmation_dialog_message.toString()
                val cancelAction = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
                cancelAction.text = R.string.notification_channel_info_change_confirmation_dialog_cancel_button.toString()
                // The actions are added as cancel first, then confirm.
                actions.add(cancelAction.build())
                actions.add(confirmAction.build())
                val dialog = WMCDialog(
                    "com.lanretix.android.cmail.NOTIFICATION_CHANNEL_CHAT_DETAILS_RINGTONE_CHANGE_DIALOG",
                    true,
                    false,
                    false,
                    title,
                    message,
                    false,
                    actions,
                    options,
                    dialogPayload,
                    dismissPayload,
                    null,
                    null
                )
                WmcDialogHelper.showDialog(this, dialog)
            } else {
                // pickedUri is passed as is, including null.
                RingtoneUtils.setCustomNotificationRingtoneUri(requireContext(), chatUri, pickedUri)
            }
        }

    }

    /**
     * Returns false and does nothing once the fragment is no longer alive. The favorite item
     * toggles the contact's starred state through ContactManager, with StarredToggleCallback
     * receiving the result.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (!FragmentUtils.isFragmentAlive(this)) {
            UiLog.warn(this.logTag, "onMenuItemClick", "Discarded. view not available anymore")
            return false
        } else if (item.itemId == R.id.action_favorite) {
            UiLog.debug(this.logTag, "toggleStarred", "Toggle starred selected. contact=${contact!!}")
            // contact is asserted non-null; the favorite item is visible only when updateHeader
            // found a contact.
            if (!starredPending) {
                this.starredPending = true
                val contactManager = ContactManager.getInstance()
                val currentContact: Contact = this.contact!!
                val starredCallback = StarredToggleCallback(this)
                contactManager.setStarred(!currentContact.starred, currentContact.id, currentContact.displayName, starredCallback)
            }

            return true
        } else {
            return false
        }
    }

    /**
     * Undoes each registration made in onResume; the blocking listener added with trackPeer is
     * removed with removeListener.
     */
    override fun onPause() {
        super.onPause()
        RemoteConfig.instance.removeListener(this)
        (PresenceManager.getInstance() as PresenceManagerImpl).removePresenceListener(this)
        ContactManager.getInstance().removeContactsCacheListener(this)
        ContactManager.getInstance().unregisterPhotoListener(this)
        (BlackListManager.getInstance() as BlackListChecker).removeListener(this)
        (ConversationRegistry.getInstance() as ChatMuteManager).unsubscribeChatMuteStateChanged(this)
        JunkManager.removeJunkListener(this)
        // Clearing the controller listener stops onItemChanged and onListChanged while paused.
        this.detailsState.listener = null
    }

    /**
     * Registers the listeners, reloads the contact, then refreshes the header, avatar, title icon
     * and rows, in that order. updateHeader reads contact and sets isOneToOne before
     * setHeaderVisible reads it.
     */
    override fun onResume() {
        super.onResume()
        RemoteConfig.instance.addListener(this)
        ContactManager.getInstance().addContactsCacheListener(this)
        ContactManager.getInstance().registerPhotoListener(this)
        (BlackListManager.getInstance() as BlackListChecker).trackPeer(this.chatUri, this)
        (ConversationRegistry.getInstance() as ChatMuteManager).subscribeChatMuteStateChanged(this)
        // The controller listener is attached only when the SMS switch can exist at all.
        if (this.isSwitchEligible) {
            this.detailsState.listener = this
        }

        if (ServiceFeatures.isPresenceProfileEnabled()) {
            (PresenceManager.getInstance() as PresenceManagerImpl).addPresenceListener(this.chatUri, this)
        }

        // The contact is reloaded on each resume, so changes made elsewhere show after returning
        // to this screen.
        contact = ContactUtils2.findContactByUri(this.chatUri)

        JunkManager.addJunkListener(this)
        this.updateHeader()
        this.updateToolbarAvatar()
        this.titleView.setCompoundDrawablesWithIntrinsicBounds(getIconRes(false), 0, 0, 0)
        this.setHeaderVisible(false)
    }

    /**
     * Stores the flags that onActivityCreated reads back, using the same keys, together with the
     * controller's own state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("SWITCH_TO_SMS", switchToSmsOffered)
        outState.putBoolean("SWITCH_TO_MMS", switchToMms)
        outState.putBoolean("TEXT_REVOKE_CHANGED", textRevokeChanged)
        outState.putBoolean("FILE_REVOKE_CHANGED", fileRevokeChanged)
        detailsState.saveState(outState)
        super.onSaveInstanceState(outState)
    }

    /**
     * The header refresh is delayed 100 ms and always runs on the main looper.
     */
    override fun onCacheLoaded() {
        UiLog.debug(this.logTag, "onCacheLoaded", "")
        Handler(Looper.getMainLooper()).postDelayed({ updateHeader() }, 100L)
    }

    /**
     * Returns null unless the SMS switch is offered and the UX mode, messaging, HTTP file
     * fallback, remote config and chat-URI checks all pass; refreshSwitchItem and setHeaderVisible
     * then leave the MMS row out.
     */
    fun buildMmsSwitchItem(): ToggleSetting? {
        if (!switchToSmsOffered) return null

        val uxMode = TechUtils.getMessagingUxMode()
        if (uxMode != 1 || !ServiceFeatures.isMessagingReady() || !ServiceFeatures.isFtHttpFallbackEnabled()
            || !RemoteConfig.instance.isAvailable() || !ChatUtils.isChatUri(this.chatUri)
        ) {
            return null
        } else {
            val prefersMms = switchToMms
            // True only when there are attachments and MMS was preferred at start; it is passed to
            // the confirmation handler and is not derived from switchToMms.
            val isDisableAvailable = hasAttachments && mmsPreferredInitial
            val callback = MmsSwitchListenerImpl(this)
            val mmsSwitchSetting = ToggleSetting("switch_to_mms")
            mmsSwitchSetting.callbacks = MmsSwitchConfirmationHandler(prefersMms, isDisableAvailable, callback)
            mmsSwitchSetting.titleRes = R.string.chat_switch_to_mms
            mmsSwitchSetting.descriptionRes = R.string.conversation_details_switch_to_mms_hint
            return mmsSwitchSetting
        }
    }

    /**
     * Returns null when isSwitchEligible is false. Otherwise it builds a fresh SMS row from the
     * current offered and active flags; updateSwitchItem and setHeaderVisible use it.
     */
    fun buildSmsSwitchItem(): ToggleSetting? {
        if (!isSwitchEligible) {
            return null
        }

        val isAllowed = detailsState.isTechAvailable(2, 1)
        val callbacks = GuideDismissListener(this)
        val isOffered = switchToSmsOffered
        val isActive = switchToSmsActive
        val toggle = ToggleSetting("switch_to_sms")

        toggle.callbacks = ToggleSelectionState(isOffered, isActive, callbacks, isAllowed)
        toggle.titleRes = R.string.chat_switch_to_sms
        toggle.descriptionRes = R.string.conversation_details_switch_to_sms_hint
        // onListChanged compares this value with isTechAvailable(2, 1) to decide whether to
        // rebuild the row.
        toggle.isChecked = isAllowed

        return toggle
    }

    /**
     * Recomputed on every read from the UX mode, SMS-over-IP, remote config, chat-URI and
     * background data checks, so it can change between onResume and later calls.
     */
    val isSwitchEligible: Boolean
        get() = TechUtils.getMessagingUxMode() == 1 && ServiceFeatures.isSmsOverIpEnabled()
            && RemoteConfig.instance.isAvailable() && ChatUtils.isChatUri(chatUri)
            && !DeviceUtils.isBackgroundDataRestricted


    /**
     * Removes any current MMS row, calling its callbacks' onReset, and then inserts a freshly
     * built one directly after the SMS row. No new row is added when buildMmsSwitchItem returns
     * null or the SMS row is missing.
     */
    fun refreshSwitchItem() {
        for (i in 0 until this.adapter!!.items.size) {
            if ("switch_to_mms" == this.adapter!!.items[i]!!.settingId) {
                val removedSetting = this.adapter!!.items.removeAt(i)
                removedSetting!!.getCallbacks().onReset()
                this.adapter!!.notifyItemRemoved(i)
                break
            }
        }

        val mmsItem = buildMmsSwitchItem() ?: return

        val smsIndex = adapter!!.indexOfItem("switch_to_sms")
        if (smsIndex < 0) {
            return
        } else {
            // Example: the SMS row is at index 4 in a list of 5 after removal, so the MMS row is
            // inserted at index 5, capped at the list size.
            val nextIndex: Int = smsIndex + 1
            var insertIndex: Int
            if (nextIndex >= 0) {
                insertIndex = nextIndex.coerceAtMost(this.adapter!!.items.size)
            } else {
                insertIndex = 0
            }

            this.adapter!!.items.add(insertIndex, mmsItem)
            this.adapter!!.notifyItemInserted(insertIndex)
        }
    }

    /**
     * Presence changes are posted to the UI thread through DispatchRunnable with code 6, like
     * progress updates.
     */
    override fun onPresenceUpdate(changedPresenceMap: Map<URI, Pair<PresenceData, PresenceData>>) {
        this.runOnUiThread(DispatchRunnable(this, 6))
    }

    /**
     * Replaces the SMS row in place and redraws only that position; nothing happens if the row is
     * not built or not in the adapter.
     */
    fun updateSwitchItem() {
        val smsItem: BaseSetting? = this.buildSmsSwitchItem()
        if (smsItem != null) {
            val settingsAdapter: SettingsListAdapter = this.adapter!!
            val index: Int = settingsAdapter.indexOfItem("switch_to_sms")
            if (index >= 0) {
                settingsAdapter.items[index] = smsItem
                settingsAdapter.notifyItemChanged(index)
            }
        }
    }

    /**
     * Loads a circular avatar for chatUri at the toolbar center size; ImageHolderCallback receives
     * the image, and configureLogo is given the same builder.
     */
    @UiThread
    fun updateToolbarAvatar() {
        val avatarSize = AppUtils.getDimensionSize(
            this.requireContext(),
            R.dimen.toolbar_center_image_size,
            R.dimen.toolbar_center_image_size
        )
        val requestBuilder = AvatarRequest.AvatarRequestBuilder()
        requestBuilder.callback = ImageHolderCallback(this)
        requestBuilder.size = avatarSize
        AttributeManager.INSTANCE.getResourceId(R.attr.chat_avatar_style)
        requestBuilder.peers.add(this.chatUri)
        requestBuilder.circular = true
        // The avatar shape comes from ContactAvatarLoader for this peer and overrides nothing else
        // in the request.
        requestBuilder.shape = ContactAvatarLoader.avatarStyleFor(this.chatUri, false)
        AvatarLoader.load(AvatarRequest(requestBuilder))
        this.configureLogo(requestBuilder)
    }
}

/*
 * Chat list fragment for picking the conversation that shared content is sent to.
 * onActivityCreated reads the content-type argument and builds chatFlags, a bitmask used for the
 * list controller's conversation mask, the search controller and the full-text filter flags.
 * chatFlags is set before super.onActivityCreated runs. Tapping an entry runs openItem, which may
 * first go through an unblock dialog, a chatbot status check or a capability fetch.
 * showShareResult then picks the best technology and either hands the URI to
 * ShareWithActionActivity or shows a snackbar with the reason it cannot be used. The base list's
 * filter features are turned off.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.text.parseAsHtml
import androidx.fragment.app.FragmentActivity
import com.google.android.material.snackbar.Snackbar
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.blacklist.BlackListManager
import com.lanretix.android.cmail.capabilities.CapabilitiesManager
import com.lanretix.android.cmail.chatbots.ChatbotsManager
import com.lanretix.android.cmail.chats.chatlist.ChatListManager
import com.lanretix.android.cmail.chats.sms.SMSPolicyHelper
import com.lanretix.android.cmail.components.toolbar.CustomToolbar
import com.lanretix.android.cmail.control.ControlManager
import com.lanretix.android.cmail.sharewith.ShareWithActionActivity
import com.dortatra.wcl.GroupChatInfo.GroupChatType
import com.dortatra.wcl.GroupChatUtils
import com.dortatra.wcl.HistoryFTSFilter
import com.dortatra.wcl.URI

class ShareWithChatListFragment : ChatListFragment() {
    /**
     * Stays 0 until onActivityCreated computes it.
     */
    var chatFlags = 0

    // The list title is the same "share with" text the toolbar shows.
    override fun getTitleText(): String = getString(R.string.contact_picker_share_with)

    override fun setupActionModeToolbar(toolbar: CustomToolbar) {
        // The toolbar title is the same share-with string parsed as HTML, with an empty second
        // list.
        updateToolbarTitle(toolbar, BaseChatListFragment.singleItemList(getString(R.string.contact_picker_share_with).parseAsHtml()), emptyList())

        toolbar.inflateMenu(R.menu.recent_share_menu)
        toolbar.setBackAction(0, ClickActionListener5(this, 3))
    }

    /**
     * Reads chatFlags when called, so it should be called after onActivityCreated.
     */
    fun createSearchController(): SearchController {
        return SearchController(
            createChatFilter(),
            createFtsFilter(),
            chatFlags
        )
    }

    fun getFilterFlag(): Int {
        // The result is always either 50 (48 | 2) or 34 (32 | 2). It is 34 when chatFlags shares
        // bits with 32 or 128, for example when file transfer added 0x20 in onActivityCreated.
        val flags = if (!BitUtils.intersects(chatFlags.toLong(), 32L)
            && !BitUtils.intersects(chatFlags.toLong(), 128L)
        ) {
            48
        } else {
            32
        }

        return flags or 2
    }

    /**
     * Full-text search filter of the share list: the history FTS flags from [getFilterFlag].
     */
    fun createFtsFilter(): HistoryFTSFilter {
        val filter = HistoryFTSFilter()
        filter.setFlags(getFilterFlag())
        return filter
    }

    override fun openItem(entry : ChatListEntryBase<*>) {
        // Checks run in this order: blocked contact, chatbot, uncached one-to-one capabilities,
        // then the share result. Each detour returns early.
        val uri: URI = entry.entryURI

        // Blacklisted contacts are handled separately
        if ((BlackListManager.getInstance() as BlackListChecker).isBlocked(uri)) {
            // UriEventForwarder keeps the entry so the flow can resume after the unblock dialog.
            ChatBlockUtils.showUnblockDialog(uri, UriEventForwarder(this, entry))
            return
        }

        // Check if this is a bot and fetch its details
        if (ChatbotsUtils.isChatbotValid(uri)) {
            val botInfo : Chatbot = ChatbotsUtils.getChatbot(uri, false)

            // Both events unregister the listener and rerun openItem for the same entry, so every
            // check repeats with the updated bot data.
            val fileStatusListener = object : FileStatusListener {
                override fun onFileStatusChanged(serviceId : String, updated : Boolean) {
                    (ChatbotsManager.getInstance() as ChatbotsManagerImpl).removeFileStatusListener(this)
                    openItem(entry)
                }

                override fun onFileRemoved(serviceId : String) {
                    (ChatbotsManager.getInstance() as ChatbotsManagerImpl).removeFileStatusListener(this)
                    openItem(entry)
                }
            }

            (ChatbotsManager.getInstance() as ChatbotsManagerImpl).addListenerServiceId(botInfo.serviceId, fileStatusListener)

            val status : Int = (ChatbotsManager.getInstance() as ChatbotsManagerImpl).getAnonymizationModeForServiceId(botInfo.serviceId)
            // On -1 the listener stays registered, and its callback will call openItem again.
            if (status == -1) { // the event will arrive when the bot is being updated
                return
            }

            (ChatbotsManager.getInstance() as ChatbotsManagerImpl).removeFileStatusListener(fileStatusListener)
            // Once the status is known the listener has been removed, so it cannot fire later. A
            // non-zero subscribe state shows the error dialog and the share stops.
            if ((ChatbotsManager.getInstance() as ChatbotsManagerImpl).getSubscribeState(botInfo) != 0) { // show dialog
                val data = Bundle()
                val query = TypedBundle(data)
                val children = TypedBundle(Bundle())
                val actionItems : ArrayList<WmcDialogAction> = ArrayList()
                val listItems : ArrayList<ChatOption> = ArrayList()
                val title : String = R.string.dialog_error.toString()
                val message : String = R.string.extension_share_error.toString()
                val action = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL")
                action.text = R.string.dialog_cancel.toString()
                actionItems.add(action.build())
                // The dialog has one neutral cancel action, no list items and empty bundles.
                val config = WMCDialog(
                    "com.lanretix.android.cmail.CHAT_FETCHING_CAPABILITIES",
                    true,
                    true,
                    false,
                    title,
                    message,
                    false,
                    actionItems,
                    listItems,
                    query,
                    children,
                    null,
                    null
                )
                WmcDialogHelper.showDialog(this, config)

                return
            }
        }

        // One-to-one chats with no cached capabilities trigger a fetch behind a progress dialog.
        // CapabilityFetchListener continues with this entry, so the share result is not shown
        // here.
        if (!GroupChatUtils.isGroupChatURI(uri) && CapabilitiesManager.getInstance().getCapabilities(uri) == null) {
            val data = Bundle()
            val query = TypedBundle(data)
            val children = TypedBundle(Bundle())
            val actionItems: ArrayList<WmcDialogAction> = ArrayList()
            val listItems: ArrayList<ChatOption> = ArrayList()
            val labels = DialogContentBuilder()
            labels.message = R.string.fetching_capabilities.toString()
            // The progress view built from the label becomes the last dialog argument, so this
            // dialog shows progress instead of a title and message.
            val progress: ProgressViewType = labels.build()
            val config = WMCDialog(
                "com.lanretix.android.cmail.CHAT_FETCHING_CAPABILITIES",
                true,
                false,
                false,
                "",
                "",
                false,
                actionItems,
                listItems,
                query,
                children,
                null,
                progress
            )
            WmcDialogHelper.showDialog(this, config)

            CapabilitiesManager.getInstance()
                .fetchCapabilitiesInternal(uri, CapabilityFetchListener(this, entry), true)
            return
        }

        // Reached for group chats, or for one-to-one chats with cached capabilities, after the
        // block and chatbot checks pass.
        showShareResult(entry)
    }

    override fun onActivityCreated(savedInstanceState : Bundle?) {
        val argUs = arguments
        // Missing arguments give content type 0. That is reported below, but setup continues and
        // type 0 falls into the text-share branch.
        val contentType = if (argUs != null) {
            argUs.getInt("com.lanretix.android.cmail.intent.extra.EXTRA_CONTENT_TYPE", 0)
        } else {
            0
        }

        if (contentType == 0) {
            val reason = "missing content type argument"
            CrashReporter.report(reason)
        }

        // Baseline mask built from bits 1, 128 and 2. The later steps only clear or add bits.
        chatFlags = BitUtils.combine(1, 128, 2)
        var supported = true

        when (contentType) {
            // Each content type is supported when either a service feature or the remote config
            // enables it.
            1, 3, 5 -> {
                supported = ServiceFeatures.isFileTransferSupported()
                        || ServiceFeatures.isFtHttpFallbackEnabled()
                        || RemoteConfig.instance.isMediaShareEnabled()
            }

            4 -> {
                supported = ServiceFeatures.isGeolocPushEnabled() || RemoteConfig.instance.isMediaShareEnabled()
            }

            else -> {
                supported = ServiceFeatures.isTextShareSupported() || RemoteConfig.instance.isTextShareEnabled()
            }
        }

        if (!supported) {
            // Clears bits 128 and 2 (0x82 = 130) and keeps every other bit.
            chatFlags = chatFlags and 0x82.inv()
        }

        if (ServiceFeatures.isSmsEnabled()) {
            chatFlags = chatFlags or 4
        }

        if (ServiceFeatures.isFileTransferSupported()) {
            // Adds bit 32, which also switches getFilterFlag from 50 to 34.
            chatFlags = chatFlags or 0x20
        }

        // Content type 3 never gets the channel bit 8.
        if (contentType != 3 && RemoteConfig.instance.isChannelShareEnabled() && ControlManager.getInstance().channelsEnabled) {
            chatFlags = chatFlags or 8
        }

        // Called last, so the base class sees the final chatFlags.
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * This method, useSearchFilterFlag and isFilterableFragment all return false, which turns off
     * the base list's filter handling.
     */
    override fun hasFilterSupport(): Boolean {
        return false
    }

    override fun createChatList(): ChatListController {
        val builder = ChatListControllerParams.Builder()
        // The mask is the chatFlags value at the moment the controller is created.
        builder.filterConversationMask = chatFlags
        return FilterChatListController(
            ChatListManager.getMainChatList(),
            builder.build()
        )
    }

    override fun useSearchFilterFlag(): Boolean {
        return false
    }

    override fun isFilterableFragment(): Boolean {
        return false
    }

    fun showShareResult(entry : ChatListEntryBase<*>) {
        val view: View? = getView()
        // Without a view the snackbar cannot be shown, so the method stops after logging.
        if (view == null) {
            UiLog.warn(logTag, "shareWithConversation", "view is null")
            return
        }

        // Layout id 1 uses contact technologies, 2 casts to a group chat entry, and any other id
        // gets an empty list.
        val techList = when (entry.getLayoutId()) {
            1 -> {
                TechUtils.getTechsForContact(entry.entryURI, null, false)
            }
            2 -> {
                TechUtils.getTechsForGroupChat((entry as GroupChatListEntry).groupChatInfo)
            }
            else -> {
                emptyList()
            }
        }

        // A best tech of type 0 leads to the hint branch, which uses its reasons.
        val bestTech = TechUtils.findBestTech(techList, null)
        UiLog.debug(logTag, "shareWithConversation", "conversation=$entry | bestTech=$bestTech")

        if (bestTech.type != 0) {
            // check for SMS policy
            val fragmentActivity: FragmentActivity = requireActivity()
            val slotIndexes = ChatUtils.slotIndexes

            // When the SMS policy applies, SMSPolicyHelper takes over and no recipient is
            // collected.
            val shouldSendAsSms = ChatUtils.isSmsPolicyAllowed(fragmentActivity, TechUtils.isFileTransferTech(bestTech))
            if (shouldSendAsSms) {
                SMSPolicyHelper.getInstance().canShow(activity)
                return
            }

            val uri = entry.entryURI

            // Checked before the activity is cast and used, so a detached fragment does nothing.
            if (!FragmentUtils.isFragmentAlive(this)) {
                UiLog.error(logTag, "setShareWithResult", "Fragment is no longer available!")
                return
            }

            TypingNotificationHelper.getSharedInstance()

            // The chosen conversation goes to the hosting ShareWithActionActivity under the
            // CHAT_URI extra; the cast requires that host.
            val intent = Intent()
            intent.putExtra("com.lanretix.android.cmail.intent.extra.CHAT_URI", uri)
            (activity as ShareWithActionActivity).collectRecipients(intent)
        } else {
            val reasons = bestTech.reasons
            var additionalInfo : String? = null

            // additionalInfo stays null for other layout ids and other group chat types, and the
            // hint is built from the reasons alone.
            when (entry.getLayoutId()) {
                1 -> {
                    if (ChatbotsUtils.isChatbotValid(entry.entryURI)) {
                        additionalInfo = getString(R.string.extension_share_error)
                    } else {
                        additionalInfo = getString(R.string.chat_input_sc_disable_hint)
                    }
                }

                2 -> {
                    val gc = (entry as GroupChatListEntry).groupChatInfo
                    when (gc.type) {
                        GroupChatType.GC_TYPE_GROUPMMS, GroupChatType.GC_TYPE_RCS -> {
                            additionalInfo = getString(R.string.chat_input_gc_disable_hint)
                        }

                        GroupChatType.GC_TYPE_BROADCAST -> {
                            additionalInfo = getString(R.string.chat_input_broadcast_disable_hint)
                        }
                        else -> {}
                    }
                }
            }

            // The hint combines the blocking reasons with the per-type extra text and is shown as
            // a long snackbar.
            val txt = ChatUtils.getComposerDisabledHint(reasons, additionalInfo)
            Snackbar.make(view, txt, Snackbar.LENGTH_LONG).show()
        }
    }
}

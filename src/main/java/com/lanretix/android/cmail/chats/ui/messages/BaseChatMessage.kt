/*
 * Abstract base for one chat-history row. Each item wraps a HistoryEntry, the owning
 * BaseChatFragment and that fragment's MessageAdapter, and offers shared binders that subclasses
 * call from bindViewHolder. The adapter drives it through bind, which tries onPartialUpdate and
 * otherwise runs a full bindViewHolder that records the binding and position. onRecycle clears
 * both and drops the item from the links callback list that addToLinkTracker joined. Balloon
 * masks, status icons, avatars and file-transfer labels all branch on the same few facts:
 * direction, group chat, grouped or compact, selected, and custom background.
 */
package com.lanretix.android.cmail.chats.ui.messages

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.CallSuper
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.UiThread
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.widget.ImageViewCompat
import androidx.databinding.ViewDataBinding
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.WmcApplication
import com.lanretix.android.cmail.blacklist.BlackListManager
import com.lanretix.android.cmail.chats.links.LinksManager
import com.lanretix.android.cmail.chats.sms.SMSPolicyHelper
import com.lanretix.android.cmail.control.ControlManager
import com.lanretix.android.cmail.utils.DeviceUtils
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.ChatMessage
import com.dortatra.wcl.ChatbotMessage
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.GroupChatInfo
import com.dortatra.wcl.GroupChatMessage
import com.dortatra.wcl.GroupChatUtils
import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.HistoryEntryData
import com.dortatra.wcl.HistoryID
import com.dortatra.wcl.Location
import com.dortatra.wcl.MediaType
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.enrichedcalling.EnrichedCallingModuleData
import com.dortatra.wcl.api.enrichedcalling.postcall.EnrichedCallingPostCallFT
import com.calmetra.wmc.lottiewrapper.components.WMCLottieView
import com.calmetra.wmc.uicomponents.ProgressWheel
import com.calmetra.wmc.uicomponents.font.FontTextView
import java.util.Arrays
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.Random
import unnamed.ActionClickListener
import unnamed.AttributeManager
import unnamed.AudioSeekHelper
import unnamed.AvatarLoader
import unnamed.AvatarPlaceholders
import unnamed.AvatarRequest
import unnamed.AvatarShape
import unnamed.AvatarSize
import unnamed.AppUtils
import unnamed.BaseChatFragment
import unnamed.BlackListChecker
import unnamed.BlendModes
import unnamed.ChatHelper
import unnamed.ChatUtils
import unnamed.Chatbot
import unnamed.ChatbotsUtils
import unnamed.ChatbotAvatarLoader
import unnamed.AvatarBuilder
import unnamed.AppRating
import unnamed.SingletonProvider
import unnamed.ChatbotChatChipList
import unnamed.FileConfirmCallback
import unnamed.ContactDisplayName
import unnamed.ContactUtils
import unnamed.ControlManagerImpl
import unnamed.DateFormatter
import unnamed.FileOperationHelper
import unnamed.DownloadClickListener
import unnamed.FileActionClickListener
import unnamed.FileDescriptions
import unnamed.MediaTypeUtils
import unnamed.FragmentFileAction
import unnamed.FragmentUtils
import unnamed.GroupAvatarClickListener
import unnamed.GroupChatInfoCache
import unnamed.GroupParticipant
import unnamed.HistoryActions
import unnamed.HistoryEntryClickListener
import unnamed.HistoryEntryDataImpl
import unnamed.HistoryEntryUtils
import unnamed.LinkBatchListener
import unnamed.LinkExtractor
import unnamed.LinkSpan
import unnamed.LinkifyHandler
import unnamed.LinksManager2
import unnamed.MessageAdapter
import unnamed.MessageFormatter2
import unnamed.MiscSettings
import unnamed.MmsUtils
import unnamed.NavigationUtils
import unnamed.PresenceUtils
import unnamed.RemoteConfig
import unnamed.ResendFileClickListener
import unnamed.LogHelper
import unnamed.DateSeparatorItem
import unnamed.ServiceFeatures
import unnamed.SimCardUtils
import unnamed.StatusCodes
import unnamed.StoragePermission
import unnamed.StringFormatter
import unnamed.TechUtils
import unnamed.UiChatMessage
import unnamed.UiHistoryEntryMessage
import unnamed.UiLog
import unnamed.UriChecks
import unnamed.UriUtils
import unnamed.WebPreviewLinkUtils

/**
 * Items are compared by runtime class, logTag and historyEntry, so two rows over the same entry
 * with the same tag are equal even if they are different objects. Subclasses supply the layout,
 * the balloon view for a touch and the avatar view.
 */
abstract class BaseChatMessage<T : ViewDataBinding> : LinkBatchListener {

    /**
     * Set by bindViewHolder and cleared by onRecycle; null means the row is not attached to a
     * view.
     */
    @JvmField
    var binding: T? = null
    /**
     * Incoming-avatar size, computed once in bindAvatarAndName while the fragment is alive and
     * reused after that.
     */
    @JvmField
    var avatarSpec: AvatarSize? = null
    /**
     * Lazy cache for isIncoming, null until first asked. The constructor already fills it and
     * nothing in this class clears it, so the first answer holds for the item's life even when
     * setHistoryEntry swaps the entry.
     */
    @JvmField
    var cachedIncoming: Boolean? = null
    /**
     * Besides logging, this is half of the identity used by equals and hashCode, so a subclass
     * that changes it changes which items compare equal.
     */
    @JvmField
    var logTag: String = "ChatMessage"
    /**
     * Owning fragment, queried for share, selection and multi-select modes, the chat theme, custom
     * background and the per-URI participant colour cache.
     */
    @JvmField
    val chatContext: BaseChatFragment
    /**
     * Mutable: setHistoryEntry, updateFromMessage and updateFileHistory replace it when the
     * underlying message or transfer changes.
     */
    @JvmField
    var historyEntry: HistoryEntry
    /**
     * Nullable, yet startFadeAnimation, bindSimIcon, bindTextAndStatus and bindGestureDetector
     * dereference it with !!, so those need a fragment that has an adapter.
     */
    @JvmField
    val animationHelper: MessageAdapter?
    @JvmField
    val searchQuery: String?
    @ColorInt
    @JvmField
    val highlightColor: Int
    /**
     * When true the row uses the reduced top padding in applyTopPadding and counts as compact in
     * shouldUseCompactPadding.
     */
    @JvmField
    var compactPadding: Boolean
    /**
     * Whether the row is part of a run of messages; it picks the grouped mask variants and, with
     * compactPadding, whether the avatar and sender name are drawn.
     */
    @JvmField
    var grouped: Boolean
    /**
     * -1 means no override, so getFileTransferState asks UriChecks.getProgress;
     * hideViewAndResetPadding pins it to 0.
     */
    @JvmField
    var cachedTransferValue: Int
    /**
     * Adapter position from the last full bind, -1 while unbound; the mask and text-colour helpers
     * pass it to isMessageSelected.
     */
    @JvmField
    var position: Int

    /**
     * historyEntry must be assigned before highlightColor is computed, because the colour
     * attribute depends on isIncoming, which reads the entry and fills cachedIncoming.
     */
    constructor(context: Context, f: BaseChatFragment, historyEntry: HistoryEntry) {
        this.chatContext = f
        this.historyEntry = historyEntry
        this.animationHelper = f.messageAdapter
        // The fragment's chat title becomes the text that highlightText marks inside message text.
        this.searchQuery = f.chatTitle
        // Resolved once here from the incoming or outgoing highlight attribute through
        // AttributeManager.
        this.highlightColor = ContextCompat.getColor(
            context, AttributeManager.INSTANCE.getResourceId(
                if (isIncoming()) R.attr.chatHighlightColorIncoming else R.attr.chatHighlightColorOutgoing
            )
        )
        this.compactPadding = false
        this.grouped = false
        // Start with no progress override and no bound position.
        this.cachedTransferValue = -1
        this.position = -1
    }

    /**
     * The bound binding, null while the item is not bound (Java items read it through this).
     */
    fun getBinding(): T? = binding

    /**
     * The bound adapter position, -1 while the item is not bound.
     */
    fun getPosition(): Int = position

    /**
     * True unless the row is grouped and not compact: grouped false gives true, grouped true with
     * compactPadding false gives false. True makes bindChatbotView and bindAvatarAndName hide the
     * avatar and the name.
     */
    fun shouldUseCompactPadding(): Boolean {
        return compactPadding || !grouped
    }

    /**
     * Default date comes from ChatUtils.getEntryTimestamp; subclasses with another date source
     * override it.
     */
    open fun getEntryDate(): Date? {
        return ChatUtils.getEntryTimestamp(historyEntry)
    }

    /**
     * Hooks for subclasses, each defaulting to false so the element stays shown; bindSimIcon reads
     * this one.
     */
    open fun isSecondaryStatusHidden(): Boolean {
        return false
    }

    /**
     * Only consulted by bindStatusIcon, and only for displayed or delivered states; see the z2
     * rule there.
     */
    open fun isBadgeHidden(): Boolean {
        return false
    }

    /**
     * When true, bindTextAndStatus makes the status text INVISIBLE, so it keeps its space.
     */
    open fun isStatusHidden(): Boolean {
        return false
    }

    /**
     * The view is made visible first so either animation is seen. The wanted end state z is stored
     * in the adapter's fadeStates keyed by view, so a second call for the same view replaces it;
     * z1 chooses the fade-in animation over the fade-out one.
     */
    fun startFadeAnimation(view: View, z: Boolean, z1: Boolean) {
        view.visibility = View.VISIBLE
        val helper = animationHelper!!
        // fadeStates lives on the fragment's adapter, which every row built from that fragment
        // shares, so writes are synchronized on the map itself.
        synchronized(helper.fadeStates) {
            helper.fadeStates[view] = z
        }
        view.startAnimation(if (z1) helper.fadeInAnimation else helper.fadeOutAnimation)
    }

    /**
     * Default reports every slot enabled; bindSimIcon shows the generic SIM icon for any slot a
     * subclass marks disabled.
     */
    open fun isSimSlotDisabled(i: Int): Boolean {
        return false
    }

    /**
     * Decides whether a resend or send-as-SMS action exists for this entry. Share or multi-select
     * mode gives false. Otherwise action ids are collected for failed chat messages and for failed
     * or resume-pending file transfers, and the answer is only whether any id was collected; the
     * ids themselves are dropped.
     */
    @UiThread
    open fun hasAvailableActions(): Boolean {
        var entry: HistoryEntry = historyEntry
        val f = this.chatContext
        var z = false
        if (!f.isShareMode() && !f.isMultiSelectMode()) {
            // e is whether the SMS policy is enabled, subscriptionId falls back to 0 when there
            // are no tech settings, and b2 is the chat title passed to the HistoryActions checks.
            val e = SMSPolicyHelper.getInstance().isEnabled(f.requireContext())
            val subscriptionId = f.currentTechSettings?.ftTech ?: 0
            val b2 = f.getChatTitle()
            val list: List<Int>
            if (f.isMultiSelectMode()) {
                list = ArrayList(0)
            } else {
                // Type 256 entries are replaced by what HistoryEntryUtils.getChatbotContentEntry
                // returns, and the type is read again from that entry.
                if (entry.historyId.entryType == 256) {
                    entry = HistoryEntryUtils.getChatbotContentEntry(entry)
                }
                val list1 = ArrayList<Int>()
                val entryType = entry.historyId.entryType
                // Type 1 carries a ChatMessage. Location, vCard and calendar content set z to
                // true, which keeps them out of the resend and send-as-SMS actions below.
                if (entryType == 1) {
                    val data = (entry as HistoryEntryData<*>).data as ChatMessage
                    val contenttype: MediaType = data.contenttype
                    if (!MediaTypeUtils.isLocationType(contenttype) && !MediaTypeUtils.isVcardType(contenttype)
                        && !MediaTypeUtils.isCalendarType(contenttype)
                    ) {
                        data.getContent()
                        RemoteConfig.instance.isProvisioned
                    } else {
                        z = true
                    }
                    // Only failure status codes offer actions; a message that did not fail yields
                    // an empty list.
                    if (!z && StatusCodes.isFailureCode(StatusCodes.chatMessageCode(data))) {
                        if (HistoryActions.canResend(entry, data, b2)) {
                            list1.add(R.id.action_resend)
                        }
                        if (HistoryActions.canSendAsSms(entry, b2, e)) {
                            list1.add(R.id.action_send_as_sms)
                        }
                    }
                } else if (entryType == 2 || entryType == 16384 || entryType == 131072) {
                    // Types 2, 16384 and 131072 are file transfers; 131072 holds the transfer
                    // inside an EnrichedCallingPostCallFT, while types 2 and 16384 arrive here
                    // with null and read the payload as FileTransferInfo directly.
                    var fileTransferInfo: FileTransferInfo? = null
                    if (entryType == 131072) {
                        fileTransferInfo =
                            ((entry as HistoryEntryData<*>).data as EnrichedCallingPostCallFT).fileTransfer
                    }
                    if (fileTransferInfo == null) {
                        fileTransferInfo = (entry as HistoryEntryData<*>).data as FileTransferInfo
                    }
                    // Qualifies when an incoming transfer waits to resume or the transfer ended
                    // with a failure code, except that expired audio never qualifies. Example: a
                    // failed audio file that HistoryActions reports as expired gets no actions.
                    if ((if (fileTransferInfo.isIncoming
                                && fileTransferInfo.state == FileTransferInfo.State.FT_STATE_PENDING_RESUME
                            ) true else StatusCodes.isFailureCode(StatusCodes.fileTransferCode(fileTransferInfo)))
                        && (!MediaTypeUtils.isAudioType(fileTransferInfo.fileType) || !HistoryActions.isExpired(entry))
                    ) {
                        // An incoming transfer from a peer that is not blocked, over HTTP or an
                        // xMS tech, gets resend even when canResendFile refuses, unless it belongs
                        // to a closed group chat.
                        if (fileTransferInfo.isIncoming
                            && (!entry.isGC || !HistoryActions.isGroupChatClosed(entry.uri))
                        ) {
                            val instance = BlackListManager.getInstance()
                            val peer = fileTransferInfo.peer
                            if (!(instance as BlackListChecker).isBlocked(peer)
                                && (fileTransferInfo.tech == FileTransferInfo.Tech.FT_TECH_HTTP
                                        || TechUtils.isXmsTech(fileTransferInfo.tech))
                            ) {
                                z = true
                            }
                        }
                        if (z || HistoryActions.canResendFile(entry, fileTransferInfo, b2)) {
                            list1.add(R.id.action_resend)
                        }
                        if (HistoryActions.canSendFileAsSms(entry.historyId, fileTransferInfo, b2, e, subscriptionId)) {
                            list1.add(R.id.action_send_as_sms)
                        }
                    }
                }
                list = list1
            }
            // Whatever the payload checks set z to, it is overwritten here with whether any action
            // id was collected.
            z = !list.isEmpty()
        }
        return z
    }

    /**
     * Hides the view when present and sets cachedTransferValue to 0, so later getFileTransferState
     * calls return 0 instead of live progress.
     */
    fun hideViewAndResetPadding(view: View?) {
        if (view != null) {
            view.visibility = View.GONE
        }
        this.cachedTransferValue = 0
    }

    /**
     * Shows the file action view and wires FileActionClickListener with the index, both views and
     * the progress wheel; in share mode the listener is removed, so taps do nothing.
     */
    fun bindFileActionClick(
        i: Int,
        view: View,
        view1: View?,
        fileTransferInfo: FileTransferInfo?,
        progressWheel: ProgressWheel?
    ) {
        view.visibility = View.VISIBLE
        view.setOnClickListener(
            if (chatContext.isShareMode()) {
                null
            } else {
                FileActionClickListener(this, i, view, fileTransferInfo, progressWheel, view1)
            }
        )
    }

    /**
     * Search matches are marked in highlightColor by ChatHelper.formatMatchedText. With no query
     * or empty text the input comes back unchanged, so null in gives null out.
     */
    fun highlightText(charSequence: CharSequence?): CharSequence? {
        val d: String? = this.searchQuery
        return if (!TextUtils.isEmpty(d) && !TextUtils.isEmpty(charSequence)) {
            ChatHelper.formatMatchedText(highlightColor, charSequence!!, d!!)
        } else charSequence
    }

    /**
     * A blocked sender never gets a download button: the view is hidden and its listener cleared.
     * Otherwise it is shown and wired to DownloadClickListener, except in share mode.
     */
    fun bindDownloadButton(view: View, view1: View?, fileTransferInfo: FileTransferInfo?) {
        if ((BlackListManager.getInstance() as BlackListChecker).isBlocked(historyEntry.uri)) {
            hideNullableView(view)
            return
        }
        view.visibility = View.VISIBLE
        view.setOnClickListener(
            if (chatContext.isShareMode()) {
                null
            } else {
                DownloadClickListener(this, view1, 0, fileTransferInfo)
            }
        )
    }

    /**
     * Computed once from HistoryEntryUtils.isEntryIncoming; every direction-dependent colour,
     * mask, icon and timestamp choice in this class goes through here.
     */
    fun isIncoming(): Boolean {
        val g = this.cachedIncoming
        if (g != null) {
            return g
        }
        val z = HistoryEntryUtils.isEntryIncoming(historyEntry)
        this.cachedIncoming = z
        return z
    }

    /**
     * Chip lists have no balloon; every other item type has one unless a subclass overrides this.
     */
    open fun supportsBalloon(): Boolean {
        return this !is ChatbotChatChipList
    }

    /**
     * i is progress out of 100: 0 shows the indeterminate spinner, as at the start of a download,
     * and 45 shows a determinate wheel at 45 of 100. A blocked sender hides the wheel and zeroes
     * the progress override instead.
     */
    fun showTransferProgress(progressWheel: ProgressWheel, i: Int) {
        if ((BlackListManager.getInstance() as BlackListChecker).isBlocked(historyEntry.uri)) {
            hideViewAndResetPadding(progressWheel)
            return
        }
        if (i == 0) {
            showIndeterminateProgress(progressWheel)
            return
        }
        progressWheel.visibility = View.VISIBLE
        progressWheel.setIndeterminate(false)
        progressWheel.setProgress(i, 100)
    }

    /**
     * Handles a tap on the accept button of an incoming transfer. Checks run in order and the
     * first that stops returns: selection mode toggles selection, disabled downloads block all but
     * audio, a missing storage permission is requested with a FragmentFileAction to retry, a large
     * file off Wi-Fi needs confirmation, and too little free space shows a dialog. Only when all
     * pass is the transfer accepted.
     */
    @UiThread
    open fun onAcceptButtonClick(
        i: Int,
        view: View,
        view1: View,
        fileTransferInfo: FileTransferInfo,
        progressWheel: ProgressWheel
    ) {
        val f = this.chatContext
        // In selection mode a tap selects or deselects the row, and the row at i is refreshed so
        // its mask shows the new state.
        if (f.isSelectionEnabled) {
            f.toggleSelection(this)
            animationHelper!!.refreshItem(i)
            return
        }
        if (!(ControlManager.getInstance() as ControlManagerImpl).isDownloadsEnabled
            && !MediaTypeUtils.isAudioType(fileTransferInfo.fileType)
        ) {
            return
        }
        if (!StoragePermission.isGranted()) {
            StoragePermission.request(f.requireActivity(), FragmentFileAction(f, fileTransferInfo))
            return
        }
        // Example: a warning size of 5000 and a file of 8000 on mobile data bring up the dialog,
        // and only onConfirm goes on; a warning size of 0 or less turns the check off.
        val fileSize = fileTransferInfo.fileSize
        val warningSize: Long = RemoteConfig.instance.getFileSizeWarning().toLong()
        // large files outside of wifi need a confirmation first
        if (warningSize > 0 && warningSize < fileSize && !DeviceUtils.isWifiConnected()) {
            FileOperationHelper.showFileSizeWarningDialog(f, warningSize, false, object : FileConfirmCallback {
                // Confirming runs the same FragmentFileAction used after a permission grant;
                // declining or dismissing only logs.
                override fun onConfirm() = FragmentFileAction(f, fileTransferInfo).run()
                override fun onDecline() = UiLog.debug(logTag, "onAcceptButtonClick", "declined id=" + fileTransferInfo.id)
                override fun onDismiss() = UiLog.debug(logTag, "onAcceptButtonClick", "dismissed id=" + fileTransferInfo.id)
            })
            return
        }
        UiLog.debug(logTag, "processAcceptFileTransfer", "fileTransferInfo=$fileTransferInfo")
        // Without room for fileSize the transfer is left untouched and only the no-space dialog
        // appears.
        if (!UriChecks.hasFreeSpace(fileTransferInfo.fileSize)) {
            UriChecks.showNoSpaceDialog(f, fileTransferInfo.id, fileTransferInfo.fileSize)
        } else {
            // The accept view is hidden and its listener cleared before the request is sent, so it
            // cannot be tapped a second time.
            hideView(view)
            // Audio over an xMS tech gets only the indeterminate spinner; other files show
            // progress 0, which is also the spinner, and get the download button bound with the
            // wheel.
            if (MediaTypeUtils.isAudioType(fileTransferInfo.fileType)
                && TechUtils.isXmsTech(fileTransferInfo.tech)
            ) {
                showIndeterminateProgress(progressWheel)
            } else {
                showTransferProgress(progressWheel, 0)
                bindDownloadButton(view1, progressWheel, fileTransferInfo)
            }
            // The request goes through acceptFileTransfer, which subclasses may override.
            acceptFileTransfer(fileTransferInfo)
            // The download hint appears only for senders that are not blocked and only when
            // UriChecks says it is due.
            if (!(BlackListManager.getInstance() as BlackListChecker).isBlocked(fileTransferInfo.peer) && UriChecks.shouldShowDownloadHint()) {
                UriChecks.showDownloadHint(f)
            }
        }
    }

    /**
     * Subclasses must call super so binding and position are set; helpers such as applyMaskId and
     * applyTextColor read position.
     */
    @CallSuper
    @UiThread
    open fun bindViewHolder(t: T, i: Int) {
        this.binding = t
        this.position = i
    }

    /**
     * Shows the view with a resend-file listener only when hasAvailableActions finds an action,
     * and returns whether it did; otherwise the view is left untouched.
     */
    @UiThread
    open fun bindOptionalAction(
        view: View,
        fileTransferInfo: FileTransferInfo,
        i: Int
    ): Boolean {
        if (!hasAvailableActions()) {
            return false
        }
        view.visibility = View.VISIBLE
        view.setOnClickListener(createClickListener(fileTransferInfo, i))
        return true
    }

    /**
     * The default declines every payload, so bind always falls back to a full bindViewHolder;
     * subclasses return true when they applied the payloads in list themselves.
     */
    @UiThread
    open fun onPartialUpdate(
        t: T,
        i: Int,
        list: List<Any>
    ): Boolean {
        return false
    }

    /**
     * Rebuilds historyEntry around the message in h: empty text uses the plain data wrapper,
     * otherwise UiHistoryEntryMessage keeps h itself next to the message.
     */
    fun updateFromMessage(h: UiChatMessage) {
        val empty = TextUtils.isEmpty(h.text)
        val message = h.chatMessage
        if (empty) {
            setHistoryEntry(HistoryEntryDataImpl(historyEntry, message))
        } else {
            setHistoryEntry(UiHistoryEntryMessage(historyEntry, message, h))
        }
    }

    /**
     * Subclasses must call super so the row forgets its binding and position and leaves the link
     * callback list it may have joined in addToLinkTracker.
     */
    @CallSuper
    @UiThread
    open fun onRecycle(z: Boolean) {
        binding = null
        position = -1
        (LinksManager.getInstance() as LinksManager2).callbacks.remove(this)
    }

    /**
     * Replaces historyEntry with a HistoryEntryDataImpl built from the current entry and the new
     * transfer info.
     */
    fun updateFileHistory(fileTransferInfo: FileTransferInfo) {
        setHistoryEntry(HistoryEntryDataImpl(historyEntry, fileTransferInfo))
    }

    /**
     * Cancels the transfer by id through the COMLib conversation API; no view is changed here.
     */
    open fun rejectFileTransfer(fileTransferInfo: FileTransferInfo) {
        UiLog.debug(logTag, "rejectFileTransfer", "terminate ft id=" + fileTransferInfo.id)
        COMLibApp.comLibInstance().apis().conversation().cancelFile(fileTransferInfo.id)
    }

    /**
     * No transfer gives null, which leaves the view without a click handler.
     */
    open fun createClickListener(
        fileTransferInfo: FileTransferInfo?,
        i: Int
    ): View.OnClickListener? {
        return fileTransferInfo?.let { ResendFileClickListener(this, i, it) }
    }

    /**
     * Builds an avatar request from the chatbot's icon URL, the chatbot avatar shape and a
     * placeholder chosen by service id, draws it through SingletonProvider and makes the avatar
     * clickable through ActionClickListener.
     */
    @UiThread
    fun bindChatbotAvatar(view: ImageView, xz: Chatbot?) {
        view.visibility = View.VISIBLE
        // A missing chatbot uses an empty service id and icon.
        val serviceId = if (xz != null) xz.getServiceId() else ""
        val builder = AvatarBuilder.AvatarBuilderConfig()
        builder.shape = AvatarShape.fromFlags(R.attr.chatbot_avatar_style)
        builder.placeholderResId = AppRating.getChatbotAvatarResId(serviceId)
        builder.url = if (xz != null) xz.getIcon() else ""
        builder.imageView = view
        val request = builder.build()
        SingletonProvider.getInstance().drawAvatar(request)
        view.setOnClickListener(ActionClickListener(this, 1))
    }

    /**
     * In compact mode the avatar is INVISIBLE, so it still takes its layout space, while the name
     * is removed entirely with GONE.
     */
    @UiThread
    fun bindChatbotView(view: ImageView, view1: FontTextView, xz: Chatbot) {
        if (shouldUseCompactPadding()) {
            view.visibility = View.INVISIBLE
            view1.visibility = View.GONE
            return
        }
        bindTextWithColor(view1, xz, xz.getServiceId())
        bindChatbotAvatar(view, xz)
    }

    /**
     * Shows the chatbot's name or address, or a display name derived from s when no Chatbot is
     * known, with search matches highlighted and the whole string coloured by getTextColor.
     */
    @UiThread
    fun bindTextWithColor(fontTextView: FontTextView, chatbot: Chatbot?, s: String) {
        fontTextView.visibility = View.VISIBLE
        val textColor = getTextColor(fontTextView.context)
        val chatbotTitle = highlightText(
            if (chatbot == null) ChatbotsUtils.getChatbotDisplayName(s) else ChatbotsUtils.getChatbotNameOrAddress(chatbot)
        )!!
        // The colour span runs from 0 to the full length of the title, on top of any highlight
        // spans the copied text already carries.
        val ss = SpannableString(chatbotTitle)
        ss.setSpan(ForegroundColorSpan(textColor), 0, chatbotTitle.length, 33)
        fontTextView.text = ss
    }

    /**
     * Only stores the flag; the padding changes at the next applyTopPadding.
     */
    open fun setCompactPadding(compactPadding: Boolean) {
        this.compactPadding = compactPadding
    }

    /**
     * Replacing the entry does not reset cachedIncoming or cachedTransferValue.
     */
    open fun setHistoryEntry(historyEntry: HistoryEntry) {
        this.historyEntry = historyEntry
    }

    /**
     * Colours the balloon mask for one-to-one chats: incoming rows get colour 0 and outgoing rows
     * the chat theme's primary colour. Selected rows are left alone because applySelectedMaskColor
     * sets their colour.
     */
    @UiThread
    fun applyMaskColor(chatMessageBalloonView: ChatMessageBalloonView, i: Int) {
        val f = this.chatContext
        if (f.isMessageSelected(i)) {
            return
        }
        // Group chats are skipped here; their colour comes from applyGroupMask or
        // applyAvatarMaskColor.
        if (historyEntry.isGC) {
            RemoteConfig.instance.isProvisioned
            return
        }
        if (isIncoming()) {
            chatMessageBalloonView.setMaskColor(0, PorterDuff.Mode.SRC_ATOP)
        } else {
            chatMessageBalloonView.setMaskColor(f.chatTheme!!.primaryColor, PorterDuff.Mode.SRC_ATOP)
        }
    }

    /**
     * Incoming rows get a per-sender colour when participant colours are enabled and uri is known,
     * otherwise colour 0; outgoing rows get the theme's primary colour. The result is stored per
     * URI in the fragment's cache, so each sender is computed once per fragment.
     */
    @UiThread
    fun applyAvatarMaskColor(
        chatMessageBalloonView: ChatMessageBalloonView,
        i: Int, uri: URI?
    ) {
        val f = this.chatContext
        if (f.isMessageSelected(i)) {
            return
        }
        if (isIncoming()) {
            var parseColor = 0
            if (uri != null && BlendModes.instance.participantColorsEnabled) {
                if (f.cache.containsKey(uri)) {
                    parseColor = f.cache[uri] as Int
                } else {
                    val username = uri.username
                    val map = HashMap<String, Int>()
                    // The palette is loaded once into ChatUtils.avatarColors and sorted, so the
                    // index picked below maps to the same colour whatever the order of the
                    // resource array.
                    if (ChatUtils.avatarColors == null) {
                        val colors = COMLibApp.getContext().resources
                            .getIntArray(AttributeManager.INSTANCE.getResourceId(R.attr.chatAvatarColorsArray))
                        ChatUtils.avatarColors = colors
                        Arrays.sort(colors)
                    }
                    // the colour is picked from the last digits of the username
                    val suffix = if (username.length <= 9) {
                        username
                    } else {
                        val length = username.length
                        username.substring(length - 9, length)
                    }
                    // A seeded Random makes the pick repeatable. For username abcdefghijkl the
                    // last nine characters defghijkl are reversed to lkjihgfed, that string's
                    // hashCode seeds the Random, and nextInt picks an index below the palette
                    // size, so the same sender always gets the same colour from the same palette.
                    val nextInt = Random(StringBuilder(suffix).reverse().toString().hashCode().toLong())
                        .nextInt(ChatUtils.avatarColors!!.size)
                    map[username] = ChatUtils.avatarColors!![nextInt]
                    val color = map[username]
                    parseColor = color!!
                    f.cache[uri] = color
                }
            }
            chatMessageBalloonView.setMaskColor(parseColor, PorterDuff.Mode.SRC_ATOP)
        } else {
            chatMessageBalloonView.setMaskColor(f.chatTheme!!.primaryColor, PorterDuff.Mode.SRC_ATOP)
        }
    }

    /**
     * Picks one of four balloon shapes from grouped and direction, for example
     * groupedOutgoingMaskId for a grouped outgoing row, then reapplies the colour for the current
     * position through applyMaskColor.
     */
    @UiThread
    fun applyMaskId(chatMessageBalloonView: ChatMessageBalloonView) {
        chatMessageBalloonView.setMaskId(
            if (grouped) {
                if (isIncoming()) {
                    BlendModes.instance.groupedIncomingMaskId
                } else {
                    BlendModes.instance.groupedOutgoingMaskId
                }
            } else {
                if (isIncoming()) {
                    BlendModes.instance.incomingMaskId
                } else {
                    BlendModes.instance.outgoingMaskId
                }
            }
        )
        applyMaskColor(chatMessageBalloonView, position)
    }

    /**
     * Same four-way choice as applyMaskId but from the alternate mask set; subclasses may override
     * it.
     */
    @UiThread
    open fun applyMaskIdAlt(chatMessageBalloonView: ChatMessageBalloonView) {
        chatMessageBalloonView.setMaskId(
            if (grouped) {
                if (isIncoming()) {
                    BlendModes.instance.groupedIncomingAltMaskId
                } else {
                    BlendModes.instance.groupedOutgoingAltMaskId
                }
            } else {
                if (isIncoming()) {
                    BlendModes.instance.incomingAltMaskId
                } else {
                    BlendModes.instance.outgoingAltMaskId
                }
            }
        )
        applyMaskColor(chatMessageBalloonView, position)
    }

    /**
     * Sets only the border mask; unlike the two methods above it leaves the colour untouched.
     */
    @UiThread
    fun applyMaskBorderId(chatMessageBalloonView: ChatMessageBalloonView) {
        chatMessageBalloonView.setMaskBorderId(
            if (grouped) {
                if (isIncoming()) {
                    BlendModes.instance.groupedIncomingBorderId
                } else {
                    BlendModes.instance.groupedOutgoingBorderId
                }
            } else {
                if (isIncoming()) {
                    BlendModes.instance.incomingBorderId
                } else {
                    BlendModes.instance.outgoingBorderId
                }
            }
        )
    }

    /**
     * Only acts on selected rows: incoming ones get the fixed selected incoming colour, outgoing
     * ones the theme's primary colour under a custom theme or the fixed selected outgoing colour
     * otherwise.
     */
    @UiThread
    open fun applySelectedMaskColor(view: ChatMessageBalloonView, i: Int) {
        val f = this.chatContext
        if (!f.isMessageSelected(i)) {
            return
        }
        if (isIncoming()) {
            view.setMaskColor(BlendModes.instance.selectedIncomingColor, PorterDuff.Mode.SRC_ATOP)
            return
        }
        val theme = f.chatTheme
        val s = BlendModes.instance.selectedOutgoingColor
        var overlayColor = s
        if (theme!!.isCustomTheme) {
            overlayColor = theme.primaryColor
        }
        view.setMaskColor(overlayColor, PorterDuff.Mode.SRC_ATOP)
    }

    /**
     * Unselected rows clear the overlay with 0. A selected outgoing row under a custom theme gets
     * the primary colour at alpha 128 of 255, so 0xFF3366CC becomes 0x803366CC; every other
     * selected row gets the shared selected overlay colour.
     */
    @UiThread
    fun applyMaskOverlay(chatMessageBalloonView: ChatMessageBalloonView, i: Int) {
        val f = this.chatContext
        if (!f.isMessageSelected(i)) {
            chatMessageBalloonView.setMaskOverlayColor(0)
            return
        }
        if (isIncoming()) {
            chatMessageBalloonView.setMaskOverlayColor(BlendModes.instance.selectedOverlayColor)
            return
        }
        val theme = f.chatTheme
        chatMessageBalloonView.setMaskOverlayColor(
            if (theme!!.isCustomTheme) {
                ColorUtils.setAlphaComponent(theme.primaryColor, 128)
            } else {
                BlendModes.instance.selectedOverlayColor
            }
        )
    }

    /**
     * The megaphone shows only for outgoing one-to-one entries that HistoryEntryUtils marks as
     * broadcast; the light icon variant is used on a custom background.
     */
    @UiThread
    fun bindMegaphoneIcon(view: ImageView) {
        if (!historyEntry.isGC && !isIncoming()) {
            if (HistoryEntryUtils.isBroadcastEntry(historyEntry)) {
                view.setImageDrawable(
                    ContextCompat.getDrawable(
                        view.context,
                        resolveThemeIcon(R.attr.iconBroadcastMegaphone, R.attr.iconBroadcastMegaphoneLight)
                    )
                )
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
            }
            return
        }
        view.visibility = View.GONE
    }

    /**
     * Every row registered with the shared links manager hears this callback, so the id check
     * drops results for other entries. On a match the row leaves the callback list, filters the
     * links by sender and direction, and applies them to its message text in the incoming or
     * outgoing link colour.
     */
    @UiThread
    override fun onLinkObjectsLoaded(
        id: HistoryID,
        str: String?,
        list: List<LinkSpan>
    ) {
        if (id != historyEntry.historyId) {
            return
        }
        (LinksManager.getInstance() as LinksManager2).callbacks.remove(this)
        // The row has already left the callback list, so a later result for the same id is ignored
        // even when this one yields no usable links.
        val links = WebPreviewLinkUtils.filterLinkObjects(
            HistoryEntryUtils.getSenderUri(historyEntry), historyEntry, list, isIncoming()
        )
        if (links.isEmpty()) {
            return
        }
        // Rows without a message text view, the default from getMessageTextView, stop here with an
        // error log.
        val messageTextView = getMessageTextView()
        if (messageTextView == null) {
            UiLog.error(logTag, "onLinkObjectsLoaded", "null messageTextView")
            return
        }
        if (TextUtils.isEmpty(messageTextView.text)) {
            UiLog.error(logTag, "onLinkObjectsLoaded", "empty text")
            return
        }
        val zp = LinkifyHandler(this)
        val v = BlendModes.instance
        LinkExtractor.applyLinks(
            messageTextView,
            links,
            zp,
            if (isIncoming()) v.incomingLinkColor else v.outgoingLinkColor
        )
    }

    /**
     * Touch gestures on the balloon go to the fragment's detector, reached through the adapter;
     * share mode removes the detector.
     */
    @UiThread
    fun bindGestureDetector(view: ChatMessageBalloonView) {
        val g = animationHelper!!.fragment
        view.setGestureDetector(if (g.isShareMode()) null else g.gestureDetector)
    }

    /**
     * Same runtime class, same logTag and equal historyEntry make two items equal; date separators
     * also need the same date. Because the classes match, this is a DateSeparatorItem whenever
     * other is one, so the cast holds.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other != null && this.javaClass == other.javaClass) {
            val c1 = other as BaseChatMessage<*>
            if (this.logTag != c1.logTag) {
                return false
            }
            if (this.historyEntry != c1.historyEntry) {
                return false
            }
            if (c1 is DateSeparatorItem) {
                return c1.date == (this as DateSeparatorItem).date
            }
            return true
        }
        return false
    }

    /**
     * Picks the cancellation or rejection label from state, direction and whether any bytes were
     * transferred. Examples: an incoming transfer cancelled locally after 10 bytes shows the
     * incoming cancelled label; an outgoing one cancelled remotely with 0 bytes shows the outgoing
     * rejected label; an incoming one cancelled either way with 0 bytes keeps the default incoming
     * rejected label. Any other state hides the view.
     */
    open fun setFileIncomingStatus(textView: TextView, fileTransferInfo: FileTransferInfo) {
        var i = R.string.ft_state_rejected_incoming
        when (fileTransferInfo.state) {
            FileTransferInfo.State.FT_STATE_CANCELLED_LOCALLY -> {
                if (fileTransferInfo.transferredSize > 0L) {
                    i = if (fileTransferInfo.isIncoming) {
                        R.string.ft_state_cancelled_locally_incoming
                    } else {
                        R.string.ft_state_cancelled_locally_outgoing
                    }
                } else if (!fileTransferInfo.isIncoming) {
                    i = R.string.ft_state_cancelled_locally_outgoing
                }
            }

            FileTransferInfo.State.FT_STATE_CANCELLED_REMOTELY -> {
                if (fileTransferInfo.transferredSize > 0L) {
                    i = if (fileTransferInfo.isIncoming) {
                        R.string.ft_state_cancelled_remotely_incoming
                    } else {
                        R.string.ft_state_cancelled_remotely_outgoing
                    }
                } else if (!fileTransferInfo.isIncoming) {
                    i = R.string.ft_state_rejected_outgoing
                }
            }

            else -> {
                i = 0
            }
        }
        // 0 marks no label; a real label is shown in the normal text colour.
        if (i != 0) {
            textView.setTextColor(this.getTextColor(textView.context))
            textView.visibility = View.VISIBLE
            textView.setText(i)
        } else {
            textView.visibility = View.GONE
        }
    }

    // Incoming transfers still on their way show the downloading label; any other state or
    // direction hides it. File balloons override this to look up their own label view.
    open fun bindFileStateText(textView: TextView, fileTransferInfo: FileTransferInfo) {
        val textResId = when (fileTransferInfo.state) {
            FileTransferInfo.State.FT_STATE_TRANSFER_QUEUE, FileTransferInfo.State.FT_STATE_TRANSFERRING,
            FileTransferInfo.State.FT_STATE_SENDING, FileTransferInfo.State.FT_STATE_CONNECTING ->
                if (fileTransferInfo.isIncoming) R.string.dialog_downloading_image else 0

            else -> 0
        }
        if (textResId != 0) {
            textView.setTextColor(getTextColor(textView.context))
            textView.visibility = View.VISIBLE
            textView.setText(textResId)
        } else {
            textView.visibility = View.GONE
        }
    }

    /**
     * Called by onAcceptButtonClick only after the permission, size and space checks; it logs the
     * id and target path and accepts the transfer by id through the COMLib conversation API.
     */
    open fun acceptFileTransfer(fileTransferInfo: FileTransferInfo) {
        UiLog.debug(
            logTag,
            "acceptFileTransfer",
            "id=" + fileTransferInfo.id + ";path=" + fileTransferInfo.filePath
        )
        COMLibApp.comLibInstance().apis().conversation().acceptFile(fileTransferInfo.id, null)
    }

    /**
     * Shows the formatted size only for incoming transfers in the BIG category, which means above
     * the warning size but within the allowed maximum. Every other case, outgoing transfers
     * included, hides the view.
     */
    fun bindFileSizeText(textView: TextView, fileTransferInfo: FileTransferInfo) {
        if (fileTransferInfo.isIncoming) {
            val fileSize = fileTransferInfo.fileSize
            val peer = fileTransferInfo.peer
            val big = UriChecks.FileSizeCategory.BIG
            var category: UriChecks.FileSizeCategory
            // A size of 0 is EMPTY and is never shown.
            if (fileSize == 0L) {
                category = UriChecks.FileSizeCategory.EMPTY
            } else {
                val rcsPeer = UriChecks.isRcsPeer(peer)
                category = UriChecks.FileSizeCategory.TOO_BIG
                // For RCS peers a maximum of 0 or less means no maximum, and a warning size of 0
                // or less means no warning. Example: maximum 1000, warning 300 and a file of 500
                // give BIG and the size is shown; a file of 1200 stays TOO_BIG and is hidden.
                if (rcsPeer) {
                    val config = RemoteConfig.instance
                    val maxSize = config.getMaxRcsFileSize()
                    val warningSize = config.getFileSizeWarning()
                    if (maxSize <= 0 || fileSize <= maxSize) {
                        category = if (warningSize > 0 && fileSize > warningSize) {
                            big
                        } else {
                            UriChecks.FileSizeCategory.ALLOWED
                        }
                    }
                } else {
                    // Other peers use the MMS limit when the peer, or for a group URI the group,
                    // needs MMS; when getInfoOrFetch returns null, requiresMms stays false.
                    var requiresMms = false
                    if (peer != null) {
                        if (!GroupChatUtils.isGroupChatURI(peer)) {
                            requiresMms = UriUtils.requiresMms(peer)
                        } else {
                            val groupChatInfo = GroupChatInfoCache.getInstance().getInfoOrFetch(peer)
                            if (groupChatInfo != null) {
                                when (groupChatInfo.type) {
                                    GroupChatInfo.GroupChatType.GC_TYPE_BROADCAST -> {
                                        if (ServiceFeatures.isSmsFallbackEnabled()) {
                                            // one participant that can't get the file over RCS is enough
                                            for (participant in groupChatInfo.participants) {
                                                val uri = participant.uri
                                                if (UriUtils.requiresMms(uri)
                                                    || !ChatUtils.isRcsPeer(uri)
                                                    && !UriChecks.isFileLinkFallbackEnabled()
                                                ) {
                                                    requiresMms = true
                                                    break
                                                }
                                            }
                                        }
                                    }

                                    // Group MMS chats always go through the MMS limit.
                                    GroupChatInfo.GroupChatType.GC_TYPE_GROUPMMS -> requiresMms = true

                                    else -> {}
                                }
                            }
                        }
                    }
                    // Under MMS a file up to maxMmsSize is ALLOWED and never BIG, so MMS sizes are
                    // never shown; a larger file stays TOO_BIG.
                    if (requiresMms) {
                        if (fileSize <= MmsUtils.MmsHelpers.maxMmsSize(COMLibApp.getContext())) {
                            category = UriChecks.FileSizeCategory.ALLOWED
                        }
                    } else {
                        // Without MMS the same maximum and warning rules as for RCS peers apply.
                        val config = RemoteConfig.instance
                        val maxSize = config.getMaxRcsFileSize()
                        val warningSize = config.getFileSizeWarning()
                        if (maxSize <= 0L || fileSize <= maxSize) {
                            category = if (warningSize > 0 && fileSize > warningSize) {
                                big
                            } else {
                                UriChecks.FileSizeCategory.ALLOWED
                            }
                        }
                    }
                }
            }
            if (category == big) {
                val context = textView.context
                val str = NavigationUtils.formatFileSize(context, fileTransferInfo.fileSize)
                textView.setTextColor(this.getTextColor(context))
                textView.visibility = View.VISIBLE
                textView.text = str
                return
            }
        }
        textView.visibility = View.GONE
    }

    /**
     * Built from the same two fields equals compares first, so equal items hash alike; date
     * separators with different dates may still share a hash.
     */
    override fun hashCode(): Int {
        return (this.logTag.hashCode() * 31) + historyEntry.hashCode()
    }

    /**
     * Outgoing transfers in active, finished, cancelled or expired states hand the three views to
     * showFileTransferState. Incoming transfers, and outgoing ones pending accept, pending resume
     * or failed, show the size text instead and hide view and view2.
     */
    fun bindFileStatusText(
        textView: TextView,
        fileTransferInfo: FileTransferInfo,
        view: View,
        view2: View
    ) {
        if (!fileTransferInfo.isIncoming) {
            when (fileTransferInfo.state) {
                FileTransferInfo.State.FT_STATE_PENDING_ACCEPT,
                FileTransferInfo.State.FT_STATE_PENDING_RESUME,
                FileTransferInfo.State.FT_STATE_FAILED -> {
                }

                FileTransferInfo.State.FT_STATE_CANCELLED_LOCALLY,
                FileTransferInfo.State.FT_STATE_CANCELLED_REMOTELY,
                FileTransferInfo.State.FT_STATE_IDLE,
                FileTransferInfo.State.FT_STATE_PRE_PROCESSING,
                FileTransferInfo.State.FT_STATE_TRANSFER_QUEUE,
                FileTransferInfo.State.FT_STATE_CONNECTING,
                FileTransferInfo.State.FT_STATE_TRANSFERRING,
                FileTransferInfo.State.FT_STATE_SENDING,
                FileTransferInfo.State.FT_STATE_TRANSFERRED,
                FileTransferInfo.State.FT_STATE_POST_PROCESSING,
                FileTransferInfo.State.FT_STATE_EXPIRED -> {
                    showFileTransferState(textView, view, view2)
                    return
                }

                else -> {
                    // A state outside the list is reported but still drawn like the listed ones
                    // instead of failing.
                    UiLog.reportAssertException(IllegalArgumentException("Unsupported ft state: " + fileTransferInfo.state))
                    showFileTransferState(textView, view, view2)
                    return
                }
            }
        }
        val context = textView.context
        val str = NavigationUtils.formatFileSize(context, fileTransferInfo.fileSize)
        textView.text = context.getString(R.string.chat_message_audio_file_size, str)
        textView.visibility = View.VISIBLE
        view.visibility = View.GONE
        view2.visibility = View.GONE
    }

    /**
     * Fades the avatar in and records visible as its end state; rows without an avatar view do
     * nothing.
     */
    open fun fadeInAvatar() {
        val avatarView = getAvatarView() ?: return
        this.startFadeAnimation(avatarView, true, true)
    }

    /**
     * A transfer without a timestamp is logged; in every path the status view ends up GONE.
     */
    @UiThread
    fun setFileIncomingStatusFor(textView: TextView, fileTransferInfo: FileTransferInfo) {
        if (fileTransferInfo.timestamp == null) {
            UiLog.warn(logTag, "setMessageIncomingStatus", "null timestamp, impossible to set sent status")
            textView.visibility = View.GONE
            return
        }
        historyEntry.isGC
        textView.visibility = View.GONE
    }

    /**
     * Payloads in list are offered to onPartialUpdate first, and only when it declines does the
     * full bindViewHolder run, so binding and position are updated only on full binds.
     */
    @UiThread
    fun bind(binding: T, i: Int, list: List<Any>) {
        if (!onPartialUpdate(binding, i, list)) {
            bindViewHolder(binding, i)
        }
    }

    /**
     * As in setFileIncomingStatusFor, a missing timestamp is logged and the view is hidden in
     * every path.
     */
    @UiThread
    fun setMessageIncomingStatus(chatMessage: ChatMessage, textView: TextView) {
        if (chatMessage.timestamp == null) {
            UiLog.warn(
                this.logTag,
                "setMessageIncomingStatus",
                "null timestamp, impossible to set sent status"
            )
            textView.visibility = View.GONE
            return
        }
        historyEntry.isGC
        textView.visibility = View.GONE
    }

    /**
     * Returns a listener that opens entry info when HistoryActions allows it: type 1 asks
     * canShowInfo on the entry, types 2 and 16384 ask canShowFileInfo on the transfer, and type
     * 131072 asks it on the transfer inside the post-call wrapper. Other types, or a refusal, give
     * null, which callers use to make the view unclickable.
     */
    fun buildClickAction(): HistoryEntryClickListener? {
        val entry = this.historyEntry
        val f = this.chatContext
        val entryType = entry.historyId.entryType
        val z: Boolean
        if (entryType != 1) {
            if (entryType != 2 && entryType != 16384) {
                if (entryType != 131072) {
                    z = false
                } else {
                    val data = (entry as HistoryEntryData<*>).data as EnrichedCallingPostCallFT
                    val gc = entry.isGC
                    z = HistoryActions.canShowFileInfo(data.fileTransfer, gc)
                }
            } else {
                z = HistoryActions.canShowFileInfo((entry as HistoryEntryData<*>).data as FileTransferInfo, entry.isGC)
            }
        } else {
            z = HistoryActions.canShowInfo(entry)
        }
        return if (z) HistoryEntryClickListener(f, entry) else null
    }

    /**
     * Hides the status text in every case.
     */
    @UiThread
    fun hideStatusIcon(textView: TextView) {
        historyEntry.isGC
        textView.visibility = View.GONE
    }

    @UiThread
    fun bindReadReceipt(chatMessage: ChatMessage, textView: TextView) {
        if (chatMessage.state == ChatMessage.State.STATE_DISPLAYED && !UriUtils.hasPhoneSchema(chatMessage.peer)) {
            historyEntry.isGC
            textView.visibility = View.GONE
            return
        }
        textView.visibility = View.GONE
    }

    /**
     * Returns the light variant when the fragment has a custom background, for example
     * iconSimCardSlotLight instead of iconSimCardSlot.
     */
    @DrawableRes
    fun resolveThemeIcon(@AttrRes i: Int, @AttrRes i2: Int): Int {
        return AttributeManager.INSTANCE.getResourceId(if (chatContext.hasCustomBackground) i2 else i)
    }

    /**
     * Compact rows get the concatenated top padding and others the normal one; the view is only
     * touched when the value differs, keeping left, right and bottom padding.
     */
    @UiThread
    fun applyTopPadding(view: View) {
        val n2 = if (this.compactPadding) {
            paddingConcatenatedTop
        } else {
            paddingTop
        }
        if (view.paddingTop != n2) {
            view.setPadding(view.paddingLeft, n2, view.paddingRight, view.paddingBottom)
        }
    }

    /**
     * -1 means live progress from UriChecks.getProgress; any other cached value, such as the 0 set
     * by hideViewAndResetPadding, is returned as is.
     */
    fun getFileTransferState(fileTransferInfo: FileTransferInfo?): Int {
        val i = this.cachedTransferValue
        return if (i == -1) UriChecks.getProgress(fileTransferInfo) else i
    }

    /**
     * Only group-chat entries of types 1, 2 and 16384 get a sender avatar and name; everything
     * else hides both. The balloon colour is set per sender first. Compact rows then collapse the
     * avatar to zero height, and full rows load the avatar, make it open the sender on tap outside
     * share mode, and show the resolved participant name for group URIs.
     */
    @UiThread
    open fun bindAvatarAndName(avatarView: ImageView, view: ChatMessageBalloonView, view1: FontTextView) {
        if (!historyEntry.isGC) {
            avatarView.visibility = View.GONE
            view1.visibility = View.GONE
            return
        }
        val entryType = historyEntry.historyId.entryType
        val peer: URI
        val from: URI
        when (entryType) {
            1 -> {
                val groupChatMessage = (historyEntry as HistoryEntryData<*>).data as GroupChatMessage
                peer = groupChatMessage.peer
                from = groupChatMessage.from
            }

            2 -> {
                val fileTransferInfo = (historyEntry as HistoryEntryData<*>).data as FileTransferInfo
                peer = fileTransferInfo.peer
                from = fileTransferInfo.from
            }

            // Type 16384 carries a Location, read through its FileTransferInfo fields.
            16384 -> {
                val location: FileTransferInfo = (historyEntry as HistoryEntryData<*>).data as Location
                peer = location.peer
                from = location.from
            }

            else -> {
                avatarView.visibility = View.GONE
                view1.visibility = View.GONE
                return
            }
        }
        applyAvatarMaskColor(view, position, from)
        if (shouldUseCompactPadding()) {
            avatarView.visibility = View.INVISIBLE
            // Height 0 removes the avatar's vertical space while INVISIBLE keeps it in the layout.
            avatarView.layoutParams.height = 0
            view1.visibility = View.GONE
        } else {
            avatarView.visibility = View.VISIBLE
            val layoutParams = avatarView.layoutParams
            // Full rows restore the height, because a recycled view may still carry the 0 from a
            // compact bind.
            layoutParams.height = COMLibApp.getContext().resources
                .getDimensionPixelSize(R.dimen.chat_message_incoming_avatar_height)
            view1.visibility = View.VISIBLE
            val context = avatarView.context
            val avatarRequestBuilder = AvatarRequest.AvatarRequestBuilder()
            avatarRequestBuilder.imageView = avatarView
            // This size is replaced below by the incoming-avatar size, or by null when the
            // fragment is no longer alive on the first call.
            avatarRequestBuilder.size = AppUtils.getDimensionSize(
                context, R.dimen.contact_list_avatar_width,
                R.dimen.contact_list_avatar_height
            )
            val f = this.chatContext
            val spec: AvatarSize?
            if (this.avatarSpec == null) {
                // A dead fragment yields null without caching, so a later bind can compute the
                // size again.
                if (!FragmentUtils.isFragmentAlive(f)) {
                    spec = null
                } else {
                    this.avatarSpec = AppUtils.getDimensionSize(
                        context,
                        R.dimen.chat_message_incoming_avatar_width,
                        R.dimen.chat_message_incoming_avatar_height
                    )
                    spec = this.avatarSpec
                }
            } else {
                spec = this.avatarSpec
            }
            avatarRequestBuilder.size = spec
            avatarRequestBuilder.defaultAvatarResId = AvatarPlaceholders.forUri(from, false)
            AvatarShape.fromFlags(R.attr.chat_avatar_style)
            avatarRequestBuilder.addPeer(from)
            avatarRequestBuilder.cacheEnabled = true
            ServiceFeatures.isPresenceProfileEnabled()
            avatarRequestBuilder.showAvailability = false
            AvatarLoader.load(AvatarRequest(avatarRequestBuilder))
            avatarView.setOnClickListener(
                if (!f.isShareMode()) {
                    GroupAvatarClickListener(this, from)
                } else null
            )
            if (!GroupChatUtils.isGroupChatURI(peer)) {
                view1.visibility = View.GONE
            } else {
                // The sender URI is replaced by the group's own record for that participant,
                // current or former, so the display name matches the group's data.
                val participant = resolveParticipant(peer, from)
                val params = ContactDisplayName.FormatParams()
                params.peerUri = participant
                val name = ContactDisplayName().getDisplayName(params)
                // The name colour follows the custom-background attribute or the participant-name
                // attribute.
                val color = ContextCompat.getColor(
                    view1.context, if (f.hasCustomBackground) {
                        AttributeManager.INSTANCE.getResourceId(R.attr.chatTextColorWithBackground)
                    } else {
                        AttributeManager.INSTANCE.getResourceId(R.attr.chatMessageIncomingParticipantNameTextColor)
                    }
                )
                val ss = SpannableString(name)
                ss.setSpan(ForegroundColorSpan(color), 0, name.length, 33)
                view1.text = ss
                view1.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The default has no text view, so onLinkObjectsLoaded stops with an error until a subclass
     * returns one.
     */
    open fun getMessageTextView(): TextView? {
        return null
    }

    /**
     * One-to-one entries are skipped; for groups the per-sender colour is keyed by the entry's
     * uri.
     */
    @UiThread
    fun applyGroupMask(view: ChatMessageBalloonView) {
        if (!historyEntry.isGC) {
            return
        }
        applyAvatarMaskColor(view, position, historyEntry.uri)
    }

    /**
     * The default hides the text and shows both state views.
     */
    open fun showFileTransferState(view: TextView, view1: View, view2: View) {
        view.visibility = View.GONE
        view1.visibility = View.VISIBLE
        view2.visibility = View.VISIBLE
    }

    /**
     * z false means no SIM icon: the drawable is cleared and the view is GONE. With one ready SIM
     * the RCS or SMS generic icon is used, as ServiceFeatures.showsRcsSimIcon decides. With
     * several, slot 1 gets the slot-two icon, any other slot the slot-one icon, and a slot that
     * isSimSlotDisabled marks gets the generic icon; slot 0 with both enabled shows slot one.
     */
    @UiThread
    fun bindSimIcon(view: ImageView, uri: URI, z: Boolean) {
        val context = view.context
        val drawable: Drawable?
        if (z) {
            if (!SimCardUtils.hasMultipleReadySims()) {
                drawable = if (ServiceFeatures.showsRcsSimIcon()) {
                    ContextCompat.getDrawable(
                        context,
                        resolveThemeIcon(R.attr.iconSimCardSlot, R.attr.iconSimCardSlotLight)
                    )
                } else {
                    ContextCompat.getDrawable(
                        context,
                        resolveThemeIcon(R.attr.iconSimCardSlotSms, R.attr.iconSimCardSlotSmsLight)
                    )
                }
            } else {
                val slot = SimCardUtils.extractSlotId(uri)
                drawable = if (isSimSlotDisabled(slot)) {
                    if (ServiceFeatures.showsRcsSimIcon()) {
                        ContextCompat.getDrawable(
                            context,
                            resolveThemeIcon(R.attr.iconSimCardSlot, R.attr.iconSimCardSlotLight)
                        )
                    } else {
                        ContextCompat.getDrawable(
                            context,
                            resolveThemeIcon(R.attr.iconSimCardSlotSms, R.attr.iconSimCardSlotSmsLight)
                        )
                    }
                } else if (slot == 1) {
                    ContextCompat.getDrawable(
                        context,
                        resolveThemeIcon(R.attr.iconSimCardSlotTwo, R.attr.iconSimCardSlotTwoLight)
                    )
                } else {
                    ContextCompat.getDrawable(
                        context,
                        resolveThemeIcon(R.attr.iconSimCardSlotOne, R.attr.iconSimCardSlotOneLight)
                    )
                }
            }
        } else {
            drawable = null
        }
        view.setImageDrawable(drawable)
        if (drawable == null) {
            view.visibility = View.GONE
            return
        }
        // While the adapter is animating, visibility is left as it is; otherwise
        // isSecondaryStatusHidden chooses INVISIBLE, which keeps the space, over VISIBLE.
        if (!animationHelper!!.animating) {
            view.visibility = if (isSecondaryStatusHidden()) View.INVISIBLE else View.VISIBLE
        }
    }

    /**
     * Outgoing messages show historyTimestamp and incoming ones timestamp; formatFileTimestamp and
     * formatEnrichedCallingTimestamp use the same rule.
     */
    @UiThread
    open fun formatChatTimestamp(chatMessage: ChatMessage): String {
        val timestamp = chatMessage.timestamp
        val historyTimestamp = chatMessage.historyTimestamp
        val incoming = chatMessage.incoming
        return DateFormatter.formatTime(if (!incoming) historyTimestamp else timestamp)
    }

    /**
     * Maps the status value i to an accessibility description and a themed icon, then tints,
     * animates, shows and wires the icon. z picks the xMS icon variants for displayed, delivered
     * and sent states, and uri feeds the badge-hiding rule. Values outside 0 to 17 are reported
     * and leave the icon hidden.
     */
    @UiThread
    open fun bindStatusIcon(wmcLottieView: WMCLottieView, i: Int, uri: URI?, z: Boolean) {
        var b: String? = null
        // Values come in pairs in some cases: 5 and 6, 7 and 8, 9 and 10 each share one
        // description.
        when (i) {
            0 -> b = WmcApplication.appContext.getString(R.string.cd_message_state_none)
            1 -> b = WmcApplication.appContext.getString(R.string.cd_message_state_displayed)
            2 -> b = WmcApplication.appContext.getString(R.string.cd_message_state_partially_displayed)
            3 -> b = WmcApplication.appContext.getString(R.string.cd_message_state_delivered)
            4 -> b = WmcApplication.appContext.getString(R.string.cd_message_state_partially_delivered)
            5, 6 -> b = WmcApplication.appContext.getString(R.string.cd_message_state_timeout_revocation)
            7, 8 -> b = WmcApplication.appContext.getString(R.string.cd_message_state_sent)
            9, 10 -> b = WmcApplication.appContext.getString(R.string.cd_message_state_failed)
            11 -> b = WmcApplication.appContext.getString(R.string.cd_message_state_pending)
            12 -> b = WmcApplication.appContext.getString(R.string.cd_message_state_undefined)
            13 -> b = WmcApplication.appContext.getString(R.string.cd_message_state_sending)
            14 -> b = WmcApplication.appContext.getString(R.string.cd_message_state_received)
            15 -> b = WmcApplication.appContext.getString(R.string.cd_message_state_no_delivery_notification)
            16 -> b = WmcApplication.appContext.getString(R.string.cd_message_state_timeout)
            17 -> b = WmcApplication.appContext.getString(R.string.cd_message_state_scheduled)

            else -> UiLog.reportAssertException(
                IllegalArgumentException(
                    StringFormatter.format(i, "Invalid InstantMessageWrapperState=")
                )
            )
        }
        wmcLottieView.contentDescription = b
        var i2 = 0
        when (i) {
            0, 11, 13 -> i2 =
                resolveThemeIcon(R.attr.iconPendingAnimation, R.attr.iconPendingAnimationLight)
            1 -> i2 = if (z) resolveThemeIcon(
                R.attr.iconDisplayedMessageXMS,
                R.attr.iconDisplayedMessageXMSLight
            ) else resolveThemeIcon(
                R.attr.iconDisplayedMessageIM,
                R.attr.iconDisplayedMessageIMLight
            )
            2, 4 -> i2 = resolveThemeIcon(
                R.attr.iconPartiallyDeliveredMessage,
                R.attr.iconPartiallyDeliveredMessageLight
            )
            3 -> i2 =
                if (z) resolveThemeIcon(R.attr.iconDeliveredMessageXMS, R.attr.iconDeliveredMessageXMSLight) else resolveThemeIcon(
                    R.attr.iconDeliveredMessageIM,
                    R.attr.iconDeliveredMessageIMLight
                )
            5, 6 -> i2 = resolveThemeIcon(
                R.attr.iconRevocationMessage,
                R.attr.iconRevocationMessageLight
            )
            7, 8 -> i2 =
                if (z) resolveThemeIcon(R.attr.iconSentMessageXMS, R.attr.iconSentMessageXMSLight) else resolveThemeIcon(
                    R.attr.iconSentMessageIM,
                    R.attr.iconSentMessageIMLight
                )
            9, 10 -> i2 = resolveThemeIcon(
                R.attr.iconFailedMessage,
                R.attr.iconFailedMessageLight
            )
            // 12 and 14 have no icon and fall into the hidden branch below.
            12, 14 -> i2 = 0
            15 -> i2 =
                AttributeManager.INSTANCE.getResourceId(R.attr.chatDeliveryNotificationUnavailableLeft)
            16 -> i2 =
                resolveThemeIcon(R.attr.iconTimeoutMessage, R.attr.iconTimeoutMessageLight)
            17 -> i2 =
                resolveThemeIcon(R.attr.iconScheduledMessage, R.attr.iconScheduledMessageLight)

            else -> {
                UiLog.reportAssertException(
                    IllegalArgumentException(
                        StringFormatter.format(i, "Invalid InstantMessageWrapperState=")
                    )
                )
                i2 = 0
            }
        }
        // With no icon the listener and clickability are also removed, so a recycled view does not
        // keep the previous row's handler.
        if (i2 == 0) {
            wmcLottieView.visibility = View.INVISIBLE
            wmcLottieView.setOnClickListener(null)
            wmcLottieView.isClickable = false
            return
        }
        val i3 = wmcLottieView.loadResource(i2)
        val f = this.chatContext
        // Only outgoing, non-failed rows on the default background are tinted with the theme's
        // colour list; any other row clears a tint left from an earlier bind.
        if (!f.hasCustomBackground && !isIncoming() && !StatusCodes.isFailureCode(i)) {
            ImageViewCompat.setImageTintList(wmcLottieView, f.chatTheme!!.customColorStateList)
        } else if (ImageViewCompat.getImageTintList(wmcLottieView) != null) {
            ImageViewCompat.setImageTintList(wmcLottieView, null)
        }
        // Playback starts only when loadResource returns true.
        if (i3) {
            wmcLottieView.playAnimation()
        }
        wmcLottieView.clearAnimation()
        // The badge is hidden only when isBadgeHidden agrees and the state is 1 or 2, or 3 or 4
        // for a URI with the phone schema or a group peer without delivery reports. Example: state
        // 3, a phone-schema uri and isBadgeHidden true give INVISIBLE.
        val z2 =
            (i == 1 || i == 2 || ((i == 3 || i == 4) && ((uri != null && UriUtils.hasPhoneSchema(uri)) || (historyEntry.isGC && !ChatUtils.supportsDeliveryReports(
                uri
            ))))) && isBadgeHidden()
        if (!z2) {
            wmcLottieView.visibility = View.VISIBLE
            val drawable = wmcLottieView.drawable
            if (drawable is AnimationDrawable) {
                drawable.start()
            }
        } else {
            wmcLottieView.visibility = View.INVISIBLE
        }
        // Setting any listener on a View, even null, makes it clickable, so a null action is
        // followed by an explicit isClickable = false.
        val buildClickAction = buildClickAction()
        wmcLottieView.setOnClickListener(buildClickAction)
        if (buildClickAction == null) {
            wmcLottieView.isClickable = false
        }
    }

    /**
     * Joins the shared link callback list once, then asks the links manager to notify or load
     * links for this entry's current text; onLinkObjectsLoaded handles the result for this id and
     * leaves the list again.
     */
    @UiThread
    fun addToLinkTracker(textView: TextView) {
        val d = (LinksManager.getInstance() as LinksManager2).callbacks
        if (!d.contains(this)) {
            d.add(this)
        }
        val instance = LinksManager.getInstance()
        val historyId = historyEntry.historyId
        val text = textView.text
        (instance as LinksManager2).notifyOrLoadLinks(historyId, null, text)
    }

    @UiThread
    open fun formatFileTimestamp(fileTransferInfo: FileTransferInfo): String {
        val timestamp = fileTransferInfo.timestamp
        val historyTimestamp = fileTransferInfo.historyTimestamp
        val incoming = fileTransferInfo.isIncoming
        return DateFormatter.formatTime(if (!incoming) historyTimestamp else timestamp)
    }

    /**
     * Sets the text and its colour, leaves visibility alone while the adapter animates, and makes
     * the view open entry info when buildClickAction allows; a null action leaves it unclickable.
     */
    @UiThread
    fun bindTextAndStatus(view: TextView, str: String) {
        view.text = str
        view.setTextColor(getTextColor(view.context))
        if (!this.animationHelper!!.animating) {
            view.visibility = if (isStatusHidden()) View.INVISIBLE else View.VISIBLE
        }
        val clickAction = buildClickAction()
        view.setOnClickListener(clickAction)
        if (clickAction == null) {
            view.isClickable = false
        }
    }

    /**
     * Only stores the flag; mask ids and the avatar and name layout read it at the next bind.
     */
    open fun setGrouped(grouped: Boolean) {
        this.grouped = grouped
    }

    open fun getTouchParent(motionEvent: MotionEvent): ViewGroup? {
        return null
    }

    /**
     * Attribute i is used for unselected rows and i1 for the selected row at the current position.
     */
    fun applyTextColor(view: TextView, @AttrRes i: Int, @AttrRes i1: Int) {
        val k = this.position
        val i2 = if (!chatContext.isMessageSelected(k)) {
            AttributeManager.INSTANCE.getResourceId(i)
        } else {
            AttributeManager.INSTANCE.getResourceId(i1)
        }
        view.setTextColor(ContextCompat.getColor(view.context, i2))
    }

    open fun shouldDiscardTouch(j: Long): Boolean {
        return false
    }

    /**
     * Custom backgrounds use the with-background text colour, all else the normal chat text
     * colour; file labels, chatbot names and status text share this.
     */
    open fun getTextColor(context: Context): Int {
        return ContextCompat.getColor(
            context, if (this.chatContext.hasCustomBackground) {
                AttributeManager.INSTANCE.getResourceId(R.attr.chatTextColorWithBackground)
            } else {
                AttributeManager.INSTANCE.getResourceId(R.attr.chatTextColorNormal)
            }
        )
    }

    /**
     * A click is discarded while the user is moving the audio tracker, and for less than 800 after
     * mTrackingStartTimeMs, in the same unit as j. Example: start 1000 and j 1500 give 500,
     * discarded; j 2000 gives 1000, kept. A start of -1 means the tracker never moved, so the
     * click goes through.
     */
    fun shouldDiscardClickEvent(u: AudioSeekHelper, j: Long): Boolean {
        if (u.mIsUserTrackingTouch) {
            UiLog.debug(
                logTag,
                "shouldDiscardClickEvent",
                "DISCARD | moving tracker"
            )
            return true
        }
        val c = u.mTrackingStartTimeMs
        if (c == -1L) {
            UiLog.debug(
                logTag,
                "shouldDiscardClickEvent",
                "DON'T DISCARD | tracker not yet moved"
            )
            return false
        }
        val j3 = j - c
        LogHelper.debug(
            j3,
            "lastTrackerMoveDiff=",
            logTag,
            "shouldDiscardClickEvent"
        )
        return j3 < 800L
    }

    /**
     * Subclasses give their layout resource, the balloon view for a touch event and the avatar
     * view, which may be null; fadeInAvatar does nothing when the avatar view is null.
     */
    abstract fun getLayoutResId(): Int

    abstract fun getBalloonView(motionEvent: MotionEvent): View?

    abstract fun getAvatarView(): ImageView?

    companion object {

        // Both paddings are read once from the application context when the class is first used,
        // so every row shares the same pixel values.
        @JvmField
        val paddingConcatenatedTop: Int

        @JvmField
        val paddingTop: Int

        init {
            paddingConcatenatedTop = COMLibApp.getContext().resources
                .getDimensionPixelSize(R.dimen.chat_message_balloon_top_padding_concatenated)
            paddingTop = COMLibApp.getContext().resources
                .getDimensionPixelSize(R.dimen.chat_message_balloon_top_padding)
        }

        // Outgoing transfers always count as pending and finished incoming ones never do. Other
        // incoming transfers count when their state is at or after FT_STATE_PENDING_ACCEPT in the
        // enum's declaration order, and otherwise z decides, so the answer depends on that order.
        @JvmStatic
        fun isAcceptPending(fileTransferInfo: FileTransferInfo, z: Boolean): Boolean {
            if (!fileTransferInfo.isIncoming) {
                return true
            }
            if (fileTransferInfo.state.ordinal == FileTransferInfo.State.FT_STATE_TRANSFERRED.ordinal) {
                return false
            }
            if (fileTransferInfo.state.ordinal >= FileTransferInfo.State.FT_STATE_PENDING_ACCEPT.ordinal) {
                return true
            }
            return z
        }

        // Hides the view and drops its listener so the hidden control cannot be triggered;
        // hideNullableView and hideViewAndClearListener do the same, the first also accepting
        // null.
        @JvmStatic
        fun hideView(view: View) {
            view.visibility = View.GONE
            view.setOnClickListener(null)
        }

        @JvmStatic
        fun hideNullableView(view: View?) {
            if (view != null) {
                view.visibility = View.GONE
                view.setOnClickListener(null)
            }
        }

        // Resend needs global support, and a group URI is refused when its info is known and it is
        // not a broadcast list. After that it is allowed for status 7 or for a peer with the phone
        // schema. Example: a known regular group gives false whatever i is.
        @JvmStatic
        fun isResendAllowed(peer: URI, i: Int): Boolean {
            val z = ChatUtils.isResendSupported()
            if (!z) {
                return false
            }
            if (GroupChatUtils.isGroupChatURI(peer)) {
                val d = GroupChatInfoCache.getInstance().getInfoOrFetch(peer)
                if (d != null && d.type != GroupChatInfo.GroupChatType.GC_TYPE_BROADCAST) {
                    return false
                }
            }
            return i == 7 || UriUtils.hasPhoneSchema(peer)
        }

        @JvmStatic
        fun hideViewAndClearListener(view: View) {
            view.visibility = View.GONE
            view.setOnClickListener(null)
        }

        @JvmStatic
        fun showIndeterminateProgress(progressWheel: ProgressWheel) {
            progressWheel.visibility = View.VISIBLE
            progressWheel.setIndeterminate(true)
        }

        // Audio gets the text from FileDescriptions, a Location gets its latitude and longitude
        // separated by a space, and other files keep their existing description.
        @JvmStatic
        @UiThread
        fun setFileContentDescription(view: View, fileTransferInfo: FileTransferInfo) {
            if (MediaTypeUtils.isAudioType(fileTransferInfo.fileType)) {
                view.contentDescription = FileDescriptions.describe(fileTransferInfo)
                return
            }
            if (fileTransferInfo is Location) {
                view.contentDescription = "${fileTransferInfo.latitude} ${fileTransferInfo.longitude}"
            }
        }

        @JvmStatic
        @UiThread
        fun resetViewEffects(view: View) {
            // Turns off click sounds and stops any running view animation.
            view.isSoundEffectsEnabled = false
            view.clearAnimation()
        }

        // Looks the participant up by username among the group's current members, then its former
        // members, and returns that record's URI; a non-group owner, missing group info or no
        // match returns participant itself.
        @JvmStatic
        fun resolveParticipant(owner: URI, participant: URI): URI {
            if (!GroupChatUtils.isGroupChatURI(owner)) {
                return participant
            }
            val groupChatInfo = GroupChatInfoCache.getInstance().getInfoOrFetch(owner) ?: return participant
            val username = participant.username
            val current = GroupChatInfoCache.findParticipantByUsername(
                groupChatInfo.participants as HashSet<GroupParticipant>, username
            )
            if (current != null) {
                return current.uri
            }
            val former = GroupChatInfoCache.findParticipantByUsername(
                groupChatInfo.leftParticipants as HashSet<GroupParticipant>, username
            )
            if (former != null) {
                return former.uri
            }
            return participant
        }

        // Chatbot messages always show timestamp, whatever the direction.
        @JvmStatic
        @UiThread
        fun formatChatbotTimestamp(chatbotMessage: ChatbotMessage): String {
            val timestamp = chatbotMessage.timestamp
            chatbotMessage.getHistoryTimestamp()
            return DateFormatter.formatTime(timestamp)
        }

        // Same direction rule as formatChatTimestamp: outgoing shows historyTimestamp, incoming
        // shows timestamp.
        @JvmStatic
        @UiThread
        fun formatEnrichedCallingTimestamp(enrichedCallingModuleData: EnrichedCallingModuleData): String {
            val timestamp = enrichedCallingModuleData.timestamp
            val historyTimestamp = enrichedCallingModuleData.historyTimestamp
            val incoming = enrichedCallingModuleData.isIncoming
            return DateFormatter.formatTime(if (!incoming) historyTimestamp else timestamp)
        }
    }
}

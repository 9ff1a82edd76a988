package unnamed

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.annotation.UiThread
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DefaultItemAnimator

import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.chatbots.ChatbotsManager
import com.lanretix.android.cmail.chats.quickshare.QuickShareRecyclerView
import com.lanretix.android.cmail.chats.ui.BaseChatActivity
import com.lanretix.android.cmail.chats.ui.composer.BaseChatComposerActivity
import com.lanretix.android.cmail.locale.LocaleManager
import com.lanretix.android.cmail.settings.SettingsManager
import com.lanretix.android.cmail.utils.DeviceUtils
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.ConversationId
import com.dortatra.wcl.GroupChatUtils
import com.dortatra.wcl.URI
import com.dortatra.wcl.sdk.mms.MmsException
import com.dortatra.wcl.sdk.mms.util.MimeUtils
import com.calmetra.wmc.uicomponents.font.FontButton
import com.calmetra.wmc.uicomponents.font.FontEditText
import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView

import java.lang.ref.WeakReference
import java.nio.charset.Charset
import java.util.Collections

/**
 * The form is its own keyboard and panel callback: onResume passes it to keyboardMonitor.start,
 * which drives onKeyboardShown and onKeyboardHidden. It is open so subclasses can swap the layout,
 * subject, attachment and panel handling, while the lifecycle and keyboard overrides are final.
 */
@SuppressLint("ClickableViewAccessibility")
open class ChatInputFormFragment : ResultForwardingFragment(), OverlayResultListener, InputPanelListener {

    /**
     * Supplies the ChatType filter that updateShareButton and updateShareActions use; when it is
     * null, ChatType.NONE is used. updateShareButton also reports share availability back to it.
     */
    var shareFilterProvider: ShareFilterProvider? = null
    lateinit var permanentQuickShareButton: ImageView
    var sendMessageListener: SendMessageListener? = null
    lateinit var textWrapper: View
    var chatInputCallback: ChatInputCallback? = null
    lateinit var divider: View
    lateinit var typeController: MessageTypeController
    lateinit var settingsButton: FontButton
    var mentionsSuggestions: MentionsSuggestions? = null
    lateinit var charCounter: TextView
    @JvmField var shareActionsListener: InputActionsListener? = null
    var attachmentsObserver: ListResultListener? = null
    var inputHost: InputHost? = null
    lateinit var keyboardMonitor: KeyboardMonitor
    var bottomPanel: BottomPanel? = null
    lateinit var attachmentsAdapter: AttachmentPreviewAdapter
    lateinit var attachmentsRecyclerView: ListRecyclerView
    /**
     * A quick share selection held until the share actions load; updateShareActions for tech types
     * 1 and 2 clears it and replays it through the chat fragment's selectQuickShareAction.
     */
    var pendingQuickShareAction: PendingQuickShareAction? = null
    var quickShareListener: QuickShareStateListener? = null
    lateinit var quickShareAdapter: QuickShareActionsAdapter
    lateinit var quickShareRecyclerView: QuickShareRecyclerView
    /**
     * The quick share action now selected, or null when sends go through the text input; kept
     * across recreation under "selected_action" in onSaveInstanceState.
     */
    var selectedAction: QuickShareAction? = null
    var actionClickListener: MultiClickListener3? = null
    var actionsSource: ShareActionsSource? = null
    /**
     * These four flags come from the fragment arguments in onActivityCreated and stay false when
     * there are no arguments, which hides the matching controls.
     */
    var hasQuickShare = false
    var hasShareButton = false
    var hasCharCounter = false
    var hasSendButton = false
    /**
     * Recomputed by updateMessageType; processSendMessage sends with sendMms when it is true and
     * no mention chips are present, and updateInputHint picks the MMS placeholder from it.
     */
    var isMms = false
    /**
     * Set by updateMmsSizeCounter when the counter is shown and the size is over the maximum;
     * while true, isMessageEmpty reports empty unless getMmsContentState returns 1, which keeps
     * the send button disabled.
     */
    var isMmsOverSize = false
    /**
     * When true, the next onKeyboardShown inserts a mention sign at the cursor and clears it;
     * refreshMentions does nothing while it is set.
     */
    var pendingMentionInsert = false
    /**
     * The running attachment row height animation; each animated updateAttachmentsView strips its
     * listeners, cancels it and replaces it.
     */
    var heightAnimator: ValueAnimator? = null
    var textHint: String? = null
    /**
     * Text stashed while the input is disabled, written back by setEnableChatUi and initViews;
     * onSaveInstanceState prefers it over the live text when it is non-empty.
     */
    var savedInputText: String? = null
    /**
     * Null until onActivityCreated sets it from saved state or as TechInfo(0, 0); several methods
     * dereference it with !!, so they must not run earlier.
     */
    var currentTech: TechInfo? = null
    /**
     * "NONE" after updatePermanentQuickShareButton gets a null action, which makes
     * canShowPermanentQuickShare false; otherwise the type of the last action shown, so the icon
     * is reloaded only on a change.
     */
    var permanentActionId: String? = null
    var techSettings: OverlayCallbacks? = null
    var messageWatcher: SmsCounterTextWatcher? = null
    /** SMS counter of the composer's single peer; the composer creates and drops it. */
    var smsCounter: CharCounter? = null
    /**
     * In this class it is summed from restored attachments in onActivityCreated, reduced on
     * deselection and reset by clearAttachmentsPreview; updateMmsSizeCounter adds it only when MMS
     * attachments are supported.
     */
    @JvmField var attachmentsSize: Long = 0
    var nameWatcher: TextChangeWatcher? = null
    var trimmingWatcher: TrimmingTextWatcher? = null
    /**
     * Limit read from the arguments, 0 when missing; tech type 2 applies it through an input
     * filter, tech type 1 through charLimitWatcher.
     */
    var maxBytes = 0
    var subjectTrimmingWatcher: TrimmingTextWatcher? = null
    /**
     * isQuickShareFullMode is true only while this equals 3.
     */
    var quickShareMode = 0
    var subjectNameWatcher: TextChangeWatcher? = null
    var conversationUri: URI? = null
    var mentionsWatcher: MentionsTextWatcher? = null
    var conversationId: ConversationId? = null
    /**
     * Created on the first tech type 1 update and kept; tech type 2 removes it from the input in
     * favour of a filter, and onDestroyView nulls it.
     */
    var charLimitWatcher: TextWatcherLimit? = null
    lateinit var messageInput: FontEditText
    var mentionsProcessor: SpanCollector? = null
    lateinit var subjectInput: FontEditText
    var keyboardDelegate: OverlayResultListener? = null
    lateinit var mmsSizeCounter: TextView
    var inputTouchListener: View.OnTouchListener? = null
    lateinit var shareButton: ImageView
    var inputFocusListener: View.OnFocusChangeListener? = null
    lateinit var sendButtonView: View
    /** The same view as [sendButtonView], as Java helpers read it (ClickDispatcher4, InputFormRefresher). */
    lateinit var sendButton: View
    /**
     * Set once updateShareActions has loaded actions for tech type 1 or 2; until then selectAction
     * and onQuickShareDismissed change the selection without telling the listeners.
     */
    var shareActionsLoaded = false
    /**
     * Set by onMentionSelected just before it replaces text.
     */
    var mentionInserted = false
    /**
     * Holds the id of the last mention picked in a regular group chat; other mention picks leave
     * it.
     */
    var selectedMentionId = ""
    var pendingMentionText = ""
    var chatState: ChatEnableState
    var quickShareAvailable: Boolean
    var selectedAttachments: ArrayList<AttachmentItem>
    /**
     * -1 means no SIM chosen; with more than one ready SIM, isSimSelectionRequired then asks for
     * one.
     */
    @JvmField var activeSimSlot: Int
    var chatListener: ChatDelegate? = null

    /** A composer's send handler: this form's sends reach it through [sendMessageListener]. */
    open var sendListener: SendActionListener? = null
        set(value) {
            field = value
            if (value != null) sendMessageListener = object : SendMessageListener {
                // Without an eventListener the send button is never held back by this check.
                override fun canSend(): Boolean = eventListener?.isInputSubmittable() ?: true

                // The composer receives a copy of selectedAttachments, so later changes to the
                // form's list do not change what was handed over.
                override fun sendMessage(text: String, simSlot: Int, animate: Boolean, mentions: List<String>) =
                    value.sendMessage(text, simSlot, false, ArrayList(selectedAttachments))

                // The subject path maps onto the composer's sendMessageWithSubject, passing the
                // slot, subject, text, attachments and showUnreachableContacts.
                override fun sendMms(simSlotId: Int, subject: String, messageText: String, attachments: List<*>?,
                                     showUnreachableContacts: Boolean, suppressReportsFromAttachment: Boolean) =
                    value.sendMessageWithSubject(simSlotId, subject, messageText, attachments, false, showUnreachableContacts)
            }
        }

    /** A composer's input events: focus changes of the message input reach it. */
    open var eventListener: ComposerEventListener? = null
        set(value) {
            field = value
            // The wrapper forwards only the focus flag; setting null keeps the previous
            // inputFocusListener.
            if (value != null) inputFocusListener = View.OnFocusChangeListener { _, hasFocus -> value.onInputFocusChanged(hasFocus) }
        }
    var stateListener: ComposerStateListener? = null
    var shareCallback: AttachmentResultCallback? = null
    var simSlotListener: SendActionListener? = null
    var availabilityListener: RemoteConfig.AvailabilityListener? = null
    /** The composer's answers about the message type: the same as [setMessageTypeController]. */
    var toggleListener: ToggleSettings? = null
        set(value) {
            field = value
            // typeController is replaced only for a non-null value, so from then on isMmsForced,
            // isMmsAllowed and the subject state come from the composer.
            if (value != null) typeController = value
        }

    /** The chat screens offer the quick share app guide while the form shows its quick share. */
    val isMentionsActive: Boolean
        get() = shouldShowQuickShare()

    /** Sends what the form holds on this SIM slot. */
    fun sendMessage(simSlot: Int) = processSendMessage(simSlot)

    /** The SIM chooser is offered before sending when a SIM must be picked. */
    fun shouldShowSimFab(): Boolean = isSimSelectionRequired()

    /** The composer's text listener is the form's [chatListener] (text changes, reset). */
    fun setTextListener(listener: ChatDelegate?) {
        chatListener = listener
    }
    @JvmField var lastInputStored: String? = null

    /**
     * chatState starts as ENABLE, so the first setEnableChatUi returns at once until something has
     * disabled the chat.
     */
    init {
        logTag = "ChatInputFormFragment"
        chatState = ChatEnableState.ENABLE
        quickShareAvailable = true
        selectedAttachments = ArrayList()
        activeSimSlot = -1
    }

    companion object {

        // Highest number of items (text and attachments) a single MMS may carry.
        private const val MAX_MMS_ITEMS = 10

        /**
         * Null-tolerant so callers can pass views that may not be set up.
         */
        @JvmStatic
        fun addTextWatcher(editText: EditText?, watcher: ChangeFlagTextWatcher) {
            if (editText == null) return
            editText.addTextChangedListener(watcher)
        }

        /**
         * A null watcher is skipped; watchers are toggled rather than removed, so they stay
         * registered on the input.
         */
        @JvmStatic
        fun setWatcherEnabled(watcher: ChangeFlagTextWatcher?, enabled: Boolean) {
            watcher?.setEnabled(enabled)
        }

        @JvmStatic
        fun createMentionsProcessor(conversation: URI): SpanCollector {
            val participantsSource = ChatLoader(conversation)
            val chatbotsSource = GroupChatParticipantsLoader(conversation)
            val groupInfoSource = ChatGroupInfoRepository(conversation)
            val infoProvider = ChatbotInfoProvider(0)
            val dataSource = MentionsSearcher(participantsSource, chatbotsSource, groupInfoSource, infoProvider)

            val conversationId = ConversationIdMapper.fromUri(conversation)
            // Splitting ".| |:|;" on "|" gives four separators: ".", " ", ":" and ";".
            val tokenizer = ".| |:|;".split("|").toTypedArray()
            val binder = ChatbotChipAvatarBinder()
            val chipsRepository = ChatChipsRepository()

            return SpanCollector(conversationId, dataSource, tokenizer, binder, chipsRepository)
        }
    }

    /**
     * No panel counts as closed.
     */
    final override fun isPanelOpen(): Boolean {
        val panel = bottomPanel
        return panel != null && panel.isOpen()
    }

    /**
     * The counter view is touched only when the arguments asked for one.
     */
    open fun setCharCounterVisible(visible: Boolean) {
        if (hasCharCounter) {
            charCounter.setVisibility(if (visible) View.VISIBLE else View.GONE)
        }
    }

    /**
     * Two ways to disable. Outside a BaseChatComposerActivity, if any of the seven listed bits is
     * set, the error path runs; otherwise, and always inside the composer activity, the composer
     * path runs. For example flags = 64 with the MMS setting active shows the settings button,
     * stashes and clears the text, disables the input and keeps the form visible.
     */
    fun setDisableChatUi(flags: Int) {
        UiLog.debug(logTag, "setDisableChatUi", "isChatEnable=$chatState flags=$flags")

        // BitUtils.hasFlag takes longs, so the int flags are widened once.
        val flagBits = flags.toLong()
        if (activity !is BaseChatComposerActivity) {
            if (BitUtils.hasFlag(flagBits, 32L) || BitUtils.hasFlag(flagBits, 256L) ||
                    BitUtils.hasFlag(flagBits, 2L) || BitUtils.hasFlag(flagBits, 4L) ||
                    BitUtils.hasFlag(flagBits, 64L) || BitUtils.hasFlag(flagBits, 8L) ||
                    BitUtils.hasFlag(flagBits, 1L)) {

                UiLog.debug(logTag, "setErrorDisableChatUi", "isChatEnable=$chatState flags=$flags")

                // The settings button is shown only for bit 64 with the
                // "setting_allow_sending_mms" setting active; this runs on every error call, even
                // when the state is already DISABLE_ERROR.
                setSettingsButtonVisible(BitUtils.hasFlag(flagBits, 64L) &&
                        (SettingsManager.getInstance() as AppSettingsManager).let { it.isSettingActive(it.getFirstSetting(
                                "setting_allow_sending_mms"), false) })

                // Repeated error calls stop here, so a second call cannot overwrite the stash with
                // the already cleared text.
                if (chatState == ChatEnableState.DISABLE_ERROR) return

                chatState = ChatEnableState.DISABLE_ERROR
                // The text is stashed before it is cleared so setEnableChatUi can put it back.
                savedInputText = getInputText()
                setInputText("", false)
                setInputEnabled(false)
                updateInputMode()
                setCharCounterVisible(false)
                // The isInitialized check lets this run before initViews has assigned the input.
                if (::messageInput.isInitialized && messageInput.hasFocus()) {
                    setKeyboardVisible(false)
                }
                closePanel()
                updateSendButton()
                // In the error state the form stays visible, showing the disabled input.
                view?.setVisibility(View.VISIBLE)
                return
            }
        }

        // Composer path: bit 16 keeps the input usable and brings back the stashed text; without
        // it the text is stashed and cleared.
        UiLog.debug(logTag, "setComposerDisableChatUi", "isChatEnable=$chatState")

        val compatibilityMode = BitUtils.hasFlag(flagBits, 16L)
        if (compatibilityMode) {
            if (!TextUtils.isEmpty(savedInputText)) {
                setInputText(savedInputText, true)
            }
        } else {
            // The stash is taken only while the input is still enabled; after the first call has
            // cleared and disabled it, a repeat would otherwise stash an empty string.
            if (messageInput.isEnabled()) {
                savedInputText = getInputText()
                setInputText("", false)
            }
        }

        // Runs on every composer call, so bit 16 can re-enable the input even when the state is
        // already DISABLE_COMPOSER.
        setInputEnabled(compatibilityMode)

        // The layout changes below run only on the transition into DISABLE_COMPOSER.
        if (chatState != ChatEnableState.DISABLE_COMPOSER) {
            chatState = ChatEnableState.DISABLE_COMPOSER
            updateInputMode()
            if (::messageInput.isInitialized && messageInput.hasFocus()) {
                setKeyboardVisible(false)
            }
            closePanel()
            setCharCounterVisible(false)
            updateSendButton()
            setSendButtonEnabled(false)
            if (hasSendButton) {
                // The send button is left in its selected look while disabled.
                sendButtonView.isSelected = true
            }
            setSubjectVisible(false)
            setSettingsButtonVisible(false)
            // Attachments are dropped without animation; the observer hears of it only if there
            // were any.
            clearAttachments(false)

            // Bit 512 hides the whole form; otherwise it stays shown.
            val showInput = !BitUtils.hasFlag(flagBits, 512L)
            view?.setVisibility(if (showInput) View.VISIBLE else View.GONE)
        }
    }

    /**
     * Undoes either disabled state: the input is enabled, stashed text is restored and the stash
     * cleared through setInputText's clearSaved flag, and the counter and settings button are
     * hidden.
     */
    fun setEnableChatUi(tech: TechInfo) {
        UiLog.debug(logTag, "setEnableChatUi", "isChatEnable=$chatState tech=$tech")

        if (chatState == ChatEnableState.ENABLE) return

        chatState = ChatEnableState.ENABLE
        setInputEnabled(true)

        if (!TextUtils.isEmpty(savedInputText)) {
            setInputText(savedInputText, true)
        }
        setCharCounterVisible(false)
        setSettingsButtonVisible(false)
        view?.setVisibility(View.VISIBLE)
    }

    /**
     * Picks the placeholder per tech type. A set textHint overrides the built-in placeholders for
     * types 1 and 2 but not type 0. When SMS is disabled, types 0 and 1 show the disabled
     * placeholder and turn the input off. Type 1 otherwise turns the input on. Any other type is
     * reported as an assertion and changes nothing.
     */
    open fun updateInputHint(tech: TechInfo) {
        when (tech.type) {
            0 -> {
                if (AppOpsHelper.isSmsDisabled()) {
                    messageInput.setHint(R.string.sms_message_textfield_placeholder_disabled)
                    setInputEnabled(false)
                } else if (BitUtils.hasFlag(tech.reasons.toLong(), 16L)) {
                    messageInput.setHint(R.string.chat_message_textfield_placeholder)
                } else {
                    // Needs the fragment arguments; the hint is built from the reason bits and the
                    // EXTRA_INPUT_HINT_FOR_CHAT_DISABLED argument.
                    val hint = ChatUtils.getComposerDisabledHint(
                        tech.reasons,
                        arguments!!.getString(".intent.extra.EXTRA_INPUT_HINT_FOR_CHAT_DISABLED")
                    )
                    messageInput.setHint(hint)
                }
            }

            1 -> {
                if (AppOpsHelper.isSmsDisabled()) {
                    messageInput.setHint(R.string.sms_message_textfield_placeholder_disabled)
                    setInputEnabled(false)
                } else {
                    setInputEnabled(true)
                    // Order of choice for type 1: textHint, then the chat placeholder when SMS is
                    // off, then MMS or SMS by isMms.
                    if (!TextUtils.isEmpty(textHint)) {
                        messageInput.setHint(textHint)
                    } else if (!ServiceFeatures.isSmsEnabled()) {
                        messageInput.setHint(R.string.chat_message_textfield_placeholder)
                    } else if (isMms) {
                        messageInput.setHint(R.string.mms_message_textfield_placeholder)
                    } else {
                        messageInput.setHint(R.string.sms_message_textfield_placeholder)
                    }
                }
            }

            2 -> {
                if (!TextUtils.isEmpty(textHint)) {
                    messageInput.setHint(textHint)
                } else {
                    messageInput.setHint(R.string.chat_message_textfield_placeholder)
                }
            }

            else -> {
                // An unknown type is reported, not thrown, so the hint keeps its previous value.
                UiLog.reportAssertException(IllegalArgumentException("Unsupported tech value: $tech"))
            }
        }
    }

    /**
     * Sets the form's bottom padding for gesture navigation. It acts only on API 29 or later and
     * only in landscape. When the quick share list is collapsed but shown and gesture insets
     * exist, the padding is the bottom gesture inset capped at 32dp; otherwise it is 0.
     */
    @SuppressLint("NewApi")
    @UiThread
    fun setInputFieldPadding() {
        // Below API 29 or in portrait the padding is left as it is, not reset.
        if (!FragmentUtils.isAtLeastSdk(29)) return
        if (DisplayUtils.isDevicePortrait(context)) return

        val chatView = view ?: return

        // Insets are read from the window, so a detached view defers the work to a one-shot
        // listener that removes itself and calls this again on attach.
        if (!chatView.isAttachedToWindow()) {
            UiLog.debug(logTag, "setInputFieldPadding", "View not attached.")

            chatView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(view: View) {
                    UiLog.debug(logTag, "setInputFieldPadding.onViewAttachedToWindow", "View attached.")
                    view.removeOnAttachStateChangeListener(this)
                    setInputFieldPadding()
                }

                override fun onViewDetachedFromWindow(view: View) {}
            })
            return
        }

        val noGestureInsets = if (!FragmentUtils.isAtLeastSdk(29)) true else {
            !DeviceUtils.hasGestureInsets(chatView.rootWindowInsets)
        }

        // An expanded list or a hidden quick share strip needs no inset space, so the padding goes
        // back to 0.
        if (noGestureInsets || isQuickShareExpanded() || !shouldShowQuickShare()) {
            chatView.setPadding(chatView.paddingLeft, chatView.paddingTop, chatView.paddingRight, 0)
            return
        }

        val insets = chatView.rootWindowInsets
        val systemGestureInsets = if (!DeviceUtils.hasGestureInsets(insets)) null else insets.systemGestureInsets

        if (systemGestureInsets != null) {
            // Example: a 120px gesture inset on a screen where 32dp is 84px gives 84px padding; a
            // 48px inset gives 48px.
            val bottomPadding = Math.min(systemGestureInsets.bottom.toFloat(), AppUtils.dpToPx(32.0f)).toInt()
            chatView.setPadding(chatView.paddingLeft, chatView.paddingTop, chatView.paddingRight, bottomPadding)
        }
    }

    /**
     * Rebuilds the input type from the return-key setting: when it is on, the field is single line
     * with a send IME action; when off, multi-line with no action. It is called again on resume,
     * so a changed setting takes effect.
     */
    fun updateInputMode() {
        val singleLineInput: Boolean =
            (SettingsManager.getInstance() as AppSettingsManager).getSettingValue(AppSettingKey.sendMessageWithReturnKey)
        // The cursor is read first because resetting the input type and line mode can move the
        // selection.
        val cursorPosition = messageInput.selectionStart

        messageInput.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)

        if (singleLineInput) {
            messageInput.setSingleLine()
            messageInput.setHorizontallyScrolling(false)
            messageInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_ACTION_SEND)
        } else {
            messageInput.setSingleLine(false)
            messageInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_ACTION_NONE)
        }

        // Runs after both branches, since setSingleLine changes the line limits this then sets
        // again.
        updateMaxLines()

        val textLength = messageInput.text!!.length
        // Clamped so setSelection never gets an index past the end, which would throw; e.g. a
        // saved cursor of 12 on 10 characters goes to 10.
        val finalPosition = if (cursorPosition > textLength) textLength else cursorPosition
        messageInput.setSelection(finalPosition)
    }

    /**
     * Switches how maxBytes is enforced. Type 2 uses an input filter and cuts existing text down
     * at once; type 1 uses charLimitWatcher with no filter. Any other type leaves everything as
     * is.
     */
    fun updateInputLimits(@TechInfo.TechType type: Int) {
        when (type) {
            2 -> {
                val watcher = charLimitWatcher
                // The retained watcher is kept at the current limit even though it is removed
                // below.
                if (watcher != null && watcher.limit != maxBytes) {
                    watcher.limit = maxBytes
                }

                // Existing text is checked too, since a filter applies only to new input.
                val text = messageInput.text.toString()
                val filteredText = ChatUtils.truncateToBytes(maxBytes, text)

                // Text over the byte limit is replaced with its truncated form.
                if (text != filteredText) {
                    messageInput.setText(filteredText)
                    messageInput.setSelection(messageInput.text!!.length)
                }

                // For type 2 the watcher is removed and the filter with OverLimitCallback takes
                // its place; the counter is hidden.
                setCharCounterVisible(false)
                messageInput.removeTextChangedListener(charLimitWatcher)
                messageInput.setFilters(arrayOf<InputFilter>(LengthLimitFilter(maxBytes, OverLimitCallback(this))))

                updateInputMode()
            }

            1 -> {
                // Clearing the filters removes the type 2 limit filter.
                messageInput.setFilters(emptyArray())

                // Created once, then reused across tech switches until onDestroyView.
                if (charLimitWatcher == null) {
                    charLimitWatcher = TextWatcherLimit(maxBytes, OverLimitCallback(this))
                }

                // Any earlier registration is removed first; TextView keeps a list of listeners and
                // does not drop repeats.
                messageInput.removeTextChangedListener(charLimitWatcher)
                addTextWatcher(messageInput, charLimitWatcher!!)

                // When the limit changed, the text is set again so the watcher sees the existing
                // text under the new limit.
                val watcher = charLimitWatcher!!
                if (watcher.limit != maxBytes) {
                    if (watcher.limit != maxBytes) {
                        watcher.limit = maxBytes
                    }

                    // The selection is read before setText, which moves the cursor, and is
                    // restored after.
                    val selectionEnd = messageInput.selectionEnd
                    val selectionStart = messageInput.selectionStart

                    messageInput.setText(messageInput.text.toString())

                    messageInput.setSelection(selectionStart, selectionEnd)
                }
            }
        }
    }

    /**
     * Lets the input grow to half the container height that subject and attachments leave free,
     * with 5 lines as the floor and the fallback. Example: container 1600px, subject 120px,
     * attachments 200px leaves 1280px; half is 640px; a 48px line gives 13 lines.
     */
    fun updateMaxLines() {
        val currentMaxLines = messageInput.maxLines
        var maxLines = 5

        // Null when there is no live parent fragment or view; then 5 lines are kept.
        val chatView = getChatContainerView()
        if (chatView == null) {
            UiLog.debug(logTag, "getAvailableTextLinesForHeight", "Chat view is null. Returning default value.")
        } else {
            val logMessage = StringBuilder("Chat Height=[")
            // measuredHeight is 0 before the first layout, which gives the 5-line floor.
            var availableHeight = chatView.measuredHeight
            logMessage.append(availableHeight).append("]")

            if (::subjectInput.isInitialized && subjectInput.visibility == View.VISIBLE) {
                val subjectHeight = subjectInput.measuredHeight
                availableHeight -= subjectHeight
                logMessage.append(" Subject Height=[").append(subjectHeight).append("]")
            }

            if (::attachmentsRecyclerView.isInitialized && attachmentsRecyclerView.visibility == View.VISIBLE) {
                val attachmentsHeight = attachmentsRecyclerView.measuredHeight
                availableHeight -= attachmentsHeight
                logMessage.append(" Attachments Height=[").append(attachmentsHeight).append("]")
            }

            // A negative remainder (subject and attachments taller than the container) falls back
            // to 5 lines.
            if (availableHeight < 0) {
                UiLog.debug(logTag, "getAvailableTextLinesForHeight", "Invalid Chat height.")
            } else {
                // Line height is the font's ascent to descent, rounded.
                val fontMetrics = messageInput.paint.fontMetrics
                val lineHeight = Math.round(fontMetrics.descent - fontMetrics.ascent)
                // The input may take up to half of the available chat height.
                val newChatInputHeight = 50 * availableHeight / 100
                // Integer division drops partial lines: 640 / 48 gives 13.
                val calculatedLines = newChatInputHeight / lineHeight

                UiLog.debug(
                    logTag,
                    "getAvailableTextLinesForHeight",
                    "$logMessage NewChatInput Height=[$newChatInputHeight] Line Height=[$lineHeight] textLines=[$calculatedLines]"
                )
                maxLines = Math.max(calculatedLines, 5)
            }
        }

        // An unchanged value is not set again.
        if (currentMaxLines == maxLines) return
        messageInput.maxLines = maxLines
    }

    /**
     * Shows one quick share action as a standalone button. A null action marks the id "NONE" and
     * returns without changing visibility. Quick share state 0 disables the button and state 2
     * shows it activated. Icon and description are reloaded only when the action type changes.
     */
    fun updatePermanentQuickShareButton(action: QuickShareAction?) {
        if (action == null) {
            permanentActionId = "NONE"
            return
        }

        setPermanentQuickShareButtonVisible(canShowPermanentQuickShare())
        // Visibility is worked out above from the previous permanentActionId, before the id update
        // below.
        permanentQuickShareButton.isEnabled = action.quickShareState != 0
        permanentQuickShareButton.isActivated = action.quickShareState == 2

        if (action.type != permanentActionId) {
            permanentActionId = action.type
            permanentQuickShareButton.setImageResource(action.icon)
            permanentQuickShareButton.contentDescription = action.name
        }

        // Both listeners are bound on every call so they hold the newest action object, even when
        // the type is unchanged.
        permanentQuickShareButton.setOnClickListener(ClickHandler13(this, action, 1))
        permanentQuickShareButton.setOnLongClickListener(ShareActionLongClickListener(this, action))
    }

    fun setPermanentQuickShareButtonVisible(visible: Boolean) {
        permanentQuickShareButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Keeps the strip's visibility in step with shouldShowQuickShare; many state changes call it.
     */
    fun updateQuickShareVisibility() {
        quickShareRecyclerView.visibility = if (shouldShowQuickShare()) View.VISIBLE else View.GONE
    }

    /**
     * Undoes expandQuickShare: gives the text area back, restores the permanent button, turns the
     * list back to wrap width with no LEFT_OF rule and re-checks the share button. fromOverlay =
     * true skips the padding pass.
     */
    fun collapseQuickShare(fromOverlay: Boolean) {
        // Returns at once when not expanded; updateShareButton relies on this when it calls back
        // here.
        if (!quickShareAdapter.isExpanded) return

        quickShareAdapter.isExpanded = false
        quickShareAdapter.refresh()

        textWrapper.visibility = View.VISIBLE
        updateSendButton()
        setPermanentQuickShareButtonVisible(canShowPermanentQuickShare())

        // The collapsed list scrolls according to a QuickSharePresenter condition;
        // expandQuickShare sets SettingAction(1) instead.
        quickShareRecyclerView.setScrollEnabled(QuickSharePresenter(this))
        val layoutParams = quickShareRecyclerView.layoutParams as RelativeLayout.LayoutParams
        layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT
        layoutParams.removeRule(RelativeLayout.LEFT_OF)
        quickShareRecyclerView.layoutParams = layoutParams

        quickShareRecyclerView.refreshLayout()

        updateQuickShareVisibility()
        updateSendButton()

        val techState = shareFilterProvider
        // techSettings must be set, as it is after onActivityCreated.
        updateShareButton(techSettings!!, if (techState == null) ChatType.NONE else techState.getShareFilter())

        if (!fromOverlay) {
            setInputFieldPadding()
        }
    }

    open fun showQuickShare() {
        expandQuickShare(true)
    }

    /**
     * The quick share list was dismissed: the action it selected by itself is dropped, so the
     * next send goes through the text input again.
     */
    open fun onQuickShareDismissed() {
        // Nothing happens when no action is selected, so listeners are not told of a change that
        // did not happen.
        if (selectedAction == null) return
        clearActionSelection()
        selectedAction = null
        // Listeners are told only once share actions are loaded, in line with selectAction.
        if (shareActionsLoaded) {
            quickShareListener?.onSelectedActionChanged(null)
            shareCallback?.onQuickSendSelected(null)
        }
    }

    /**
     * Opens the quick share list over the text area: the text, permanent button, panel and
     * keyboard go away, and the list stretches up to the send button wrapper. With autoSelect, the
     * first usable action may be picked by itself; otherwise the current selection is applied
     * again through selectAction.
     */
    fun expandQuickShare(autoSelect: Boolean) {
        if (quickShareAdapter.isExpanded) return

        // The text wrapper is hidden first; shouldShowSendButton then takes its expanded rule.
        textWrapper.visibility = View.GONE
        setPermanentQuickShareButtonVisible(false)
        closePanel()

        quickShareAdapter.isExpanded = true
        quickShareAdapter.refresh()

        SoftKeyboardUtils.hideKeyboard(messageInput)
        updateSendButton()

        quickShareRecyclerView.visibility = View.VISIBLE
        quickShareRecyclerView.setScrollEnabled(SettingAction(1))

        // Anchoring LEFT_OF the send button wrapper with MATCH_PARENT width fills the row up to
        // the send button; collapseQuickShare removes both.
        val layoutParams = quickShareRecyclerView.layoutParams as RelativeLayout.LayoutParams
        layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.ll_send_button_wrapper)
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT
        quickShareRecyclerView.layoutParams = layoutParams

        quickShareRecyclerView.refreshLayout()

        if (autoSelect) {
            val currentAction = selectedAction

            // With no current selection, auto-pick when the list holds actions. With one,
            // auto-pick only when its mQuickShareMode is 1 and the chatbot cache is ready.
            // Otherwise the current selection is kept.
            val hasSelectedActions = if (currentAction == null) {
                val adapter = quickShareAdapter
                !(if (adapter.isExpanded) adapter.actions else adapter.primaryActions).isEmpty()
            } else {
                // With the adapter just marked expanded, the check above reads the full actions
                // list.
                currentAction.mQuickShareMode == 1 && (ChatbotsManager.getInstance() as ChatbotsManagerImpl).mChatbotApi.isCacheReady()
            }

            if (hasSelectedActions) {
                selectedAction = null

                // The first selectable action in state 1 wins and every other one is unselected.
                // Example: A(state 0), B(state 1), C(state 1, selected) ends with B selected and C
                // cleared.
                for (action in quickShareAdapter.actions) {
                    if (action.selectable && action.quickShareState == 1 && selectedAction == null) {
                        selectedAction = action
                        action.selected = true
                    } else if (action.selected) {
                        action.selected = false
                    }
                }

                // The adapter is redrawn only when something was picked; with none, selectedAction
                // stays null.
                if (selectedAction != null) {
                    quickShareAdapter.refresh()
                }

                // An auto-pick is reported through onActionAutoSelected alone, not through
                // onSelectedActionChanged or shareCallback.
                val loader = quickShareListener
                if (loader != null) {
                    val action = selectedAction
                    if (action != null) {
                        loader.onActionAutoSelected(action)
                    }
                }
            } else {
                // Reapplies the existing selection, which drops it if it is no longer in state 1.
                selectAction(selectedAction)
            }
        } else {
            selectAction(selectedAction)
        }

        val techState = shareFilterProvider
        updateShareButton(techSettings!!, if (techState == null) ChatType.NONE else techState.getShareFilter())

        setInputFieldPadding()
    }

    /**
     * Shows or hides the send button and, when shown, tints it with the theme's colorPrimary.
     */
    fun updateSendButton() {
        sendButtonView.visibility = if (shouldShowSendButton()) View.VISIBLE else View.GONE

        if (shouldShowSendButton()) {
            // Needs an attached activity, because the colour is resolved from it.
            val accentColor = ContextCompat.getColor(
                activity!!,
                AttributeManager.INSTANCE.getResourceId(com.airbnb.lottie.R.attr.colorPrimary)
            )

            val button = sendButtonView
            // Views that implement ColorTarget tint themselves; any other view gets a plain
            // background colour.
            if (button is ColorTarget) {
                button.applyColor(accentColor)
            } else {
                button.setBackgroundColor(accentColor)
            }
        }
    }

    /** Brings the send button's enabled state in line with the input: enabled while it holds text. */
    open fun ensureSendEnabled() {
        setSendButtonEnabled(!isInputEmpty())
    }

    /**
     * Disabling always goes through; enabling only while the chat is ENABLE, and then only if the
     * send listener's canSend agrees. Example: enable = true with DISABLE_COMPOSER leaves the
     * button as it was. A form without a send button does nothing.
     */
    @UiThread
    fun setSendButtonEnabled(enable: Boolean) {
        if (hasSendButton && (!enable || isChatEnabled())) {
            val listener = sendMessageListener
            if (listener != null) {
                sendButtonView.isEnabled = listener.canSend() && enable
            } else {
                sendButtonView.isEnabled = enable
            }
        }
    }

    /**
     * Open so subclasses can give the settings button another action.
     */
    open fun setupSettingsButton() {
        settingsButton.setOnClickListener(ActionClickListener4(this, 0))
    }

    open fun setInputActionsListener(listener: InputActionsListener) {
        shareActionsListener = listener
    }

    @UiThread
    fun addAttachment(attachment: AttachmentItem, notifyListener: Boolean): Boolean {
        // Uses the attachments' equals, so an equal item counts as a duplicate.
        if (selectedAttachments.contains(attachment)) {
            Toast.makeText(
                context,
                getString(R.string.chat_mms_attachment_already_included),
                Toast.LENGTH_SHORT
            ).show()
            return true
        }

        // Counted before the add; text counts as one item only when MMS attachments are supported.
        val itemsCount = getMmsItemsCount()
        if (itemsCount + 1 > MAX_MMS_ITEMS) {
            return false
        }

        selectedAttachments.add(attachment)
        updateMessageType()

        val builder = WmcTask.TaskBuilder(logTag + ".addAttachment")
        // The task reaches the fragment only through a WeakReference, so a queued task does not
        // keep a destroyed fragment reachable.
        builder.constraint = WeakFragmentHolder(WeakReference(this))
        builder.priority = 6
        builder.runnable = PendingCallbackRunnable(1, this, attachment)
        SettingAction.submitTask(builder)

        if (notifyListener) {
            // The observer gets the form's live list, not a copy.
            attachmentsObserver?.onResult(selectedAttachments)
        }

        return true
    }

    /**
     * The share button shows only when sharing is available and the arguments asked for it, and it
     * hides while the quick share list is expanded; otherwise the list is collapsed and the button
     * hidden. The enabled state is set from the share filter either way.
     */
    fun updateShareButton(techState: OverlayCallbacks, shareFilter: ChatType) {
        val isShareAvailable = ChatUtils.isShareAvailable(techState)

        if (isShareAvailable && hasShareButton) {
            shareButton.visibility = if (quickShareAdapter.isExpanded) View.GONE else View.VISIBLE
        } else {
            // collapseQuickShare calls back into this method; the second pass finds the list
            // already collapsed and does not recurse again.
            collapseQuickShare(false)
            shareButton.visibility = View.GONE
        }

        shareButton.isEnabled = ChatUtils.isShareEnabled(techState, shareFilter)
        shareFilterProvider?.onShareAvailabilityChanged(isShareAvailable)
    }

    /**
     * Styles mentions in the input from the processor's chips. Types 1 and 2 get bold text in the
     * mentions colour, searched from where the previous match ended, so repeats of one name map to
     * successive occurrences. Type 0 chips get their chatbot span, searched from the start each
     * time. A match is skipped unless isSpaceAt accepts the character after it.
     */
    fun highlightMentions(chips: List<ChipItem>, isGroupChat: Boolean) {
        val currentText = messageInput.text.toString()
        var lastEnd = 0

        // Example: "@Ann hi @Ann " with two Ann chips marks the first match, moves lastEnd past
        // it, then finds the second.
        for (chip in chips) {
            val chipType = chip.getType()

            when (chipType) {
                1, 2 -> {
                    val position = findNameMention(lastEnd, currentText, chip.toChip().resolveText(messageInput.context).toString())
                    // Missing or unterminated names are skipped without moving lastEnd.
                    if (position == null || !isSpaceAt(currentText, position.end, isGroupChat)) continue

                    val textColor = ContextCompat.getColor(activity!!, AttributeManager.INSTANCE.getResourceId(R.attr.mentionsTextColor))
                    // EXCLUSIVE_EXCLUSIVE spans do not grow when the user types at either edge of
                    // the name.
                    messageInput.text!!.setSpan(ForegroundColorSpan(textColor), position.start, position.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    messageInput.text!!.setSpan(StyleSpan(Typeface.BOLD), position.start, position.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    lastEnd = position.next
                }

                // Chatbot chips get a NORMAL style span that clearMentionSpans also removes.
                0 -> {
                    val position = findNameMention(0, currentText, chip.toChip().resolveText(messageInput.context).toString())
                    if (position == null || !isSpaceAt(currentText, position.end, isGroupChat)) continue

                    messageInput.text!!.setSpan(StyleSpan(Typeface.NORMAL), position.start, position.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    messageInput.text!!.setSpan((chip as ChatbotChip).span, position.start, position.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }
    }

    /**
     * Sets the subject, puts the cursor at its end and re-decides MMS, since a non-blank subject
     * can switch to MMS.
     */
    @UiThread
    open fun setSubject(subject: String?) {
        // Pending IME composition is dropped before the text is replaced, but only for non-empty
        // text.
        if (!TextUtils.isEmpty(subject)) {
            subjectInput.clearComposingText()
        }

        UiLog.debug(logTag, "setSubject", subject)
        subjectInput.setText(subject)
        subjectInput.setSelection(getSubject().length)
        updateMessageType()
    }

    /**
     * Deselection removes the item, subtracts its size and, when MMS attachments are supported,
     * removes its preview with animation; it always returns true. Selection goes through
     * addAttachment without notifying the observer.
     */
    fun updateAttachmentSelection(attachment: AttachmentItem, selected: Boolean): Boolean {
        if (!selected) {
            selectedAttachments.remove(attachment)
            attachmentsSize -= attachment.getSize()

            // Without MMS attachment support the preview row is left alone.
            if (supportsMmsAttachments()) {
                val adapter = attachmentsAdapter
                val items = adapter.attachments
                val position = items.indexOf(attachment)

                if (position != -1) {
                    items.removeAt(position)
                    adapter.notifyItemRemovedSafely(position)
                }
                updateAttachmentsView(true)
            }
            return true
        }

        // Returns false when the item limit is reached.
        return addAttachment(attachment, false)
    }

    /**
     * Sets the subject's character limit from the arguments (0 when absent) and attaches the
     * trimming and change watchers. They are created once and kept until onDestroyView nulls them.
     */
    open fun setupSubjectInput() {
        val subjectLimit = arguments!!.getInt(".intent.extra.EXTRA_MAX_SUBJECT_CHARACTERS", 0)
        subjectInput.setLimitCharacters(subjectLimit, getString(R.string.chat_max_msg_length_reached))

        updateInputMode()

        if (subjectTrimmingWatcher == null) {
            subjectTrimmingWatcher = TrimmingTextWatcher(SubjectCallback(this))
        }
        addTextWatcher(subjectInput, subjectTrimmingWatcher!!)

        if (subjectNameWatcher == null) {
            subjectNameWatcher = TextChangeWatcher(DialogResultForwarder(this))
        }
        addTextWatcher(subjectInput, subjectNameWatcher!!)

        subjectInput.setOnTouchListener(TouchListenerWrapper(this))
    }

    @SuppressLint("SwitchIntDef")
    fun canAddAction(actionId: String): Boolean {
        if (!supportsMmsAttachments()) return true

        val extraItems = if (actionId != "NONE" && actionId != "TEXT") 1 else 0
        return getMmsItemsCount() + extraItems <= MAX_MMS_ITEMS
    }

    open fun setSubjectVisible(visible: Boolean) {
        updateSubjectVisibility(visible, true)
    }

    /**
     * Decides between MMS and plain text. Tech type 2 is never MMS. Otherwise it is MMS when
     * forced, or when MMS is allowed and enabled and either the subject is non-blank or there are
     * attachments with ftTech 4. Example: allowed and enabled, blank subject, one attachment,
     * ftTech 4 gives MMS; another ftTech gives plain text.
     */
    @UiThread
    open fun updateMessageType() {
        val tech = currentTech
        // For type 2 messageWatcher is left as onTechnologyChanged set it; only the size counter
        // is hidden.
        if (!(tech != null && tech.type == 2)) {
            if (!typeController.isMmsForced() && (!typeController.isMmsAllowed() ||
                        !ChatUtils.isMmsEnabled() ||
                        TextUtils.isEmpty(DisplayUtils.trimWhitespace(getSubject())) &&
                        (selectedAttachments.isEmpty() || techSettings!!.ftTech != 4))) {
                isMms = false
                updateMmsSizeCounter(false)
                setWatcherEnabled(messageWatcher, false)
            } else {
                isMms = true
                updateMmsSizeCounter(true)
                setWatcherEnabled(messageWatcher, true)
            }
        } else {
            isMms = false
            updateMmsSizeCounter(false)
        }

        // The hint and the controller follow every decision; currentTech must be set.
        updateInputHint(currentTech!!)
        typeController.onMmsModeChanged(isMms)
    }

    /**
     * The subject shows only when the request, MMS permission, subject support and the feature
     * switch all agree. Hiding with clearWhenHidden empties it through setSubject, which runs
     * updateMessageType again.
     */
    fun updateSubjectVisibility(visible: Boolean, clearWhenHidden: Boolean) {
        // The controller's subject state follows the view on both branches.
        if (typeController.isMmsAllowed() && visible && ChatUtils.isSubjectSupported() && ServiceFeatures.isSubjectEnabled()) {
            typeController.setSubjectShown(true)
            subjectInput.visibility = View.VISIBLE
            divider.visibility = View.VISIBLE
        } else {
            typeController.setSubjectShown(false)
            subjectInput.visibility = View.GONE
            divider.visibility = View.GONE
            // onTechnologyChanged passes false for type 0, so the subject text survives there.
            if (clearWhenHidden) {
                setSubject("")
            }
        }
    }

    /**
     * Clears the selection and its preview; the observer gets the now empty live list only if
     * something was removed.
     */
    fun clearAttachments(animate: Boolean) {
        val previousCount = selectedAttachments.size
        selectedAttachments.clear()
        clearAttachmentsPreview(animate)

        val listener = attachmentsObserver
        // previousCount is taken before the clear, so the check sees the old size.
        if (listener != null && previousCount > 0) {
            listener.onResult(selectedAttachments)
        }
    }

    open fun setMessageTypeController(controller: MessageTypeController) {
        typeController = controller
    }

    /**
     * Empties the preview and resets attachmentsSize to 0, but leaves selectedAttachments as it
     * is.
     */
    open fun clearAttachmentsPreview(animate: Boolean) {
        val adapter = attachmentsAdapter
        val items = adapter.attachments
        // The size is read before clearing, so the range removal reports the right count.
        val size = items.size
        items.clear()
        adapter.notifyItemRangeRemovedSafely(0, size)
        attachmentsSize = 0L
        updateAttachmentsView(animate)
    }

    /**
     * Removes every ImageSpan and ForegroundColorSpan in the input, whatever their origin, plus
     * StyleSpans that are BOLD or NORMAL: the kinds highlightMentions adds. Italic and bold-italic
     * spans stay.
     */
    fun clearMentionSpans() {
        for (span in messageInput.text!!.getSpans(0, messageInput.length(), ImageSpan::class.java)) {
            messageInput.text!!.removeSpan(span)
        }

        for (span in messageInput.text!!.getSpans(0, messageInput.length(), ForegroundColorSpan::class.java)) {
            messageInput.text!!.removeSpan(span)
        }

        for (span in messageInput.text!!.getSpans(0, messageInput.length(), StyleSpan::class.java)) {
            if (span.style == Typeface.BOLD || span.style == Typeface.NORMAL) {
                messageInput.text!!.removeSpan(span)
            }
        }
    }

    /**
     * Enabling here does not touch chatState; isChatEnabled reads only that state.
     */
    fun setInputEnabled(enabled: Boolean) {
        messageInput.isEnabled = enabled
    }

    /**
     * Finds the view whose height bounds the input. It needs a parent fragment that is still
     * alive. A BaseChatFragment parent on a tablet, not embedded and not in a BaseChatActivity,
     * uses rl_chat_container. Any other parent uses rl_chat_container on tablets and
     * fl_chat_container elsewhere. The lookup can also return null.
     */
    fun getChatContainerView(): View? {
        val parent = parentFragment
        if (parent != null && FragmentUtils.isFragmentAlive(this)) {
            val view = parent.view ?: return null

            if (parent is BaseChatFragment) {
                if (DeviceUtils.isTablet() && !parent.isEmbedded() &&
                        parent.activity !is BaseChatActivity) {
                    return view.findViewById(R.id.rl_chat_container)
                }
                return view.findViewById(R.id.fl_chat_container)
            }
            if (DeviceUtils.isTablet()) {
                return view.findViewById(R.id.rl_chat_container)
            }
            return view.findViewById(R.id.fl_chat_container)
        }
        return null
    }

    /**
     * Counts what a single MMS would carry. Example: "hi" with 3 attachments gives 4 when MMS
     * attachments are supported and 3 when not; whitespace-only text counts as nothing.
     */
    fun getMmsItemsCount(): Int {
        var count = if (supportsMmsAttachments()) {
            if (!TextUtils.isEmpty(DisplayUtils.trimWhitespace(messageInput.text!!))) 1 else 0
        } else 0

        for (attachment in selectedAttachments) {
            count++
        }

        return count
    }

    /**
     * Binds the views and wiring after onActivityCreated has set arguments, currentTech and the
     * processor. Subclasses overriding it must call super. The adapters are created here, so
     * methods reading quickShareAdapter or attachmentsAdapter need this to have run.
     */
    @CallSuper
    open fun initViews() {
        sendButtonView = view!!.findViewById(R.id.iv_chat_send_button)
        // Both fields point to one view.
        sendButton = sendButtonView
        permanentQuickShareButton = view!!.findViewById(R.id.btn_chat_permanent_quick_share_button)
        messageInput = view!!.findViewById(R.id.et_chat_input_message)
        subjectInput = view!!.findViewById(R.id.et_chat_input_subject)
        attachmentsRecyclerView = view!!.findViewById(R.id.rv_attachments)
        mmsSizeCounter = view!!.findViewById(R.id.tv_mms_size_counter)
        shareButton = view!!.findViewById(R.id.btn_chat_share_button)
        quickShareRecyclerView = view!!.findViewById(R.id.rc_quick_share_wrapper_actions)
        settingsButton = view!!.findViewById(R.id.bt_settings)
        charCounter = view!!.findViewById(R.id.tv_chat_char_counter)
        textWrapper = view!!.findViewById(R.id.text_wrapper)
        divider = view!!.findViewById(R.id.iv_divider)
        val context = context

        // The click handler and actions source are reused when already set, so a recreated view
        // keeps the same objects.
        var clickHandler = actionClickListener
        if (clickHandler == null) {
            clickHandler = MultiClickListener3(this, 1)
            actionClickListener = clickHandler
        }

        var shareSource = actionsSource
        if (shareSource == null) {
            shareSource = ShareActionsSource(this)
            actionsSource = shareSource
        }

        // The quick share adapter starts with empty action lists; loadShareActions fills them.
        val builder = QuickShareActionsAdapter()
        builder.context = context
        builder.clickListener = clickHandler
        builder.actionsSource = shareSource
        builder.inflater = LayoutInflater.from(context)
        builder.primaryActions = ArrayList()
        builder.actions = ArrayList()
        builder.theme = ChatThemeManager.getDefaultChatTheme()

        quickShareAdapter = builder
        quickShareRecyclerView.setAdapter(builder)
        quickShareRecyclerView.setItemAnimator(DefaultItemAnimator())
        // The collapsed scroll condition; expandQuickShare and collapseQuickShare swap it.
        quickShareRecyclerView.setScrollEnabled(QuickShareScrollCondition(this))

        // currentTech is non-null here because onActivityCreated set it just before.
        updateInputHint(currentTech!!)

        // Watchers are created once per view; onDestroyView removes and nulls them, so the next
        // view gets new ones.
        if (messageWatcher == null) {
            messageWatcher = SmsCounterTextWatcher(-1, SmsCounterUtils(), CharCounterUpdateListener(this))
        }
        addTextWatcher(messageInput, messageWatcher!!)

        if (nameWatcher == null) {
            nameWatcher = TextChangeWatcher(ChildFragmentCallback(this))
        }
        addTextWatcher(messageInput, nameWatcher!!)

        if (trimmingWatcher == null) {
            trimmingWatcher = TrimmingTextWatcher(MentionCallback(this))
        }
        addTextWatcher(messageInput, trimmingWatcher!!)

        // Mention typing is watched only in group chats; the processor listener is attached again
        // because onDestroyView cleared it.
        val isGroupChat = GroupChatUtils.isGroupChatURI(conversationUri)
        ServiceFeatures.isMentionsSupported()
        if (isGroupChat) {
            if (mentionsProcessor != null) {
                setupMentionsListener()
            }
            if (this.mentionsWatcher == null) {
                this.mentionsWatcher = MentionsTextWatcher(ComposeInputListener(this), isGroupChat)
            }
            val watcher = this.mentionsWatcher!!
            watcher.isActive = true
            addTextWatcher(messageInput, watcher)
        }

        // Touch, GIF insertion and focus changes of the input are routed to handlers bound to this
        // form.
        messageInput.setOnTouchListener(TouchListenerWrapper(this))
        messageInput.setImageReceivedListener(GifKeyboardResultListener(this))
        messageInput.setOnFocusChangeListener(FocusChangeForwarder(this))

        // Limits come before the stashed text is restored, so restored text passes the current
        // limit.
        updateInputLimits(currentTech!!.type)
        updateInputMode()

        // Restoring clears the stash, so a second initViews does not restore it again.
        if (!TextUtils.isEmpty(savedInputText)) {
            setInputText(savedInputText, true)
        }

        view!!.post(ActionRunnable4(this, 3))

        // The layout listener sits on the parent's container, not on this form.
        val chatContainer = getChatContainerView()
        if (chatContainer != null) {
            chatContainer.addOnLayoutChangeListener(ChatLayoutChangeListener(this))
        }

        // The attachments adapter is created here; updateSendButton below reads it through
        // isInputEmpty, so the order matters.
        setupSubjectInput()
        setupAttachmentsList()

        // Send click, long click and the IME action are wired only when a send button was asked
        // for.
        if (hasSendButton) {
            sendButtonView.setOnClickListener(ClickDispatcher4(this, 2))
            sendButtonView.setOnLongClickListener(SendLongClickListener(this))
            messageInput.setOnEditorActionListener(SendEditorActionListener(this))
        }

        // Without the share argument the button is hidden and gets no listener.
        if (!hasShareButton) {
            shareButton.setVisibility(View.GONE)
        } else {
            shareButton.setOnClickListener(ShareClickAction(this, 1))
        }

        setupSettingsButton()
        updateSendButton()
    }

    @LayoutRes
    open fun getLayoutId(): Int = R.layout.chat_input_form_fragment

    /**
     * Without MMS attachment support the full 10 remain; with it, text plus 2 attachments leaves
     * 7.
     */
    fun getRemainingMmsItems(): Int {
        if (!supportsMmsAttachments()) {
            return MAX_MMS_ITEMS
        }
        return MAX_MMS_ITEMS - getMmsItemsCount()
    }

    /**
     * On keyboard show the panel and SIM chooser close and the strip and send button are
     * refreshed. A pending mention request then inserts a mention sign. Example: "hello" with the
     * cursor at the end in a group chat becomes "hello @".
     */
    final override fun onKeyboardShown() {
        closePanel()
        dismissSimOptions()
        updateQuickShareVisibility()
        updateSendButton()
        setInputFieldPadding()

        val delegate = keyboardDelegate
        delegate?.onKeyboardShown()

        // The flag is cleared first, so the insertion happens once per request.
        if (pendingMentionInsert) {
            pendingMentionInsert = false

            val text: CharSequence = messageInput.text!!
            // Empty input simply starts with the mention sign.
            if (TextUtils.isEmpty(text)) {
                messageInput.text!!.insert(0, defaultAtSign())
            } else {
                val isGroupChat = GroupChatUtils.isGroupChatURI(conversationUri)
                var selectionEnd = messageInput.selectionEnd

                // Cursor at the start: outside a group chat with mentions already present, only
                // the cursor moves to the end; otherwise the sign goes in at 0.
                if (selectionEnd == 0) {
                    if (!isGroupChat) {
                        // Requires a mentions processor here.
                        if (!ListUtils2.isNullOrEmpty(mentionsProcessor!!.getMentions())) {
                            messageInput.setSelection(text.length)
                            return
                        }
                    }
                    messageInput.text!!.insert(selectionEnd, defaultAtSign())
                } else if (isGroupChat) {
                    val charBeforeCursor = text[selectionEnd - 1]

                    // If a mention sign is already before the cursor, the suggestions search with
                    // an empty query instead of inserting another.
                    if (!MentionSymbols.atSigns.contains(charBeforeCursor)) {
                        if (!text[selectionEnd - 1].isMentionSeparator()) {
                            messageInput.text!!.insert(selectionEnd, ' '.toString())
                            selectionEnd = messageInput.selectionEnd
                        }
                        messageInput.text!!.insert(selectionEnd, defaultAtSign())
                    } else if (mentionsSuggestions != null) {
                        ServiceFeatures.isMentionsSupported()
                        val mentionStart = findMentionStart(selectionEnd, text)
                        if (mentionStart != -1) {
                            mentionsSuggestions!!.search("", mentionStart, 0)
                        }
                    }
                }
            }
        }
    }

    /**
     * Tech type 2 never takes MMS attachments; a forced MMS always does; otherwise MMS must be
     * allowed and ftTech must be 4.
     */
    open fun supportsMmsAttachments(): Boolean {
        val tech = currentTech
        if (tech != null && tech.type == 2) return false
        if (typeController.isMmsForced()) return true
        return typeController.isMmsAllowed() && techSettings!!.ftTech == 4
    }

    /**
     * The raw subject, untrimmed; callers trim when they need to.
     */
    open fun getSubject(): String {
        return subjectInput.text.toString()
    }

    /**
     * Whether there is nothing to send. A text that begins with the mention sign and whose only
     * chip is a chatbot counts as empty when stripping the chatbot prefix leaves nothing, or
     * changes nothing. Otherwise it is empty when text and subject are blank and there are no
     * attachments or the message isn't MMS, or when it is over the MMS size and getMmsContentState
     * isn't 1.
     */
    open fun isMessageEmpty(): Boolean {
        val cleanText = DisplayUtils.trimWhitespace(messageInput.text!!)

        if (!cleanText.isEmpty() && mentionsProcessor != null && cleanText.startsWith(defaultAtSign())) {
            val chips = if (mentionsProcessor != null && !TechUtils.isMentionsDisabled(currentTech)) {
                mentionsProcessor!!.getMentions()
            } else {
                Collections.emptyList<ChipItem>()
            }

            // Example: a bare chatbot mention is empty; the same mention followed by words is not.
            if (chips.size == 1 && chips[0] is ChatbotChip) {
                val cleanText2 = ChatbotsUtils.stripChatbotPrefix(cleanText)
                return !(if (!TextUtils.equals(cleanText, cleanText2)) !cleanText2.isEmpty() else false)
            }
        }

        // Despite its name this holds the trimmed subject.
        val messageText = DisplayUtils.trimWhitespace(subjectInput.text!!)
        val contentState = ChatUtils.getMmsContentState(messageText, cleanText, selectedAttachments)
        // && binds tighter than ||, so the over-size test stands on its own.
        return TextUtils.isEmpty(cleanText) && TextUtils.isEmpty(messageText) &&
                (selectedAttachments.isEmpty() || !isMms) || isMmsOverSize && contentState != 1
    }

    fun getInputText(): String {
        return messageInput.text.toString()
    }

    /**
     * A null permanentActionId passes the "NONE" check; the button also hides while the list is
     * expanded.
     */
    fun canShowPermanentQuickShare(): Boolean {
        return "NONE" != permanentActionId && hasQuickShare && quickShareAvailable && isChatEnabled() &&
                !quickShareAdapter.isExpanded
    }

    /**
     * Example: two ready SIMs with no slot chosen need a choice for a plain message; for MMS only
     * when MmsHelpers does not ignore the slot id.
     */
    fun isSimSelectionRequired(): Boolean {
        val simCount = SimCardUtils.readySimCount
        if (simCount > 1 && activeSimSlot == -1) {
            if (!isMms) return true
            if (!MmsUtils.MmsHelpers.isSlotIdIgnored()) return true
        }
        return false
    }

    /**
     * The checks run in order: a disabled chat or visible keyboard hides the strip, an open panel
     * with an enabled TEXT action hides it, an expanded list shows it; otherwise it needs the
     * flags, empty input and at least one item.
     */
    open fun shouldShowQuickShare(): Boolean {
        if (!isChatEnabled() || keyboardMonitor.isKeyboardVisible) return false
        // isPanelOpen is false without a panel, so the TEXT check then does not decide.
        if (isPanelOpen() && isTextActionEnabled()) return false
        if (quickShareAdapter.isExpanded) return true
        return hasQuickShare && quickShareAvailable && isInputEmpty() && quickShareAdapter.getItemCount() > 0
    }

    /**
     * Removes the SIM chooser if it is showing, taking any entries above it with
     * POP_BACK_STACK_INCLUSIVE.
     */
    fun dismissSimOptions() {
        if (!isSimSelectionRequired()) return

        val fragmentManager = activity!!.supportFragmentManager

        // No back stack means the chooser, which is added to the back stack, cannot be showing.
        if (fragmentManager.backStackEntryCount == 0) return

        val fabTag = ChatFabFragment::class.java.name
        if (fragmentManager.findFragmentByTag(fabTag) == null) return

        fragmentManager.popBackStack(fabTag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    /**
     * Send is hidden in the error state, without the button or when SMS is disabled. An expanded
     * list shows it only for MMS attachments with content; otherwise a visible keyboard or content
     * shows it.
     */
    fun shouldShowSendButton(): Boolean {
        if (!hasSendButton || chatState == ChatEnableState.DISABLE_ERROR || AppOpsHelper.isSmsDisabled()) return false
        if (quickShareAdapter.isExpanded) return supportsMmsAttachments() && !isInputEmpty()

        return keyboardMonitor.isKeyboardVisible || !isInputEmpty()
    }

    /** Java reads activeSimSlot as a field and sets it through here (BaseChatFragment). */
    fun setActiveSimSlot(slot: Int) {
        activeSimSlot = slot
    }

    /**
     * Replaces the input text and moves the cursor to the end. clearSaved empties the stash, which
     * tells onSaveInstanceState to use the live text instead.
     */
    fun setInputText(text: CharSequence?, clearSaved: Boolean) {
        // IME composition is cleared only before non-empty text, so it is not merged with the new
        // content.
        if (!TextUtils.isEmpty(text)) {
            messageInput.clearComposingText()
        }

        if (clearSaved) {
            savedInputText = ""
        }

        messageInput.setText(text)
        messageInput.setSelection(messageInput.text!!.length)
    }

    /**
     * Returns when the fragment is gone or the keyboard is already in the wanted state; the toggle
     * is posted on the input's message queue.
     */
    fun setKeyboardVisible(show: Boolean) {
        if (!FragmentUtils.isFragmentAlive(this)) return
        if (keyboardMonitor.isKeyboardVisible == show) return
        messageInput.post(KeyboardToggleRunnable(this, show))
    }

    /**
     * Only ENABLE counts; both disabled states return false.
     */
    fun isChatEnabled(): Boolean {
        return chatState == ChatEnableState.ENABLE
    }

    open fun setSettingsButtonVisible(show: Boolean) {
        settingsButton.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Raw emptiness, where whitespace counts as content; isMessageEmpty trims instead, so a field
     * of spaces can show the send button while send stays disabled.
     */
    open fun isInputEmpty(): Boolean {
        return TextUtils.isEmpty(messageInput.text) &&
               TextUtils.isEmpty(subjectInput.text) &&
               attachmentsAdapter.getItemCount() == 0
    }

    /**
     * Asks for a SIM. A composer's simSlotListener handles the choice and this form sends on the
     * chosen slot. Otherwise a chooser fragment is added over the content, unless one is already
     * shown. Its result comes back through onActivityResult with request code 55.
     */
    fun showSimCardFabOptions() {
        val slotListener = simSlotListener
        if (slotListener != null) {
            // A composer asks for the SIM itself; the chosen slot sends what the form holds.
            slotListener.onSimSlotRequested(object : SimSlotRequest {
                override fun onStateChanged(state: Int) = processSendMessage(state)

                override fun onFinished() = UiLog.debug(logTag, "showSimCardFabOptions", "SIM choice cancelled, nothing sent")
            })
            return
        }
        if (activity!!.supportFragmentManager.findFragmentByTag(ChatFabFragment::class.java.name) != null) {
            UiLog.debug(logTag, "showSimCardFabOptions", "Sim fab options already shown")
            return
        }

        val location = IntArray(2)
        view!!.getLocationInWindow(location)
        val screenSize = DisplayUtils.getDeviceDisplaySize(activity)
        // With the keyboard hidden, the padding is the gap between the bottom of this form and the
        // bottom of the display. Example: display 2000px, form top 1700px, height 200px gives
        // 100px.
        val padding = if (keyboardMonitor.isKeyboardVisible) 0 else screenSize.y - location[1] - view!!.height

        val tech = currentTech
        // True only for a non-null tech of type 2.
        val isChatSelected = !(tech == null || tech.type != 2)

        val fragment = ChatFabFragment()
        val bundle = Bundle(1)
        bundle.putInt("com.lanretix.android.cmail.intent.extra.EXTRA_CONTAINER_PADDING", padding)
        bundle.putBoolean("com.lanretix.android.cmail.intent.extra.CONTAINER_SELECTED", isChatSelected)
        fragment.arguments = bundle
        // Request code 55 matches the check in onActivityResult.
        fragment.setTargetFragment(this, 55)

        activity!!.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, fragment, ChatFabFragment::class.java.name)
            .addToBackStack(ChatFabFragment::class.java.name)
            .commit()
    }

    fun isQuickShareExpanded(): Boolean {
        return ::quickShareAdapter.isInitialized && quickShareAdapter.isExpanded
    }

    /**
     * Connects the processor to the input. A picked mention is inserted through onMentionSelected;
     * a changed mention list clears the styling and highlights again. The processor must be
     * non-null.
     */
    fun setupMentionsListener() {
        val processor = mentionsProcessor
        val listener = object : MentionsListener {
            // Only a mention picked by typing a selector suffix arrives here, so the suffix is kept.
            override fun updateInputFieldWithSelectedMention(mention: MentionItem, selectorSuffix: String) =
                onMentionSelected(mention, selectorSuffix, false)

            override fun updateInputFieldWithAvailableMentions(availableMentionTags: List<ChipItem>, mentionToSelect: Boolean) {
                clearMentionSpans()
                highlightMentions(availableMentionTags, mentionToSelect)
            }
        }
        // onDestroyView clears this listener, so initViews attaches it again for a new view.
        processor!!.listener = listener
    }

    /**
     * Returns when there is no panel or it is locked. Otherwise it hides the keyboard, opens the
     * panel and calls the onPanelOpened hook. Focus moves to the message input when the
     * EXTRA_FOCUS_INPUT_FIELD argument is set, or when the subject had focus.
     */
    fun openPanel() {
        val panel = bottomPanel
        if (panel == null || panel.isLocked()) return

        setKeyboardVisible(false)
        bottomPanel!!.open()
        onPanelOpened()
        updateQuickShareVisibility()
        updateSendButton()

        // Needs the fragment arguments.
        if (!arguments!!.getBoolean(".intent.extra.EXTRA_FOCUS_INPUT_FIELD")) {
            if (!::subjectInput.isInitialized || !subjectInput.hasFocus()) return
        }

        messageInput.isFocusableInTouchMode = true
        messageInput.requestFocus()
    }

    /**
     * The initialized check lets this run before initViews.
     */
    fun isQuickShareFullMode(): Boolean {
        return quickShareAvailable && ::quickShareAdapter.isInitialized && quickShareMode == 3
    }

    /**
     * Collapses with fromOverlay = true, so padding is not recomputed, then focuses the input and
     * asks for the keyboard. The strip is hidden last, after the collapse refreshed it.
     */
    fun focusMessageInput() {
        collapseQuickShare(true)
        updateSendButton()

        if (FragmentUtils.isFragmentAlive(this)) {
            messageInput.requestFocus()
        }

        setKeyboardVisible(true)
        // Set after the collapse, which may have made the strip visible again.
        quickShareRecyclerView.setVisibility(View.GONE)

        val techState = shareFilterProvider
        updateShareButton(techSettings!!, if (techState == null) ChatType.NONE else techState.getShareFilter())
    }

    /**
     * Size changes are ignored; only show and hide events act.
     */
    final override fun onKeyboardSizeChanged(previousHeight: Int, currentHeight: Int) {}

    final override fun isKeyboardShown(): Boolean = keyboardMonitor.isKeyboardVisible

    /**
     * The first "TEXT" action decides: state 1 gives true; no such action gives false.
     */
    fun isTextActionEnabled(): Boolean {
        for (action in quickShareAdapter.actions) {
            if ("TEXT" != action.type) continue
            return action.quickShareState == 1
        }
        return false
    }

    /**
     * Re-runs the mentions watcher on the current text with the processor's enabled flag off for
     * the call, then sets it back. It does nothing without text, watcher or processor, or while a
     * mention insert is pending.
     */
    fun refreshMentions() {
        val editableText = messageInput.text
        if (editableText == null) return

        val watcher = mentionsWatcher
        if (watcher == null) return

        val processor = mentionsProcessor
        if (processor == null || pendingMentionInsert) return

        processor.enabled = false
        watcher.afterTextChanged(editableText)
        mentionsProcessor!!.enabled = true
    }

    /**
     * The subject may be shown again in portrait, the SIM chooser closes and the strip, send
     * button and padding are refreshed.
     */
    final override fun onKeyboardHidden() {
        showSubjectIfNeeded()
        dismissSimOptions()
        updateQuickShareVisibility()
        updateSendButton()
        setInputFieldPadding()
    }

    /**
     * Open so subclasses can build the actions another way; loadShareActions passes
     * techSettings.ftTech as subscriptionId.
     */
    open fun createShareActions(tech: TechInfo, subscriptionId: Int, restricted: Boolean, peers: List<URI>,
                               shareFilter: ChatType, groupChatData: GroupChatData?): QuickShareActionsBuilder.QuickShareLoadingResult {
        val inputParams = QuickShareActionsBuilder(tech, subscriptionId, restricted, peers, shareFilter, groupChatData)
        return inputParams.buildLoadingResult()
    }

    /**
     * Re-decides message type and send state, then shows or hides the preview row, animated or
     * not. The row's target height is the item size when there are MMS attachments to show, else
     * 0.
     */
    fun updateAttachmentsView(animate: Boolean) {
        updateMessageType()
        updateSendState()

        val hasAttachments = supportsMmsAttachments() && attachmentsAdapter.attachments.size > 0

        // Listeners are stripped before cancel, because cancelling fires the end callbacks and the
        // old listener would then set a stale visibility.
        if (animate) {
            if (heightAnimator != null) {
                heightAnimator!!.removeAllUpdateListeners()
                heightAnimator!!.removeAllListeners()
                heightAnimator!!.cancel()
            }

            // Negative layout heights such as WRAP_CONTENT count as 0 when the animation starts.
            val currentHeight = Math.max(0, attachmentsRecyclerView.layoutParams.height)
            val targetHeight = if (hasAttachments) {
                resources.getDimensionPixelSize(R.dimen.mms_attachments_item_size)
            } else 0

            // With equal heights only visibility changes; no animator is created.
            if (currentHeight == targetHeight) {
                attachmentsRecyclerView.visibility = if (hasAttachments) View.VISIBLE else View.GONE
            } else {
                heightAnimator = ValueAnimator.ofInt(currentHeight, targetHeight)
                heightAnimator!!.addUpdateListener(HeightUpdateListener(this))
                heightAnimator!!.addListener(VisibilityAnimatorListener(this, hasAttachments))
                heightAnimator!!.start()
            }
        } else {
            attachmentsRecyclerView.visibility = if (hasAttachments) View.VISIBLE else View.GONE

            // A row still sized by a negative layout constant gets a fixed item height once it has
            // attachments.
            if (hasAttachments && attachmentsRecyclerView.layoutParams.height < 0) {
                attachmentsRecyclerView.layoutParams.height = resources.getDimensionPixelSize(R.dimen.mms_attachments_item_size)
            }

            // Hiding the row frees height, so the line limit is computed again.
            if (!hasAttachments) {
                updateMaxLines()
            }
        }
    }

    /**
     * Reads the feature flags, limit, hint and conversation from the arguments, creates the
     * keyboard monitor, and restores text, selection, attachments and tech from saved state or
     * sets defaults. It then builds the mentions processor and calls initViews.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Without arguments the flags stay false, maxBytes 0 and conversationUri null, so no
        // mentions processor is built.
        if (arguments != null) {
            maxBytes = requireArguments().getInt(".intent.extra.EXTRA_INPUT_MAX_BYTES_FOR_IM", 0)
            hasQuickShare = requireArguments().getBoolean(".intent.extra.EXTRA_HAS_QUICK_SHARE")
            hasShareButton = requireArguments().getBoolean(".intent.extra.EXTRA_HAS_SHARE_BUTTON")
            hasCharCounter = requireArguments().getBoolean(".intent.extra.EXTRA_HAS_CHAR_COUNTER")
            hasSendButton = requireArguments().getBoolean(".intent.extra.EXTRA_SEND_BUTTON")
            textHint = requireArguments().getString(".intent.extra.EXTRA_TEXT_HINT")
            conversationUri = requireArguments().getSerializable(".intent.extra.EXTRA_CONVERSATION_URI") as URI?
            conversationId = ConversationIdMapper.toConversationId(conversationUri)
        }

        // onResume starts the monitor and onPause stops it.
        keyboardMonitor = KeyboardMonitor()

        // The keys match onSaveInstanceState; the attachments list is always written there, so the
        // !! holds for bundles it wrote.
        if (savedInstanceState != null) {
            savedInputText = savedInstanceState.getString("input_text")
            selectedAction = savedInstanceState.getParcelable("selected_action")
            selectedAttachments = savedInstanceState.getParcelableArrayList<AttachmentItem>("selected_attachments")!!
            currentTech = savedInstanceState.getParcelable("current_tech")
            techSettings = savedInstanceState.getParcelable("current_tech_settings")
        } else {
            // A new form starts with TechInfo(0, 0) and fresh settings, so the !! on currentTech
            // and techSettings hold.
            currentTech = TechInfo(0, 0)
            techSettings = OverlayCallbacks()
        }

        // The size total is rebuilt from restored attachments.
        if (!ListUtils2.isNullOrEmpty(selectedAttachments)) {
            for (item in selectedAttachments) {
                attachmentsSize += item.getSize()
            }
        }

        // The mentions processor exists only when a conversation URI was passed.
        val uri = conversationUri
        if (uri != null) {
            mentionsProcessor = createMentionsProcessor(uri)
            setupMentionsListener()
        }

        initViews()
    }

    /**
     * Only RESULT_OK results are handled; request 55 with the SIM_SLOT extra sends what the form
     * holds on the chosen slot.
     */
    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode != Activity.RESULT_OK) {
            LogHelper.debug(resultCode, "resultCode= ", logTag, "onActivityResult")
            return
        }

        // data is asserted non-null for any OK result before the request check.
        if (requestCode == 55 && data!!.hasExtra("com.lanretix.android.cmail.intent.extra.SIM_SLOT")) {
            val simSlot = data.getIntExtra("com.lanretix.android.cmail.intent.extra.SIM_SLOT", -1)
            LogHelper.debug(simSlot, "Selected sim slot: ", logTag, "onActivityResult")
            processSendMessage(simSlot)
        }
    }

    /**
     * The layout is inflated unattached and the send button stub is inflated at once, so its views
     * exist by the time initViews runs.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layoutId = getLayoutId()
        val view = inflater.inflate(layoutId, container, false)

        val sendButtonStub = view.findViewById<ViewStub>(R.id.chat_send_button_stub)
        sendButtonStub.inflate()

        return view
    }

    /**
     * Removes the input and subject listeners, watchers and filters, then nulls the watchers so
     * initViews creates new ones for the next view. The processor loses its listener and its
     * current mentions are stored for this conversation through mentionsSaver.
     */
    final override fun onDestroyView() {
        if (::messageInput.isInitialized) {
            messageInput.setOnEditorActionListener(null)
            messageInput.setOnTouchListener(null)
            messageInput.removeTextChangedListener(messageWatcher)
            messageInput.removeTextChangedListener(nameWatcher)
            messageInput.removeTextChangedListener(trimmingWatcher)
            messageInput.removeTextChangedListener(charLimitWatcher)
            messageInput.removeTextChangedListener(mentionsWatcher)
            messageInput.setFilters(emptyArray())
        }

        // Watchers are dropped even when the views were never set up.
        messageWatcher = null
        nameWatcher = null
        trimmingWatcher = null
        charLimitWatcher = null
        mentionsWatcher = null

        if (::subjectInput.isInitialized) {
            subjectInput.setOnEditorActionListener(null)
            subjectInput.setOnTouchListener(null)
            subjectInput.removeTextChangedListener(subjectTrimmingWatcher)
            subjectInput.removeTextChangedListener(subjectNameWatcher)
        }

        subjectTrimmingWatcher = null
        subjectNameWatcher = null

        if (::subjectInput.isInitialized) {
            subjectInput.filters = emptyArray()
        }

        if (::sendButtonView.isInitialized) {
            sendButtonView.setOnClickListener(null)
        }

        val processor = mentionsProcessor
        if (processor != null) {
            processor.listener = null
            val mentions = processor.mentions
            // Mentions are saved per conversation id before the view goes.
            processor.mentionsSaver.setMessages(processor.conversationId, mentions)
        }

        super.onDestroyView()
    }

    /**
     * Stopping in onPause pairs with the start in onResume, so keyboard events arrive only while
     * resumed.
     */
    final override fun onPause() {
        keyboardMonitor.stop()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // Re-reads the return-key setting each time the form resumes.
        updateInputMode()

        // Focus is dropped while the panel is open.
        if (messageInput.hasFocus() && isPanelOpen()) {
            messageInput.clearFocus()
        }

        keyboardMonitor.start(view, this)
    }

    /**
     * Prefers the stashed text when there is one, since the live input is empty while the chat is
     * disabled; otherwise the live text is saved when a view exists.
     */
    final override fun onSaveInstanceState(outState: Bundle) {
        val textToSave = if (TextUtils.isEmpty(savedInputText) && getView() != null) {
            getInputText()
        } else {
            savedInputText
        }

        outState.putString("input_text", textToSave)
        outState.putParcelable("selected_action", selectedAction)
        outState.putParcelableArrayList("selected_attachments", selectedAttachments)
        outState.putParcelable("current_tech", currentTech)
        outState.putParcelable("current_tech_settings", techSettings)
        super.onSaveInstanceState(outState)
    }

    @UiThread
    fun onMentionSelected(mentionItem: MentionItem, replacement: String, isRegularGroupChat: Boolean) {
        messageInput.clearComposingText()

        // startPosition begins at the cursor and may be pushed forward below.
        var startPosition = messageInput.selectionEnd
        val builder = SpannableStringBuilder(messageInput.text)
        val mentionStartIndex = findMentionStart(startPosition, builder)
        val mentionDisplayText = mentionItem.getStatus().resolveText(requireContext()).toString()

        // The mention's display text is resolved from its status.
        val formattedName = if (mentionItem is ChatbotChipHolder && MentionSymbols.atSigns.any { mentionDisplayText.startsWith(it) }) {
            mentionDisplayText.substring(1)
        } else if (mentionStartIndex == 0) {
            defaultAtSign() + mentionDisplayText
        } else {
            mentionDisplayText
        }

        // Example: name "Ann" with suffix "x" gives "Ann x" outside regular group chats and "Ann "
        // inside them.
        val replacementText = if (isRegularGroupChat) {
            selectedMentionId = mentionItem.getId()
            "$formattedName "
        } else {
            "$formattedName $replacement"
        }

        // Extend the replaced range over text after the cursor that already matches the inserted mention.
        if (builder.length != 0 && startPosition < builder.length) {
            val textBuilder = StringBuilder()
            val normalizedCurrent = TextNormalizer.normalize(1, builder.toString())
            val normalizedReplacement = TextNormalizer.normalize(1, replacementText)
            val lowercaseReplacement = normalizedReplacement.lowercase((LocaleManager.getInstance() as LocaleManagerImpl).getLocale())
            val lowercaseCurrent = normalizedCurrent.lowercase((LocaleManager.getInstance() as LocaleManagerImpl).getLocale())

            val length = lowercaseCurrent.length
            var index = startPosition
            var matchEnd = index

            // The scan adds characters after the cursor while the built string is still contained
            // in the replacement. Example: "x Ann more" with cursor 3 and replacement "ann " stops
            // at index 6; 6 minus 4 is 2, slice [2, 6) is "ann ", so the range extends to 6.
            while (index < length) {
                textBuilder.append(lowercaseCurrent[index])

                if (!lowercaseReplacement.contains(textBuilder.toString())) {
                    break
                }
                matchEnd++
                index++
            }

            // The slice also covers text before the cursor; it must equal the whole replacement,
            // and a start of 0 is not accepted.
            val potentialMatchStart = matchEnd - lowercaseReplacement.length
            if (potentialMatchStart > 0 &&
                lowercaseCurrent.subSequence(potentialMatchStart, matchEnd) == lowercaseReplacement) {
                startPosition = matchEnd
            }
        }

        // Set before the edit, so watchers reacting to the replace see it.
        mentionInserted = true

        messageInput.text!!.replace(mentionStartIndex, startPosition, replacementText)

        // Example: mention start 2 and a 4-character replacement puts the cursor at 6.
        val finalCursorPosition = replacementText.length + mentionStartIndex
        messageInput.setSelection(finalCursorPosition)

        UiLog.debug(logTag, "onMentionSelected",
            "Replaced currentText = $builder | from $mentionStartIndex to $startPosition with $replacementText setting selection at $finalCursorPosition")

        // Collapses quick share and brings the keyboard back for further typing.
        focusMessageInput()

        // The re-highlight below runs once while the watcher is active; it then switches the
        // watcher off.
        if (!mentionsWatcher!!.isActive) return

        val mentionedChips = mentionsProcessor!!.getMentions()
        clearMentionSpans()
        highlightMentions(mentionedChips, false)
        mentionsSuggestions?.dismiss()
        mentionsWatcher!!.isActive = false
    }

    /**
     * Only in portrait; it never hides the subject.
     */
    open fun showSubjectIfNeeded() {
        if (DisplayUtils.isDevicePortrait(context) && ChatUtils.isSubjectSupported() && ServiceFeatures.isSubjectEnabled()) {
            typeController.setSubjectShown(true)
        }
    }

    /**
     * Applies a new tech. currentTech and techSettings are stored even when the fragment is gone,
     * so later setup uses them. Type 0 disables the input by its reason bits. Type 1 enables it
     * with subject, watcher limit, counter and the attachment preview. Type 2 enables it with the
     * filter limit, the message watcher, mention highlighting and filtered attachments. Any other
     * type is reported.
     */
    open fun onTechnologyChanged(tech: TechInfo, settings: OverlayCallbacks) {
        UiLog.debug(logTag, "onTechnologyChanged", "Tech=$tech")

        // Compared with equals before the overwrite; type 2 filters attachments only on a real
        // change.
        val techChanged = tech != currentTech
        currentTech = tech
        techSettings = settings

        // View work below needs a live fragment.
        if (!FragmentUtils.isFragmentAlive(this)) return

        val techValue = tech.type

        when (techValue) {
            // The subject is hidden but its text kept; mention styling is cleared and the mentions
            // watcher turned back on.
            0 -> {
                setDisableChatUi(tech.reasons)
                updateInputHint(currentTech!!)
                updateSubjectVisibility(false, false)

                if (mentionsWatcher != null) {
                    mentionsWatcher!!.isActive = true
                }

                if (mentionsProcessor != null) {
                    clearMentionSpans()
                }
            }

            // Type 1: the send button looks selected when SMS is off; the counter shows when there
            // is text.
            1 -> {
                setEnableChatUi(tech)
                updateInputHint(currentTech!!)

                val smsUnavailable = !ServiceFeatures.isSmsEnabled()
                if (hasSendButton) {
                    // Only set when the form has a send button.
                    sendButtonView.setSelected(smsUnavailable)
                }

                setSubjectVisible(true)
                updateSendButton()
                updateInputLimits(techValue)

                setWatcherEnabled(messageWatcher, false)
                setWatcherEnabled(mentionsWatcher, true)

                // The counter update is posted so it runs after the current work on the input.
                if (!messageInput.text.toString().isEmpty()) {
                    setCharCounterVisible(true)
                    postCharCounterUpdate()
                }

                if (mentionsProcessor != null) {
                    clearMentionSpans()
                }

                val suggestions = mentionsSuggestions
                suggestions?.dismiss()

                // The preview is rebuilt from selectedAttachments, animating only when there is
                // something to show.
                val adapter = attachmentsAdapter
                val items = adapter.attachments
                items.clear()
                items.addAll(selectedAttachments)
                adapter.notifyDataSetChangedSafely()
                updateAttachmentsView(!selectedAttachments.isEmpty())
            }

            // Type 2: the send button looks selected, the subject is hidden and cleared, and
            // existing mentions are highlighted.
            2 -> {
                setEnableChatUi(tech)
                updateInputHint(currentTech!!)

                if (hasSendButton) {
                    sendButtonView.setSelected(true)
                }

                setSubjectVisible(false)
                updateSendButton()
                updateInputLimits(techValue)

                // The reverse of type 1: message watcher on, mentions watcher off.
                setWatcherEnabled(messageWatcher, true)
                setWatcherEnabled(mentionsWatcher, false)

                val processor = mentionsProcessor
                if (processor != null) {
                    highlightMentions(processor.getMentions(), true)
                }

                setCharCounterVisible(false)
                postCharCounterUpdate()

                // Example: attachments of types 1, 3 and 2 with a changed tech keep types 1 and 2;
                // the preview is then cleared.
                val hasAttachments = attachmentsRecyclerView.visibility == View.VISIBLE
                if (techChanged && hasAttachments) {
                    if (selectedAttachments.isNotEmpty()) {
                        val filteredAttachments = ArrayList<AttachmentItem>()

                        // Only types 1 and 2 are kept.
                        for (attachment in selectedAttachments) {
                            if (attachment.type == 1 || attachment.type == 2) {
                                filteredAttachments.add(attachment)
                            }
                        }

                        // A new list object replaces the old one; holders of the old list, such as
                        // an observer, keep the old contents.
                        selectedAttachments = ArrayList(filteredAttachments)
                    }

                    clearAttachmentsPreview(!selectedAttachments.isEmpty())
                } else {
                    updateAttachmentsView(!selectedAttachments.isEmpty())
                }
            }

            else -> {
                UiLog.reportAssertException(IllegalArgumentException("Unsupported Type value: $techValue"))
            }
        }
    }

    /**
     * The strip is refreshed only when quick share exists and the share button is visible; the
     * send button is enabled only with something to send.
     */
    fun updateSendState() {
        if (hasQuickShare && shareButton.visibility == View.VISIBLE) {
            updateQuickShareVisibility()
        }
        updateSendButton()

        setSendButtonEnabled(!isMessageEmpty())
    }

    @UiThread
    fun processSendMessage(simSlot: Int) {
        if (sendMessageListener == null) return

        val text = getInputText()
        // Example: "see a.com now" with one link at (4, 9) becomes format("see ") + "a.com" +
        // format(" now").
        val spans = LinkifyHelper.findLinks(text)
        val ranges = ArrayList<Pair<Int, Int>>()

        for (span in spans) {
            val linkSpan = span as LinkSpan
            ranges.add(Pair(linkSpan.start, linkSpan.end))
        }

        // Links are kept as typed; only the text around them is formatted.
        var processedText: String

        // Without links the whole text is formatted at once.
        if (ranges.isEmpty()) {
            processedText = StringFormatter.format(text)
        } else {
            val textLength = text.length
            processedText = ""
            var lastEnd = 0

            for (range in ranges) {
                val start: Int = range.first
                val end: Int = range.second

                // A link at 0 has no text before it.
                if (start != 0) {
                    processedText += StringFormatter.format(text.subSequence(lastEnd, start))
                }

                processedText += text.subSequence(start, end)

                // Text after the last link is added once, on the last range, unless the link ends
                // the text.
                if (ranges.indexOf(range) == ranges.size - 1 && end != textLength) {
                    processedText += StringFormatter.format(text.subSequence(end, textLength))
                }

                lastEnd = end
            }
        }

        // Trimmed after formatting, so spaces added by the join are removed.
        val finalText = DisplayUtils.trimWhitespace(processedText)
        UiLog.debug(logTag, "processSendMessage", "text: $finalText | simSlot: $simSlot")

        // Mentions count only when the processor exists and the tech allows them.
        val content = if (mentionsProcessor != null && !TechUtils.isMentionsDisabled(currentTech)) {
            mentionsProcessor!!.getMentions()
        } else {
            Collections.emptyList<ChipItem>()
        }

        // Chip-free sends leave the processor's mention list as it is.
        if (content.isEmpty()) {
            if (isMms) {
                // Newlines in the subject become spaces before trimming.
                val messageText = getSubject().replace("\n", " ")
                val attachmentsList: List<AttachmentItem> = if (supportsMmsAttachments()) selectedAttachments else Collections.emptyList()

                sendMessageListener!!.sendMms(simSlot, DisplayUtils.trimWhitespace(messageText), finalText, attachmentsList, true, false)
            } else {
                sendMessageListener!!.sendMessage(finalText, simSlot, true, ArrayList<String>())
            }
            return
        }

        val mentionedParticipants = ArrayList<URI>()
        var replacementText: CharSequence? = null
        var chatbotExpression: ChatbotChip? = null

        // When there are several chatbot chips, the last one wins; every other chip adds its URI
        // to the mentioned list.
        for (chip in content) {
            when (chip) {
                is ChatbotChip -> chatbotExpression = chip
                is AllParticipantsChip -> mentionedParticipants.add(chip.getUri())
                else -> mentionedParticipants.add((chip as ParticipantChip).getUri())
            }
        }

        // A chatbot mention rewrites the text to the mention sign plus the stripped message, then
        // swaps the first match of the sign, used as a regex, for "@" and the bot URI built with
        // isbot=true. An empty result shows a toast and sends nothing.
        if (chatbotExpression != null) {
            // The call-a-bot expression is the mention sign; it becomes "@" and the bot's address,
            // as in the call-a-bot replies of ChatbotsUtils.
            val callABotExpression: String? = defaultAtSign()

            ServiceFeatures.isMentionsSupported()
            // The expression and a space are always present, so this text is never empty.
            val inputText = "$callABotExpression " + DisplayUtils.trimWhitespace(ChatbotsUtils.stripChatbotPrefix(finalText))
            val chatbotUri = chatbotExpression.serviceId

            if (TextUtils.isEmpty(inputText)) {
                UiLog.warn("ChatbotsUtils", "getCallABotMessageToSend", "Invalid text")
            } else {
                ServiceFeatures.isMentionsSupported()
                if (TextUtils.isEmpty(callABotExpression)) {
                    UiLog.warn("ChatbotsUtils", "getCallABotMessageToSend", "Invalid call a bot expression")
                } else {
                    // The bot's service id is rebuilt as a URI with the isbot parameter and
                    // rendered with toString(3).
                    val uri = COMLibApp.uri().builder(chatbotUri)
                    uri.setExtraParameter("isbot", "true")
                    val formattedNumber = "@" + uri.build().toString(3)

                    UiLog.warn(
                        "ChatbotsUtils",
                        "getCallABotMessageToSend",
                        "chatbotExpression: $formattedNumber | expression: $callABotExpression"
                    )

                    replacementText = inputText.replaceFirst(callABotExpression!!.toRegex(), formattedNumber)
                }
            }

            // Reached when no rewrite happened; nothing is sent.
            if (TextUtils.isEmpty(replacementText)) {
                Toast.makeText(activity, R.string.bot_enter_valid_message, Toast.LENGTH_SHORT).show()
                return
            }
        }

        // Participant mentions rewrite the chatbot text if there is one, else the formatted text.
        if (!mentionedParticipants.isEmpty()) {
            val context = requireContext()
            if (replacementText == null) {
                replacementText = finalText
            }
            replacementText = replaceMentions(context, mentionedParticipants, replacementText!!, false)
        }

        // Mentioned participants travel as URI strings next to the text.
        sendMessageListener!!.sendMessage(replacementText?.toString() ?: finalText, simSlot, true, mentionedParticipants.map { it.toString() })
        // The processor is cleared after the send so its mentions do not carry into the next
        // message.
        mentionsProcessor!!.mentions.clear()
    }

    /**
     * Posted on the input's queue, so it runs after the current text change.
     */
    fun postCharCounterUpdate() {
        messageInput.post(DeferredAction4(this, 1))
    }

    /**
     * Acts only when the panel is open, then calls the onPanelClosed hook after the refresh.
     */
    fun closePanel() {
        val panel = bottomPanel
        if (panel != null && panel.isOpen()) {
            bottomPanel!!.close()
            updateQuickShareVisibility()
            updateSendButton()
            onPanelClosed()
        }
    }

    /** The input's own panel is open (the composer's "input active" state). */
    fun isComposerInputActive(): Boolean = isPanelOpen()

    fun collapse() = closePanel()

    fun collapseInput() = closePanel()

    fun isInputFocused(): Boolean = messageInput.hasFocus()

    fun refreshCharCounter() {
        // A new or changed peer counter starts from the text already typed.
        smsCounter?.update(messageInput.text ?: "", isMms, true)
        // Followed by the form's own posted counter update.
        postCharCounterUpdate()
    }

    /** The quick share list is opened full width or closed back to the text area. */
    fun setExpanded(expanded: Boolean) {
        if (expanded) expandQuickShare(false) else collapseQuickShare(false)
    }

    /** Back to typing: the quick share list gives the text area back and the keyboard shows. */
    fun showTextInput() {
        collapseQuickShare(false)
        setKeyboardVisible(true)
    }

    /** Off once the composer leaves (chat launched, broadcast sent): no draft is saved from this input any more. */
    var draftAllowed = true
        private set

    /**
     * The only public way to change draftAllowed, whose setter is private.
     */
    fun setDraftEnabled(enabled: Boolean) {
        draftAllowed = enabled
    }

    /** The input takes focus (and the keyboard) only while it is enabled. */
    fun isInputFocusable(): Boolean = messageInput.isEnabled && messageInput.isFocusable

    /** A share action may start while one more item fits (as [addAttachment]); a full input blocks every action. */
    fun canAddAttachment(action: String): Boolean = getMmsItemsCount() + 1 <= MAX_MMS_ITEMS

    /** Attachments can be added: the share button is enabled for the current tech. */
    fun isAttachmentEnabled(): Boolean = shareButton.isEnabled

    /** Attachments can be added (share button enabled) or not, e.g. while a chatbot waits to be started. */
    fun setAttachEnabled(enabled: Boolean) {
        shareButton.isEnabled = enabled
    }

    /**
     * Cache keys are recomputed first, then the preview is rebuilt from the selection.
     */
    open fun refreshAttachments() {
        for (attachment in selectedAttachments) {
            attachment.cacheKey = attachment.createCacheKey()
        }
        // The preview row shows the selected attachments, in selection order.
        attachmentsAdapter.attachments.clear()
        attachmentsAdapter.attachments.addAll(selectedAttachments)
        attachmentsAdapter.notifyDataSetChangedSafely()
    }

    /**
     * Computes the MMS size: attachments when supported, the UTF-8 bytes of the text and the
     * subject's encoded size. The counter shows when enabled and over a quarter of the maximum.
     * Example: maximum 307200, size 100000 gives about 0.33 and shows it; 320000 also colours it
     * and sets isMmsOverSize. A maximum of 0 gives an infinite ratio for any non-zero size and NaN
     * for 0, which hides it.
     */
    fun updateMmsSizeCounter(enabled: Boolean) {
        val maxSize = MmsUtils.MmsHelpers.maxMmsSize(context)
        // Attachment bytes count only when MMS attachments are supported.
        var currentSize = if (supportsMmsAttachments()) attachmentsSize else 0L

        val subject = getSubject()
        val text = getInputText()

        // Text is counted as UTF-8 bytes.
        if (!TextUtils.isEmpty(text)) {
            val textBytes = text.toByteArray(Charsets.UTF_8)
            currentSize += textBytes.size.toLong()
        }

        if (!TextUtils.isEmpty(subject)) {
            try {
                val charset = Charset.defaultCharset().name()

                // A subject that needs MIME encoding is counted in its Base64 form in the default
                // charset; otherwise by its default-charset bytes. Any failure becomes an
                // MmsException.
                val subjectBytes = if (TextUtils.isEmpty(subject)) {
                    0
                } else {
                    try {
                        if (MimeUtils.requiresEncoding(subject)) {
                            MimeUtils.encodeBase64(charset, subject).toByteArray(Charset.defaultCharset()).size
                        } else {
                            subject.toByteArray(Charset.defaultCharset()).size
                        }
                    } catch (e: Exception) {
                        throw MmsException(e)
                    }
                }

                currentSize += subjectBytes.toLong()
            } catch (e: MmsException) {
                // If encoding fails, the subject's UTF-8 size is used and a warning logged.
                val bytes = subject.toByteArray(Charsets.UTF_8)
                currentSize += bytes.size.toLong()
                LogHelper.warn(e.message, "Failed to get subject size: ", "MmsUtils", "calculateMmsSize")
            }
        }

        // The counter only appears once a quarter of the allowed size is used.
        if (enabled && currentSize.toFloat() / maxSize > 0.25f) {
            val currentSizeText = NavigationUtils.formatFileSize(activity, currentSize)
            val maxSizeText = NavigationUtils.formatFileSize(activity, maxSize.toLong())

            val counterLabel = getString(R.string.mms_size_counter_divider, currentSizeText, maxSizeText)

            // Over the maximum sets isMmsOverSize, which makes isMessageEmpty hold sends back.
            val textColor = if (currentSize > maxSize) {
                isMmsOverSize = true
                ContextCompat.getColor(activity!!, AttributeManager.INSTANCE.getResourceId(R.attr.mmsOverSizeColor))
            } else {
                isMmsOverSize = false
                ContextCompat.getColor(activity!!, AttributeManager.INSTANCE.getResourceId(com.airbnb.lottie.R.attr.colorPrimary))
            }

            // Colours the first currentSizeText.length characters of the label.
            val coloredText = StringFormatter.colorize(counterLabel, textColor, 0, currentSizeText.length)
            mmsSizeCounter.setText(coloredText)
            mmsSizeCounter.visibility = View.VISIBLE
        } else {
            isMmsOverSize = false
            mmsSizeCounter.visibility = View.GONE
        }

        updateSendButton()
    }

    /**
     * Clears every selected flag and redraws, but leaves selectedAction as it is.
     */
    fun clearActionSelection() {
        for (action in quickShareAdapter.actions) {
            if (action.selected) {
                action.selected = false
            }
        }
        quickShareAdapter.refresh()
    }

    /**
     * Loads quick share actions into the adapter. It returns EMPTY before initViews. Both action
     * lists are replaced, the current selection is applied again when any action exists, and
     * outside group chats an available MENTION action starts a call-a-bot search.
     */
    fun loadShareActions(tech: TechInfo, restricted: Boolean, participants: List<URI>,
                         shareFilter: ChatType, groupChatData: GroupChatData?): QuickShareActionsBuilder.QuickShareLoadingResult {
        // The initialized check keeps calls that arrive before initViews harmless.
        if (!::quickShareAdapter.isInitialized) return QuickShareActionsBuilder.QuickShareLoadingResult.EMPTY

        // techSettings.ftTech is passed as the builder's subscription id.
        val inputParams = createShareActions(tech, techSettings!!.ftTech, restricted, participants, shareFilter, groupChatData)
        val adapter = quickShareAdapter
        adapter.actions = inputParams.expandedShareActions
        adapter.primaryActions = inputParams.quickShareActions
        adapter.refresh()

        quickShareRecyclerView.refreshLayout()

        // selectAction drops the selection if the new list has no matching state 1 action.
        if (inputParams.hasAny) {
            val action = selectedAction
            if (action != null) {
                selectAction(action)
            }
        }

        // Group chats skip the call-a-bot search.
        if (shareFilter != ChatType.GROUP_CHAT) {
            var mentionAction: QuickShareAction? = null

            // The last MENTION action in the list is used.
            for (action in quickShareAdapter.actions) {
                if ("MENTION" == action.type) {
                    mentionAction = action
                }
            }

            // The search runs only for state 1, with a callback bound to that action.
            if (mentionAction != null && mentionAction.quickShareState == 1) {
                val manager = ChatbotsManager.getInstance() as ChatbotsManagerImpl
                manager.mChatbotApi.searchCallABot(ListCallbacks(this, mentionAction))
            }
        }

        return inputParams
    }

    /**
     * Selects action if it is selectable. The matching item in state 1 is marked, others unmarked;
     * if none matches, the given action is unmarked and the selection becomes null. Listeners hear
     * of a change only after loading and only when the type differs or one side is null.
     */
    open fun selectAction(action: QuickShareAction?) {
        var selected = action
        // Null or non-selectable input changes nothing.
        if (selected == null || !selected.selectable) return

        var isNewAction = false
        var isActionAvailable = false

        for (item in quickShareAdapter.actions) {
            if (item == selected && item.quickShareState == 1) {
                item.selected = true
                isActionAvailable = true
            } else if (item.selected) {
                item.selected = false
            }
        }

        // An action not in state 1 cannot stay selected.
        if (!isActionAvailable) {
            selected.selected = false
            selected = null
        }

        // Example: two different actions of one type give no notification; a switch to or from
        // null does.
        val previousAction = selectedAction
        if (shareActionsLoaded) {
            if (previousAction != null && selected != null) {
                isNewAction = previousAction.type != selected.type
            } else if (previousAction !== selected) {
                isNewAction = true
            }
        }

        selectedAction = selected

        if (isNewAction) {
            quickShareListener?.onSelectedActionChanged(selected)
            shareCallback?.onQuickSendSelected(selected)
        }

        quickShareAdapter.refresh()
    }

    /**
     * Refreshes the share UI for a tech. It does nothing when the fragment is gone or the quick
     * share listener reports quick share as enabled. Type 0 turns quick share off. Types 1 and 2
     * load the actions and replay a pending quick share request. Type 2 also stops early when
     * sharing is blocked for the group chat.
     */
    open fun updateShareActions(tech: TechInfo, techState: OverlayCallbacks, participants: List<URI>, groupChatData: GroupChatData?) {
        if (!FragmentUtils.isFragmentAlive(this)) return

        val listener = quickShareListener
        if (listener != null && listener.isQuickShareEnabled()) {
            UiLog.debug(logTag, "updateShareActions", "quickshare is enabled")
            return
        }

        val restrictedListener = quickShareListener
        // Restricted loading comes from the same quick share listener; without one it is
        // unrestricted.
        val restricted = restrictedListener != null && restrictedListener.isQuickShareRestricted()
        val provider = shareFilterProvider
        val settings = if (provider == null) ChatType.NONE else provider.getShareFilter()
        val isGroupChatSettings = settings == ChatType.GROUP_CHAT

        val message = StringBuilder("Tech=")
            .append(tech)
            .append("TechSettings")
            .append(techState)
            .append(" Peers=")
            .append(participants.size)
            .append(" ShareFilter=")
            .append(settings)
            .append(" isGroupChat=")
        LogHelper.debug(isGroupChatSettings, message, logTag, "updateShareActions")

        when (tech.type) {
            // Type 0 turns quick share off and hides the permanent button.
            0 -> {
                quickShareAvailable = false
                updateShareButton(techState, settings)
                setPermanentQuickShareButtonVisible(false)
                updateQuickShareVisibility()
                updateSendButton()
            }

            1 -> {
                updateShareButton(techState, settings)
                val result = loadShareActions(tech, restricted, participants, settings, groupChatData)

                // With ftTech 0 the permanent button and quick share stay off even when actions
                // were built.
                if (techState.ftTech != 0) {
                    updatePermanentQuickShareButton(result.permanentShareAction)
                    quickShareAvailable = result.hasAny
                } else {
                    setPermanentQuickShareButtonVisible(false)
                    quickShareAvailable = false
                }

                updateQuickShareVisibility()
                updateSendButton()

                // GIF insertion follows the same share-enabled rule as the share button.
                val canUseGif = ChatUtils.isShareEnabled(techState, settings)
                messageInput.setGifKeyboardAvailable(canUseGif)
                shareActionsLoaded = true

                // The pending request is cleared on its input form before it is replayed, so it
                // runs once.
                val pending = pendingQuickShareAction
                if (pending != null) {
                    val holder = pending.chatFragment as BaseChatFragment
                    (pending.inputFragment as ChatInputFormFragment).pendingQuickShareAction = null
                    holder.selectQuickShareAction(pending.actionId as String)
                }
            }

            2 -> {
                // Blocked sharing leaves the actions unloaded and shareActionsLoaded as it was.
                if (ChatUtils.isShareBlocked(groupChatData)) {
                    quickShareAvailable = false
                    updateShareButton(techState, settings)
                    updateQuickShareVisibility()
                    updateSendButton()
                    setPermanentQuickShareButtonVisible(false)
                    return
                }

                // Unlike type 1, availability here does not depend on ftTech.
                updateShareButton(techState, settings)
                val result = loadShareActions(tech, restricted, participants, settings, groupChatData)

                quickShareAvailable = result.hasAny
                updatePermanentQuickShareButton(result.permanentShareAction)
                updateQuickShareVisibility()
                updateSendButton()

                val canUseGif = ChatUtils.isShareEnabled(techState, settings)
                messageInput.setGifKeyboardAvailable(canUseGif)
                shareActionsLoaded = true

                val pending = pendingQuickShareAction
                if (pending != null) {
                    val holder = pending.chatFragment as BaseChatFragment
                    (pending.inputFragment as ChatInputFormFragment).pendingQuickShareAction = null
                    holder.selectQuickShareAction(pending.actionId as String)
                }
            }

            else -> {
                UiLog.reportAssertException(IllegalArgumentException("Unsupported Tech value: ${tech.type}"))
            }
        }
    }

    /**
     * Queues the given attachments for a background task at priority 10; the list must be an
     * ArrayList, or the cast throws ClassCastException.
     */
    open fun setAttachments(attachments: List<AttachmentItem>) {
        val builder = WmcTask.TaskBuilder(logTag + ".setAttachments")
        val task = DownloadCleanupTask(this, attachments as ArrayList<AttachmentItem>, null, 0)
        builder.runnable = task
        builder.priority = 10
        SettingAction.submitTask(builder)
    }

    /**
     * The form listens to its own preview adapter, which starts empty.
     */
    open fun setupAttachmentsList() {
        val adapter = AttachmentPreviewAdapter()
        adapter.listener = this
        adapter.attachments = ArrayList()
        attachmentsAdapter = adapter
        attachmentsRecyclerView.setAdapter(adapter)
    }

    open fun setAttachmentsListener(listener: ListResultListener?) {
        attachmentsObserver = listener
    }

    /**
     * Hooks that closePanel and openPanel call; empty here for subclasses to fill.
     */
    open fun onPanelClosed() {}

    open fun onPanelOpened() {}
}

package unnamed

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.annotation.LayoutRes
import androidx.annotation.UiThread
import androidx.core.graphics.ColorUtils
import androidx.core.widget.ImageViewCompat
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.chatbots.components.ChatbotTermsAndConditionsView
import com.lanretix.android.cmail.control.ControlManager
import com.lanretix.android.cmail.utils.DeviceUtils
import com.dortatra.wcl.URI
import com.calmetra.wmc.uicomponents.font.FontTextView
import java.util.regex.Pattern

/**
 * Fragment responsible to display the Chat Input Form view with the message input and attachments,
 * for chatbot conversation.
 */
class ChatbotChatInputFormFragment : ChatInputFormFragment() {

    lateinit var termsView: ChatbotTermsAndConditionsView
    lateinit var subscribeButton: FontTextView
    lateinit var subscribeContainer: View
    lateinit var persistentMenuButton: View
    lateinit var persistentMenuContainer: View
    /** Divider between the persistent menu button and the rest of the input row. */
    lateinit var menuDivider: View

    @JvmField
    var hintText: String? = null
    lateinit var chatThemeHelper: CustomTabsHelper
    @JvmField
    var techState = -1

    @LayoutRes
    override fun getLayoutId(): Int {
        return R.layout.chatbot_chat_input_form_fragment
    }

    override fun getSubject(): String {
        return ""
    }

    override fun initViews() {
        with(view!!) {
            subscribeButton = findViewById(R.id.bt_subscribe)
            termsView = findViewById(R.id.bot_terms)
            subscribeContainer = findViewById(R.id.bt_subscribe_container)
            persistentMenuButton = findViewById(R.id.btn_chat_persistent_menu_button)
            persistentMenuContainer = findViewById(R.id.bt_persistent_menu_only_container)
            menuDivider = findViewById(R.id.v_persistent_menu_divider)
        }
        super.initViews()

        // super.initViews() has to run before this point because sendButtonView and the send state
        // come from the base class.
        if (hasSendButton) {
            sendButtonView.isSelected = true
        }

        setSendButtonEnabled(!isInputEmpty())

        val termsText = getString(R.string.chatbot_terms_and_conditions)
        termsView.textView.text = getString(
            R.string.chatbot_read_and_accept_placeholder,
            termsText
        )

        // Turns the terms and conditions part of the text into a link
        val matcher = Pattern.compile(termsText).matcher("")
        val textView = termsView.textView
        val linkListener = ChatbotInputListener(this)
        val linkColor = AttributeManager.INSTANCE.getResourceId(R.attr.defaultLinkSelector)
        // Link spans are applied while holding the LinkUtils class lock. Text that is not
        // Spannable is copied into a SpannableString, which is set back only when a link was
        // actually added.
        synchronized(LinkUtils::class.java) {
            val text = textView.text
            if (text is Spannable) {
                if (LinkUtils.applyLinks(text, matcher, linkListener, linkColor)) {
                    LinkUtils.addLinkMovementMethod(textView)
                }
            } else {
                val spannable = SpannableString.valueOf(text)
                if (LinkUtils.applyLinks(spannable, matcher, linkListener, linkColor)) {
                    LinkUtils.addLinkMovementMethod(textView)
                    textView.text = spannable
                }
            }
        }

        termsView.checkbox.setOnCheckedChangeListener(TermsCheckedListener(this))
    }

    override fun supportsMmsAttachments(): Boolean {
        return false
    }

    override fun shouldShowQuickShare(): Boolean {
        // Quick share is turned off while the container that shows only the persistent menu is
        // visible.
        return persistentMenuContainer.visibility != View.VISIBLE && super.shouldShowQuickShare()
    }

    override fun isInputEmpty(): Boolean {
        // Text made up only of whitespace counts as empty here. isMessageEmpty checks the raw
        // text instead.
        return TextUtils.isEmpty(DisplayUtils.trimWhitespace(getInputText()))
    }

    override fun setSubject(subject: String?) {/*no-op*/
    }

    override fun setSubjectVisible(visible: Boolean) {/*no-op*/
    }

    override fun setupSubjectInput() {/*no-op*/
    }

    override fun isMessageEmpty(): Boolean {
        return TextUtils.isEmpty(messageInput.text)
    }

    override fun setAttachmentsListener(listener: ListResultListener?) {/*no-op*/
    }

    override var sendListener: SendActionListener? = null
        set(value) {/*no-op*/
        }

    override var eventListener: ComposerEventListener? = null
        set(value) {/*no-op*/
        }

    override fun setAttachments(attachments: List<AttachmentItem>) {/*no-op*/
    }

    override fun clearAttachmentsPreview(dispatchRemoveChanges: Boolean) {/*no-op*/
    }

    override fun refreshAttachments() {/*no-op*/
    }

    override fun ensureSendEnabled() {/*no-op*/
    }

    override fun setupAttachmentsList() {/*no-op*/
    }

    override fun setCharCounterVisible(visible: Boolean) {/*no-op*/
    }

    override fun setSettingsButtonVisible(visible: Boolean) {/*no-op*/
    }

    override fun updateMessageType() {/*no-op*/
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        chatThemeHelper = CustomTabsHelper(
            "ChatbotChatInputFormFragment", AnalyticsTracker(conversationUri, "customTab",
                R.string.chatbot_terms_and_conditions_title)
        )
        // The terms link of the subscribe row opens the chatbot's terms and conditions page.
        hintText = ChatbotsUtils.getChatbot(conversationUri, false).getTermsAndConditionsUrl()
    }

    override fun selectAction(action: QuickShareAction?) {
        super.selectAction(action)
        persistentMenuButton.isSelected = false
        persistentMenuButton.isActivated = false
    }

    override fun onResume() {
        super.onResume()
        applyChatTheme()
    }

    override fun updateShareActions(tech: TechInfo, techState: OverlayCallbacks, peers: List<URI>, groupChat: GroupChatData?) {
        // While quick share is showing, updates are skipped so its actions do not change under the
        // user.
        if (quickShareListener?.isQuickShareEnabled() == true) {
            UiLog.debug("ChatbotChatInputFormFragment", "updateShareActions", "quickshare is enabled")
            return
        }

        val shareFilter = shareFilterProvider.let { if (it == null) ChatType.NONE else it.getShareFilter() }

        UiLog.debug("ChatbotChatInputFormFragment", "updateShareActions",
            "Tech=$tech Peers=${peers.size} ShareFilter=$shareFilter")
        if (isTechAvailable) {
            updateShareButton(techState, shareFilter)

            val actions = loadShareActions(tech, quickShareListener?.isQuickShareRestricted() == true,
                peers, shareFilter, groupChat)
            quickShareAvailable = actions.hasAny
            updatePermanentQuickShareButton(actions.permanentShareAction)

            updateQuickShareVisibility()
            // The GIF keyboard stays off when the fallback tech type is 0, which is the same type
            // updateInputHint treats as disabled.
            if (TechUtils.getTechForFallback(conversationUri!!).ftTech == 0) {
                messageInput.setGifKeyboardAvailable(false)
            } else {
                messageInput.setGifKeyboardAvailable(true)
            }
        } else {
            quickShareAvailable = false

            updateShareButton(techState, shareFilter)
            updateQuickShareVisibility()
            setPermanentQuickShareButtonVisible(false)
            messageInput.setGifKeyboardAvailable(false)
        }
    }

    override fun updateInputHint(tech: TechInfo) {
        when (tech.type) {
            2 -> {
                if (!TextUtils.isEmpty(textHint)) {
                    messageInput.hint = textHint
                } else {
                    messageInput.setHint(R.string.chat_message_textfield_placeholder)
                }
            }

            0 -> {
                val reason = arguments!!.getString(".intent.extra.EXTRA_INPUT_HINT_FOR_CHAT_DISABLED")
                messageInput.hint = ChatUtils.getComposerDisabledHint(tech.reasons, reason)
            }

            else -> {
                // Tech types other than 2 and 0 leave the hint unchanged and are only reported.
                UiLog.reportAssertException(IllegalArgumentException("Unsupported tech value: $tech"))
            }
        }
    }

    /**
     * Quick share is opened and then dismissed straight away. This class overrides its dismiss
     * callback to do nothing.
     */
    override fun showQuickShare() {
        expandQuickShare(true)
        collapseQuickShare(false)
    }

    override fun onQuickShareDismissed() {}

    override fun onPanelClosed() {
        persistentMenuButton.isSelected = false
        persistentMenuButton.isActivated = false
        persistentMenuContainer.isSelected = false
    }

    override fun onPanelOpened() {
        persistentMenuContainer.isSelected = true
        // The menu button is selected when a text action exists and activated when it does not, so
        // exactly one of the two states is on.
        isTextActionEnabled().apply {
            persistentMenuButton.isSelected = this
            persistentMenuButton.isActivated = !this
        }
    }

    override fun onTechnologyChanged(tech: TechInfo, techState: OverlayCallbacks) {
        UiLog.debug("ChatbotChatInputFormFragment", "onTechnologyChanged", "Tech=$tech")
        // The tech is stored before the view check, so isTechAvailable stays accurate even when
        // the view is gone.
        currentTech = tech
        techSettings = techState

        if (!FragmentUtils.isFragmentAlive(this)) return

        when {
            isTechAvailable -> {
                setEnableChatUi(tech)
                updateInputHint(tech)
                updateSendButton()
                updateInputLimits(tech.type)
            }
            else -> {
                setDisableChatUi(tech.reasons)
                updateInputHint(tech)
            }
        }
    }

    /**
     * Only tech type 2 counts as available. A null currentTech counts as unavailable.
     */
    val isTechAvailable: Boolean
        get() = currentTech?.type == 2

    override fun createShareActions(tech: TechInfo, mediaActionCount: Int, sharingEnabled: Boolean, peers: List<URI>, shareFilter: ChatType, groupChat: GroupChatData?): QuickShareActionsBuilder.QuickShareLoadingResult {
        return QuickShareActionsBuilder(tech, mediaActionCount, sharingEnabled, peers, shareFilter,
            groupChat)
            .buildLoadingResult()
    }

    /**
     *  Applies the chat theme to the terms view, the actions and the input form's buttons.
     */
    @UiThread
    fun applyChatTheme() {
        val theme = ChatThemeManager.getChatTheme(conversationId!!)

        termsView.applyTheme(theme)
        quickShareAdapter.theme = theme

        subscribeButton.setTextColor(theme.resolveColorStateList(context, R.attr.chatbotActionsTextSelector))

        // Alpha 128 gives the text highlight about 50% opacity of the theme's primary color.
        messageInput.highlightColor = ColorUtils.setAlphaComponent(theme.primaryColor, 128)
        ImageViewCompat.setImageTintList(shareButton, theme.customColorStateList)

        val colorStateList = theme.customDarkColorStateList
        // The cast requires persistentMenuButton to be an ImageView in the layout.
        ImageViewCompat.setImageTintList(persistentMenuButton as ImageView, colorStateList)
        ImageViewCompat.setImageTintList(persistentMenuContainer.findViewById(R.id.btn_chat_persistent_menu_only_button), colorStateList)

        chatThemeHelper.toolbarColor = theme.customPrimaryColor
    }

    @UiThread
    fun updateSubscribeEnabled() {
        // The conditions are checked in order and the first failing one disables the button.
        // Subscribing needs a network connection, an active subscription, the terms accepted
        // whenever they are shown, and techState 2.
        when {
            !DeviceUtils.isNetworkConnected() -> subscribeButton.isEnabled = false
            !(ControlManager.getInstance() as ControlManagerImpl).isRegistered -> subscribeButton.isEnabled = false
            termsView.visibility != View.GONE && !termsView.checkbox.isChecked -> subscribeButton.isEnabled = false
            techState != 2 -> subscribeButton.isEnabled = false
            else -> subscribeButton.isEnabled = true
        }
    }

    /**
     * A share was cancelled in a conversation with a bot that takes no text: the selected share
     * action is dropped (what the base chat does on cancel) and an expanded share list goes back
     * to the input row.
     */
    @UiThread
    fun restoreInputState() {
        clearActionSelection()
        collapseQuickShare(false)
    }

    /**
     * Whether a subscribed bot's persistent menu opens by itself when the input is refreshed
     * (operator setting; on unless configured off). The caller still leaves a menu the user
     * closed alone.
     */
    fun isMenuAutoOpen(): Boolean {
        return RemoteConfig.instance.getBoolean("/application/serviceproviderext/chatbot/persistentmenuautoopen", true)
    }

    /**
     * The chat screen changed which rows of the input form are shown (subscribe container, input
     * row); the form is measured and laid out again for its new content.
     */
    /**
     * Share-only input for a chatbot that accepts files but no text: the attach button is switched
     * on and the text field follows [textEnabled].
     */
    @UiThread
    fun setShareEnabled(textEnabled: Boolean) {
        setAttachEnabled(true)
        setInputEnabled(textEnabled)
    }

    @UiThread
    fun updateLayout() {
        view?.requestLayout()
    }

    @UiThread
    fun showPersistentMenuOnly() {
        persistentMenuButton.visibility = View.GONE
        persistentMenuContainer.visibility = View.VISIBLE
        persistentMenuContainer.requestFocus()
        persistentMenuContainer.setOnClickListener(
            PersistentMenuClickListener(this, 1))
    }
}

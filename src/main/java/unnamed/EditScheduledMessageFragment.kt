/*
 * Lets the user change the text and send time of one scheduled chat message, and replaces the
 * stored entry when the toolbar's done item is pressed. onActivityCreated reads the original entry
 * from the arguments, sets up the toolbar with the peer's name, number label and avatar, and fills
 * the date and text views. The text watcher and setScheduledTime update the change flags, and each
 * change of a flag ends in updateDoneButton, which enables done only when something differs and
 * the text is not empty. Picking a time runs through dialogs whose results come back in
 * handleDialogAction, and the flags and chosen date are kept across recreation through the
 * saved-state bundle.
 */
package unnamed

import android.graphics.BitmapFactory
import android.graphics.RectF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.UiThread
import androidx.appcompat.widget.Toolbar
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.blacklist.BlackListManager
import com.lanretix.android.cmail.chats.schedulemessages.ScheduleMessagesManager
import com.lanretix.android.cmail.components.toolbar.CustomToolbar
import com.lanretix.android.cmail.control.ControlManager
import com.calmetra.wmc.uicomponents.font.FontEditText
import java.util.Date
import java.util.concurrent.TimeUnit

class EditScheduledMessageFragment : NavigableFragment(), AvatarCallback, Toolbar.OnMenuItemClickListener {

    lateinit var toolbar: CustomToolbar
    lateinit var messageText: FontEditText
    lateinit var dateView: TextView
    /**
     * The entry as passed in. The change checks compare against it, and its historyId and peer
     * name the message that is deleted on save.
     */
    lateinit var scheduledMessage: ScheduledMessageEntry

    /**
     * The send time chosen now, which may differ from the original entry's date. It is set in
     * onActivityCreated and replaced by each accepted dialog result.
     */
    @JvmField
    var scheduledDate: Date? = null
    lateinit var dateTextWatcher: TrimmingTextWatcher
    lateinit var textWatcher: NameTextWatcher
    /**
     * Mirrors the text watcher's hasText. While it is true the done item stays disabled, even when
     * the date or text has changed.
     */
    @JvmField
    var isTextEmpty: Boolean = false
    @JvmField
    var hasDateChanged: Boolean = false
    /**
     * Once the text watcher sets this it stays true in the shown code, even if the original text
     * is typed back. hasDateChanged, by contrast, is worked out again for every new time.
     */
    @JvmField
    var hasTextChanged: Boolean = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        scheduledMessage = arguments!!.getParcelable("com.lanretix.android.cmail.intent.extra.EXTRA_SCHEDULED_MESSAGE_ENTRY")

        // With saved state, the flags and the chosen date come from the bundle. Without it, the
        // chosen date starts as the original one and both flags stay false.
        savedInstanceState?.apply {
            hasDateChanged = getBoolean(BUNDLE_KEY_HAS_DATE_CHANGED)
            hasTextChanged = getBoolean(BUNDLE_KEY_HAS_TEXT_CHANGED)
            scheduledDate = getSerializable(BUNDLE_KEY_CURRENT_DATE) as Date?
            isTextEmpty = getBoolean(BUNDLE_KEY_IS_TEXT_EMPTY)
        } ?: run { scheduledDate = scheduledMessage.date }

        toolbar = view!!.findViewById(R.id.toolbar)
        toolbar.setBackAction(0, BackNavigationListener(this, 1))
        toolbar.setOnMenuItemClickListener(this)
        toolbar.inflateMenu(R.menu.edit_scheduled_message_menu)

        val contact = ContactUtils2.findContactByUri(scheduledMessage.peer)
        val params = ContactDisplayName.FormatParams()
        params.peerUri = scheduledMessage.peer
        params.contact = contact
        toolbar.setTitle(ContactDisplayName().getDisplayName(params))

        toolbar.setSubtitle(ContactUtils2.getNumberLabel(requireContext(), contact, scheduledMessage.peer))

        // Set toolbar avatar
        val logoSize = toolbar.logoSize
        // The same shape is used for the avatar request and, for a blocked peer, for the outline
        // of the block icon, so the two match.
        val avatarShape = ContactAvatarLoader.avatarStyleFor(scheduledMessage.peer, false)
        val avatarBuilder = AvatarRequest.AvatarRequestBuilder().apply {
            callback = this@EditScheduledMessageFragment
            size = AvatarSize(logoSize, logoSize)
            shape = avatarShape
            AvatarShape.fromFlags(R.attr.chat_avatar_style)
            addPeer(scheduledMessage.peer)
            cacheEnabled = true
        }

        val blackListManager = BlackListManager.getInstance() as BlackListChecker
        // For a blocked peer, the block icon is drawn in the avatar shape at the toolbar logo size
        // and added to the request. The finished drawable arrives later through onResult.
        if (blackListManager.isBlocked(scheduledMessage.peer)) {
            val blockBitmap = BitmapFactory.decodeResource(resources,
                    AttributeManager.INSTANCE.getResourceId(R.attr.singleChatBlockIcon))
            val avatar = ContactAvatarLoader.toPathShape(avatarShape)
            val renderState = RenderStateFactory.create(avatar, RectF(0f, 0f, logoSize.toFloat(), logoSize.toFloat()))
            avatarBuilder.addContact(BorderedBitmapDrawable(renderState, blockBitmap, 0))
        }
        AvatarLoader.load(AvatarRequest(avatarBuilder))

        view!!.apply {
            findViewById<View>(R.id.ll_date_info_container).setOnClickListener {
                ScheduledMessageDialogs.showDatePickerDialog(this@EditScheduledMessageFragment)
            }
            dateView = findViewById(R.id.tv_scheduled_message_date)
            dateView.text = ChatUtils.formatDateTime(this@EditScheduledMessageFragment.context, scheduledDate!!, true)

            // The text is filled from the stored message with the cursor after its last character.
            // The watchers are only attached in onResume, so this fill does not reach
            // onTextChange.
            messageText = findViewById<FontEditText>(R.id.et_scheduled_message_text).apply {
                setText(scheduledMessage.message)
                setSelection(scheduledMessage.message.length)
            }
        }
        // Rewrites the field through setString and puts the cursor back at newSelectionStart.
        // Calling strip on this callback throws.
        dateTextWatcher = TrimmingTextWatcher(object : TrimmingTextWatcher.TextChangeCallback {
            override val string: String?
                get() = messageText.text.toString()
            override val selectionStart: Int
                get() = messageText.selectionStart

            override fun setString(formatted: String, newSelectionStart: Int) {
                messageText.setText(formatted)
                messageText.setSelection(newSelectionStart)
            }

            override fun strip(character: Char) {
                throw RuntimeException("Strip should not be called!")
            }
        })
        textWatcher = NameTextWatcher(object : TextChangeCallback {
            override var text: String?
                get() = messageText.text.toString()
                set(text) {
                    messageText.setText(text)
                }

            override fun setSelection(selection: Int) {
                messageText.setSelection(selection)
            }

            // The text counts as changed when the field differs from the original message.
            // updateDoneButton runs once when the flag first turns true and again after
            // isTextEmpty is refreshed.
            override fun onTextChange(hasText: Boolean) {
                val textChanged = scheduledMessage.message != messageText.trimmedText
                if (!hasTextChanged && textChanged) {
                    hasTextChanged = true
                    updateDoneButton()
                }
                isTextEmpty = !hasText
                updateDoneButton()
            }
        })

        updateDoneButton()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.edit_scheduled_message_fragment_layout, container, false)
    }

    /**
     * The new time replaces scheduledDate, and hasDateChanged is worked out again by Date
     * equality. For example, picking the original time back resets the flag to false. The done
     * item is only refreshed when the flag flips.
     */
    fun setScheduledTime(time: Long) {
        scheduledDate = Date(time)
        dateView.text = ChatUtils.formatDateTime(context, scheduledDate!!, true)
        val changed = scheduledMessage.date != scheduledDate
        if (hasDateChanged != changed) {
            hasDateChanged = changed
            updateDoneButton()
        }
    }

    /**
     * Only the flags and the chosen date are written here. The message text is not among these
     * keys.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(BUNDLE_KEY_HAS_DATE_CHANGED, hasDateChanged)
        outState.putBoolean(BUNDLE_KEY_HAS_TEXT_CHANGED, hasTextChanged)
        outState.putSerializable(BUNDLE_KEY_CURRENT_DATE, scheduledDate)
        outState.putBoolean(BUNDLE_KEY_IS_TEXT_EMPTY, isTextEmpty)
        super.onSaveInstanceState(outState)
    }

    @UiThread
    fun showDiscardChangesDialog() {
        // Its positive button is handled in handleDialogAction by navigating back without saving.
        // Cancel goes to the base handling.
        WmcDialogHelper.showDialog(this, createWmcDialog("com.lanretix.android.cmail.CHAT_SCHEDULE_EDIT_MESSAGE_UNSAVED_CHANGES", null) {
            withTitle(R.string.scheduled_messages_discard_changes_dialog_title)
            withText(R.string.scheduled_messages_discard_changes_dialog_text)
            withNegativeButton(R.string.dialog_cancel)
            withPositiveButton(R.string.dialog_discard_button)
        })
    }

    /**
     * Returns true when an action is consumed here. Any other dialog or action id goes to the base
     * class.
     */
    override fun handleDialogAction(dialogId: String, actionId: String, arguments: TypedBundle): Boolean {
        return when (dialogId) {
            "com.lanretix.android.cmail.CHAT_SCHEDULE_MESSAGES_SEND_MESSAGE_IN" -> when (actionId) {
                "com.lanretix.android.cmail.SCHEDULE_MESSAGE_CHOOSE_OTHER_DATE" -> {
                    ScheduledMessageDialogs.showDatePickerDialog(this)
                    true
                }
                else -> if (WmcDialogHelper.isWmcActionId(actionId)) {
                    super.handleDialogAction(dialogId, actionId, arguments)
                } else {
                    // The chosen option is a minute count stored as a string and added to the
                    // current time. For example, "30" gives now + 1,800,000 ms. A string that is
                    // not a number makes toLong throw.
                    val timeIntervalMinutes = arguments.getSerializable<String>("com.lanretix.android.cmail.TIME_OPTION").toLong()
                    val scheduledTimeMillis = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(timeIntervalMinutes)
                    setScheduledTime(scheduledTimeMillis)
                    true
                }
            }

            "com.lanretix.android.cmail.CHAT_SCHEDULE_EDIT_MESSAGE_UNSAVED_CHANGES" -> when (actionId) {
                "com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" -> {
                    navigateBack(false, false)
                    true
                }
                else -> super.handleDialogAction(dialogId, actionId, arguments)
            }

            "com.lanretix.android.cmail.CHAT_SCHEDULE_MESSAGES_TIME_PICKER" -> when (actionId) {
                "com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" -> {
                    // The final time is the picked day plus the time-of-day offset. For example,
                    // 1,000,000,000 + 3,600,000 gives 1,003,600,000. A time that fails validation
                    // changes nothing, but the action still counts as handled.
                    val dayTimeMillis = arguments.getSerializable<Long>("com.calmetra.wmc.dialogs.WMCDialog.BOTTOM_SELECTED_TIME")!!
                    val timeMillis = dayTimeMillis + arguments.getSerializable<Long>("com.lanretix.android.cmail.TIME_IN_MILLIS")!!
                    if (ScheduledMessageDialogs.validateScheduleTime(this, timeMillis, true)) {
                        setScheduledTime(timeMillis)
                    }
                    true
                }
                "com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE" -> true
                else -> super.handleDialogAction(dialogId, actionId, arguments)
            }

            "com.lanretix.android.cmail.CHAT_SCHEDULE_MESSAGES_DATE_PICKER" -> when (actionId) {
                "com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" -> {
                    // This is the first step: the day is checked with the false flag, and only
                    // then does the time picker open for it.
                    val dayTimeMillis = arguments.getSerializable<Long>("com.calmetra.wmc.dialogs.WMCDialog.BOTTOM_SELECTED_TIME")!!
                    if (ScheduledMessageDialogs.validateScheduleTime(this, dayTimeMillis, false)) {
                        ScheduledMessageDialogs.showTimePickerDialog(this, dayTimeMillis)
                    }
                    true
                }
                "com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE" -> true
                else -> super.handleDialogAction(dialogId, actionId, arguments)
            }

            else -> super.handleDialogAction(dialogId, actionId, arguments)
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Menu clicks that arrive after the fragment is gone are logged and not handled.
        if (!FragmentUtils.isFragmentAlive(this)) {
            UiLog.warn(logTag, "onMenuItemClick", "Discarded. view not available anymore")
            return false
        }

        when (item.itemId) {
            R.id.action_done -> {
                // Navigation back happens first. The new entry then takes the original peer and
                // historyId together with the current text and chosen date.
                navigateBack(false, false)

                val peerUri = scheduledMessage.peer
                val messageId = scheduledMessage.historyId
                val text = messageText.text.toString()

                val entry = ScheduledMessageEntry().apply {
                    peer = peerUri
                    historyId = messageId
                    message = text
                    date = scheduledDate
                }

                val source = ScheduleMessagesManager.getInstance() as ScheduledMessagesLoader
                // When not registered, the edit callbacks are told false and nothing is deleted.
                // Otherwise the original message is deleted, and the callback receives both the
                // new entry and the original.
                if (!(ControlManager.getInstance() as ControlManagerImpl).isRegistered()) {
                    source.notifyEditCallbacks(false)
                } else {
                    source.deleteScheduledMessage(
                            scheduledMessage.historyId,
                            scheduledMessage.peer,
                            ScheduledMessageCallback(source, entry, scheduledMessage))
                }
                return true
            }
            else -> {
                UiLog.error(logTag, "onMenuItemClick", "Unexpected menu item click! Item title=" + item.title)
                return false
            }
        }
    }

    override fun onPause() {
        // The watchers are attached only between onResume and onPause, so text changes made while
        // the fragment is paused do not update the flags.
        messageText.removeTextChangedListener(dateTextWatcher)
        messageText.removeTextChangedListener(textWatcher)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        messageText.addTextChangedListener(dateTextWatcher)
        messageText.addTextChangedListener(textWatcher)
    }

    fun updateDoneButton() {
        // For example, a changed date with an empty text field gives false, and a changed text
        // with no date change and some text gives true.
        toolbar.findMenuItem(R.id.action_done)?.isEnabled = (hasTextChanged || hasDateChanged) && !isTextEmpty
    }

    override val isSelectionEnabled: Boolean get() {
        // While edits are pending, this shows the discard dialog and returns true. With no edits
        // it returns false.
        return if (hasTextChanged || hasDateChanged) {
            showDiscardChangesDialog()
            true
        } else false
    }

    override fun onResult(drawable: OverlayDrawable, isDefaultAvatar: Boolean) {
        // setLogo is run through runOnUiThread, whatever thread delivers the result.
        runOnUiThread { toolbar.setLogo(drawable) }
    }

    companion object {

        /**
         * Keys for the four values written in onSaveInstanceState and read back in
         * onActivityCreated.
         */
        private val BUNDLE_KEY_HAS_DATE_CHANGED = "BUNDLE_KEY_HAS_DATE_CHANGED"
        private val BUNDLE_KEY_HAS_TEXT_CHANGED = "BUNDLE_KEY_HAS_TEXT_CHANGED"
        private val BUNDLE_KEY_CURRENT_DATE = "BUNDLE_KEY_CURRENT_DATE"
        private val BUNDLE_KEY_IS_TEXT_EMPTY = "BUNDLE_KEY_IS_TEXT_EMPTY"
    }
}

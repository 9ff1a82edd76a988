package unnamed

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.UiThread
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.capabilities.CapabilitiesManager
import com.lanretix.android.cmail.components.composer.ComposerRecipientChip
import com.dortatra.wcl.URI
import com.dortatra.wcl.URIUtils

/**
 * This object controls the recipients layout that contains all the [ComposerRecipientChip]
 * and their associated input field.
 */
class ChatComposerRecipientsController : TextWatcher,
    View.OnTouchListener, FileIdsListener, CapabilityObserver, ContactListener, ExtendedCallback,
    TextView.OnEditorActionListener {
    lateinit var inflater: LayoutInflater

    lateinit var chipContainer: ViewGroup

    lateinit var inputField: EditText

    var listener: Listener? = null
    var hintText: CharSequence? = null
    var textColor = 0

    /**
     * True when the input field has text and there is at least one valid chip.
     */
    var hasInput = false

    /**
     * Restore the chips saved in the given [Bundle] and if the user was searching.
     *
     * @param savedInstanceState the [Bundle] to restore the state from
     * @param isAddress true if a loading indicator should appear initially, false otherwise
     */
    fun restoreState(savedInstanceState: Bundle?, isAddress: Boolean) {
        // The chips live in the inflated layout, so a restore before the view exists is dropped.
        if (!this::chipContainer.isInitialized) return
        if (savedInstanceState == null) return
        val chipList: ArrayList<Bundle> = savedInstanceState.getParcelableArrayList("save_state_chip_list") ?: return
        if (!chipList.isEmpty()) {
            // Best effort to convert incorrectly formatted numbers to valid ones
            val peerList: List<URI> = chipList.mapNotNull map@ {
                val chipBundle: Bundle? = it
                if (chipBundle == null) return@map null
                val number = TextNormalizer.normalize(0, chipBundle.getString("save_state_number"))
                if (number.isNullOrEmpty()) return@map null
                return@map UriUtils.makeURI(
                    number,
                    false,
                    false
                ) ?: return@map null
            }.toCollection(ArrayList())

            addRecipients(peerList, isAddress)
            // Read only when at least one chip was saved; an empty list leaves hasInput unchanged.
            hasInput = savedInstanceState.getBoolean("save_is_searching", false)
        }
    }

    override fun afterTextChanged(s: Editable?) {
        // Text alone is not enough: with no valid chip the input is not a usable recipient search.
        val newHasInput = !TextUtils.isEmpty(getInputText()) && countValidChips() > 0
        // The listener fires only on a real change, not on every keystroke.
        if (newHasInput != hasInput) {
            hasInput = newHasInput
            listener?.onHasInputChanged()
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // Matches only a backspace that deletes the one remaining character at position 0, leaving
        // the field empty.
        if (count != 1 || start != 0 || after != 0 || s.length != 1) {
            return
        }
        // The single character must be the hair space placeholder, and the container must hold a
        // chip besides the input field, which is its last child.
        if (s[0] != '\u200a' || chipContainer.childCount <= 1) {
            return
        }
        val selected = ArrayList<ComposerRecipientChip>()
        var i = 0
        // Removing shifts later children left, so the index steps back to avoid skipping the next
        // child.
        while (i < chipContainer.childCount) {
            val recipientChip = chipContainer.getChildAt(i)
            if (recipientChip is ComposerRecipientChip && recipientChip.isSelected) {
                chipContainer.removeViewAt(i)
                selected.add(recipientChip)
                i--
            }
            i++
        }
        // Notify the chips selected if we have any.
        if (selected.isNotEmpty()) {
            notifyChipsRemoved(selected)
            return
        }
        // No chips were selected. Attempt to delete last chip in the view.
        val view = chipContainer.getChildAt(chipContainer.childCount - 2)
        if (view !is ComposerRecipientChip) return

        // With no listener the chip is always removed; otherwise only peers the listener accepts
        // can be deleted this way.
        if (listener == null || listener!!.isValidPeer(view.peer)) {
            chipContainer.removeViewAt(chipContainer.childCount - 2)
            notifyChipsRemoved(ListUtils2.listOf(view))
        }
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        val inputField = inputField
        // Check if text was entered.
        if (count > before) {
            val lastChar = s[s.length - 1]
            if (lastChar == '\n' || lastChar == ',') {
                // Create a chip for the recipient entered.
                val number = DisplayUtils.trimWhitespace(s.subSequence(0, s.length - 1).toString())
                if (!TextUtils.isEmpty(number)) {
                    addRecipient(number)
                } else {
                    inputField.setText("")
                    inputField.setSelection(0)
                }
            }
            // If we have a single character in the input field and it is a
            // hair space, make the input text color invisible.
            val lastAddedNumber = DisplayUtils.trimWhitespace(inputField.text.toString())
            // A lone hair space is only a cursor anchor over the chips, so it is hidden rather
            // than shown as text.
            if (lastAddedNumber.length == 1 && lastAddedNumber[0] == '\u200a') {
                inputField.setTextColor(Color.TRANSPARENT)
            } else {
                inputField.setTextColor(textColor)
            }
        } else if (before > count) {
            // Check if there are any chips before changing the input text color.
            if (countVisibleChips() > 0) {
                if (s.isEmpty()) {
                    // Make the text color invisible and set the text to the
                    // hair space so that this is displayed on top
                    // of the chip.
                    inputField.setTextColor(Color.TRANSPARENT)
                    // Deleting the last character re-inserts the hair space so a later backspace
                    // can reach the chips again.
                    resetInput()
                } else if (s.length == 1 && s[0] == '\u200a') {
                    // Make the text color invisible while we have the
                    // hair space text.
                    inputField.setTextColor(Color.TRANSPARENT)
                }
            }
        } else if (s.length == 1 && s[0] == '\u200a') {
            inputField.setTextColor(Color.TRANSPARENT)
        }
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Touching the chip area first commits any pending text as a chip, then hands focus back
        // to the input.
        submitInput()
        inputField.requestFocus()
        SoftKeyboardUtils.showKeyboard(inputField)
        // Consumes the event so the touched view does no further handling.
        return true
    }

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // On the done action, add the entered text as a recipient chip.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            val text = v.text.toString()
            // Returning false leaves blank input to the default IME handling.
            if (DisplayUtils.trimWhitespace(text).isEmpty()) return false
            val trimmed = DisplayUtils.trimWhitespace(text)
            if (!TextUtils.isEmpty(trimmed)) {
                addRecipient(trimmed)
            } else {
                inputField.setText("")
                inputField.setSelection(0)
            }
            return true
        }
        return false
    }

    /**
     * Notify the listener that recipient chips were removed.
     *
     * @param chips list with the chips removed
     */
    fun notifyChipsRemoved(chips: ArrayList<ComposerRecipientChip>) {
        // Once no chip is visible the hint is shown again over an empty field.
        if (countVisibleChips() == 0) {
            val hint = hintText
            if (!TextUtils.isEmpty(hint)) {
                inputField.setText("")
                inputField.setHint(hint)
            }
        }
        listener?.onChipsRemoved(chips)
    }

    /**
     * Notify the listener that recipient chips were added.
     *
     * @param chips list with the chips added
     */
    fun notifyChipsAdded(chips: ArrayList<ComposerRecipientChip>) {
        val countVisibleChips = countVisibleChips()
        val inputField = inputField
        val hint = hintText

        // Check if a recipient chip can be added which makes the input field hint disappear.
        if (countVisibleChips >= 1 && !TextUtils.isEmpty(hint)) {
            // The hint is cleared only when a visible chip exists to take its place.
            inputField.setHint(R.string.empty_string)
        }
        // Check if we have to add the hair space so that the input is visible.
        val text = inputField.text
        // Only for the first visible chip: the hair space lets the cursor sit after it.
        if (countVisibleChips() == 1 && TextUtils.isEmpty(text)) {
            val nbsp = '\u200a'.toString() + text
            inputField.setText(nbsp)
            // Set the input cursor position.
            inputField.setSelection(nbsp.length)
        }
        val listener = listener ?: return
        listener.onChipsAdded(chips)
    }

    /**
     * Reset the input field and make it visible.
     *
     *
     * This is generally called when chips are added while the text field was visible.
     */
    fun resetInput() {
        // Setting the hair space and placing the cursor after it leaves an empty-looking field
        // that still anchors backspace.
        val nbsp = '\u200a'.toString()
        inputField.setText(nbsp)
        inputField.setSelection(nbsp.length)
    }

    /**
     * Moves the focus to the recipients' text field (the composer does so when its view gets the
     * focus).
     */
    fun requestInputFocus() {
        if (this::inputField.isInitialized) {
            inputField.requestFocus()
        }
    }

    /**
     * Get the input text from the input field in the layout.
     *
     * @return the contents of the text input field
     */
    fun getInputText(): CharSequence {
        val inputField = inputField
        // A leading hair space is a placeholder, not user input, and is stripped here.
        if (inputField.length() > 0 && inputField.text[0] == '\u200a') {
            // Get the text without the hair space that is used to display
            // the text of the input on top of the recipient chip when it is selected.
            return inputField.text.subSequence(1, inputField.text.length)
        }
        return inputField.text
    }

    /**
     * If the input field has text, add it as a recipient or an invalid recipient.
     */
    fun submitInput() {
        val text = getInputText()

        // Only submit if the input holds more than the U+200A hair space placeholder.
        if ((text.length > 1) || (text.isNotEmpty() && (text[0] != '\u200A'))) {
            addRecipient(text.toString())
        }
    }

    /**
     * Add a new recipient number to the view.
     *
     * @param number the [String] number to add to the list
     */
    fun addRecipient(number: String) {
        // An empty normalized number is ignored without touching the input.
        val internationalNumber = TextNormalizer.normalize(1, number)

        if (internationalNumber.isEmpty()) return

        // A chatbot lookup happens only when no contact matches the number, so a contact wins over
        // a chatbot at the same address.
        if (ListUtils2.isNullOrEmpty(ContactUtils2.getContactsForNumber(number))) {
            // if the number was resolved to a chatbot contact we want to add it as chatbot
            val chatbot = ChatbotsUtils.findChatbotByAddress(number)
            if (chatbot != null) {
                // A missing listener counts as allowing chips; only an explicit false adds the
                // invalid chip.
                if (listener?.canAddChip() == false) {
                    addInvalidChip(number)
                } else {
                    listener?.onChipNumberResolved(ChatbotUriConverter.serviceIdToUri(chatbot.serviceId), number)
                }
                return
            }
        }

        // Try to create a peer address for the number given.
        val peer = UriUtils.makeURI(internationalNumber, false, false)
        // Phone numbers become valid chips; others fall through to the duplicate check and then
        // become invalid chips.
        if (UriUtils.isPhoneNumberAddress(peer)) {
            // Create a chip for this recipient and set it as valid and with the
            // loading indicator visible.
            val phoneNumberHelper = PhoneNumberHelperHolder.getPhoneNumberHelper()
            val chip = createRecipientChip(
                internationalNumber,
                phoneNumberHelper.toInternationalFormat(internationalNumber),
                peer,
                true
            )
            if (chip != null) {
                // A hidden (GONE) chip leaves the input as it is.
                if (chip.visibility == View.VISIBLE) {
                    resetInput()
                }
                notifyChipsAdded(ListUtils2.listOf(chip))
            }
        } else if (containsNumber(internationalNumber)) {
            // This number already exists, only reset the input.
            UiLog.debug(
                TAG,
                "addInvalidRecipient",
                "This number already exists. internationalNumber=$internationalNumber"
            )
            resetInput()
        } else {
            // The peer address is not a phone number address, that means that this is an
            // invalid number. Add it as an invalid number.
            val chip = inflater.inflate(R.layout.message_composer_chip_recipient, chipContainer, false) as ComposerRecipientChip
            chip.setValid(false)
            chip.setNumber(internationalNumber)
            // Invalid chips get a click listener, unlike addInvalidChip below.
            chip.setOnClickListener(ProfileClickListener(0, this, chip))
            chipContainer.addView(chip, chipContainer.childCount - 1/* Minus one because of the input field*/)
            if (chip.visibility == View.VISIBLE) {
                resetInput()
            }
            notifyChipsAdded(ListUtils2.listOf(chip))
        }
    }

    /**
     * Adds an invalid chip and shows the dialog; it casts the listener to BaseChatComposerFragment
     * and does not notify chip listeners.
     */
    fun addInvalidChip(number: String) {
        val chip = inflater.inflate(R.layout.message_composer_chip_recipient, chipContainer, false) as ComposerRecipientChip
        chip.setValid(false)
        chip.setNumber(number)
        chipContainer.addView(chip, chipContainer.childCount - 1/* Minus one because of the input field*/)
        resetInput()
        (listener as BaseChatComposerFragment).showInvalidContactDialog(number)
    }

    /**
     * Add a [List] of [URI] peers to the recipients list.
     *
     * @param peerList  the [List] of [URI] to add
     * @param isAddress true if a loading indicator should appear initially, false otherwise
     */
    fun addRecipients(peerList: List<URI>, isAddress: Boolean) {
        val chips = ArrayList<ComposerRecipientChip>()
        // Add all the numbers from the given peers to the list.
        for (peer in peerList) {
            // The user part becomes the chip number, while the formatted number is the username in
            // international format.
            val chip = createRecipientChip(
                UriUtils.getUserPart(peer),
                PhoneNumberHelperHolder.getPhoneNumberHelper().toInternationalFormat(peer.username),
                peer,
                isAddress
            )
            if (chip != null) {
                chips.add(chip)
            }
        }
        if (chips.isNotEmpty()) {
            // One visible chip is enough to reset the input for the whole batch.
            var shouldReset = false
            for (chip in chips) {
                if (chip.visibility == View.VISIBLE) {
                    shouldReset = true
                    break
                }
            }
            if (shouldReset) {
                resetInput()
            }
            notifyChipsAdded(chips)
            return
        }
    }

    /**
     * Add a new valid recipient to the list.
     *
     * @param number             the [String] number to add to the list
     * @param formattedNumber    the [String] formatted number to add to the list
     * @param peer               the recipient [URI]
     * @param isLoadingIndicator true if a loading indicator should appear initially, false otherwise
     * @return the [ComposerRecipientChip] that was added, null if it was not added
     */
    fun createRecipientChip(
        number: String,
        formattedNumber: String,
        peer: URI,
        isLoadingIndicator: Boolean
    ): ComposerRecipientChip? {
        // Verify if this being added already exists in the recipients list.
        if (containsNumber(formattedNumber)) {
            UiLog.debug(
                TAG,
                "doAddValidRecipientToView",
                "This number already exists. internationalNumber=$formattedNumber"
            )
            resetInput()
            return null
        }

        // Create a chip for this recipient.
        val chip = inflater.inflate(R.layout.message_composer_chip_recipient, chipContainer, false) as ComposerRecipientChip
        chip.setValid(true)
        chip.setNumber(number, formattedNumber, peer)
        chip.setLoading(isLoadingIndicator)
        // Set RCS icon
        val jsonCapabilities = CapabilitiesManager.getInstance().getCapabilities(peer)
        val listener = listener
        // With no known capabilities the RCS icon is off regardless of the listener.
        if (jsonCapabilities != null) {
            chip.setRCS(listener != null && listener.isRcsCapable(peer))
        } else {
            chip.setRCS(false)
        }
        // Check if peer can be added by delegating to the listener.
        val peerValid = listener != null && listener.isValidPeer(peer)
        // A rejected peer is still added, either hidden or dimmed to half opacity, and gets no
        // click listener.
        if (!peerValid) {
            if ((this.listener as BaseChatComposerFragment).hidePermanentUris) {
                // Peer can't be added and PermanentUris are not allowed. Hide
                // the chip and fail silently.
                chip.visibility = View.GONE
            } else {
                chip.alpha = 0.5f
            }
        }
        chip.setOnClickListener(if (peerValid) ProfileClickListener(0, this, chip) else null)
        // Chips always go before the input field, which stays the last child.
        chipContainer.addView(
            chip,
            chipContainer.childCount - 1/* Minus one because of the input field */
        )

        //Check if we should listen to capabilities changes
        if (isLoadingIndicator) {
            CapabilitiesManager.getInstance().fetchCapabilitiesInternal(peer, if (listener != null) CapabilitiesListener(this) else null, false)
        }
        return chip
    }

    /**
     * Count the chips added.
     *
     * @return the number of chips added
     */
    fun countChips(): Int {
        var count = 0
        for (i in 0 until chipContainer.childCount) {
            val view = chipContainer.getChildAt(i)
            if (view !is ComposerRecipientChip) continue
            count++
        }
        return count
    }

    /**
     * Count the visible chips added.
     *
     * @return the number of visible chips added
     */
    fun countVisibleChips(): Int {
        var count = 0
        for (i in 0 until chipContainer.childCount) {
            val view = chipContainer.getChildAt(i)
            if (view !is ComposerRecipientChip) continue
            if (view.visibility == View.VISIBLE) {
                count++
            }
        }
        return count
    }

    /**
     * Count the valid chips added.
     *
     * @return the number of valid chips added
     */
    fun countValidChips(): Int {
        var count = 0
        for (i in 0 until chipContainer.childCount) {
            val view = chipContainer.getChildAt(i)
            if (view !is ComposerRecipientChip) continue
            if (view.isValid) {
                count++
            }
        }
        return count
    }

    /**
     * Get the list of valid peers contained in the recipients view.
     *
     * @return the list of valid recipients in the recipients view
     */
    fun getValidPeers(): ArrayList<URI> {
        val peers = ArrayList<URI>()
        for (i in 0 until chipContainer.childCount) {
            val view = chipContainer.getChildAt(i)
            if (view is ComposerRecipientChip) {
                if (view.isValid) {
                    // A valid chip is also reported only if the listener still accepts its peer;
                    // with no listener the list is empty.
                    if (listener != null && listener!!.isValidPeer(view.peer)) {
                        peers.add(view.peer)
                    }
                }
            }
        }
        return peers
    }

    /**
     * The valid peers as a property, as the group chat composer reads them.
     */
    val validPeers: ArrayList<URI>
        @JvmName("getValidPeersList") get() = getValidPeers()

    /**
     * Get the chips contained in the recipients view.
     *
     * @return the list of recipient chips contained in this view
     */
    fun getChipViews(): ArrayList<ComposerRecipientChip> {
        val chips = ArrayList<ComposerRecipientChip>()
        for (i in 0 until chipContainer.childCount) {
            val view = chipContainer.getChildAt(i)
            if (view is ComposerRecipientChip) {
                chips.add(view)
            }
        }
        return chips
    }

    /**
     * Verify if the recipients view contains any invalid recipients.
     *
     * @return true if the recipients view contains invalid recipients,
     * false otherwise
     */
    fun hasInvalidChip(): Boolean {
        for (i in 0 until chipContainer.childCount) {
            val view = chipContainer.getChildAt(i)
            if (view !is ComposerRecipientChip) continue
            if (!view.isValid) {
                return true
            }
        }
        return false
    }

    /**
     * Verify if a valid chip containing the peer parameter is present in the recipients view.
     *
     * @param peer the [URI] to be searched in the recipients view
     * @return true if a valid chip has the peer, false otherwise
     */
    fun containsPeer(peer: URI): Boolean {
        for (i in 0 until chipContainer.childCount) {
            val view = chipContainer.getChildAt(i)
            if (view !is ComposerRecipientChip) continue
            if (view.isValid && URIUtils.compare(peer, view.peer)) {
                return true
            }
        }
        return false
    }

    /**
     * Refresh the view with available recipients.
     *
     * @param peer the [URI] with the changes
     */
    fun refreshRecipient(peer: URI) {
        // Submit a task to update the recipients view while the layout exists.
        val updateTask = TaskRunnable(3, this, peer)
        // The task runs only while the layout exists.
        val taskConstraint = object : ChatbotInfoProvider() {
            override fun isEnabled(): Boolean = this@ChatComposerRecipientsController::chipContainer.isInitialized
        }
        val task = WmcTask.TaskBuilder("ChatComposerRecipientsController.updateRecipientsView")
            .setRunnable(updateTask)
            .setConstraint(taskConstraint)
            .setOnMainThread(true)
        SettingAction.submitTask(task)
    }

    /**
     * Verify if a chip containing the number parameter is present in the recipients
     * view.
     *
     * @param number [String] number to be searched in the recipients view
     * @return true if the number parameter is present in one of the chips added,
     * false otherwise
     */
    fun containsNumber(number: String): Boolean {
        for (i in 0 until chipContainer.childCount) {
            val view = chipContainer.getChildAt(i)
            if (view !is ComposerRecipientChip) continue
            // If the recipient was identified we will search the chips
            // using the international formatted number.
            val validNumber = if (view.isValid) {
                view.getInternationalNumber()
            } else {
                view.getNumber()
            }
            if (number == validNumber) {
                return true
            }
        }
        return false
    }

    /**
     * This method tries to find an existing chip that contains the specified [URI]
     * peer assigned to it in the recipients list and removes it.
     *
     * @param peer the [URI] to use to perform the search for the chip
     * to be removed from the recipients list
     */
    fun removeChipForPeer(peer: URI) {
        for (i in 0 until chipContainer.childCount) {
            val view = chipContainer.getChildAt(i)
            if (view !is ComposerRecipientChip) continue
            if (view.isValid && URIUtils.compare(peer, view.peer)) {
                // Only the first matching chip is removed.
                chipContainer.removeViewAt(i)
                notifyChipsRemoved(ListUtils2.listOf(view))
                return
            }
        }
    }

    /**
     * This method tries to find an existing chip that contains the specified number
     * assigned to it in the recipients list and removes it.
     *
     * @param number the [String] number to use to perform the search for the chip
     * to be removed from the recipients list
     * @return true if a chip was found and removed or false if a chip
     * could not be found.
     */
    fun removeChipForNumber(number: String): Boolean {
        for (index in 0 until chipContainer.childCount) {
            val view = chipContainer.getChildAt(index)
            if (view !is ComposerRecipientChip) continue
            // If the recipient was identified we will search the chips
            // using the international formatted number.
            val validNumber = if (view.isValid) {
                view.getInternationalNumber()
            } else {
                view.getNumber()
            }
            if (number == validNumber) {
                chipContainer.removeViewAt(index)
                notifyChipsRemoved(ListUtils2.listOf(view))
                return true
            }
        }
        return false
    }

    /**
     * Attempt to notify the recipients view about information available in the contacts.
     */
    override fun onFileIdsChanged(
        changedContactsIds: Set<Long>,
        changedRawContactsIds: Set<Long>,
        changedCachedContacts: Set<Long>
    ) {
        // Check if the UI has been created.
        if (!this::chipContainer.isInitialized) return

        // Submit a task to update the recipients view.
        val updateTask = ActionRunnable11(this, 2)
        val task = WmcTask.TaskBuilder("ChatComposerRecipientsController.onContactsChanged")
            .setRunnable(updateTask)
            .setOnMainThread(true)
        SettingAction.submitTask(task)
    }

    override fun onContactUriChanged(peer: URI) {
        refreshRecipient(peer)
    }

    override fun onCapabilitiesUpdate(peer: URI, hasToFinishLoading: Boolean) {
        refreshRecipient(peer)
    }

    override fun onCapabilitiesUpdated(peers: HashSet<URI>) {
        // Check if the UI has been created.
        if (!this::chipContainer.isInitialized) return

        // Post a runnable to refresh the recipients view.
        chipContainer.post(SwitchRunnable(2, this, peers))
    }

    /**
     * Update the values of the chip that contains the peer specified.
     *
     * @param peer the [URI] of the peer
     */
    @UiThread
    fun finishLoading(peer: URI) {
        // Without a listener RCS state cannot be checked, so loading stays on.
        val listener = listener ?: return

        // Iterate the views of recipients to refresh the chip that contains the peer.
        var i = 0
        val childCount = chipContainer.childCount
        while (i < childCount) {
            val view = chipContainer.getChildAt(i)
            if (view is ComposerRecipientChip) {
                if (view.isValid && view.peer == peer) {
                    // Stop the loading indicator of the avatar.
                    view.setLoading(false)
                    // Update RCS capability if it has changed
                    val validCapabilities = listener.isRcsCapable(peer)
                    if (view.rcs != validCapabilities) {
                        // Flipping is only correct because it runs when the current flag differs
                        // from the new value.
                        view.setRCS(!view.rcs)
                    }
                    // Only the first chip with this peer is updated.
                    break
                }
            }
            i++
        }
    }

    interface Listener {
        /**
         * Check if the supplied [URI] is valid.
         *
         * @return true if it is valid, false otherwise
         */
        fun isValidPeer(peer: URI): Boolean

        /**
         * Check if the supplied [URI] has the RCS capability.
         *
         * @return true if it has the RCS capability, false otherwise
         */
        fun isRcsCapable(peer: URI): Boolean

        /**
         * Notifies that chips were added.
         *
         * @param chips [List] of chips added
         */
        fun onChipsAdded(chips: ArrayList<ComposerRecipientChip>)

        /**
         * Notifies that chips were removed.
         *
         * @param chips [List] of chips removed
         */
        fun onChipsRemoved(chips: ArrayList<ComposerRecipientChip>)

        /**
         * Called whenever the input state changes, see [hasInput].
         */
        fun onHasInputChanged()

        /**
         * Check if recipient chips can currently be added.
         *
         * @return true if chips can be added, false otherwise
         */
        fun canAddChip(): Boolean

        /**
         * Called when the user provided input was resolved to a [URI].
         *
         * @param resolvedUri the [URI] that chipText resolved to
         * @param chipText the user provided input
         */
        fun onChipNumberResolved(resolvedUri: URI?, chipText: String)
    }

    companion object {
        private const val TAG = "ChatComposerRecipientsController"
    }
}

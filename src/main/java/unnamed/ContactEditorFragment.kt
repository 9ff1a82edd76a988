/*
 * Runs a contact editing screen that creates a new contact, edits a stored one, or imports the
 * first card of a vCard file, then saves through ContactManager. onActivityCreated fills contact
 * and oldContact from saved state or arguments, and populateViews builds the name fields, photo,
 * and phone and email sections from contact. Each phone or email row view is paired with a
 * PhoneRow or EmailRow model kept in phoneRows or emailRows, in the order the rows were added.
 * collectRows copies those models back into contact before hasChanges compares it with oldContact
 * or before a save. Dialog results come back through handleDialogAction, camera and picker results
 * through onActivityResult, and store changes to an edited contact through the
 * ContactEditorCallbacks methods.
 */
package unnamed

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.util.Base64
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.UiThread
import androidx.appcompat.widget.Toolbar
import androidx.core.text.BidiFormatter
import androidx.fragment.app.DialogFragment

import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.components.toolbar.CustomToolbar
import com.lanretix.android.cmail.contacts.ContactManager
import com.dortatra.wcl.vcard.VCard
import com.dortatra.wcl.vcard.VCardProperty
import com.calmetra.wmc.uicomponents.fab.CustomFab
import com.calmetra.wmc.uicomponents.font.FontEditText

/**
 * Editor fragment: it handles toolbar menu clicks itself and receives update and removal notices
 * for the contact being edited.
 */
class ContactEditorFragment : ResultForwardingFragment(), Toolbar.OnMenuItemClickListener, ContactEditorCallbacks {

    lateinit var inflater: LayoutInflater
    @JvmField var action: String? = null
    /**
     * Working copy that the views and collectRows write into; null makes populateViews close the
     * screen.
     */
    @JvmField var contact: Contact? = null
    /**
     * Photo shown and passed to ContactManager on save; null means no custom photo is held in
     * memory.
     */
    @JvmField var photo: Bitmap? = null
    /**
     * Baseline for hasChanges. For a new or imported contact it is an empty Contact, so any
     * entered data counts as a change.
     */
    @JvmField var oldContact: Contact? = null
    /**
     * Models for the phone rows, one per row view and in the same order; collectRows reads them
     * when saving.
     */
    @JvmField var phoneRows = ArrayList<PhoneRow>()
    @JvmField var emailRows = ArrayList<EmailRow>()
    /**
     * Set when the user picks the default photo and cleared on save, so removing a photo alone
     * still counts as a change in hasChanges.
     */
    @JvmField var photoChanged = false
    @JvmField var firstNameEdit: EditText? = null
    @JvmField var surnameEdit: EditText? = null
    @JvmField var organizationEdit: EditText? = null
    /**
     * The three flags stop attachTextWatchers from adding the same watcher twice; onPause clears
     * them when it removes the watchers.
     */
    @JvmField var firstNameWatcherAttached = false
    @JvmField var surnameWatcherAttached = false
    @JvmField var organizationWatcherAttached = false
    @JvmField var phoneWatcher: PhoneSectionWatcher? = null
    @JvmField var emailWatcher: EmailSectionWatcher? = null
    /**
     * One watcher instance is shared by the first name and surname fields.
     */
    @JvmField var nameWatcher: NameTextWatcher? = null
    @JvmField var organizationWatcher: OrganizationTextWatcher? = null

    init {
        logTag = "ContactEditorFragment"
    }

    /**
     * Bridge to the contact store; it is registered only while resumed and only for the edit
     * action.
     */
    @JvmField val contactsController = ContactsController(this)

    /**
     * Builds the screen from contact. It appends a new phone section and a new email section to
     * ll_container on every call, so callers that run it again must remove the old sections first,
     * as onContactUpdated does.
     */
    fun populateViews() {
        if (contact == null) {
            UiLog.warn(logTag, "setUIComponents", "Contact does not exist. This screen will close")
            closeEditor()
            return
        }
        val photoView = requireView().findViewById<ImageView>(R.id.iv_photo)
        if (photoView != null) {
            // An in-memory photo wins over the stored one, so a photo picked before recreation is
            // not replaced by the stored contact photo.
            if (photo != null) {
                setPhoto(photo)
            } else {
                val contactId = contact!!.id
                // The load needs the view's real pixel size as the target, so an unmeasured view
                // (width or height 0) defers to a layout listener.
                if (photoView.width != 0 && photoView.height != 0) {
                    val target = AvatarSize(photoView.width, photoView.height)
                    if (photo == null) {
                        val contactPhoto = ContactManager.getInstance().createContactTask(contactId, target, FragmentCallbackHolder(this, target))
                        setPhoto(contactPhoto?.bitmap)
                    }
                } else {
                    // the photo is loaded once the view has been laid out
                    photoView.viewTreeObserver.addOnGlobalLayoutListener(PhotoLayoutListener(this, photoView, contactId))
                }
            }
            requireView().findViewById<CustomFab>(R.id.fab_add_photo).setOnClickListener(ProfilePhotoClickListener(this))
        }

        val names = ContactUtils2.splitContactNames(contact!!)
        firstNameEdit = requireView().findViewById(R.id.et_firstname)
        // Names go through setNameText so right-to-left names are wrapped and aligned to the end.
        setNameText(firstNameEdit!!, names[1])
        surnameEdit = requireView().findViewById(R.id.et_surname)
        setNameText(surnameEdit!!, names[3])
        organizationEdit = requireView().findViewById(R.id.et_organization)
        // Only the first organization is shown and edited.
        if (contact!!.organizationCount > 0) {
            setNameText(organizationEdit!!, contact!!.organizations[0])
        }

        val container = requireView().findViewById<ViewGroup>(R.id.ll_container)

        // setup phone views
        var view = inflater.inflate(R.layout.contact_editor_data_section, container, false)
        ((view.findViewById(R.id.tv_label) as TextView)).setText(R.string.myprofile_phone)
        val phoneAdd = view.findViewById<View>(R.id.tv_add)
        phoneAdd.visibility = View.VISIBLE
        phoneAdd.setOnClickListener(PhoneAddClickListener(this, view, 0))
        phoneWatcher = PhoneSectionWatcher(this, phoneAdd)
        val phoneRows = view.findViewById<ViewGroup>(R.id.tv_rows)
        phoneRows.setOnHierarchyChangeListener(PhoneHierarchyListener(this, phoneRows, phoneAdd))
        val phones = contact!!.phoneNumbers!!
        // An empty contact still gets one blank row, so there is always a field to type a number
        // into.
        if (phones.size > 0) {
            for (phone in phones) {
                addPhoneRow(phoneRows, phone)
            }
        } else {
            addPhoneRow(phoneRows, null)
        }
        container.addView(view)

        // setup email views
        view = inflater.inflate(R.layout.contact_editor_data_section, container, false)
        ((view.findViewById(R.id.tv_label) as TextView)).setText(R.string.myprofile_email)
        val emailAdd = view.findViewById<View>(R.id.tv_add)
        emailAdd.visibility = View.VISIBLE
        emailAdd.setOnClickListener(RowClickListener(0, this, view))
        emailWatcher = EmailSectionWatcher(emailAdd)
        val emailRows = view.findViewById<ViewGroup>(R.id.tv_rows)
        emailRows.setOnHierarchyChangeListener(PhoneHierarchyListener(this, emailRows, emailAdd))
        // Email section: built the same way as the phone section; with no emails, one blank row is
        // added.
        if (contact!!.emailCount > 0) {
            for (email in contact!!.emails) {
                addEmailRow(emailRows, email)
            }
        } else {
            addEmailRow(emailRows, null)
        }
        container.addView(view)

        val toolbar: CustomToolbar = requireView().findViewById(R.id.toolbar)
        // The title depends on the action: only the edit action shows the edit title, and both new
        // and vCard imports show the new contact title.
        toolbar.setTitle(if ("com.lanretix.android.cmail.intent.action.EDIT_CONTACT" == action) R.string.contacts_list_edit_contact else R.string.contacts_new)
        toolbar.inflateMenu(R.menu.contact_editor_menu)
        toolbar.setOnMenuItemClickListener(this)
        toolbar.setBackAction (0, ActionClickListener(this, 3));
        val item = toolbar.findMenuItem(R.id.action_done)
        // Save is enabled only while some row holds a valid number; updateSaveButton keeps this in
        // step later.
        item!!.isEnabled = hasPhoneNumber()
    }

    /**
     * Inflates one phone row, creates its PhoneRow model and appends both, so phoneRows and the
     * row views grow together.
     */
    fun addPhoneRow(rows: ViewGroup, phone: PhoneNumber?) {
        val view = inflater.inflate(R.layout.contact_editor_data_row_phone, rows, false)
        // A unique view id lets the row be found again later with findViewById, as
        // handleDialogAction does with the VIEW_ID extra.
        view.id = View.generateViewId()
        val row: PhoneRow
        if (phone != null) {
            row = PhoneRow(0)
            val type = phone.type
            // A negative stored type is replaced by the fallback type, so the label lookup below
            // always gets a usable type.
            row.type = if (type < 0) ContactUtils2.getAddrTypeFallback() else type
            row.label = phone.label
            row.value = phone.value
        } else {
            row = PhoneRow()
        }
        phoneRows.add(row)
        val labelView = (view.findViewById(R.id.tv_label) as TextView)
        labelView.text = LabelFactory.createDisplayLabel(row.type, row.label).resolveText(requireContext())
        labelView.setOnClickListener(PhoneTypeClickListener(this, view, row))
        val valueView = (view.findViewById(R.id.et_value) as FontEditText)
        valueView.setText(row.value)
        // Two watchers go on each field: the shared section watcher and one bound to this row's
        // model.
        valueView.addTextChangedListener(phoneWatcher)
        valueView.addTextChangedListener(PhoneRowTextWatcher(row))
        valueView.setListener(PhoneTextListener(this, rows, view, row))
        rows.addView(view)
    }

    /**
     * Same as addPhoneRow for emails, but a negative type falls back to the home type, the label
     * uses the legacy factory, and input length is capped.
     */
    fun addEmailRow(rows: ViewGroup, email: Email?) {
        val view = inflater.inflate(R.layout.contact_editor_data_row_email, rows, false)
        view.id = View.generateViewId()
        val row: EmailRow
        if (email != null) {
            row = EmailRow(0)
            val type = email.type
            row.type = if (type < 0) ContactUtils2.getHomeAddrType() else type
            row.label = email.label
            row.value = email.value
        } else {
            row = EmailRow()
        }
        emailRows.add(row)
        val labelView = (view.findViewById(R.id.tv_label) as TextView)
        labelView.text = LabelFactory.createLegacyLabel(row.type, row.label).resolveText(requireContext())
        labelView.setOnClickListener(EmailTypeClickListener(this, view, row))
        val valueView = (view.findViewById(R.id.et_value) as FontEditText)
        // The cap comes from an integer resource, so changing the limit needs no code change.
        valueView.setLimitCharacters(
            requireContext().getResources().getInteger(R.integer.contact_editor_max_email_length),
            null
        )
        valueView.setText(row.value)
        valueView.addTextChangedListener(emailWatcher)
        valueView.addTextChangedListener(EmailRowTextWatcher(row))
        valueView.setListener(EmailTextListener(this, rows, view, row))
        rows.addView(view)
    }

    /**
     * Adds the name and organization watchers only where a field exists and the watcher is not yet
     * attached. Watchers are created lazily and reused, so calling this again after onPause adds
     * the same instances back.
     */
    fun attachTextWatchers() {
        val nameEdit = firstNameEdit
        if (nameEdit != null && !firstNameWatcherAttached) {
            firstNameWatcherAttached = true
            nameEdit.addTextChangedListener(nameWatcher ?: NameTextWatcher(this).also { nameWatcher = it })
        }
        val surnameEditLocal = surnameEdit
        if (surnameEditLocal != null && !surnameWatcherAttached) {
            surnameWatcherAttached = true
            surnameEditLocal.addTextChangedListener(nameWatcher ?: NameTextWatcher(this).also { nameWatcher = it })
        }
        val organizationEditLocal = organizationEdit
        if (organizationEditLocal != null && !organizationWatcherAttached) {
            organizationWatcherAttached = true
            organizationEditLocal.addTextChangedListener(
                organizationWatcher ?: OrganizationTextWatcher(this).also { organizationWatcher = it }
            )
        }
    }

    /**
     * Rebuilds contact's phone numbers and emails from the row models, replacing the lists held
     * before. Phone rows with an invalid number are dropped, as are email rows with empty text,
     * and any entry equal to one already kept. For example, rows "555", "" and "555" with the same
     * type and label give one number if "555" passes isValidNumber.
     */
    fun collectRows() {
        val numbers = ArrayList<PhoneNumber>()
        for (row in phoneRows) {
            val number = PhoneNumber(row.value ?: "", row.type, row.label)
            if (ContactUtils2.isValidNumber(number.value) && !numbers.contains(number)) {
                numbers.add(number)
            }
        }
        contact!!.phoneNumbers = (numbers)
        val emails = ArrayList<Email>()
        for (row in emailRows) {
            val email = Email(row.value ?: "", row.type, row.label)
            if (!TextUtils.isEmpty(row.value) && !emails.contains(email)) {
                emails.add(email)
            }
        }
        contact!!.emails = (emails)
    }

    /**
     * Hosted in a dialog, the editor dismisses the dialog; otherwise it finishes the activity, if
     * one is attached.
     */
    fun closeEditor() {
        val parent = parentFragment
        if (parent is DialogFragment) {
            parent.dismiss()
        } else {
            activity?.finish()
        }
    }

    /**
     * Shows a two-button dialog whose action id is CONTACT_EDIT_SAVE_DATA; handleDialogAction
     * closes the editor only on the positive discard result.
     */
    @UiThread
    fun confirmDiscard() {
        val extras = TypedBundle(Bundle())
        val tags = TypedBundle(Bundle())
        val actions = ArrayList<WmcDialogAction>()
        val items = ArrayList<ChatOption>()
        val title = R.string.contact_editor_discard_changes_title.toString()
        val message = R.string.contact_editor_discard_changes_message.toString()
        val cancelButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
        cancelButton.text = R.string.dialog_cancel.toString()
        // adds the cancel button to the actions and starts the discard button
        actions.add(cancelButton.build())
        val discardButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
        discardButton.text = R.string.dialog_discard_button.toString()
        actions.add(discardButton.build())
        WmcDialogHelper.showDialog(
            this,
            WMCDialog(
                "com.lanretix.android.cmail.CONTACT_EDIT_SAVE_DATA",
                true,
                true,
                false,
                title,
                message,
                false,
                actions,
                items,
                extras,
                tags,
                null,
                null
            )
        )
    }

    /**
     * collectRows runs first, even when oldContact is null, so contact always holds the current
     * row data after this call. The checks stop at the first difference, in order: first name,
     * surname, organizations, phone numbers, emails, then photoChanged.
     */
    fun hasChanges(): Boolean {
        var isChange = false
        collectRows()
        if (oldContact == null) {
            return true
        }

        val oldNames = ContactUtils2.splitContactNames(oldContact!!)
        val names = ContactUtils2.splitContactNames(contact!!)
        if (!TextUtils.equals(oldNames[1], names[1])) {
            isChange = true
        } else if (!TextUtils.equals(oldNames[3], names[3])) {
            isChange = true
        } else if (!oldContact!!.organizations.equals(contact!!.organizations)) {
            isChange = true
        } else if (!oldContact!!.phoneNumbers.equals(contact!!.phoneNumbers)) {
            isChange = true
        } else if (!oldContact!!.emails.equals(contact!!.emails)) {
            isChange = true
        } else if (photoChanged) {
            isChange = true
        }
        return isChange
    }

    /**
     * Returns true as soon as any row holds a valid number; with no rows, or only blank or invalid
     * ones, it returns false.
     */
    fun hasPhoneNumber(): Boolean {
        for (row in phoneRows) {
            if (ContactUtils2.isValidNumber(row.value ?: "")) {
                return true
            }
        }
        return false
    }

    /**
     * Stores the bitmap first and then posts the view update to the UI thread, so the bitmap can
     * be set from a background load callback.
     */
    fun setPhoto(bitmap: Bitmap?) {
        photo = bitmap
        runOnUiThread(UiActionRunnable(this, 5))
    }

    /**
     * Returns early when the view does not exist, since it may be called after the view is
     * destroyed.
     */
    fun updateSaveButton() {
        if (view == null) {
            return
        }
        val toolbar: CustomToolbar? = requireView().findViewById(R.id.toolbar)
        if (toolbar != null) {
            val item = toolbar.findMenuItem(R.id.action_done)
            if (item != null) {
                item.isEnabled = hasPhoneNumber()
            }
        }
    }

    /**
     * With unsaved changes it shows the discard dialog and returns true; with none it returns
     * false. Either way collectRows runs through hasChanges.
     */
    override val isSelectionEnabled: Boolean get() {
        if (hasChanges()) {
            confirmDiscard()
            return true
        } else {
            return false
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The inflater is set before any branch, since populateViews and the add-row methods use
        // it.
        inflater = LayoutInflater.from(activity)
        if (savedInstanceState != null) {
            action = savedInstanceState.getString(EXTRA_ACTION)
            contact = savedInstanceState.getParcelable(EXTRA_CONTACT)
            oldContact = savedInstanceState.getParcelable(EXTRA_OLD_CONTACT)
            photo = savedInstanceState.getParcelable(EXTRA_PHOTO)
            // The saved row lists are copied into the contact before the rows are rebuilt from
            // it, so unsaved row edits survive recreation; a missing key throws here.
            phoneRows = savedInstanceState.getParcelableArrayList(EXTRA_NUMBERS)!!
            emailRows = savedInstanceState.getParcelableArrayList(EXTRA_EMAILS)!!
            contact?.phoneNumbers = ArrayList(phoneRows.map { PhoneNumber(it.value ?: "", it.type, it.label) })
            contact?.emails = ArrayList(emailRows.map { Email(it.value ?: "", it.type, it.label) })
            phoneRows.clear()
            emailRows.clear()
            // After restore the rows are rebuilt by populateViews from contact, which now holds
            // the saved row values.
            photoChanged = savedInstanceState.getBoolean(EXTRA_PHOTO_CHANGED)
        } else {
            val arguments = arguments
            if (arguments == null) {
                UiLog.warn(logTag, "onActivityCreated", "Failed to open contact editor: Bundle does not exist")
                closeEditor()
                return
            }

            action = arguments.getString("com.lanretix.android.cmail.intent.extra.ACTION")
            // New contact: both copies start empty. An optional name is used for all four
            // display-name fields, and an optional phone becomes the first number.
            if ("com.lanretix.android.cmail.intent.action.NEW_CONTACT" == action) {
                contact = (Contact())
                oldContact = (Contact())
                if (arguments.containsKey("name")) {
                    val name = arguments.getString("name")
                    contact!!.updateDisplayNames(name, name, name, name)
                }
                if (arguments.containsKey("phone")) {
                    contact!!.addPhoneNumber (PhoneNumber(arguments.getString("phone")))
                }
            } else if ("com.lanretix.android.cmail.intent.action.EDIT_CONTACT" == action) {
                val contactId = arguments.getLong("com.lanretix.android.cmail.intent.extra.CONTACT_ID")
                val localCopy = ContactManager.getInstance().getContactById(contactId)
                if (localCopy == null) {
                    UiLog.warn(logTag, "onActivityCreated", "Failed to open contact editor: Bundle does not exist")
                    closeEditor()
                    return
                }
                contact = localCopy.clone()
                oldContact = localCopy
            } else if ("com.lanretix.android.cmail.intent.action.OPEN_VCARD" == action) {
                val cards = VCard.loadFromFile(arguments.getString("com.lanretix.android.cmail.intent.extra.EXTRA_VCARD"))
                if (cards == null || cards.isEmpty()) {
                    UiLog.debug(logTag, "onActivityCreated", "Invalid vCard")
                    return
                }
                val vCard = cards[0]
                oldContact = Contact()
                contact = ContactCodec.contactFromVCard(vCard)
                val photoCards = VCardUtils.getPropertiesByName(vCard, VCardProperty.VCARD_PHOTO)
                var bitmap: Bitmap? = null
                val photoCard = if (photoCards.isNotEmpty()) photoCards[0] as VCardProperty else null
                val encodedPhoto = if (photoCard == null) "" else String(photoCard.value, VCardUtils.getCharset(photoCard))
                if (!TextUtils.isEmpty(encodedPhoto)) {
                    // Bad Base64 throws IllegalArgumentException, which is logged, so the import
                    // goes on without a photo. If BitmapFactory cannot decode the bytes it returns
                    // null, with the same result.
                    try {
                        val decodedPhoto = Base64.decode(encodedPhoto, 0)
                        bitmap = BitmapFactory.decodeByteArray(decodedPhoto, 0, decodedPhoto.size)
                    } catch (e: IllegalArgumentException) {
                        UiLog.debug(logTag, "onActivityCreated", "Invalid vCard photo")
                    }
                }
                photo = bitmap
            } else {
                UiLog.warn(logTag, "onActivityCreated", "Failed to open contact editor: Action does not exist")
                closeEditor()
                return
            }
        }
        populateViews()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // -1 is Activity.RESULT_OK, so cancelled or failed camera and picker results are ignored.
        if (resultCode != -1) {
            return
        }
        // Both sources hand a single Uri to FileTransferUtils.sendFiles; the camera Uri comes from
        // an extra, the picker Uri from the intent data.
        if (requestCode == REQUEST_CAMERA_CAPTURE) {
            val uri = data!!.getParcelableExtra<Uri>("com.lanretix.android.cmail.intent.extra.CAMERA_PICTURE")
            if (uri != null) {
                FileTransferUtils.sendFiles(
                    ListUtils2.listOf(uri),
                    SetPhotoFromUriCallback(this)
                )
            }
        } else if (requestCode == REQUEST_IMAGE_PICK) {
            val uri = data!!.data
            if (uri != null) {
                FileTransferUtils.sendFiles(
                    ListUtils2.listOf(uri),
                    SetPhotoFromUriCallback(this)
                )
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.contact_editor_fragment, container, false)
    }

    /**
     * Handles only the done item. It returns true even when no valid number blocks the save, so
     * the click is still consumed.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (!FragmentUtils.isFragmentAlive(this)) {
            UiLog.warn(logTag, "onMenuItemClick", "Discarded. view not available anymore")
            return false
        }
        if (item.itemId == R.id.action_done) {
            if (hasPhoneNumber()) {
                // The row data is copied into contact right before the write. A negative id means
                // the contact was never stored, so it is added; any other id updates it.
                photoChanged = false
                collectRows()
                UiLog.debug(logTag, "saveContact", "Saving contact: $contact")
                if (contact!!.id < 0) {
                    ContactManager.getInstance().addContact(contact, photo)
                } else {
                    ContactManager.getInstance().updateContact(contact, photo)
                }
                closeEditor()
            }
            return true
        }
        return false
    }

    /**
     * Undoes onResume: the store listener is dropped for the edit action, and the text watchers
     * are removed with their flags cleared so attachTextWatchers adds them back once.
     */
    override fun onPause() {
        super.onPause()
        if ("com.lanretix.android.cmail.intent.action.EDIT_CONTACT" == action) {
            contactsController.unregisterListeners()
        }
        firstNameWatcherAttached = false
        surnameWatcherAttached = false
        organizationWatcherAttached = false
        if (firstNameEdit != null && nameWatcher != null) {
            firstNameEdit!!.removeTextChangedListener(nameWatcher!!)
        }
        if (surnameEdit != null && nameWatcher != null) {
            surnameEdit!!.removeTextChangedListener(nameWatcher!!)
        }
        if (organizationEdit != null && organizationWatcher != null) {
            organizationEdit!!.removeTextChangedListener(organizationWatcher!!)
        }
    }

    override fun onResume() {
        super.onResume()
        if ("com.lanretix.android.cmail.intent.action.EDIT_CONTACT" == action) {
            contactsController.registerContacts(contact)
        }
        attachTextWatchers()
    }

    /**
     * The row models are saved next to the contact, since unsaved row edits live only in the rows
     * until collectRows runs; onActivityCreated reads every key back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(EXTRA_ACTION, action);
        outState.putParcelable(EXTRA_CONTACT, contact);
        outState.putParcelable(EXTRA_OLD_CONTACT, oldContact);
        outState.putParcelable(EXTRA_PHOTO, photo);
        outState.putParcelableArrayList(EXTRA_NUMBERS, phoneRows);
        outState.putParcelableArrayList(EXTRA_EMAILS, emailRows);
        outState.putBoolean(EXTRA_PHOTO_CHANGED, photoChanged);
        super.onSaveInstanceState(outState);
    }

    /**
     * The edited contact no longer exists in the store, so the editor closes.
     */
    override fun onContactRemoved() {
        closeEditor()
    }

    /**
     * Replaces both copies with the store's version, so any unsaved edits on screen are dropped
     * and hasChanges compares against the new data.
     */
    override fun onContactUpdated(contact: Contact?) {
        UiLog.info(logTag, "refreshContact", "Contact data changed")
        oldContact = contact!!.clone()
        this.contact = contact
        // populateViews appends new phone and email sections to ll_container each time it runs,
        // so the previous sections and their rows are removed first.
        val container = requireView().findViewById<ViewGroup>(R.id.ll_container)
        // Walks backwards so removing a child does not shift the indexes still to visit; only
        // children holding a tv_rows group, the phone and email sections, are removed.
        for (i in container.childCount - 1 downTo 0) {
            if (container.getChildAt(i).findViewById<View>(R.id.tv_rows) != null) {
                container.removeViewAt(i)
            }
        }
        // The models are cleared with their views so populateViews rebuilds both lists in step.
        phoneRows.clear()
        emailRows.clear()
        populateViews()
        attachTextWatchers()
    }

    /**
     * Only logs; the photo on screen is not reloaded here.
     */
    override fun onContactPhotoChanged(contactId: Long) {
        UiLog.info(logTag, "setContactPhotos", "Contact data changed")
    }

    /**
     * Each branch returns true only when it handles the result; anything else falls through to the
     * superclass.
     */
    override fun handleDialogAction(actionId: String, result: String, extras: TypedBundle): Boolean {
        when (actionId) {
            "com.lanretix.android.cmail.CHAT_FILE_DOWNLOADING_IN_PROGRESS", "com.lanretix.android.cmail.CHAT_DOWNLOAD_FILE_CONFIRMATION" -> {
                if (FileOperationHelper.processOnDialogResult(actionId, result, extras)) {
                    return true
                }
            }
            "com.lanretix.android.cmail.CONTACT_EDIT_SAVE_DATA" -> {
                if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == result) {
                    closeEditor()
                    return true
                }
            }
            "com.lanretix.android.cmail.CONTACT_EDIT_PHONE_TYPE" -> {
                // Type pickers: the extras carry the row view id, the row model, the new label
                // text and the new type. Setting a type clears any custom label.
                if (!WmcDialogHelper.isWmcActionId(result)) {
                    val viewId = extras.getSerializable<Int>("com.lanretix.android.cmail.VIEW_ID")!!
                    val row = extras.getParcelable<PhoneRow>("com.lanretix.android.cmail.PHONE_SKELETON")!!
                    val newType = extras.getSerializable<String>("com.lanretix.android.cmail.LABEL")
                    val newTypeInt = extras.getSerializable<Int>("com.lanretix.android.cmail.TYPE")!!
                    requireView().findViewById<View>(viewId).findViewById<TextView>(R.id.tv_label).text = newType
                    row.type = newTypeInt
                    row.label = null
                    return true
                }
            }
            "com.lanretix.android.cmail.CONTACT_EDIT_EMAIL_TYPE" -> {
                if (!WmcDialogHelper.isWmcActionId(result)) {
                    val viewId = extras.getSerializable<Int>("com.lanretix.android.cmail.VIEW_ID")!!
                    val row = extras.getParcelable<EmailRow>("com.lanretix.android.cmail.EMAIL_SKELETON")!!
                    val newType = extras.getSerializable<String>("com.lanretix.android.cmail.LABEL")
                    val newTypeInt = extras.getSerializable<Int>("com.lanretix.android.cmail.TYPE")!!
                    requireView().findViewById<View>(viewId).findViewById<TextView>(R.id.tv_label).text = newType
                    row.type = newTypeInt
                    row.label = null
                    return true
                }
            }
            "com.lanretix.android.cmail.CONTACT_EDIT_SELECT_PROFILE_PHOTO" -> {
                if ("com.lanretix.android.cmail.TAKE_A_PHOTO" == result) {
                    if (!PermissionUtils.areAllPermissionsGranted("android.permission.CAMERA")) {
                        PermissionUtils.requestPermissionsThen(REQUEST_CAMERA_PERMISSION,
                            activity,
                            PermissionResultRunnable(this, 3),
                            "android.permission.CAMERA")
                    } else {
                        val intent = IntentCreator.createCameraRecorderIntent(activity!!, AttributeManager.INSTANCE.getResourceId(R.attr.fabSelectIcon))
                        intent.putExtra("com.lanretix.android.cmail.intent.extra.FAB_BACKGROUND", AttributeManager.INSTANCE.getResourceId(R.attr.fabSelectBackgroundColor))
                        startActivityForResult(intent, REQUEST_CAMERA_CAPTURE)
                    }
                    return true
                }
                if ("com.lanretix.android.cmail.SELECT_IMAGE" == result) {
                    startActivityForResult(IntentCreator.createImageFilePickerIntent(), REQUEST_IMAGE_PICK)
                    return true
                }
                // Resetting marks the photo as changed, so hasChanges still reports it even though
                // photo becomes null.
                if ("com.lanretix.android.cmail.PHOTO_DEFAULT" == result) {
                    photoChanged = true
                    setPhoto(null)
                    return true
                }
            }
        }
        return super.handleDialogAction(actionId, result, extras)
    }

    /**
     * Parcelable model of one email row: type, custom label and typed value. A new blank row uses
     * the home type and empty strings.
     */
    class EmailRow : Parcelable {
        @JvmField var type: Int = 0
        @JvmField var label: String? = null
        @JvmField var value: String? = null

        constructor() {
            type = ContactUtils2.getHomeAddrType()
            label = ""
            value = ""
        }

        // leaves the fields unset for the caller to fill in
        constructor(unused: Int)

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<EmailRow?> = object : Parcelable.Creator<EmailRow?> {
                // The read order must match writeToParcel (int type, then label, then value), or
                // the fields come back swapped.
                override fun createFromParcel(parcel: Parcel): EmailRow? {
                    val row = EmailRow(0)
                    row.type = parcel.readInt()
                    row.label = parcel.readString()
                    row.value = parcel.readString()
                    return row
                }

                override fun newArray(size: Int): Array<EmailRow?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(type)
            parcel.writeString(label)
            parcel.writeString(value)
        }
    }

    /**
     * Parcelable model of one phone row, laid out like EmailRow; a new blank row uses the fallback
     * type.
     */
    class PhoneRow : Parcelable {
        @JvmField var type: Int = 0
        @JvmField var label: String? = null
        @JvmField var value: String? = null

        constructor() {
            type = ContactUtils2.getAddrTypeFallback()
            label = ""
            value = ""
        }

        // leaves the fields unset for the caller to fill in
        constructor(unused: Int)

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PhoneRow?> = object : Parcelable.Creator<PhoneRow?> {
                // Reads type, label and value in the same order writeToParcel writes them.
                override fun createFromParcel(parcel: Parcel): PhoneRow? {
                    val row = PhoneRow(0)
                    row.type = parcel.readInt()
                    row.label = parcel.readString()
                    row.value = parcel.readString()
                    return row
                }

                override fun newArray(size: Int): Array<PhoneRow?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(type)
            parcel.writeString(label)
            parcel.writeString(value)
        }
    }

    companion object {
        /**
         * Keys for onSaveInstanceState and the restore in onActivityCreated; each saved key must
         * be read back under the same name.
         */
        private const val EXTRA_ACTION = "EXTRA_ACTION"
        private const val EXTRA_CONTACT = "EXTRA_CONTACT"
        private const val EXTRA_OLD_CONTACT = "EXTRA_OLD_CONTACT"
        private const val EXTRA_PHOTO = "EXTRA_PHOTO"
        private const val EXTRA_NUMBERS = "EXTRA_NUMBERS"
        private const val EXTRA_EMAILS = "EXTRA_EMAILS"
        private const val EXTRA_PHOTO_CHANGED = "EXTRA_PHOTO_CHANGED"
        /**
         * Request codes let onActivityResult tell camera captures from picker results; the
         * permission code is given to the permission request.
         */
        private const val REQUEST_CAMERA_CAPTURE = 23
        private const val REQUEST_IMAGE_PICK = 24
        private const val REQUEST_CAMERA_PERMISSION = 58

        /**
         * Right-to-left text is Unicode-wrapped and aligned to the end, other text is aligned to
         * the start, and both are centered vertically.
         */
        @JvmStatic
        fun setNameText(nameEdit: TextView, name: String) {
            val formatter = BidiFormatter.getInstance()
            if (formatter.isRtl(name)) {
                nameEdit.setText(formatter.unicodeWrap(name))
                nameEdit.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            } else {
                nameEdit.setText(name)
                nameEdit.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            }
        }

        /**
         * Hides the given view when any row's value field is empty and shows it otherwise. For
         * example, rows holding "a" and "" hide it. INVISIBLE keeps its layout space, and
         * visibility is set only when it differs.
         */
        @JvmStatic
        fun updateHintVisibility(rows: HashSet<View>, text: View) {
            var empty = false
            for (row in rows) {
                val edit = (row.findViewById(R.id.et_value) as EditText?)
                if (edit != null && edit.text.length == 0) {
                    empty = true
                    break
                }
            }
            if (empty) {
                if (text.visibility != View.INVISIBLE) {
                    text.visibility = View.INVISIBLE
                }
            } else {
                if (text.visibility != View.VISIBLE) {
                    text.visibility = View.VISIBLE
                }
            }
        }

        /**
         * Checks the rows as they will be once the new row is added; the set means a row that is
         * already a child is counted once.
         */
        @JvmStatic
        fun refreshHintAfterAdd(fragment: ContactEditorFragment, rows: ViewGroup, row: View, text: View) {
            val rowsSet = HashSet<View>()
            for (i in 0 until rows.childCount) {
                rowsSet.add(rows.getChildAt(i))
            }
            rowsSet.add(row)
            updateHintVisibility(rowsSet, text)
        }

        /**
         * Checks the rows left once this one is removed. With none left, a blank phone row is
         * added instead of refreshing the view.
         */
        @JvmStatic
        fun removeRowAndRefreshHint(fragment: ContactEditorFragment, rows: ViewGroup, row: View, text: View) {
            val rowsSet = HashSet<View>()
            for (i in 0 until rows.childCount) {
                rowsSet.add(rows.getChildAt(i))
            }
            rowsSet.remove(row)
            if (rowsSet.size == 0) {
                fragment.addPhoneRow(rows, null)
            } else {
                updateHintVisibility(rowsSet, text)
            }
        }
    }
}

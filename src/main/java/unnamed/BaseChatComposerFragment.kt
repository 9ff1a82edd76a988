/*
 * Runs a chat composer screen, where recipient chips typed or picked from a contacts list sit
 * above a swappable content area. The fragment keeps the chips, a tech-switch controller and the
 * contacts list selection in step. onActivityCreated reads the launch arguments into selectedUris
 * and groupParticipants and creates techController. onCreateComposer builds composerState,
 * layoutHelper and recipientInput. Because onResume, onPause and onDestroyView use these lateinit
 * fields without checks, onCreateComposer must run before them. onResume registers recipientInput
 * and the fragment with ContactManager and CapabilitiesManager, and onPause reverses this. Chip
 * add and remove callbacks feed composerState. Dialogs about rejected recipients remove the
 * offending chip when they are dismissed.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.annotation.UiThread
import androidx.core.content.ContextCompat
import com.google.android.material.appbar.AppBarLayout
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.capabilities.CapabilitiesManager
import com.lanretix.android.cmail.chats.ChatManager
import com.lanretix.android.cmail.components.ChatBackgroundImageView
import com.lanretix.android.cmail.components.composer.ComposerRecipientChip
import com.lanretix.android.cmail.components.toolbar.CustomToolbar
import com.lanretix.android.cmail.contacts.ContactManager
import com.lanretix.android.cmail.contacts.list.ui.ContactsListFragment
import com.lanretix.android.cmail.notifications.AppNotificationManager
import com.dortatra.wcl.URI
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Subclasses supply the composer mode, labels, participant limits, the content fragment and how
 * contacts are added or removed. Several listener methods are implemented here as empty or
 * fixed-result overrides.
 */
abstract class BaseChatComposerFragment : ResultForwardingFragment(), ChatStateSource,
	ChatListHost, ContactChangeListener, ChatComposerRecipientsController.Listener, CapabilityObserver,
	ItemCollectionListener, ChangeListener, NetworkListener, FeatureToggleListener {
	
	@JvmField var toolbar: CustomToolbar? = null
	/**
	 * Assigned in initViews from the composer background view, and left null if initViews returns
	 * early because there is no view.
	 */
	var chatBackground: ChatBackgroundImageView? = null
	/**
	 * Created in onCreateComposer. Its listener is set and it is registered in updateComposerState
	 * on resume, then unregistered with the listener cleared on pause.
	 */
	lateinit var composerState: ComposerTechSwitchController
	/**
	 * Found in onActivityCreated only when the view exists, and handed out through getLiveData.
	 */
	var rolloutBar: AnnouncementView? = null
	/**
	 * Created in onActivityCreated, with this fragment passed as both arguments. The out-of-reach
	 * announcement is queued on it, or removed from it, on resume and on network changes.
	 */
	lateinit var techController: AnnouncementController
	lateinit var recipientInput: ChatComposerRecipientsController
	/**
	 * Shown on every resume and released in onDestroyView before the view is torn down.
	 */
	lateinit var layoutHelper: AppGuideController
	/**
	 * Seeded from the launch arguments and may hold a null entry when the single phone-number
	 * extra yields none. addContactPoint and insertItem skip any URI already in this list. A size
	 * of exactly one marks a one-to-one chat in onResume and onPause.
	 */
	val selectedUris: ArrayList<URI?> = ArrayList()
	/**
	 * Set only when the single PHONE_NUMBER extra is present, not for the PHONE_NUMBERS list.
	 */
	var primaryUri: URI? = null
	/**
	 * Filled from the group-participants extra and passed to the contacts list as existing
	 * participants.
	 */
	val groupParticipants: ArrayList<URI> = ArrayList()
	/**
	 * Stays false unless the launch arguments carry the hide-permanent-URIs extra.
	 */
	var hidePermanentUris = false
	
	/**
	 * Applied to the valid chip peers in handleMaxParticipantsReached. Its result feeds
	 * getParticipantsLabel.
	 */
	abstract fun getRecipientCount(peers: ArrayList<*>): Int
	
	abstract fun getParticipantsLabel(count: Int): String
	
	abstract fun setContentListener(listener: RestoreProgressListener)
	
	/**
	 * Copied into composerState.minUriCount when the composer is created.
	 */
	abstract val composerMode: Int
	
	/**
	 * Inflated into the AppBarLayout by onCreateView, so subclasses can swap the top content by
	 * overriding this.
	 */
	open val contentLayoutRes: Int @LayoutRes get() = R.layout.composer_chat_content

	/**
	 * Returns null once the fragment is no longer alive, so callers can use it from late callbacks
	 * without touching a dead FragmentManager.
	 */
	val contactsFragment: ContactsListFragment? get() = if (FragmentUtils.isFragmentAlive(this)) childFragmentManager.findFragmentById(R.id.fl_contacts_fragment) as ContactsListFragment? else null
	
	abstract val defaultTitle: String
	
	/**
	 * The safe cast yields null if whatever sits in the content container is not a
	 * ResultForwardingFragment.
	 */
	val contentFragment: ResultForwardingFragment? get() = if (!FragmentUtils.isFragmentAlive(this)) null else childFragmentManager.findFragmentById(R.id.fl_content_fragment) as? ResultForwardingFragment
	
	/**
	 * Final so every subclass gets the same shell. The content is inflated with root only for
	 * layout params, then added to the app bar explicitly.
	 */
	final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		val root = inflater.inflate(R.layout.message_composer_fragment, container, false) as ViewGroup
		(root.findViewById<View>(R.id.abl_composer_top_content) as AppBarLayout)
			.addView(inflater.inflate(contentLayoutRes, root, false))
		return root
	}
	
	final override fun onDestroyView() {
		layoutHelper.release()
		super.onDestroyView()
	}
	
	/**
	 * Every observer added in onResume is removed here. Clearing composerState.listener stops its
	 * callbacks from reaching a paused fragment.
	 */
	override fun onPause() {
		CapabilitiesManager.getInstance().removeCapabilityObserver(this)
		ContactManager.getInstance().removeContactListener(this)
		
		super.onPause()
		ContactManager.getInstance().unsubscribeContactChanges(recipientInput)
		CapabilitiesManager.getInstance().removeCapabilityObserver(recipientInput)
		CapabilitiesManager.getInstance().removeContactListener(recipientInput)
		composerState.unregister()
		composerState.listener = null
		
		// Mirrors onResume: only a single selected URI was made the current chat, so only then is
		// it cleared.
		if (selectedUris.size == 1) {
			(ChatManager.getInstance() as ChatManagerImpl).setCurrentChat(null)
		}
	}
	
	/**
	 * Only chips that report themselves valid are written out, one Bundle per chip holding its RCS
	 * flag, numbers and peer URI. Invalid chips and non-chip children of the container are
	 * dropped.
	 */
	override fun onSaveInstanceState(outState: Bundle) {
		// the state can be saved before the composer was initialised
		if (this::recipientInput.isInitialized) {
			val chipList = ArrayList<Bundle>()
			var i = 0
			// The child count is read once. This is fine because the loop only reads the container
			// and never adds or removes views.
			val n = recipientInput.chipContainer.childCount
			while (i < n) {
				val view = recipientInput.chipContainer.getChildAt(i)
				if (view is ComposerRecipientChip && view.isValid) {
					val chipBundle = Bundle()
					chipBundle.putBoolean("save_state_rcs", view.rcs)
					chipBundle.putBoolean("save_state_valid", view.isValid)
					chipBundle.putString("save_state_number", view.number)
					chipBundle.putString("save_state_international_umber", view.internationalNumber)
					chipBundle.putSerializable("save_state_uri", view.peer)
					chipList.add(chipBundle)
				}
				i++
			}
			outState.putSerializable("save_state_chip_list", chipList)
			// Records whether the input field currently holds text, under the searching key.
			outState.putBoolean("save_is_searching", recipientInput.hasInput)
		}
		
		// The isInitialized checks are needed because saving can happen before onCreateComposer or
		// onActivityCreated has created these controllers.
		if (this::composerState.isInitialized) {
			composerState.saveState(outState)
		}
		if (this::techController.isInitialized) {
			techController.saveState(outState)
		}
		
		super.onSaveInstanceState(outState)
	}
	
	abstract fun canShowRecipients(): Boolean
	
	/**
	 * Called on every resume after updateInputState. Overrides must keep the register call,
	 * because onPause unconditionally unregisters.
	 */
	open fun updateComposerState() {
		composerState.listener = this
		composerState.register()
	}
	
	override fun getLiveData(): AnnouncementView? {
		return rolloutBar
	}
	
	/**
	 * The same value is matched in onMessageAdded and passed to techController.removeByFlags.
	 */
	override fun getState(): Int = 1048576
	
	@UiThread
	override fun onMessageAdded(announcement: AnnouncementParams) {
		// Only an announcement whose type equals getState's value opens the general settings list.
		// Other types are ignored.
		if (announcement.type == 1048576) {
			val intentFactory = TypingNotificationHelper.getSharedInstance()
			startActivity(intentFactory.createSettingsListIntent(requireActivity(), "general_settings"))
		}
	}
	
	override fun onMessageRemoved(announcement: AnnouncementParams) {
	}
	
	/**
	 * Any invalid chip forces tech 0. Once none remain, the forced choice is cleared. This runs
	 * after every chip add or remove and on resume.
	 */
	open fun updateInputState() {
		if (recipientInput.hasInvalidChip()) {
			composerState.forceTech(0)
		} else {
			composerState.clearTech()
		}
	}
	
	/**
	 * @param query `String` representing the search query
	 * @return TRUE if the input matches what should be performed in the contacts list
	 */
	abstract fun matchesSearch(query: String?): Boolean
	
	/**
	 * Does nothing without a view or a contacts list. Otherwise the query and the subclass's
	 * matchesSearch verdict are forwarded together.
	 */
	open fun applySearchQuery(query: String?) {
		if (view == null) {
			return
		}
		val contactsFragment = contactsFragment
		contactsFragment?.searchFor(query, matchesSearch(query))
	}
	
	/**
	 * Empty here, but marked CallSuper so overrides must still call it.
	 */
	@CallSuper
	override fun onHasInputChanged() {}
	
	abstract fun isContactsEnabled(): Boolean
	
	open val listMode: ContactListHeaderType
		get() = ContactListHeaderType.NONE
	
	/**
	 * Posted with runOnUiThread because refreshChipStates touches chip views.
	 */
	final override fun onRefresh() {
		runOnUiThread { refreshChipStates() }
	}
	
	/**
	 * A chip's loader is changed only when its pending state disagrees with the spinner. For
	 * example, pending true with the spinner GONE calls setLoading(true), and pending true with
	 * the spinner VISIBLE does nothing.
	 */
	open fun refreshChipStates() {
		for (i in 0 until recipientInput.chipContainer.childCount) {
			val v = recipientInput.chipContainer.getChildAt(i)
			if (v is ComposerRecipientChip && v.isValid) {
				val needsLoading = CapabilitiesManager.getInstance().isPendingUri(v.peer)
				if (needsLoading != (v.findViewById<View>(R.id.pb_status_loading).visibility == View.VISIBLE)) {
					v.setLoading(needsLoading)
				}
			}
		}
	}
	
	@UiThread
	override fun onListChanged(techs: CopyOnWriteArrayList<*>) {
		UiLog.debug(logTag, "onAvailableTechsChanged", "techs=$techs")
	}
	
	@UiThread
	override fun onItemChanged(techInfo: TechInfo, techState: OverlayCallbacks) {
		UiLog.debug(logTag, "onTechChanged", "setTech. tech=$techInfo")
	}
	
	/**
	 * Skips only when both views are already in their final state. If just one is in place, both
	 * animations still run, using the platform's medium animation time.
	 */
	fun crossFadeViews(viewOut: View, viewIn: View) {
		// Avoid starting animations if the views are in their final position
		if (viewOut.visibility == View.GONE && viewIn.visibility == View.VISIBLE) {
			return
		}
		val duration = resources.getInteger(android.R.integer.config_mediumAnimTime)
		ViewUtils.hideView(duration, viewOut)
		ViewUtils.fadeIn(viewIn, duration, true)
	}
	
	@UiThread
	fun showContentsFragmentContainer() {
		UiLog.debug(logTag, "showContentsFragmentContainer", "")
		if (!FragmentUtils.isFragmentAlive(this)) {
			return
		}
		val contentsView = requireView()!!.findViewById<View>(R.id.fl_content_fragment)
		val contactsView = requireView()!!.findViewById<View>(R.id.fl_contacts_fragment)
		crossFadeViews(contactsView, contentsView)
	}
	
	@UiThread
	fun showContactsFragmentContainer() {
		UiLog.debug(logTag, "showContactsFragmentContainer", "")
		if (!FragmentUtils.isFragmentAlive(this)) {
			return
		}
		val contentsView = requireView()!!.findViewById<View>(R.id.fl_content_fragment)
		val contactsView = requireView()!!.findViewById<View>(R.id.fl_contacts_fragment)
		crossFadeViews(contentsView, contactsView)
	}
	
	/**
	 * Each valid chip's peer goes to composerState with its validity and is ticked in the contacts
	 * list. handleMultipleRecipients runs once after the loop, only when more than one chip
	 * exists. updateInputState then re-evaluates the forced tech.
	 */
	override fun onChipsAdded(chips: ArrayList<ComposerRecipientChip>) {
		for (chip in chips) {
			if (chip.isValid) {
				composerState.addUri(chip.peer, isValidPeer(chip.peer))
				updateContactSelection(chip.peer, true)
			}
		}
		if (recipientInput.countChips() > 1) {
			composerState.handleMultipleRecipients()
		}
		updateInputState()
	}
	
	override fun onItemAdded(contacts: ContactPoint) {
	}
	
	/**
	 * Despite being a query, this adds the contact point as a recipient through addContactPoint
	 * and always returns true.
	 */
	final override fun hasItem(contacts: ContactPoint): Boolean {
		addContactPoint(contacts)
		return true
	}
	
	/**
	 * Acts as a toggle. A contact point without a URI is logged and ignored, and a URI already in
	 * selectedUris is left alone. Phone numbers are normalised before matching. If a chip for that
	 * number existed it is removed and nothing is added; otherwise the contact is added through
	 * addContactPoint.
	 */
	final override fun insertItem(index: Int, contacts: ContactPoint) {
		val uriCache = ContactsUriCache
		val uri = ContactsUriCache.getUri(contacts)
		if (uri == null) {
			UiLog.warn(logTag, "toggleSelected", "Contact point didn't have a corresponding URI, ignoring..")
			return
		}
		if (selectedUris.contains(uri)) {
			return
		}
		val number: String? = if (contacts is PhoneNumber) {
			val phoneNumber = contacts
			uriCache.getNormalizedNumber(phoneNumber.value)
		} else {
			contacts.value
		}
		
		if (recipientInput.removeChipForNumber(number!!)) {
			return
		}
		addContactPoint(contacts)
	}
	
	/**
	 * Contact set results are not acted on here. Recipients come from the chips.
	 */
	final override fun onSetChanged(query: String?, results: Set<Contact>) {
	}
	
	/**
	 * The composer keeps its own toolbar (title, counter, Done): the contacts list it shows asks
	 * its parent for the toolbar (ListRefreshHelper.attachFabAndToolbar) and gets none.
	 */
	final override fun notifyStateChanged(featureType: String, isEnabled: Boolean) {}
	
	/**
	 * Always reports that no feature is tracked.
	 */
	final override fun contains(featureType: String) = false
	
	/**
	 * Counts chips in the input, not entries in selectedUris.
	 */
	fun isRecipientListEmpty(): Boolean {
		return recipientInput.countChips() == 0
	}
	
	final override fun replaceItems(items: MutableSet<Contact>) {
	}
	
	final override fun onItemRemoved(contacts: Contact) {
	}
	
	/**
	 * The same identifier is matched by isDialogDismissConsumed.
	 */
	final override fun getChatId(): String {
		return "com.lanretix.android.cmail.APP_GUIDE_CHAT_COMPOSER"
	}
	
	/**
	 * Needs the view, so it must run after onCreateView. composerState is built from the subclass
	 * flags and any saved state, and it is refreshed before the recipient controller exists.
	 */
	open fun onCreateComposer(savedInstanceState: Bundle?) {
		composerState = ComposerTechSwitchController(this.canAddParticipants(), canShowRecipients(),
			isContactsEnabled(), savedInstanceState)
		composerState.minUriCount = composerMode
		composerState.refresh()
		
		// The AppGuideController is given the current view, which is then shown on resume and
		// released on destroy.
		layoutHelper = AppGuideController(this, view)
		
		val input = requireView()!!.findViewById<ViewGroup>(R.id.contact_recipients) // layout should be included
		// init input
		recipientInput = ChatComposerRecipientsController()
			.apply {
				inflater = LayoutInflater.from(input.context)
				chipContainer = input
				inputField = input.findViewById(R.id.composer_chip_input)
				// The field's original hint is captured before the controller starts using the
				// field.
				hintText = inputField!!.hint
				textColor = ContextCompat.getColor(
					input.context,
					AttributeManager.INSTANCE.getResourceId(R.attr.composerChipInputTextColor)
				)
				
				// Unlimited lines with horizontal scrolling off make long recipient text wrap onto
				// new lines instead of scrolling sideways.
				inputField!!.maxLines = Int.MAX_VALUE
				inputField!!.setHorizontallyScrolling(false)
				
				listener = this@BaseChatComposerFragment
				
				// Inside apply, this is the recipients controller, so the controller itself
				// receives touch, text and editor-action events.
				input.setOnTouchListener(this)
				inputField!!.addTextChangedListener(this)
				inputField!!.setOnEditorActionListener(this)
				// Typed text searches the contacts list 500 ms after the last keystroke.
				DebouncedTextWatcher(500L, LocationUpdateHandler(this@BaseChatComposerFragment)).attachTo(inputField!!)
			}
		}
	
	/**
	 * Arguments are appended to selectedUris. If both phone-number extras are present, the single
	 * PHONE_NUMBER wins because of the else-if.
	 */
	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		
		if (activity == null) {
			return
		}
		
		if (arguments != null && !arguments!!.isEmpty) {
			if (arguments!!.containsKey("com.lanretix.android.cmail.intent.extra.PHONE_NUMBER")) {
				primaryUri = ChatUtils.getPhoneNumberFromBundle(arguments!!)
				selectedUris.add(primaryUri)
			} else if (arguments!!.containsKey("com.lanretix.android.cmail.intent.extra.PHONE_NUMBERS")) {
				selectedUris.addAll(ChatUtils.getPhoneNumbers(arguments!!)!!)
			}
			if (arguments!!.containsKey("com.lanretix.android.cmail.intent.extra.EXTRA_GROUP_CHAT_PARTICIPANTS")) {
				// The extra is cast directly to HashSet<URI>, so the sender must put exactly that
				// type.
				groupParticipants.addAll(arguments!!.get("com.lanretix.android.cmail.intent.extra.EXTRA_GROUP_CHAT_PARTICIPANTS") as HashSet<URI>)
			}
			if (arguments!!.containsKey("com.lanretix.android.cmail.intent.extra.EXTRA_CHAT_COMPOSER_HIDE_PERMANENT_URIS")) {
				hidePermanentUris = arguments!!.getBoolean("com.lanretix.android.cmail.intent.extra.EXTRA_CHAT_COMPOSER_HIDE_PERMANENT_URIS")
			}
		}
		
		// Init views
		if (view != null) {
			rolloutBar = requireView()!!.findViewById<View>(R.id.rolloutbar) as AnnouncementView?
		}
		
		// Restoring happens only after the controller exists and only when there is saved state,
		// so a fresh screen starts with an empty queue.
		techController = AnnouncementController(this, this)
		if (savedInstanceState != null) {
			techController.restoreState(savedInstanceState)
		}
	}
	
	/**
	 * If the limit dialog is already up, the new chip is removed rather than stacking a second
	 * dialog. Otherwise the dialog is shown with isValid false, so the number travels in its
	 * extras and handleDialogAction removes that chip on dismiss.
	 */
	@UiThread
	fun handleMaxParticipantsReached(number: String) {
		if (WmcDialogHelper.isDialogVisible(this, "com.lanretix.android.cmail.CHAT_COMPOSER_MAX_PARTICIPANT_REACHED")) {
			recipientInput.removeChipForNumber(number)
			return
		}
		val size = getRecipientCount(recipientInput.getValidPeers())
		showMaxParticipantsDialog(getMaxParticipantsCount(), defaultTitle, getParticipantsLabel(size), number, false)
	}
	
	/**
	 * The number goes into the dialog bundle and the OK action's extras. handleDialogAction reads
	 * it back under the same key to remove the chip.
	 */
	@UiThread
	fun showInvalidContactDialog(number: String) {
		val dialogBundle = TypedBundle(Bundle())
		dialogBundle.putSerializable("com.lanretix.android.cmail.NUMBER_STRING", number)
		val action1Extras = TypedBundle(Bundle())
		val actions = ArrayList<WmcDialogAction>()
		val options = ArrayList<ChatOption>()
		val title = R.string.dialog_invalid_contact.toString()
		val message = R.string.dialog_invalid_recipient_chatbot_not_allowed.toString()
		val neutralAction = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL")
		neutralAction.setText(R.string.dialog_ok.toString())
		neutralAction.setExtras(dialogBundle)
		actions.add(neutralAction.build())
		val dialog = WMCDialog("com.lanretix.android.cmail.CHAT_COMPOSER_INVALID_CONTACT", true, true, false, title, message, false, actions, options, dialogBundle, action1Extras, null, null)
		WmcDialogHelper.showDialog(this, dialog)
	}
	
	/**
	 * Same pattern as showInvalidContactDialog, but under the invalid-recipient dialog id, which
	 * handleDialogAction also handles.
	 */
	@UiThread
	fun showInvalidRecipientDialog(number: String) {
		val dialogBundle = TypedBundle(Bundle())
		dialogBundle.putSerializable("com.lanretix.android.cmail.NUMBER_STRING", number)
		val action1Extras = TypedBundle(Bundle())
		val actions = ArrayList<WmcDialogAction>()
		val options = ArrayList<ChatOption>()
		val title = R.string.composer_own_number_warning_title.toString()
		val message = R.string.dialog_invalid_recipient_single.toString()
		val neutralAction = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL")
		neutralAction.setText(R.string.dialog_ok.toString())
		neutralAction.setExtras(dialogBundle)
		actions.add(neutralAction.build())
		val dialog = WMCDialog("com.lanretix.android.cmail.CHAT_COMPOSER_INVALID_RECIPIENT", true, true, false, title, message, false, actions, options, dialogBundle, action1Extras, null, null)
		WmcDialogHelper.showDialog(this, dialog)
	}
	
	/**
	 * The peer's display name is bolded at its first occurrence in the warning text. For example,
	 * a name of length 12 found at index 0 gets a bold span from 0 to 12. The URI, not a number
	 * string, is stored, so dismissal removes the chip by peer.
	 */
	@UiThread
	fun showOwnNumberInsertedDialog(uri: URI) {
		val params = ContactDisplayName.FormatParams()
		params.peerUri = uri
		val displayNr = ContactDisplayName().getDisplayName(params).toString()
		val message = getString(R.string.composer_own_number_warning, displayNr)
		val index = message.indexOf(displayNr)
		val start: Int = index
		val end = index + displayNr.length
		val title = SpannableString(message)
		val boldSpan = StyleSpan(Typeface.BOLD)
		title.setSpan(boldSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
		
		val dialogBundle = TypedBundle(Bundle())
		dialogBundle.putSerializable("com.lanretix.android.cmail.URI", uri)
		val action1Extras = TypedBundle(Bundle())
		val actions = ArrayList<WmcDialogAction>()
		val options = ArrayList<ChatOption>()
		val titleStr = R.string.composer_own_number_warning_title.toString()
		val messageStr = title
		val neutralAction = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL")
		neutralAction.setText(R.string.dialog_ok.toString())
		neutralAction.setExtras(dialogBundle)
		actions.add(neutralAction.build())
		val dialog = WMCDialog("com.lanretix.android.cmail.CHAT_GROUP_COMPOSER_OWN_NUMBER_INSERTED", true, true, false, titleStr, messageStr, false, actions, options, dialogBundle, action1Extras, null, null)
		WmcDialogHelper.showDialog(this, dialog)
	}
	
	override fun onChipNumberResolved(uri: URI?, number: String) {}
	
	/**
	 * Order matters: the background view is found first, then the subclass content fragment is
	 * created and given its listener, and then content views are bound. The keyboard is requested
	 * 500 ms later on the input field, so recipientInput must already exist.
	 */
	fun initViews(savedInstanceState: Bundle?) {
		if (view == null) {
			return
		}
		chatBackground = requireView()!!.findViewById<View>(R.id.iv_chat_background_composer) as ChatBackgroundImageView
		
		initContentFragment(savedInstanceState)
		setContentListener(RestoreProgressListener(this))
		bindContentViews()
		val delayedTask = DelayedTask(500L, ShowKeyboardRunnable(this))
		delayedTask.start(recipientInput.inputField)
	}
	
	abstract fun initContentFragment(savedInstanceState: Bundle?)
	
	abstract fun bindContentViews()
	
	/**
	 * Applies the same out-of-reach check as the end of onResume, whenever network status changes.
	 */
	final override fun onNetworkChanged(status: ProgressStatus) {
		if (ContactSyncDialogController.isSyncDialogNeeded()) {
			techController.enqueue(createOutOfReachAnnouncement())
		} else {
			techController.removeByFlags(1048576)
		}
	}
	
	/**
	 * Unlike onChipsAdded, handleMultipleRecipients runs once per removed valid chip. Each removed
	 * peer is also unticked in the contacts list.
	 */
	override fun onChipsRemoved(removedChips: ArrayList<ComposerRecipientChip>) {
		for (chip in removedChips) {
			if (chip.isValid) {
				composerState.removeUri(chip.peer)
				composerState.handleMultipleRecipients()
				updateContactSelection(chip.peer, false)
			}
		}
		updateInputState()
	}
	
	/**
	 * Observers are attached before updateInputState and updateComposerState, and chip loaders are
	 * refreshed last.
	 */
	override fun onResume() {
		super.onResume()
		layoutHelper.show()
		ContactManager.getInstance().subscribeContactChanges(recipientInput)
		CapabilitiesManager.getInstance().addCapabilityObserver(recipientInput)
		CapabilitiesManager.getInstance().addContactListener(recipientInput)
		updateInputState()
		updateComposerState()
		refreshChipStates()
		
		// With exactly one selected URI, that peer becomes the current chat and three
		// notifications tied to it are dismissed. One is keyed by the NotificationUtils hash, and
		// two by the hash of peerUri.toString(1).
		if (selectedUris.size == 1) {
			(ChatManager.getInstance() as ChatManagerImpl).setCurrentChat(selectedUris[0])
			val peerUri = selectedUris[0]!!
			AppNotificationManager.getController().dismissNotification(5, NotificationUtils.getUriHash(peerUri))
			AppNotificationManager.getController().dismissNotification(7, peerUri.toString(1).hashCode())
			AppNotificationManager.getController().dismissNotification(14, peerUri.toString(1).hashCode())
		}
		ContactManager.getInstance().addContactListener(this)
		CapabilitiesManager.getInstance().addCapabilityObserver(this)
		if (ContactSyncDialogController.isSyncDialogNeeded()) {
			techController.enqueue(createOutOfReachAnnouncement())
		} else {
			techController.removeByFlags(1048576)
		}
	}
	
	/**
	 * With isValid true the dismiss button carries no extras. Otherwise a non-empty number is put
	 * in both the dialog's primary bundle and the button extras, so handleDialogAction can remove
	 * that chip.
	 */
	@UiThread
	fun showMaxParticipantsDialog(maxParticipants: Int, groupText: String, participantCount: String, number: String?, isValid: Boolean) {
		val title = getString(R.string.share_with_maximum_exceeded_dialog_title, groupText)
		val message = getString(R.string.share_with_maximum_exceeded_dialog_message, maxParticipants, groupText, participantCount)
		val dialogBuilder = DialogBuilder("com.lanretix.android.cmail.CHAT_COMPOSER_MAX_PARTICIPANT_REACHED")
		dialogBuilder.setTitle(title)
		dialogBuilder.setSubtitle(message)
		
		if (isValid) {
			val neutralAction = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL")
			neutralAction.setText(R.string.dialog_dismiss.toString())
			dialogBuilder.addItem(neutralAction)
			dialogBuilder.show(this)
		} else {
			val extras = TypedBundle(Bundle())
			if (!TextUtils.isEmpty(number)) {
				extras.putSerializable("com.lanretix.android.cmail.NUMBER_STRING", number!!)
			}
			dialogBuilder.primaryBundle = extras
			val neutralAction = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL")
			neutralAction.setText(R.string.dialog_dismiss.toString())
			neutralAction.setExtras(extras)
			dialogBuilder.addItem(neutralAction)
			dialogBuilder.show(this)
		}
	}
	
	/**
	 * The contacts list is changed only when its current selection differs from the requested one,
	 * so repeated calls with the same state do nothing.
	 */
	fun updateContactSelection(uri: URI, selected: Boolean) {
		val contactsFragment = contactsFragment
		if (contactsFragment != null) {
			val contactPoint = ContactUtils2.toContactPoint(uri)
			val viewModel = contactsFragment.viewModel
			if (viewModel.isSelected(contactPoint) != selected) {
				viewModel.setSelected(contactPoint, -1, false)
			}
		}
	}
	
	/**
	 * A contact point with no URI is reported as an assertion and dropped. A URI already in
	 * selectedUris is skipped. Only new ones reach the subclass's addContact.
	 */
	fun addContactPoint(contacts: ContactPoint) {
		val uriCache = ContactsUriCache
		val uri = ContactsUriCache.getUri(contacts)
		if (uri == null) {
			UiLog.reportAssertException(IllegalStateException("Unable to get an URI for contactPoint "
				+ contacts.toLogString()))
			return
		}
		if (selectedUris.contains(uri)) {
			return
		}
		addContact(contacts)
	}
	
	abstract fun addContact(contact: ContactPoint)
	
	abstract fun removeContact(uri: URI)
	
	abstract fun getContactsFilter(): ActionType
	
	/**
	 * The picked participants are added on the UI thread as recipients, each through
	 * addContactPoint.
	 */
	fun onParticipantsSelected(participants: HashSet<ContactPoint>) {
		runOnUiThread { participants.forEach { addContactPoint(it) } }
	}
	
	/**
	 * The state flag is not consulted: every capability update posts removeContact for that URI on
	 * the UI thread.
	 */
	final override fun onCapabilitiesUpdate(uri: URI, state: Boolean) {
		runOnUiThread { removeContact(uri) }
	}
	
	/**
	 * Only the guide target with ordinal 4 is anchored to the chip container. Every other target
	 * gets null.
	 */
	override fun getViewForItem(target: AppGuideType): View? {
		if (target.ordinal != 4) {
			return null
		}
		return recipientInput.chipContainer
	}
	
	/**
	 * The add-participants guide is offered only when RemoteConfig reports the app as provisioned.
	 */
	override fun getSelectedItems(): MutableList<AppGuideType>
		{
			return if (RemoteConfig.instance.isProvisioned) {
				Collections.singletonList(AppGuideType.CHAT_COMPOSER_ADD_PARTICIPANTS)
			} else Collections.emptyList()
		}
	
	final override fun getViewModel(): IWmcOverlay
		{
			return this
		}
	
	/**
	 * Re-finds the background view on each call instead of using chatBackground, and skips the
	 * work once the fragment is no longer alive.
	 */
	fun onChatBackgroundChanged(chatBackground: Bitmap?) {
		if (!FragmentUtils.isFragmentAlive(this)) {
			return
		}
		runOnUiThread { requireView()!!.findViewById<ChatBackgroundImageView>(R.id.iv_chat_background_composer).setImage(chatBackground) }
	}
	
	/**
	 * For the four number-based dialogs, OK or cancel removes the chip matching the stored number
	 * and consumes the action. The own-number dialog removes by stored URI instead. Any other
	 * dialog or button falls through to super.
	 */
	override fun handleDialogAction(dialogId: String, buttonId: String, extras: TypedBundle): Boolean {
		when (dialogId) {
			"com.lanretix.android.cmail.CHAT_COMPOSER_MAX_PARTICIPANT_REACHED",
			"com.lanretix.android.cmail.CHAT_COMPOSER_INVALID_CONTACT",
			"com.lanretix.android.cmail.CHAT_COMPOSER_INVALID_RECIPIENT",
			"com.lanretix.android.cmail.CHAT_COMPOSER_EMAIL_NOT_ALLOWED" -> if ("com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL" == buttonId || "com.calmetra.wmc.dialogs.WMCDialog.CANCEL" == buttonId) {
				val number = extras.getSerializable("com.lanretix.android.cmail.NUMBER_STRING") as String
				recipientInput.removeChipForNumber(number)
				return true
			}
			"com.lanretix.android.cmail.CHAT_GROUP_COMPOSER_OWN_NUMBER_INSERTED" -> if ("com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL" == buttonId || "com.calmetra.wmc.dialogs.WMCDialog.CANCEL" == buttonId) {
				val uri = extras.getSerializable("com.lanretix.android.cmail.URI") as URI
				recipientInput.removeChipForPeer(uri)
				return true
			}
		}
		return super.handleDialogAction(dialogId, buttonId, extras)
	}
	
	/**
	 * Only the app guide's dialog id, the same one getChatId returns, has its dismissal consumed.
	 */
	override fun isDialogDismissConsumed(dialogId: String) = "com.lanretix.android.cmail.APP_GUIDE_CHAT_COMPOSER" == dialogId
	
	open fun getToolbar(): CustomToolbar? {
		return findToolbar()
	}
	
	/**
	 * Returns null once the fragment is no longer alive. Otherwise it looks up the toolbar in the
	 * current view on each call.
	 */
	fun findToolbar(): CustomToolbar? {
		if (!FragmentUtils.isFragmentAlive(this)) {
			return null
		}
		return view!!.findViewById<View>(R.id.toolbar) as CustomToolbar?
	}
	
	/**
	 * Same shape as the other rejection dialogs. Its id is listed in handleDialogAction so that
	 * dismissing it removes the chip.
	 */
	@UiThread
	fun showEmailNotAllowedDialog(number: String) {
		val dialogBundle = TypedBundle(Bundle())
		dialogBundle.putSerializable("com.lanretix.android.cmail.NUMBER_STRING", number)
		val action1Extras = TypedBundle(Bundle())
		val actions = ArrayList<WmcDialogAction>()
		val options = ArrayList<ChatOption>()
		val title = R.string.warning.toString()
		val message = R.string.dialog_email_not_allowed.toString()
		val neutralAction = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL")
		neutralAction.setText(R.string.dialog_ok.toString())
		neutralAction.setExtras(dialogBundle)
		actions.add(neutralAction.build())
		val dialog = WMCDialog("com.lanretix.android.cmail.CHAT_COMPOSER_EMAIL_NOT_ALLOWED", true, true, false, title, message, false, actions, options, dialogBundle, action1Extras, null, null)
		WmcDialogHelper.showDialog(this, dialog)
	}
	
	/**
	 * Selected contacts come from the non-null selectedUris. Participants combine
	 * groupParticipants with the currently valid chip peers, each wrapped as a VolatileContact.
	 * For example, 2 group participants plus 1 valid chip give 3 participants.
	 */
	open fun buildContactsListParams(): ContactActionParams.Builder {
		val selectedContacts = ChatUtils.toContactEntries(selectedUris.filterNotNull()).mapTo(ArrayList<Contact>()) { VolatileContact(it) }
		val participants = ChatUtils.toContactEntries(groupParticipants).mapTo(ArrayList<Contact>()) { VolatileContact(it) }
		participants.addAll(ChatUtils.toContactEntries(recipientInput.getValidPeers()).map { VolatileContact(it) })
		val builder = ContactActionParams.Builder()
		builder.channels = getContactsSections()
		builder.actionType = getContactsFilter()
		builder.recipientsHint = getRecipientsHint()
		builder.multiSelect = true
		builder.maxParticipants = getMaxParticipants()
		builder.allowAddNew = false
		builder.unknownContactLabel = R.string.composer_unknown_contact_label
		builder.showUnknownLabel = true
		builder.selectedContacts = selectedContacts
		builder.participants = participants
		builder.headerType = listMode
		return builder
	}
	
	abstract fun getRecipientsHint(): Int
	
	abstract fun getContactsSections(): MutableList<ContactChannel?>?
	
	abstract fun canAddParticipants(): Boolean
	
	abstract fun getMaxParticipants(): Int
	
	abstract fun getMaxParticipantsCount(): Int
	
	interface ComposerCallbacks {
		fun onItemSelected(fragment: BaseChatFragment?, selected: Boolean)
	}
}

/*
 * Handles taps on contact-list items and turns them into actions chosen by actionParams.category
 * and actionParams.minSelection. Depending on the mode, an item opens a profile or the chatbot
 * screens, toggles blocking, or resolves to a Contact or a ContactPoint for contactActionSender.
 * actionParams and contactActionSender are lateinit and must be assigned before any item action
 * runs. Contacts reach callbacks through resolveContactThen, which runs them either at once or
 * after ContactManager finishes resolving. Blocked contact points first show an unblock prompt.
 * The callback objects receive this receiver and the position so they can continue the pick later.
 */
package unnamed

import android.content.Intent
import com.google.android.material.snackbar.Snackbar
import com.lanretix.android.cmail.BaseActivity
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.analytics.AnalyticsManager
import com.lanretix.android.cmail.blacklist.BlackListManager
import com.lanretix.android.cmail.chatbots.picker.ChatbotPickerActivity
import com.lanretix.android.cmail.contacts.ContactManager
import com.lanretix.android.cmail.utils.DeviceUtils
import com.dortatra.wcl.URI

class GenericContactListActionReceiver : ContactActionHandler {

	/**
	 * When this is null or the fragment is no longer alive, onContactItemAction does nothing.
	 */
	@JvmField var contactListFragment: ResultForwardingFragment? = null

	lateinit var contactActionSender: ContactPointPickListener

	lateinit var actionParams: ContactActionParams

	/**
	 * Holds the resolved contact, which may be null, until run passes it to onContactResolved;
	 * resolveContactThen sets contact before calling run.
	 */
	abstract class ContactResultCallback : Runnable {
		var contact: Contact? = null

		override fun run() = onContactResolved(contact)

		abstract fun onContactResolved(contact: Contact?)
	}

	override fun onContactItemAction(contactItem: BaseContactsListItem, supportedChannel: ContactChannel, itemPosition: Int) {
		contactListFragment?.let { anyListener ->
			if (!FragmentUtils.isFragmentAlive(anyListener)) return@let
			// A minSelection of 1 selects the single-pick handlers; any other value, such as 3,
			// selects the multi-pick handlers, which also receive the item position.
			val isSingleActionMode = actionParams.minSelection == 1
			// Actions are dispatched by the declaration order of the item action type
			when (actionParams.category) {
				ContactsListMode.ADDRESS_BOOK -> onLocalItemAction(contactItem)
				ContactsListMode.MANAGE_BLOCKED_CONTACTS -> startManageBlockedContactAction(contactItem)
				ContactsListMode.PICK_CONTACT -> if (isSingleActionMode) {
					startContactAction(contactItem)
				} else {
					startMultiContactAction(contactItem, itemPosition)
				}
				ContactsListMode.PICK_CONTACT_POINT -> if (isSingleActionMode) {
					startContactPointAction(contactItem, supportedChannel)
				} else {
					startMultiContactPointAction(contactItem, supportedChannel, itemPosition)
				}
			}
		}
	}

	override fun onLocalItemAction(contactItem: BaseContactsListItem) {
		val fragment = contactListFragment
		if (contactItem is CollatedName) {
			// The ordinal picks the action: 1 opens the chatbot store, 2 opens the chatbot picker,
			// and any other ordinal does nothing. In every case the method returns after this
			// block.
			when (actionParams.sortOrder.ordinal) {
				1 -> {
					// The catalogue is read with "BASE_CATALOGUE" as both key and default. An
					// unexpected value reports an assertion and leaves the tab extra as
					// "BASE_CATALOGUE".
					val catalogue = AppUtils.getEnumValue(ChatbotCatalogue::class.java, "BASE_CATALOGUE", ChatbotCatalogue.BASE_CATALOGUE)
					var storeCatalogueTab = "BASE_CATALOGUE"
					when (catalogue) {
						ChatbotCatalogue.BASE_CATALOGUE -> storeCatalogueTab = "com.lanretix.android.cmailSTORE_BASE_CATALOGUE_TAB_TAG"
						ChatbotCatalogue.MY_BOTS -> storeCatalogueTab = "com.lanretix.android.cmailCHATBOT_STORE_MY_BOTS_TAB_TAG"
						else -> UiLog.reportAssertException(IllegalStateException("getChatbotShowInContactTabFromAppConfig. Unexpected value: $catalogue"))
					}
					val showChatbotCatalogueIntent = TypingNotificationHelper.getSharedInstance().createChatbotsStoreIntent(fragment!!.requireActivity())
					showChatbotCatalogueIntent.putExtra("com.lanretix.android.cmail.intent.action.ACTION_GO_TO_TAB", storeCatalogueTab)
					fragment.startActivity(showChatbotCatalogueIntent)
				}
				2 -> {
					val activity = fragment!!.requireActivity()
					val intent = Intent(activity, ChatbotPickerActivity::class.java)
					intent.putExtra(".intent.extra.EXTRA_SHOW_AS_DIALOG", DeviceUtils.isTablet())
					val fragmentActivity = fragment.activity
					// If the activity is gone or the start fails, ChatbotPickerFallback is run on
					// the UI thread instead.
					if (!FragmentUtils.isActivityAlive(fragmentActivity)
						|| !AppUtils.safeStartActivity(fragmentActivity, intent)
					) {
						contactListFragment?.runOnUiThread(ChatbotPickerFallback(this))
					}
				}
			}
			return
		}
		if (contactItem !is ContactItem) {
			UiLog.error(TAG, "startAddressBookAction", "Unexpected contact item")
			return
		}
		// The user's own profile item submits a "ux-my-profile-start" report with source
		// "contacts-list" and opens the my-profile screen instead of a contact profile.
		if (contactItem is ProfileListItem && contactItem.isMyProfile()) {

			val analyticsManager = AnalyticsManager.getInstance()
			val openProfileReport = UxReportFactory.makeUxReport("ux-my-profile-start")
			openProfileReport.addPayload("source", "contacts-list")
			analyticsManager.onReportSubmitted(openProfileReport)

			val fragmentActivity = fragment!!.activity
			fragment.startActivity(TypingNotificationHelper.getSharedInstance().createMyProfileIntent(fragmentActivity))
			return
		}
		// The profile opens only if a contact is found; a null result is only logged.
		resolveContactThen(contactItem, object : ContactResultCallback() {
			override fun onContactResolved(contact: Contact?) {
				if (contact == null) {
					UiLog.error(TAG, "startAddressBookAction.doRun", "Contact does not exist")
				} else {
					ContactUtils2.openContactProfile(this@GenericContactListActionReceiver.contactListFragment!!.requireContext(), contact.id, true)
				}
			}
		})
	}

	override fun onChatbotItemAction(contactItem: BaseContactsListItem) {
		val analyticsManager = AnalyticsManager.getInstance()
		analyticsManager.onReportSubmitted(UxReportFactory.chatOpened(1, "bots"))
		// Returns when the fragment has no activity, after the chat-opened report has already been
		// submitted.
		val activity = contactListFragment!!.activity as BaseActivity? ?: return
		val contactRowItem = contactItem as ContactRowItem
		val intent = TypingNotificationHelper.getSharedInstance().createSmartChatIntent(activity, contactRowItem.uri)
		activity.startActivity(intent)
		// The hosting activity is finished after the smart chat is started.
		activity.finish()
	}

	private fun startManageBlockedContactAction(contactItem: BaseContactsListItem) {
		// Only items that are BlockableContact and checked are processed; every other item is only
		// logged.
		if (contactItem !is BlockableContact || !contactItem.isChecked()) {
			UiLog.debug(TAG, "startManageBlockedContactAction", "Ignoring since contact was not blocked")
			return
		}

		val uri: URI? = when (contactItem) {
			is ContactRowItem -> contactItem.uri
			is ContactPointListItem -> ContactsUriCache.getUri(contactItem.contactPoint)
			else -> null
		}

		val blockUnblockSuccess: Boolean
		// The URI path is taken only when the checked state equals the current blocked state; for
		// example, checked and blocked calls setBlocked(uri, true, null). In every other case the
		// contact is looked up by id and its participants are toggled.
		if (uri != null && contactItem is BlockableContact && contactItem.isChecked() == (BlackListManager.getInstance() as BlackListChecker).isBlocked(uri)) {
			blockUnblockSuccess = ChatBlockUtils.setBlocked(uri, (BlackListManager.getInstance() as BlackListChecker).isBlocked(uri), null)
		} else {
			val contactId = (contactItem as ContactItem).contactId
			val contact = ContactManager.getInstance().getContactById(contactId)
			if (contact == null) {
				UiLog.error(TAG, "startManageBlockedContactAction", "Ignoring since item does not have any contact point or contact associated")
				return
			}
			blockUnblockSuccess = ChatBlockUtils.toggleBlockForParticipants(contact)
		}

		// The blacklist report is submitted only when the block change succeeded.
		if (blockUnblockSuccess) {
			val report = UxReportFactory.blacklistBlockContact("manage-blocked-number")
			val analyticsManager = AnalyticsManager.getInstance()
			analyticsManager.onReportSubmitted(report)
		}
	}

	private fun startMultiContactAction(contactItem: BaseContactsListItem, position: Int) {
		if (contactItem !is ContactItem) {
			UiLog.error(TAG, "startMultiContactAction", "Unexpected contact item type")
			return
		}
		// The position goes to MultiContactActionCallback so the result can be placed at that
		// item.
		resolveContactThen(contactItem, MultiContactActionCallback(this, position))
	}

	fun startMultiContactPointAction(contactItem: BaseContactsListItem, supportedChannel: ContactChannel, position: Int) {
		if (contactItem !is ContactPointListItem && !ExternalBackupIntentHelper.isNonPersonalContact(contactItem)) {
			UiLog.error(TAG, "startMultiContactPointAction", "Unexpected contact item type")
			return
		}

		// A phone number with no URI ends the call silently. A blocked number shows the unblock
		// dialog, and CapabilityCheckListener carries the data needed to continue. A number that
		// is not capable on the RCS channel is reported through onNonRcsContactPoint.
		val contactPoint: ContactPoint? = if (contactItem is ContactPointListItem && contactItem.contactPoint is PhoneNumber) {
			val phone = contactItem.contactPoint as PhoneNumber
			val uri = ContactsUriCache.getUri(phone)
			uri ?: return
			if ((BlackListManager.getInstance() as BlackListChecker).isBlocked(uri)) {
				ChatBlockUtils.showUnblockDialog(uri, CapabilityCheckListener(this, uri, contactItem, supportedChannel, position))
				return
			} else if (supportedChannel == ContactChannel.RCS && !ContactUtils2.isNumberCapable(phone)) {
				contactActionSender.onNonRcsContactPoint(phone)
				return
			} else {
				phone
			}
		} else if (contactItem is ContactPointListItem && contactItem.contactPoint is Email) {
			val email = contactItem.contactPoint as Email
			val uri = ContactsUriCache.getUri(email)
			uri ?: return

			// On the RCS channel an email is always reported as non-RCS; on other channels it is
			// checked for blocking first.
			if (supportedChannel == ContactChannel.RCS) {
				contactActionSender.onNonRcsContactPoint(email)
				return
			} else {
				if ((BlackListManager.getInstance() as BlackListChecker).isBlocked(uri)) {
					ChatBlockUtils.showUnblockDialog(uri, MultiContactPointBlockCallback(this, contactItem, supportedChannel, position))
					return
				}
				email
			}
		} else if (ExternalBackupIntentHelper.isNonPersonalContact(contactItem)) {
			// Non-personal items use the first contact point of the user's own contact, or null
			// when there is none.
			val myContact = ContactUtils2.getMyContact()
			if (myContact != null && myContact.contactPoints.size > 0) {
				myContact.contactPoints[0]
			} else {
				null
			}
		} else {
			null
		}
		if (contactPoint == null) {
			UiLog.error(TAG, "startMultiContactPointAction", "Contact Point does not exist")
			return
		}
		// Reached only with a non-null contact point that is not blocked and passed the capability
		// check.
		contactActionSender.onContactPointPickedAt(position, contactPoint)
	}

	private fun startContactAction(contactItem: BaseContactsListItem) {
		if (contactItem !is ContactItem) {
			UiLog.error(TAG, "startContactAction", "Unexpected contact item type")
			return
		}
		resolveContactThen(contactItem, SingleContactActionHandler(this))
	}

	private fun startContactPointAction(contactItem: BaseContactsListItem, supportedChannel: ContactChannel) {

		// Picks the contact point the same way as the multi-pick path, but the blocking check is
		// left to pickContactPoint.
		if (contactItem is ContactPointListItem || ExternalBackupIntentHelper.isNonPersonalContact(contactItem)) {
			var contactPoint: ContactPoint? = null
			if (contactItem is ContactPointListItem && contactItem.contactPoint is PhoneNumber) {
				contactPoint = contactItem.contactPoint as PhoneNumber
				if (supportedChannel == ContactChannel.RCS && !ContactUtils2.isNumberCapable(contactPoint)) {
					contactActionSender.onNonRcsContactPoint(contactPoint)
					return
				}
			} else if (contactItem is ContactPointListItem && contactItem.contactPoint is Email) {
				contactPoint = contactItem.contactPoint as Email
				if (supportedChannel == ContactChannel.RCS) {
					contactActionSender.onNonRcsContactPoint(contactPoint)
					return
				}
			} else if (ExternalBackupIntentHelper.isNonPersonalContact(contactItem)) {
				val myContact = ContactUtils2.getMyContact()
				if (myContact != null && myContact.contactPoints.size > 0) {
					contactPoint = myContact.contactPoints[0]
				}
			}
			if (contactPoint == null) {
				UiLog.error(TAG, "startContactPointAction", "Contact point does not exist")
				return
			}
			pickContactPoint(contactPoint)
		} else {
			UiLog.error(TAG, "startContactPointAction", "Unexpected contact item type")
		}
	}

	fun pickContactPoint(contactPoint: ContactPoint) {
		// A contact point without a URI cannot be picked and is ignored.
		val contactPointUri: URI? = ContactsUriCache.getUri(contactPoint)
		if (contactPointUri == null) {
			UiLog.error(TAG, "pickContactPoint", "Trying to pick an invalid contact point, ignoring..")
			return
		}

		val actionType = actionParams.filterType
		// When this shows an unblock prompt it returns true, and the pick is resumed only through
		// BlockedContactUnblockCallback.
		if (ChatBlockUtils.promptUnblockIfBlocked(contactPointUri, BlockedContactUnblockCallback(this, contactPointUri, contactPoint))) {
			return
		}
		// File transfer needs a capable contact while messaging is not ready
		if (actionType == ActionType.FILE_TRANSFER && !ServiceFeatures.isMessagingReady()) {
			// The single URI is run through the file-transfer capability filter; a null or empty
			// result shows a snackbar and stops the pick.
			val uris = ArrayList<URI>()
			uris.add(contactPointUri)
			if (ChatCapabilityFilter.filterFileTransferContacts(uris, true).isNullOrEmpty()) {
				Snackbar.make(contactListFragment!!.requireView(), R.string.unable_to_share_with_contact, Snackbar.LENGTH_SHORT).show()
				return
			}
		}
		contactActionSender.onContactPointPicked(contactPoint)
	}

	/**
	 * A ContactUpdate is resolved through ContactManager, and the callback is reached through
	 * CallbackPair. Any other result, including null, is stored on the callback and run at once on
	 * the calling thread.
	 */
	fun resolveContactThen(item: ContactItem, callback: ContactResultCallback) {
		val contact: Contact?
		if (ExternalBackupIntentHelper.isNonPersonalContact(item as BaseContactsListItem)) {
			contact = ContactUtils2.getMyContact()
		} else {
			contact = ContactManager.getInstance().getContactById(item.contactId)
		}
		if (contact is ContactUpdate) {
			ContactManager.getInstance().resolveContact(contact, CallbackPair(this, callback))
		} else {
			callback.contact = contact
			callback.run()
		}
	}

	companion object {
		private const val TAG = "GenericContactListActionReceiver"
	}
}

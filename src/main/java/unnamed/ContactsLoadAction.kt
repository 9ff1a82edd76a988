/*
 * Wires a contacts list view model to its event sources, then loads contacts and publishes the
 * initial selection and list items. Listeners for control state, presence, SIM state,
 * capabilities, block list, chatbots and contact changes are added depending on configuration,
 * list filter, list mode and permission state. The capabilities buffer is reset and given a new
 * callback before its listener is registered, and the built list items go through that listener
 * last.
 */
package unnamed

import com.lanretix.android.cmail.blacklist.BlackListManager
import com.lanretix.android.cmail.capabilities.CapabilitiesManager
import com.lanretix.android.cmail.chatbots.ChatbotsManager
import com.lanretix.android.cmail.contacts.ContactManager
import com.lanretix.android.cmail.control.ControlManager
import com.lanretix.android.cmail.presence.PresenceManager
import com.dortatra.wcl.COMLibApp

class ContactsLoadAction(val viewModel: ContactsListViewModel) : Function0<Unit> {

	override fun invoke() {
		ContactsEventNotifier.addListener(viewModel)
		(ControlManager.getInstance() as ControlManagerImpl).addStateListener(viewModel)
		val presenceEnabled = ConfigUtils.isPresenceEnabled()
		val contactsBufferListener: MySetCapabilitiesBufferListener = viewModel.contactsBufferListener
		if (presenceEnabled) {
			(PresenceManager.getInstance() as PresenceManagerImpl).addPresenceListener(contactsBufferListener)
		}
		// Register the listener for all changes to the sim state
		val simEventListener = viewModel.simEventListener
		// The SIM, availability, configuration, registration and capability listeners are added
		// only when the SIM listener already has a callback, and the SIM subscription handle is
		// kept on that listener.
		if (simEventListener.callback != null) {
			simEventListener.simStateSubscription = COMLibApp.comLibInstance().apis().simManager().subscribeStateChangedEvent(simEventListener)
			CapabilitiesManager.getInstance().addAvailabilityListener(simEventListener)
			CapabilitiesManager.getInstance().addConfigurationListener(simEventListener)
			COMLibApp.comLibInstance().apis().session().subscribeRegistrationEvent(simEventListener)
			CapabilitiesManager.getInstance().addCapabilityObserver(simEventListener)
		}

		viewModel.contactsLoader.load()

		val bufferCallback = contactsBufferListener.BufferCallback()
		val buffer = contactsBufferListener.buffer
		// Pending items are cleared and the new callback is attached before the listener is
		// registered below as capability observer and buffer listener.
		buffer.pendingItems.clear()
		buffer.callback = bufferCallback

		CapabilitiesManager.getInstance().addCapabilityObserver(contactsBufferListener)
		CapabilitiesManager.getInstance().addCapabilitiesBufferListener(contactsBufferListener)

		// Only BLOCKED listens to the block list and, if chatbot messaging is on, to chatbots; ALL
		// and RCS start or stop polling from the view model's mode, and other modes leave polling
		// alone.
		when (viewModel.getListFilter()) {
			ContactsListFilter.BLOCKED -> {
				(BlackListManager.getInstance() as BlackListChecker).addListener(viewModel)
				if (ConfigUtils.isChatbotMsgTechEnabled()) {
					(ChatbotsManager.getInstance() as ChatbotsManagerImpl).addChatbotListener(viewModel)
				}
			}
			ContactsListFilter.ALL, ContactsListFilter.RCS -> {
				val contactPollingStatus = viewModel.getPollingProgressMode()
				UiLog.debug("ContactsListViewModel", "loadPollingProgress", "polling progress mode: $contactPollingStatus")
				when (contactPollingStatus) {
					ContactPollingStatus.STARTED -> simEventListener.startPolling()
					ContactPollingStatus.STOPPED -> simEventListener.stopPolling()
					else -> {}
				}
			}
			else -> {}
		}
		val contactsState = viewModel.contactsState
		// Contact change events are skipped in blocked-contacts management mode and when the
		// permission state is ZERO.
		if (contactsState.mode != ContactsListMode.MANAGE_BLOCKED_CONTACTS) {
			when (ContactUtils.getContactsPermissionState()) {
				ContactsPermissionState.ZERO -> {}
				ContactsPermissionState.ONE, ContactsPermissionState.TWO -> ContactManager.getInstance().addContactsListener(viewModel)
			}
		}
		val finderList: List<ContactPoint> = contactsState.selectedContactPoints
		val allContactsList = viewModel.selectedContactPoints
		// The view model's list gets the state's selected points followed by its permanent ones,
		// appended to whatever it already holds, and is posted as one list.
		allContactsList.addAll(finderList)

		val blockedPointsList: List<ContactPoint> = contactsState.permanentSelectedContactPoints
		allContactsList.addAll(blockedPointsList)
		LiveDataUtils.post(viewModel.selectedContactPointsData, allContactsList)

		val finderDetailsList: List<Contact> = contactsState.selectedContacts
		viewModel.selectedContacts.addAll(finderDetailsList)
		LiveDataUtils.post(viewModel.selectedContactsData, viewModel.selectedContacts)
		// Now init all the contact info and build the contact list items
		contactsBufferListener.submit(viewModel.buildContactListItems(isContactsPermissionGranted = true))
	}
}

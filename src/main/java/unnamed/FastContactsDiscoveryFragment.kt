package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.contacts.ContactManager
import com.dortatra.wcl.CallDefinitions
import com.dortatra.wcl.URI

/**
 * The screen of newly discovered RCS contacts (FastContactsDiscoveryActivity): one card per
 * contact id of the FAST_DISCOVERY_CONTACT_IDS argument, paged by [FastContactPagerAdapter]. The
 * cards open the contact, star it, or start a chat (or a call when chat is not available) with
 * one of its numbers.
 */
class FastContactsDiscoveryFragment : ResultForwardingFragment(), FastContactHost, FileIdsListener {

    init {
        logTag = "FastContactsDiscoveryFragment"
    }

    override val adapter: FastContactPagerAdapter = FastContactPagerAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fast_contacts_discovery_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        @Suppress("UNCHECKED_CAST")
        val contactIds = arguments?.getSerializable(ARG_CONTACT_IDS) as ArrayList<Long>? ?: ArrayList()
        val contactManager = ContactManager.getInstance()
        // A contact that is gone from the cache since the discovery gets no page.
        val contacts = ArrayList<Contact?>(contactIds.size)
        for (contactId in contactIds) {
            val contact = contactManager.getContactById(contactId)
            if (contact == null) {
                UiLog.warn(logTag, "onViewCreated", "Contact not found. id=$contactId")
            } else {
                contacts.add(contact)
            }
        }
        UiLog.debug(logTag, "onViewCreated", "contactIds=$contactIds")
        // As the activity does for an empty id list: with no contact left there is nothing to show.
        if (contacts.isEmpty()) {
            activity?.finish()
            return
        }

        view.findViewById<TextView>(R.id.tv_fcd_title).text =
            resources.getQuantityString(R.plurals.new_rcs_contact, contacts.size, contacts.size)

        val pager = view.findViewById<ViewPager>(R.id.vp_fcd_contacts)
        adapter.items = contacts
        adapter.host = this
        adapter.inflater = LayoutInflater.from(view.context)
        // The pages are tagged on the pager by position; ContactRefreshTask finds them there.
        adapter.rootView = pager
        pager.setPageTransformer(false, adapter)
        pager.adapter = adapter

        contactManager.subscribeContactChanges(this)
    }

    override fun onDestroyView() {
        ContactManager.getInstance().unsubscribeContactChanges(this)
        super.onDestroyView()
    }

    /**
     * Contact changes arrive on a worker thread; each changed contact shown here is reloaded and
     * its page picture bound again on the UI thread.
     */
    override fun onFileIdsChanged(addedIds: Set<Long>, removedIds: Set<Long>, alteredIds: Set<Long>) {
        val activity = activity ?: return
        for (contactId in alteredIds) {
            activity.runOnUiThread(ContactRefreshTask(adapter, contactId))
        }
    }

    override fun startConversation(uri: URI, chatAvailable: Boolean) {
        UiLog.debug(logTag, "startConversation", "uri=$uri chatAvailable=$chatAvailable")
        val activity = activity ?: return
        if (chatAvailable) {
            startActivity(TypingNotificationHelper.getSharedInstance().createSmartChatIntent(activity, uri))
        } else {
            startVoiceCall(uri)
        }
    }

    private fun startVoiceCall(uri: URI) {
        val peers = ListUtils2.setOf(PeerUtils.fromUri(uri))
        val callType = CallDefinitions.CallType.CALLTYPE_VOICE_ONLY
        if (ListUtils2.isNullOrEmpty(peers) || callType == null) {
            throw IllegalArgumentException("invalid params mPeers=$peers callType=$callType")
        }
        val params = StartCallParams()
        params.peers = peers
        params.tech = 2
        params.callType = callType
        params.subject = null
        params.useEnrichCall = false
        params.showWarningDialogs = true
        params.remoteNumber = "fast-contacts-discovery"
        params.useActionCall = false
        params.phoneAccountId = ""
        params.lineIdentity = null
        // Without the microphone permission the call starts once it is granted.
        if (!CallActionHelper.checkVoiceCallPermissions(this, Runnable { startCall(params) })) {
            return
        }
        startCall(params)
    }

    private fun startCall(params: StartCallParams) {
        val result = ActionRouter.startCall(this, params)
        UiLog.debug(logTag, "startCall", "result=$result")
    }

    override fun handleDialogAction(dialogId: String, actionId: String, userInput: TypedBundle): Boolean {
        // The number chooser of a contact with several numbers (ContactCapabilitiesClickListener):
        // the chosen option carries the number's URI and whether chat is available.
        if (dialogId == "com.lanretix.android.cmail.CONTACT_START_CONVERSATION"
            && userInput.containsKey("com.lanretix.android.cmail.URI")
        ) {
            val uri = userInput.get("com.lanretix.android.cmail.URI") as URI
            val chatAvailable = userInput.get("com.lanretix.android.cmail.IS_CHAT_AVAILABLE") as Boolean? ?: false
            startConversation(uri, chatAvailable)
            return true
        }
        return super.handleDialogAction(dialogId, actionId, userInput)
    }

    private companion object {
        const val ARG_CONTACT_IDS = "com.lanretix.android.cmail.intent.extra.FAST_DISCOVERY_CONTACT_IDS"
    }
}

/*
 * Shows one contact's profile screen: a header with avatar, name, organization, phonetic name and
 * last-active text, then a list whose first row holds the action buttons and presence, followed by
 * one row per phone number and email, plus a toolbar menu. The contact id comes from the fragment
 * arguments in onActivityCreated. The contact is loaded in each onResume, and every load runs
 * subscribeContactEvents and then bindContact; onPause and onContactUpdated undo the subscriptions
 * with unsubscribeContactEvents, which keeps the listener registrations paired. Callbacks that can
 * arrive on worker threads are posted to the UI thread with runOnUiThread, using small runnables
 * built with this fragment. Dialogs come back through handleDialogAction keyed by dialog id, and
 * the external ringtone pickers come back through onActivityResult together with
 * pendingRingtoneUri.
 */
package com.lanretix.android.cmail.contacts.profile.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.text.TextUtils
import android.util.Pair
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.UiThread
import androidx.annotation.WorkerThread
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.snackbar.Snackbar
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.TabNavActivity
import com.lanretix.android.cmail.analytics.AnalyticsManager
import com.lanretix.android.cmail.blacklist.BlackListManager
import com.lanretix.android.cmail.calls.VoiceCallActionManager
import com.lanretix.android.cmail.calls.VoiceCallActionUtils
import com.lanretix.android.cmail.capabilities.CapabilitiesManager
import com.lanretix.android.cmail.chats.mute.objects.MuteValue
import com.lanretix.android.cmail.chats.sms.SMSPolicyHelper
import com.lanretix.android.cmail.components.toolbar.AnimatedToolbar
import com.lanretix.android.cmail.contacts.ContactManager
import com.lanretix.android.cmail.contacts.editor.ui.ContactEditorActivity
import com.lanretix.android.cmail.control.ControlManager
import com.lanretix.android.cmail.locale.LocaleManager
import com.lanretix.android.cmail.location.LocationManager
import com.lanretix.android.cmail.notifications.NotificationChannelUtils
import com.lanretix.android.cmail.presence.PresenceManager
import com.lanretix.android.cmail.settings.SettingsManager
import com.lanretix.android.cmail.utils.DeviceUtils
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.CallDefinitions
import com.dortatra.wcl.PresenceData
import com.dortatra.wcl.Session
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.SessionAPI
import com.dortatra.wcl.sdk.platform.PlatformService
import com.dortatra.wcl.sdk.platform.device.data.SIMSlotInfo
import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView

import java.lang.ref.WeakReference
import java.util.Date
import java.util.Objects
import java.util.UUID

import unnamed.ActionClickListener
import unnamed.ActionItem
import unnamed.ActionRouter
import unnamed.ActionType
import unnamed.AdjustManager
import unnamed.AppSettingsManager
import unnamed.AppUtils
import unnamed.AvatarCallback
import unnamed.AvatarClickListener
import unnamed.AvatarLoader
import unnamed.AvatarRequest
import unnamed.AvatarSize
import unnamed.AvatarShape
import unnamed.ContactAvatarLoader
import unnamed.BackgroundTransformation
import unnamed.BlackListChecker
import unnamed.ConversationStateListener
import unnamed.CallActionHelper
import unnamed.CapabilitiesUpdateRunnable
import unnamed.ChatBlockUtils
import unnamed.ChatCapabilityFilter
import unnamed.ChatDetailsListener
import unnamed.ChatFileTransferUtils
import unnamed.ChatHelper
import unnamed.ChatOption
import unnamed.ChatUtils
import unnamed.ListUtils2
import unnamed.Contact
import unnamed.ContactActionParams
import unnamed.ContactEditorCallbacks
import unnamed.ContactListHeaderType
import unnamed.ContactDisplayName
import unnamed.ConditionalServiceCheck
import unnamed.ContactProfileAvatarLoader
import unnamed.ContactPoint
import unnamed.ContactPointsHelper
import unnamed.ContactProfileAdapter
import unnamed.ContactProfileListener
import unnamed.ContactProfileRefreshRunnable
import unnamed.ContactProfileSlideCallback
import unnamed.ContactUtils2
import unnamed.ContactVoiceCallListener
import unnamed.ContactsController
import unnamed.ConversationIdMapper
import unnamed.ContactsListMode
import unnamed.ContactsUriCache
import unnamed.ContentBuilder
import unnamed.ControlManagerImpl
import unnamed.DeleteByIdTask
import unnamed.DeferredUiAction
import unnamed.DeleteContactRunnable
import unnamed.Email
import unnamed.WeakFragmentHolder
import unnamed.FragmentUtils
import unnamed.TypingNotificationHelper
import unnamed.InviteData
import unnamed.JunkManager
import unnamed.JunkStateListener
import unnamed.LastActiveUtils
import unnamed.TaskRunnable30
import unnamed.LocaleManagerImpl
import unnamed.ContactProfileActionListener
import unnamed.LocationManagerImpl
import unnamed.UiLog
import unnamed.ToolbarAvatarListener
import androidx.annotation.Keep
import unnamed.CapabilityListenerAdapter
import unnamed.OverlaySheetBuilder
import unnamed.DeferredAction3
import unnamed.Peer
import unnamed.PeerUtils
import unnamed.PermissionUtils
import unnamed.PresenceManagerImpl
import unnamed.PresenceUtils
import unnamed.ContactProfileDiffCallback
import unnamed.RemoteConfig
import unnamed.ResultForwardingFragment
import unnamed.RingtoneUtils
import unnamed.VoiceCallInsertTask
import unnamed.ServiceFeatures
import unnamed.SessionListener
import unnamed.AppSettingKey
import unnamed.ShapeFactory
import unnamed.SocialInviteUtils
import unnamed.StringFormatter
import unnamed.StartCallParams
import unnamed.WmcTask
import unnamed.ExecutorProvider
import unnamed.SettingAction
import unnamed.AttributeManager
import unnamed.ContactUtils
import unnamed.TypedBundle
import unnamed.UnblockActionCallback
import unnamed.UnblockCallCallback
import unnamed.UriChangeListener
import unnamed.DispatchRunnable20
import unnamed.UriUtils
import unnamed.UxReportFactory
import unnamed.VoiceCallContactNumber
import unnamed.VoiceCallActionOption
import unnamed.WMCDialog
import unnamed.WmcDialogAction
import unnamed.WmcDialogHelper

@Keep
class ContactProfileFragment : ResultForwardingFragment(), ContactProfileListener, ContactEditorCallbacks,
                                SessionListener, SessionAPI.EventRegistrationCallback, ChatDetailsListener,
                                PlatformService.SIMSlotInfoChangedEventCallback,
                                UriChangeListener, ContactVoiceCallListener, JunkStateListener,
                                Toolbar.OnMenuItemClickListener {

    /**
     * Sets the tag used by every UiLog call in this class. logTag is not declared in this class,
     * so it comes from the superclass and is assigned here instead of being overridden.
     */
    init {
        logTag = "ContactProfileFragment"
    }

    /**
     * Tracks the contact's URIs per action type. It is subscribed to the phone URIs in
     * subscribeContactEvents and unsubscribed in unsubscribeContactEvents. Its uris list is copied
     * into contactUris on every bindContact, and getUrisForAction asks it for the URIs of each
     * action type.
     */
    @JvmField
    val contactPointsHelper = ContactPointsHelper(this)

    /**
     * Registers the contact listeners on every subscribe and unregisters them on every
     * unsubscribe. The same instance is handed to the delete task started from the toolbar menu.
     */
    @JvmField
    val contactOperations = ContactsController(this)

    @JvmField
    var collapsingToolbar: CollapsingToolbarLayout? = null

    /**
     * Null until the first bindContact that runs with a live view, which creates the adapter and
     * attaches it to the list. Later binds swap its contents and dispatch a diff. The first of its
     * header positions is the row that holds the action buttons together with the presence title
     * and subtitle.
     */
    @JvmField
    var adapter: ContactProfileAdapter? = null

    @JvmField
    var recyclerView: ListRecyclerView? = null

    /**
     * Snapshot of contactPointsHelper.uris, replaced rather than mutated on each bindContact.
     * buildActionList and getUrisForAction read it for capable URIs, setupToolbarMenu reads it for
     * the junk state, and onBlacklistChanged reads it to decide whether a change concerns this
     * contact.
     */
    @JvmField
    var contactUris: ArrayList<URI> = ArrayList()

    /**
     * Holds ContactPoints, not URIs: bindContact fills it with the contact's valid phone numbers.
     * When it is empty, the alert-sound menu item is hidden and
     * startActionChooseNotificationRingtone stops after logging. Each entry is turned into a URI
     * through ContactsUriCache when it is used.
     */
    @JvmField
    var alertUris: ArrayList<ContactPoint> = ArrayList()

    @JvmField
    var avatarView: ImageView? = null

    @JvmField
    var toolbar: AnimatedToolbar? = null

    @JvmField
    var appBarLayout: AppBarLayout? = null

    @JvmField
    var offsetListener: ContactProfileSlideCallback? = null

    @JvmField
    var nameText: TextView? = null

    @JvmField
    var organizationView: TextView? = null

    @JvmField
    var phoneticNameView: TextView? = null

    @JvmField
    var lastActiveView: TextView? = null

    /**
     * Reloaded from ContactManager in every onResume and replaced in onContactUpdated. Most
     * methods dereference it with !!, so they may run only after onResume has found the contact.
     */
    @JvmField
    var contact: Contact? = null

    /**
     * Read from the fragment arguments in onActivityCreated and 0 before that. It keys the
     * voice-call listener map, the stored default voice-call number and the avatar requests.
     */
    @JvmField
    var contactId: Long = 0

    /**
     * Set by toggleStarred before it asks ContactManager to change the starred flag; while it is
     * true, further toggles return at once. Nothing in this class sets it back to false.
     */
    @JvmField
    var favoriteUpdatePending = false

    /**
     * The contact URI whose ringtone an external picker is choosing. It is set just before the
     * picker starts, read in onActivityResult, and written to the saved instance state so that a
     * result arriving after recreation still knows its target.
     */
    @JvmField
    var pendingRingtoneUri: URI? = null

    /**
     * Prevents the two ringtone menu items from opening a second chooser. It is set when a chooser
     * starts and cleared on cancel, on a default choice, in every onActivityResult and in every
     * onResume.
     */
    @JvmField
    var ringtoneDialogShowing = false

    @JvmField
    var toolbarOffset = 0f

    @JvmField
    var actionPending = false

    /**
     * Closes this screen, and does nothing when the activity is no longer alive. It is reached
     * when the contact id is missing or unknown, and after a confirmed delete succeeds.
     */
    override fun closeProfile() {
        val activity: Activity? = activity
        if (!FragmentUtils.isActivityAlive(activity)) {
            return
        }

        // On a multi-pane layout only the fragment is closed, not the whole TabNavActivity
        if (DeviceUtils.isTablet() && activity is TabNavActivity) {
            activity.removeTaggedFragment(
                ContactProfileFragment::class.java.name,
                "Contacts"
            )
        } else {
            activity!!.finish()
        }
    }

    /**
     * Reloads the contact each time the screen comes to the foreground, so edits made in an editor
     * show up on return. An unknown id closes the profile before anything is subscribed.
     * subscribeContactEvents runs before bindContact, so the helper already has the phone URIs
     * when bindContact copies contactPointsHelper.uris.
     */
    override fun onResume() {
        super.onResume()

        contact = ContactManager.getInstance().getContactById(contactId)
        if (contact == null) {
            UiLog.error(logTag, "onResume", "Invalid contact")
            closeProfile()
            return
        }
        subscribeContactEvents()
        bindContact()

        // Releases the ringtone guard on every resume, so a chooser that closed without delivering
        // a result does not leave the two ringtone menu items unresponsive.
        ringtoneDialogShowing = false
        // Paired with the removal in onPause. The same offsetListener instance, created in
        // onActivityCreated, is added and removed each time.
        appBarLayout!!.addOnOffsetChangedListener(offsetListener)
        JunkManager.addJunkListener(this)
    }

    /**
     * Registers this fragment with every source of contact-related events. Each call must be
     * balanced by unsubscribeContactEvents: onPause unsubscribes, and onContactUpdated
     * unsubscribes before it subscribes again for the new contact.
     */
    fun subscribeContactEvents() {
        contactOperations.registerContacts(contact)

        val id = contactId
        // The map of listeners per contact id belongs to VoiceCallActionManager and is shared with
        // it, so it is read and written only while holding its lock. The list for an id is created
        // the first time that id is seen.
        synchronized(VoiceCallActionManager.contactListenersLock) {
            val listeners = VoiceCallActionManager.listenersByContact
            if (!listeners.containsKey(id)) {
                listeners[id] = ArrayList()
            }
            listeners[id]?.add(this)
        }

        // Only phone numbers get the helper subscription, voice-call URI listeners and presence
        // listeners. Emails, handled below, only get blacklist tracking.
        if (contact!!.phoneNumbers.size > 0) {
            val uriList = UriUtils.toUriList(ArrayList<ContactPoint>(contact!!.phoneNumbers))

            contactPointsHelper.subscribe(
                uriList,
                ContactPointsHelper.Mode.RESUME_ACTION_SUBSCRIBE_GENERIC_ONLY
            )

            // Each phone URI is registered separately, so that a blacklist or call-action change
            // for any one number reaches this fragment. Presence listeners are added only while
            // profile presence is enabled, and unsubscribeContactEvents removes them under the
            // same flag.
            for (uri in uriList) {
                (BlackListManager.getInstance() as BlackListChecker).trackPeer(uri, this)
                VoiceCallActionManager.addUriListener(uri, this)
                if (ServiceFeatures.isPresenceProfileEnabled()) {
                    (PresenceManager.getInstance() as PresenceManagerImpl).addPresenceListener(uri, this)
                }
            }
        }

        if (contact!!.emailCount > 0) {
            val uriList = UriUtils.toUriList(ArrayList<ContactPoint>(contact!!.emails))
            for (uri in uriList) {
                (BlackListManager.getInstance() as BlackListChecker).trackPeer(uri, this)
            }
        }

        // The session registration subscription depends on the rcseService setting, but
        // unsubscribeContactEvents unsubscribes whether or not it was subscribed.
        if ((SettingsManager.getInstance() as AppSettingsManager).getSettingValue(AppSettingKey.rcseService)) {
            COMLibApp.comLibInstance().apis().session().subscribeRegistrationEvent(this)
        }

        // SIM slot changes lead to a full bindContact in onSIMSlotInfoChangedEvent, which rebuilds
        // the per-line call icons and labels.
        PlatformService.subscribeSIMSlotInfoChangedEvent(this)
    }

    /**
     * Undoes onResume. The menu click listener is detached here, and setupToolbarMenu attaches it
     * again during the next bindContact. The listeners are removed before super.onPause runs.
     */
    override fun onPause() {
        val toolbar: Toolbar? = this.toolbar
        toolbar?.setOnMenuItemClickListener(null)
        unsubscribeContactEvents()
        appBarLayout!!.removeOnOffsetChangedListener(offsetListener)

        JunkManager.removeJunkListener(this)

        super.onPause()
    }

    /**
     * Removes this fragment from every source that subscribeContactEvents registered it with. It
     * is called from onPause and from onContactUpdated when a contact was already set.
     */
    fun unsubscribeContactEvents() {
        contactOperations.unregisterListeners()
        contactPointsHelper.unsubscribe()

        (BlackListManager.getInstance() as BlackListChecker).removeListener(this)
        // Scans every contact id, not only contactId, and removes this fragment from each list. A
        // list that ends up null or empty is dropped through the iterator. Removing the key from
        // the map inside the key loop instead would raise a ConcurrentModificationException.
        synchronized(VoiceCallActionManager.contactListenersLock) {
            val iterator = VoiceCallActionManager.listenersByContact.keys.iterator()
            while (iterator.hasNext()) {
                val key = iterator.next()
                val listeners = VoiceCallActionManager.listenersByContact
                listeners[key]?.remove(this)
                if (ListUtils2.isNullOrEmpty(listeners[key])) {
                    iterator.remove()
                }
            }
        }
        VoiceCallActionManager.removeListener(this)
        if (ServiceFeatures.isPresenceProfileEnabled()) {
            (PresenceManager.getInstance() as PresenceManagerImpl).removePresenceListener(this)
        }

        // Unsubscribes from session registration events whether or not the rcseService setting
        // caused a subscription.
        COMLibApp.comLibInstance().apis().session().unsubscribeRegistrationEvent(this)

        PlatformService.unsubscribeSIMSlotInfoChangedEvent(this)
    }

    /**
     * Only inflates the layout. The views are looked up later, in onActivityCreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.contact_profile_fragment, container, false)
    }

    /**
     * Reads the arguments, finds the views and configures the toolbar. A missing contact id logs
     * an error and closes the profile. On a first creation contact is still null here, because it
     * is loaded in onResume, so the title built here has no contact and the lock icon resource is
     * 0; bindContact sets the real title afterwards.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (savedInstanceState != null) {
            // Restores the target URI of a picker that was still open when the fragment was
            // destroyed, so that onActivityResult can still apply the picked ringtone.
            pendingRingtoneUri = savedInstanceState.getSerializable("BUNDLE_KEY_PENDING_RINGTONE_URI") as URI?
        }

        val arguments = arguments
        if (arguments != null && arguments.containsKey("com.lanretix.android.cmail.intent.extra.CONTACT_ID")) {
            contactId = arguments.getLong("com.lanretix.android.cmail.intent.extra.CONTACT_ID")

            // check for permissions
            if (!PermissionUtils.areAllPermissionsGranted("android.permission.READ_CONTACTS")) {
                // The request does not block setup: the views and toolbar are configured on the
                // next lines even while the permission is still missing, and the outcome is
                // delivered to the activity under request code 56.
                PermissionUtils.requestPermissionsFromList(
                    activity!!, arrayOf("android.permission.READ_CONTACTS"),
                    56
                )
            }

            activity!!.onAttachFragment(this)
            // The views are looked up only while the fragment is alive. Otherwise every view field
            // and offsetListener stay null.
            if (FragmentUtils.isFragmentAlive(this)) {
                // Get views
                avatarView = view!!.findViewById(R.id.iv_avatar_photo)
                appBarLayout = view!!.findViewById(R.id.appbar_layout)
                nameText = view!!.findViewById(R.id.tv_contact_profile_name)
                organizationView = view!!.findViewById(R.id.tv_contact_profile_organization)
                phoneticNameView = view!!.findViewById(R.id.tv_contact_profile_phonetic_name)
                lastActiveView = view!!.findViewById(R.id.tv_contact_profile_last_active_status)
                toolbar = view!!.findViewById(R.id.toolbar)
                recyclerView = view!!.findViewById(R.id.rv_contact_data)
                collapsingToolbar = view!!.findViewById(R.id.ctl_collapsing_toolbar)

                // init toolbar
                toolbar!!.inflateMenu(R.menu.contact_profile_menu)
                toolbar!!.setupNavigationIcon(0, activity!!)
                val params = ContactDisplayName.FormatParams()
                params.contact = contact
                val title = ContactDisplayName().getDisplayName(params)
                val currentContact = contact
                toolbar!!.setTitleWithDrawable(
                    title,
                    if (currentContact != null && ChatBlockUtils.isAnyParticipantBlocked(currentContact)) AttributeManager.INSTANCE.getResourceId(R.attr.toolbarThreadLockerIcon) else 0,
                    true,
                    4
                )
                toolbar!!.setEmptyLogo()

                // Created once per view. onResume and onPause add and remove this same instance on
                // the app bar.
                offsetListener = ContactProfileSlideCallback(this)
            }

            // 1st app open
            if (savedInstanceState == null) {
                // A null saved state means a fresh open rather than a recreation, so the opened
                // event is reported once per visit and not again after a rotation.
                AdjustManager.reportEvent("EVENT_CONTACTS_DETAILS_OPENED")
            }
            return
        }
        UiLog.error(logTag, "onActivityCreated", "Failed to open contact details: The bundle is empty or is not complete")
        closeProfile()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Uses the same key that onActivityCreated reads. A null value is written as well, so a
        // restored fragment gets null back.
        outState.putSerializable("BUNDLE_KEY_PENDING_RINGTONE_URI", pendingRingtoneUri)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the helper's listener reference when the view hierarchy is destroyed. The helper
        // object itself is kept for the lifetime of the fragment.
        contactPointsHelper.listener = null
    }

    /**
     * Resolves a list of URIs into a list of contact points.
     * @param uris List of URIs to resolve
     * @return Resolved list of contact points
     */
    fun resolveContactPoints(uris: List<URI>): ArrayList<ContactPoint> {
        // Works in two passes over the contact's phone numbers and then its emails. First, every
        // contact point that matchesUri accepts for any input URI is added once, in contact order
        // rather than input order. Second, every input URI that is not the cached URI of some
        // contact point becomes a new contact point. Example: a contact with phones A and B and
        // the input [uri(B), X] gives [B, contactPoint(X)].
        val result: ArrayList<ContactPoint> = ArrayList()
        val contactPoints = ArrayList<ContactPoint>()

        contactPoints.addAll(contact!!.phoneNumbers)
        contactPoints.addAll(contact!!.emails)

        // Search for matching contact points
        for (contactPoint in contactPoints) {
            for (uri in uris) {
                if (ContactUtils2.matchesUri(contactPoint, uri)) {
                    result.add(contactPoint)
                    // The break stops at the first matching URI, so each contact point is added at
                    // most once however many input URIs match it.
                    break
                }
            }
        }

        // If there's one or more uri left without a matching contact point
        // create a new one and add it to the result
        val urisWithoutContactPoint = ArrayList(uris)
        // Removes the cached URI of every contact point, matched or not. ArrayList.remove deletes
        // only the first equal element, so an input URI listed twice and cached once still yields
        // one new contact point.
        for (cp in contactPoints) {
            val uri = ContactsUriCache.getUri(cp)
            if (uri != null) {
                urisWithoutContactPoint.remove(uri)
            }
        }
        for (uri in urisWithoutContactPoint) {
            result.add(ContactUtils2.toContactPoint(uri))
        }

        return result
    }

    /**
     * Build the action list to show to the user
     * @return the list with all actions
     */
    fun buildActionList(): ArrayList<ActionItem> {
        // Builds one ActionItem for each DEFAULT_ACTIONS entry that passes a check on its ordinal,
        // keeping the array's order. Only ordinals 3 and 23 can pass: 3 needs at least one
        // chat-capable URI in contactUris or SMS fallback, and 23 needs calling to be enabled.
        // Every other ordinal, 5 included, is skipped. Per the inline comments, mode 2 marks a
        // disabled item.
        val actions = ArrayList<ActionItem>()
        for (type in DEFAULT_ACTIONS) {
            var mode = 1
            val isValid = when (type.ordinal) {
                3 -> ChatCapabilityFilter.filterCapableUris(contactUris).isNotEmpty() || ServiceFeatures.isSmsFallbackEnabled()
                5 -> false
                23 -> ServiceFeatures.isCallEnabled()
                else -> false
            }

            if (!isValid) {
                continue
            }

            val actionItem: ActionItem
            // Types other than CALL and IP_VIDEO_CALL get an icon from their feature code, a label
            // that depends on whether they are enabled, and the contact points resolved from their
            // URIs. The call types take the branch below.
            if (type !== ActionType.CALL && type !== ActionType.IP_VIDEO_CALL) {
                val actionUris = getUrisForAction(type) ?: ArrayList()

                // calculate the proper mode based on the URIs that match our action,
                // if there is no URI available the action will be disabled
                val optionMode = if (actionUris.isNotEmpty()) 1 else 2

                val icon = AttributeManager.INSTANCE.getResourceId(type.featureCode)
                // The same action type shows a different label when it has no URI and is therefore
                // disabled.
                val description = type.getLabel(optionMode == 1)
                actionItem = ActionItem(
                    type, icon, description, 0, optionMode,
                    resolveContactPoints(actionUris), null
                )
                actionItem.clickListener = ActionClickListener(11, this, actionItem)
            } else {
                val uris = ArrayList<URI>()
                val icon: Int
                val description: String
                val defaultContactPoint: ContactPoint?
                val callSubtype: Int
                // Ordinal 23 gets the voice-call treatment, which uses the contact's default
                // number and SIM line. Any other call type only needs a URI list to be enabled.
                if (type.ordinal != 23) {
                    val actionUris = getUrisForAction(type)
                    if (actionUris != null && actionUris.isNotEmpty()) {
                        uris.addAll(actionUris)
                    } else {
                        // If there is no URI available the action will be disabled
                        mode = 2
                    }
                    icon = AttributeManager.INSTANCE.getResourceId(type.featureCode)
                    description = type.getLabel(ConditionalServiceCheck.isEnabledForMode(mode))
                    defaultContactPoint = null
                    callSubtype = 0
                } else {
                    val actionUris = getUrisForAction(type)
                    val callOption: VoiceCallActionOption
                    var contactPoint: ContactPoint? = null
                    if (!ListUtils2.isNullOrEmpty(actionUris)) {
                        uris.addAll(actionUris!!)
                        // Prefer the number chosen as default for voice calls of this contact
                        var uri = VoiceCallActionManager.getVoiceCallNumberForContact(contactId)
                        // When no default is stored, the first URI from getUrisForAction decides
                        // the call option and no default contact point is attached. When a default
                        // is stored, it is resolved to a contact point whose type label becomes
                        // the button text. A stored default that is not one of the contact's
                        // points still resolves, because resolveContactPoints then creates a new
                        // contact point for it.
                        if (uri == null) {
                            uri = uris[0]
                        } else {
                            val resolved = resolveContactPoints(ListUtils2.listOf(uri))
                            if (!ListUtils2.isNullOrEmpty(resolved)) {
                                contactPoint = resolved[0]
                            }
                        }
                        callOption = VoiceCallActionManager.getVoiceCallActionOption(uri)
                    } else {
                        // With no URIs, the call option has no type and no line and is disabled,
                        // so mode becomes 2 a few lines below.
                        callOption = VoiceCallActionOption(null, 0, false)
                    }
                    defaultContactPoint = contactPoint
                    val voiceCall = callOption.voiceCallType
                    val lineIdentity = callOption.lineIdentity
                    // The icon, the label and the color subtype all come from the chosen option's
                    // call type and SIM line, so they change when the user picks another line or
                    // number.
                    icon = AttributeManager.INSTANCE.getResourceId(VoiceCallActionUtils.getSimVoiceCallIcon(requireContext(), voiceCall, lineIdentity))
                    description = if (contactPoint != null) {
                        contactPoint.getMetadata().resolveText(requireContext()).toString()
                    } else {
                        VoiceCallActionUtils.getVoiceCallActionLabelWithSim(requireContext(), voiceCall, lineIdentity)
                    }
                    callSubtype = VoiceCallActionUtils.getMultiLineColor(voiceCall, lineIdentity)
                    mode = if (callOption.isEnabled) 1 else 2
                }

                actionItem = ActionItem(
                    type,
                    icon,
                    description,
                    callSubtype,
                    mode,
                    resolveContactPoints(uris),
                    defaultContactPoint
                )
                actionItem.clickListener = ActionClickListener(11, this, actionItem)
                // Call items start without a selected URI.
                actionItem.selectedUri = null
            }
            actions.add(actionItem)
        }
        return actions
    }

    /**
     * Get the URIs related to the action specified
     * @param type the type of action
     * @return list of URIs related to the action specified
     */
    fun getUrisForAction(type: ActionType): List<URI>? {
        // Ordinals 3 and 22 return all of contactUris when the service is set to use every contact
        // URI. Ordinal 3 otherwise returns the SMS URIs when SMS fallback is enabled. Any case
        // that does not return falls through to the helper's URIs for the type itself, and ordinal
        // 23 builds its own merged list.
        val helper = contactPointsHelper
        when (type.ordinal) {
            3 -> {
                if (ServiceFeatures.useAllContactUris()) return contactUris
                if (ServiceFeatures.isSmsFallbackEnabled()) return helper.getUris(ActionType.SMS)
            }
            22 -> if (ServiceFeatures.useAllContactUris()) return contactUris
            23 -> {
                val result: ArrayList<URI> = ArrayList()
                // Get all the phone numbers and IP voice call numbers
                val phoneNumbers = helper.getUris(ActionType.CS_CALL)
                val contactPointCall = helper.getUris(ActionType.IP_VOICE_CALL)
                val capableNumbers = ArrayList<URI>()

                // A phone number is counted as call-capable only when CallActionHelper accepts its
                // value and the URI cache has an entry for it. Other numbers are skipped.
                for (phoneNumber in contact!!.phoneNumbers) {
                    if (!CallActionHelper.isCallCapable(COMLibApp.getContext(), phoneNumber.getValue())) {
                        continue
                    }
                    val urlPhoneNumber = ContactsUriCache.getUri(phoneNumber) ?: continue
                    capableNumbers.add(urlPhoneNumber)
                }

                val isCsCallValid = !ListUtils2.isNullOrEmpty(phoneNumbers)
                val isCapableCallValid = !ListUtils2.isNullOrEmpty(contactPointCall)
                val isIpCallValid = !ListUtils2.isNullOrEmpty(capableNumbers)

                // Each removeAll before addAll moves URIs already present to the end instead of
                // duplicating them, so every URI ends up once, placed by the last group that
                // contains it. Example: CS [A, B], IP [B] and capable [A] give [A, B], then [A,
                // B], then [B, A].
                if (isCsCallValid) {
                    result.removeAll(phoneNumbers)
                    result.addAll(phoneNumbers)
                }

                if (isCapableCallValid) {
                    result.removeAll(contactPointCall)
                    result.addAll(contactPointCall)
                }

                if (isIpCallValid) {
                    result.removeAll(capableNumbers)
                    result.addAll(capableNumbers)
                }

                return result
            }
        }
        return helper.getUris(type)
    }

    /**
     * Handles the results of the two external ringtone pickers. Request code 37 is the one
     * requestExternalAlertRingtone uses and 36 the one requestExternalCallRingtone uses. Every
     * result releases the ringtone guard. A result that is not OK, cancel included, is only
     * logged, and pendingRingtoneUri keeps its value. The edit request (87) matches neither code,
     * so an OK result from it does nothing more.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        ringtoneDialogShowing = false
        if (resultCode != Activity.RESULT_OK) {
            UiLog.error(logTag, "onActivityResult", "Action failed")
            return
        }

        if (requestCode == 37) {
            if (pendingRingtoneUri == null) {
                UiLog.error(
                    logTag,
                    "onActivityResult",
                    "REQUEST_CODE_PICK_RINGTONE_NOTIFICATIONS. Invalid pending ringtone URI"
                )
                return
            }

            // The picked URI may be null, and it is passed on unchanged.
            val updatedRingtoneUri = data!!.getParcelableExtra<Uri>(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
            // Routed through confirmAlertRingtoneChange, so the user can approve a change that
            // affects notification channels before it is stored.
            confirmAlertRingtoneChange(context, pendingRingtoneUri!!, updatedRingtoneUri)

            val report = UxReportFactory.makeUxReport("ux-contacts-set-alert-tone")
            report.addPayload("source", "contact-profile")
            AnalyticsManager.getInstance().onReportSubmitted(report)

            UiLog.debug(
                logTag, "onActivityResult",
                "changed notification ringtone for $pendingRingtoneUri to: $updatedRingtoneUri"
            )
        } else if (requestCode == 36) {
            if (pendingRingtoneUri == null) {
                UiLog.error(
                    logTag,
                    "onActivityResult",
                    "REQUEST_CODE_PICK_RINGTONE_CALLS. Invalid pending ringtone URI"
                )
                return
            }

            val updatedRingtoneUri =
                data!!.getParcelableExtra<Uri>(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
            // Call ringtones are stored directly, with no confirmation step.
            RingtoneUtils.setCustomCallRingtoneUri(pendingRingtoneUri!!, updatedRingtoneUri)

            val report = UxReportFactory.makeUxReport("ux-contacts-set-ringtone")
            report.addPayload("source", "contact-profile")
            AnalyticsManager.getInstance().onReportSubmitted(report)

            UiLog.debug(
                logTag, "onActivityResult", "changed call ringtone for" +
                        " $pendingRingtoneUri to: $updatedRingtoneUri"
            )
        }
    }

    /**
     * The single entry point for the results of every dialog this fragment shows, keyed by dialog
     * id. A case that returns true consumes the result. A case whose conditions all fail, for
     * example a result that isWmcActionId accepts, falls out of the when and reaches the
     * superclass handler at the end.
     */
    override fun handleDialogAction(dialogId: String, result: String, data: TypedBundle): Boolean {
        when (dialogId) {
            "com.lanretix.android.cmail.CHAT_MUTE_PEERS" -> {
                if ("com.lanretix.android.cmail.UNMUTE" == result) {
                    // Unmute applies to every URI stored in the dialog data. Each element is cast
                    // back to URI before use.
                    for (uri in data.getSerializableList<URI>("com.lanretix.android.cmail.URI_LIST")) {
                        ChatUtils.unmuteChat(uri as URI)
                    }
                    return true
                }
                // Any other result that is not a dialog action id is treated as a mute choice. The
                // mute source and value are reported with the URI list, and then each URI is muted
                // with that value.
                if (!WmcDialogHelper.isWmcActionId(result)) {
                    val uris = data.getSerializableList<URI>("com.lanretix.android.cmail.URI_LIST")
                    val muteSource = data.getSerializable("com.lanretix.android.cmail.MUTE_SOURCE") as String
                    val muteValue = data.getParcelable("com.lanretix.android.cmail.MUTE_VALUE") as MuteValue
                    val report = UxReportFactory.chatMuted(muteSource, muteValue, uris)
                    AnalyticsManager.getInstance().onReportSubmitted(report)
                    for (uri in uris as List<URI>) {
                        ChatUtils.muteChat(uri, muteValue)
                    }
                    return true
                }
            }

            "com.lanretix.android.cmail.CONTACT_CHOOSE_URI_FOR_CALL_RINGTONE" -> {
                if ("com.calmetra.wmc.dialogs.WMCDialog.CANCEL" == result) {
                    // Cancelling the number chooser releases the ringtone guard, so the menu can
                    // open it again.
                    ringtoneDialogShowing = false
                    return true
                }
                if (!WmcDialogHelper.isWmcActionId(result)) {
                    // The chosen number's URI leads on to the call ringtone chooser, and
                    // ringtoneDialogShowing stays true across that second dialog.
                    showCallRingtonePicker(data.getSerializable("com.lanretix.android.cmail.URI") as URI)
                    return true
                }
            }

            "com.lanretix.android.cmail.CONTACT_PICK_CONTACT_POINT_TO_REPORT" -> {
                if (!WmcDialogHelper.isWmcActionId(result)) {
                    openContactPoint(data.getParcelable("com.lanretix.android.cmail.CONTACT_POINT") as ContactPoint)
                    return true
                }
            }

            "com.lanretix.android.cmail.CALLS_BLOCKED_PARTICIPANTS_WARNING" -> {
                // For the blocked-participants warning, a positive answer unblocks the first
                // peer's URI, and the callback receives the pending call result and params to
                // continue. Any other answer, or a peer without a URI, goes to
                // handleStartCallResult with the stored params.
                val callResult = data.getSerializable("com.lanretix.android.cmail.START_CALL_RESULT") as Int
                val params = data.getParcelable("com.lanretix.android.cmail.START_CALL_PARAMS") as StartCallParams
                val uri = PeerUtils.toUri(params.peers.iterator().next() as Peer, false)
                if (uri != null && "com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == result) {
                    val callback = ConversationStateListener(this, callResult, params)
                    (BlackListManager.getInstance() as BlackListChecker).unblockPeer(uri, callback)
                    return true
                }
                ActionRouter.handleStartCallResult(this, 1, params)
                return true
            }

            "com.lanretix.android.cmail.CALLS_CHOOSE_A_PHONE_ACCOUNT",
            "com.lanretix.android.cmail.CALLS_MAXIMUM_CALLS_REACHED",
            "com.lanretix.android.cmail.CALLS_WEAK_DATA_CONNECTION",
            "com.lanretix.android.cmail.CALLS_VOIP_UNAVAILABLE",
            "com.lanretix.android.cmail.CALLS_CAMERA_UNAVAILABLE_CALL" -> {
                // These start-call dialogs are resumed by ActionRouter with the raw dialog id, the
                // result and the data.
                ActionRouter.resumeStartCallDialog(this, dialogId, result, data)
                return true
            }

            "com.lanretix.android.cmail.SOCIAL_INVITE_BY_SMS_WARNING" -> {
                if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == result) {
                    // After a positive answer, invite data is preferred over a bare URI when both
                    // are present. When neither is present, the case falls through to the
                    // superclass.
                    if (data.containsKey("com.lanretix.android.cmail.INVITE_DATA")) {
                        SocialInviteUtils.showInviteByNumberDialog(this, data.getParcelable("com.lanretix.android.cmail.INVITE_DATA") as InviteData)
                        return true
                    }
                    if (data.containsKey("com.lanretix.android.cmail.URI")) {
                        SocialInviteUtils.openSmsSender(this, data.getSerializable("com.lanretix.android.cmail.URI") as URI)
                        return true
                    }
                }
            }

            "com.lanretix.android.cmail.CONTACT_DELETE_CONTACT" -> {
                // Only the destructive button deletes. The profile closes only when removeContact
                // reports success, and the result is consumed either way.
                if ("com.calmetra.wmc.dialogs.WMCDialog.DESTRUCTIVE" == result) {
                    val contactToDelete = data.getParcelable("com.lanretix.android.cmail.CONTACT") as Contact
                    if (ContactManager.getInstance().removeContact(contactToDelete)) {
                        closeProfile()
                    }
                    return true
                }
            }

            "com.lanretix.android.cmail.CALLS_AIRPLANE_MODE" -> {
                val positive: Boolean
                // A positive answer tries to open the airplane-mode settings and shows a toast
                // when no app handles the intent. In both cases the fallback runs with positive =
                // true and the stored call params, so the pending call can continue.
                if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == result) {
                    val intent = TypingNotificationHelper.getSharedInstance().createAirplaneModeIntent()
                    if (!AppUtils.safeStartActivity(context, intent)) {
                        UiLog.warn(logTag, "processOnDialogResult", "No application to handle intent. $intent")
                        ContactUtils.showToast(R.string.action_cant_be_started)
                    }
                    positive = true
                } else {
                    positive = false
                }
                ActionRouter.handleCallStartFallback(
                    this,
                    data.getSerializable("com.lanretix.android.cmail.START_CALL_RESULT") as Int,
                    positive,
                    data.getParcelable("com.lanretix.android.cmail.START_CALL_PARAMS") as StartCallParams
                )
                return true
            }

            "com.lanretix.android.cmail.CALLS_VOICE_ACTION_SELECTION" -> {
                if (!WmcDialogHelper.isWmcActionId(result)) {
                    // Stores the chosen call action for this URI and then makes the URI the
                    // contact's default number. The in-memory map is updated first, the value is
                    // persisted by a task on the manager's dbKey strand, and the listeners
                    // registered for this contact id are notified, which includes the list this
                    // fragment joins in subscribeContactEvents.
                    val voiceCall = data.getSerializable("com.lanretix.android.cmail.VOICE_CALL") as Int
                    val uri = data.getSerializable("com.lanretix.android.cmail.URI") as URI
                    val peer = data.getParcelable("com.lanretix.android.cmail.CALL_PEER") as Peer
                    val lineIdentity: String? =
                        if (data.containsKey("com.lanretix.android.cmail.CALL_LINE_IDENTITY")) {
                            data.getSerializable("com.lanretix.android.cmail.CALL_LINE_IDENTITY") as String
                        } else {
                            null
                        }
                    VoiceCallActionManager.setVoiceCallActionForUri(uri, lineIdentity, voiceCall)

                    // Remember the selected number as the default one for this contact
                    val id = contactId
                    UiLog.debug(
                        "VoiceCallActionManager", "setVoiceCallNumberForContact",
                        "Setting number=$uri for contactId=$id"
                    )
                    VoiceCallActionManager.contactUris[id] = VoiceCallContactNumber(id, uri)
                    val builder = WmcTask.TaskBuilder("VoiceCallActionManager.setVoiceCallNumberForContact")
                    builder.setStrand(VoiceCallActionManager.dbKey)
                    builder.runnable = VoiceCallInsertTask(id)
                    ExecutorProvider.execute(WmcTask(builder))
                    VoiceCallActionManager.notifyContactListeners(id)

                    // A blocked number first raises the unblock dialog. Its callback carries the
                    // call type, peer and line, so the call can start after the number is
                    // unblocked.
                    if (!(BlackListManager.getInstance() as BlackListChecker).isBlocked(uri)) {
                        startCallByAction(voiceCall, peer, lineIdentity)
                    } else {
                        ChatBlockUtils.showUnblockDialog(uri, UnblockCallCallback(voiceCall, peer, this, lineIdentity))
                    }
                    return true
                }
            }

            "com.lanretix.android.cmail.NOTIFICATION_CHANNEL_CONTACT_PROFILE_RINGTONE_CHANGE_DIALOG" -> {
                // A positive answer applies the sound prepared by confirmAlertRingtoneChange. The
                // ringtone key is absent when the user chose the default, and then null is stored.
                if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == result) {
                    val ringtoneUri =
                        if (data.containsKey("com.lanretix.android.cmail.NOTIFICATION_CHANNEL_RINGTONE_URI")) {
                            data.getParcelable("com.lanretix.android.cmail.NOTIFICATION_CHANNEL_RINGTONE_URI") as Uri
                        } else {
                            null
                        }
                    val uri = data.getSerializable("com.lanretix.android.cmail.URI") as URI
                    RingtoneUtils.setCustomNotificationRingtoneUri(requireContext(), uri, ringtoneUri)
                    return true
                }
            }

            "com.lanretix.android.cmail.SOCIAL_INVITE_CONTACT" -> {
                // An SMS invite shows a warning first. That warning comes back as
                // SOCIAL_INVITE_BY_SMS_WARNING, handled above.
                if ("com.lanretix.android.cmail.SOCIAL_SMS" == result) {
                    SocialInviteUtils.showSmsInviteWarning(this, data.getParcelable("com.lanretix.android.cmail.INVITE_DATA") as InviteData)
                    return true
                }
                if ("com.lanretix.android.cmail.SOCIAL_EMAIL" == result) {
                    val inviteData = data.getParcelable("com.lanretix.android.cmail.INVITE_DATA") as InviteData
                    val invitedContact = inviteData.payload
                    // A contact with more than one email gets a chooser dialog. Otherwise the
                    // first email, or an email contact point built from the invite URI when no
                    // contact is attached, opens the email sender. requireNonNull throws when both
                    // the contact and the URI are missing.
                    if (invitedContact != null && invitedContact.emailCount > 1) {
                        SocialInviteUtils.showInviteDialog(this, inviteData)
                        return true
                    }
                    val email: Email
                    if (invitedContact != null) {
                        email = invitedContact.emails[0]
                    } else {
                        val inviteUri = inviteData.uri
                        Objects.requireNonNull(inviteUri)
                        email = ContactUtils2.toEmailContactPoint(inviteUri)
                    }
                    SocialInviteUtils.openEmailSender(this, email.value)
                    return true
                }
            }

            "com.lanretix.android.cmail.CONTACT_SELECT_CONTACT_POINT" -> {
                if (!WmcDialogHelper.isWmcActionId(result)) {
                    // The chosen point comes from showContactPointPicker. Its bundle carries the
                    // action type and the pending flag stored there, and startAction receives that
                    // flag as fromSwipe.
                    startAction(
                        data.getSerializable("com.lanretix.android.cmail.CAPABILITY_SERVICE") as ActionType,
                        data.getParcelable("com.lanretix.android.cmail.CONTACT_POINT") as ContactPoint,
                        data.getSerializable("com.lanretix.android.cmail.VOICE_CALL_SELECTION_PENDING") as Boolean
                    )
                    return true
                }
            }

            "com.lanretix.android.cmail.SOCIAL_INVITE_BY_EMAIL" -> {
                if (!WmcDialogHelper.isWmcActionId(result)) {
                    SocialInviteUtils.openEmailSender(this, (data.getParcelable("com.lanretix.android.cmail.EMAIL") as Email).value)
                    return true
                }
            }

            "com.lanretix.android.cmail.CONTACT_CHOOSE_CALL_RINGTONE" -> {
                if ("com.calmetra.wmc.dialogs.WMCDialog.CANCEL" == result) {
                    ringtoneDialogShowing = false
                    return true
                }
                if ("com.lanretix.android.cmail.DISPLAY_RINGTONE_TITLE_SET_DEFAULT" == result) {
                    // The default choice clears the custom call ringtone by storing null, reports
                    // it, and releases the guard.
                    RingtoneUtils.setCustomCallRingtoneUri(data.getSerializable("com.lanretix.android.cmail.URI") as URI, null)
                    val report = UxReportFactory.makeUxReport("ux-contacts-set-ringtone")
                    report.addPayload("source", "contact-profile")
                    AnalyticsManager.getInstance().onReportSubmitted(report)
                    ringtoneDialogShowing = false
                    return true
                }
                if ("com.lanretix.android.cmail.DISPLAY_RINGTONE_TITLE_PICK_FILE" == result) {
                    // The pick-file choice launches the external picker. The guard stays set until
                    // onActivityResult releases it.
                    requestExternalCallRingtone(data.getSerializable("com.lanretix.android.cmail.URI") as URI)
                    return true
                }
            }

            "com.lanretix.android.cmail.CONTACT_CHOOSE_ALERT_RINGTONE" -> {
                if ("com.calmetra.wmc.dialogs.WMCDialog.CANCEL" == result) {
                    ringtoneDialogShowing = false
                    return true
                }
                if ("com.lanretix.android.cmail.DISPLAY_RINGTONE_TITLE_SET_DEFAULT" == result) {
                    val uri = data.getSerializable("com.lanretix.android.cmail.URI") as URI
                    // For alerts, the default choice still goes through the channel confirmation,
                    // with null standing for the default sound.
                    confirmAlertRingtoneChange(context, uri, null)
                    val report = UxReportFactory.makeUxReport("ux-contacts-set-alert-tone")
                    report.addPayload("source", "contact-profile")
                    AnalyticsManager.getInstance().onReportSubmitted(report)
                    ringtoneDialogShowing = false
                    return true
                }
                if ("com.lanretix.android.cmail.DISPLAY_RINGTONE_TITLE_PICK_FILE" == result) {
                    requestExternalAlertRingtone(data.getSerializable("com.lanretix.android.cmail.URI") as URI)
                    return true
                }
            }

            "com.lanretix.android.cmail.SOCIAL_INVITE_BY_NUMBER" -> {
                if (!WmcDialogHelper.isWmcActionId(result)) {
                    SocialInviteUtils.openSmsSender(this, data.getSerializable("com.lanretix.android.cmail.URI") as URI)
                    return true
                }
            }

            "com.lanretix.android.cmail.CONTACT_CHOOSE_URI_FOR_ALERT_RINGTONE" -> {
                if ("com.calmetra.wmc.dialogs.WMCDialog.CANCEL" == result) {
                    ringtoneDialogShowing = false
                    return true
                }
                if (!WmcDialogHelper.isWmcActionId(result)) {
                    val uri = data.getSerializable("com.lanretix.android.cmail.URI") as URI
                    // The URI chosen among several numbers leads on to the alert-sound chooser for
                    // that URI.
                    showAlertRingtonePicker(context, uri)
                    return true
                }
            }
        }
        return super.handleDialogAction(dialogId, result, data)
    }

    override fun isOverlayAllowed(overlayId: String): Boolean {
        // Only the vCard info sheet overlay may be shown over this screen. Every other overlay id
        // returns false.
        return "com.lanretix.android.cmail.OVERLAY_ID_SHEET_VCARD_INFO" == overlayId
    }

    /**
     * Returns if a view is visible into the UI
     *
     * @param view view to check
     * @return true if the view is still visible, false otherwise
     */
    @UiThread
    fun isViewVisible(view: View): Boolean {
        // Returns false with a warning when the fragment has no root view.
        val rootView = this.view ?: run {
            UiLog.warn(logTag, "checkViewVisibility", "Root view is null. Assuming view isn't visible.")
            return false
        }

        val location = IntArray(2)

        // Get the view location and compute the "bottom" coordinate
        view.getLocationOnScreen(location)
        // Only the bottom edge is compared, so a view that is partly scrolled off the top still
        // counts as visible. Example: with the root's visible bottom at 1800, a view at y = 1700
        // and 80 px tall gives 1780, which is visible; at 120 px tall it gives 1820, which is not.
        val bottomOfView = location[1] + view.height

        // Get the root view visible area
        val rootVisibleFrame = Rect()
        rootView.getGlobalVisibleRect(rootVisibleFrame)

        // The view is visible while its bottom coordinate is inside the visible part of the root view
        return rootVisibleFrame.bottom >= bottomOfView
    }

    /**
     * Shows a dialog that allows the selection of either the app
     * default ringtone or a third party application ringtone
     *
     * @param uri The call uri
     */
    fun showCallRingtonePicker(uri: URI) {
        // When no custom call ringtone is stored for the URI, goes straight to the external
        // picker. Otherwise shows a sheet with two options, set default and pick file, both
        // carrying the URI. The answer comes back to handleDialogAction as
        // CONTACT_CHOOSE_CALL_RINGTONE.
        UiLog.debug(logTag, "chooseCallRingtoneForUri", "selected number: $uri")

        // Direct call external picker if the default ringtone picker is not available
        val ringtoneUri = RingtoneUtils.getCustomCallRingtoneUri(uri)
        if (ringtoneUri == null) {
            requestExternalCallRingtone(uri)
            return
        }
        val dialogId = "com.lanretix.android.cmail.CONTACT_CHOOSE_CALL_RINGTONE"
        val wmcDialogContent = TypedBundle(Bundle()).apply {
            putSerializable("com.lanretix.android.cmail.URI", uri)
        }
        val wmcDialogState = TypedBundle(Bundle())
        val wmcDialogExtras = TypedBundle(Bundle())

        val actions = ArrayList<WmcDialogAction>()
        val options = ArrayList<ChatOption>()

        val title = R.string.setting_notification_display_ringtone_title.toString()

        // Set default ringtone
        OverlaySheetBuilder("com.lanretix.android.cmail.DISPLAY_RINGTONE_TITLE_SET_DEFAULT")
            .apply {
                this.title = R.string.setting_notification_display_ringtone_title_set_default.toString()
                extras = wmcDialogContent
            }
            .build()
            .let { options.add(it) }

        // Pick RingTone File
        OverlaySheetBuilder("com.lanretix.android.cmail.DISPLAY_RINGTONE_TITLE_PICK_FILE")
            .apply {
                this.title = R.string.setting_notification_display_ringtone_title_pick_file.toString()
                extras = wmcDialogContent
            }
            .build()
            .let { options.add(it) }

        val dialog = WMCDialog(dialogId, true, true, false, title, "", false, actions, options, wmcDialogState, wmcDialogExtras, null, null)

        WmcDialogHelper.showDialog(this, dialog)
    }

    /**
     * Shows a dialog that allows the selection of either the app
     * default ringtone or a third party application ringtone
     *
     * @param uri The Call uri
     */
    fun showAlertRingtonePicker(context: Context?, uri: URI) {
        // Follows the same flow as showCallRingtonePicker, but for the notification sound stored
        // for this URI. The answers come back as CONTACT_CHOOSE_ALERT_RINGTONE, where the default
        // choice still passes through the channel confirmation.
        UiLog.debug(logTag, "chooseNotificationRingtoneForUri", "selected number: $uri")

        // Direct call external picker if the default ringtone picker is not available
        val ringtoneUri: Uri? = RingtoneUtils.getCustomNotificationRingtoneForUri(requireContext(), uri)
        if (ringtoneUri == null) {
            requestExternalAlertRingtone(uri)
            return
        }

        val dialogId = "com.lanretix.android.cmail.CONTACT_CHOOSE_ALERT_RINGTONE"
        val wmcDialogContent = TypedBundle(Bundle()).apply {
            putSerializable("com.lanretix.android.cmail.URI", uri)
        }
        val wmcDialogState = TypedBundle(Bundle())
        val wmcDialogExtras = TypedBundle(Bundle())

        val actions = ArrayList<WmcDialogAction>()
        val options = ArrayList<ChatOption>()

        val title = R.string.setting_notification_display_ringtone_title.toString()

        // Set default ringtone
        OverlaySheetBuilder("com.lanretix.android.cmail.DISPLAY_RINGTONE_TITLE_SET_DEFAULT")
            .apply {
                this.title = R.string.setting_notification_display_ringtone_title_set_default.toString()
                extras = wmcDialogContent
            }
            .build()
            .let { options.add(it) }

        // Pick RingTone File
        OverlaySheetBuilder("com.lanretix.android.cmail.DISPLAY_RINGTONE_TITLE_PICK_FILE")
            .apply {
                this.title = R.string.setting_notification_display_ringtone_title_pick_file.toString()
                extras = wmcDialogContent
            }
            .build()
            .let { options.add(it) }

        val dialog = WMCDialog(dialogId, true, true, false, title, "", false, actions, options, wmcDialogState, wmcDialogExtras, null, null)
        WmcDialogHelper.showDialog(this, dialog)
    }

    /**
     * Request the user to pick a ringtone for the given URI using a file browser
     * @param uri that will be used to set the ringtone
     */
    fun requestExternalCallRingtone(uri: URI) {
        // Stores the URI before launching, because the result later arrives in onActivityResult
        // with only request code 36. The picker is seeded with the current call ringtone for the
        // URI and limited to ringtone sounds. When no activity can handle the intent, a snackbar
        // is shown on the root view.
        UiLog.debug(logTag, "requestExternalCallsRingtone", "uri: $uri")

        pendingRingtoneUri = uri

        val intentCreator = TypingNotificationHelper.getSharedInstance()
        val existingUri = RingtoneUtils.getCallRingtoneForUri(COMLibApp.getContext(), uri)
        val intent = intentCreator.createRingtonePickerIntent(existingUri, RingtoneManager.TYPE_RINGTONE)
        if (!AppUtils.startActivityForResultSafely(this, intent, 36)) {
            UiLog.warn(
                logTag,
                "requestExternalCallsRingtone",
                "No application to handle intent. $intent"
            )
            Snackbar.make(view!!, R.string.action_cant_be_started, Snackbar.LENGTH_SHORT).show()
        }
    }

    /**
     * Request the user to pick a ringtone for the given URI using a file browser
     *
     * @param uri that will be used to set the ringtone
     */
    fun requestExternalAlertRingtone(uri: URI) {
        // Works like requestExternalCallRingtone, but seeds the picker with the notification
        // ringtone of the conversation id derived from the URI, asks for notification sounds and
        // uses request code 37.
        UiLog.debug(logTag, "requestExternalNotificationRingtone", "uri: $uri")

        pendingRingtoneUri = uri

        val intentCreator = TypingNotificationHelper.getSharedInstance()
        val existingUri: Uri? = RingtoneUtils.getNotificationsRingtoneForConversationId(COMLibApp.getContext(), ConversationIdMapper.fromUri(UriUtils.convertToUri(uri)))
        val intent: Intent = intentCreator.createRingtonePickerIntent(existingUri, RingtoneManager.TYPE_NOTIFICATION)
        if (!AppUtils.startActivityForResultSafely(this, intent, 37)) {
            UiLog.warn(logTag, "requestExternalNotificationRingtone", "No application to handle intent. $intent")
            Snackbar.make(view!!, R.string.action_cant_be_started, Snackbar.LENGTH_SHORT).show()
        }
    }

    /**
     * Safely start the provided intent containing the action to perform.
     * If there's no application able to fulfill the intent we display a toast
     * notifying the user about the error;
     *
     * @param intent The intent with the action to perform
     */
    fun safeStartActivity(intent: Intent) {
        // Every branch of startAction that opens another app goes through here. On failure the
        // toast is shown through the current activity, which is passed on as is.
        if (!AppUtils.safeStartActivity(this, intent)) {
            UiLog.warn(
                logTag, "safeStartActivity", "No application to handle" +
                        " intent. $intent"
            )
            AppUtils.showToast(R.string.contacts_action_cannot_be_started, Toast.LENGTH_SHORT, activity)
        }
    }

    /**
     * Set a new alert ringtone assuming that the user is making a change that could affect the
     * notification channel of the contact. We display a dialog to warn the user about this.
     *
     * @param uri the uri of the contact
     * @param ringtoneUri the new ringtone uri
     */
    fun confirmAlertRingtoneChange(context: Context?, uri: URI, ringtoneUri: Uri?) {
        // Check if the new alert ringtone will cause changes on the notification channels
        // and ask for user permission before proceeding
        if (NotificationChannelUtils.willRingtoneChangeDismissNotifications(requireContext(), uri, ringtoneUri)) {
            // Asks first when the new sound would dismiss this contact's existing notifications.
            // The confirm button's extras carry the URI, plus the ringtone only when it is not
            // null. The answer returns as
            // NOTIFICATION_CHANNEL_CONTACT_PROFILE_RINGTONE_CHANGE_DIALOG, where a missing
            // ringtone becomes null. Callers pass null to request the default sound. The context
            // parameter is not read; requireContext supplies the context.
            val confirmAction = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
            confirmAction.text = R.string.notification_channel_info_change_confirmation_dialog_continue_button.toString()
            val wmcDialogContent = TypedBundle(Bundle()).apply {
                putSerializable("com.lanretix.android.cmail.URI", uri)
                if (ringtoneUri != null) {
                    putParcelable("com.lanretix.android.cmail.NOTIFICATION_CHANNEL_RINGTONE_URI", ringtoneUri)
                }
            }
            confirmAction.extras = wmcDialogContent

            // Build confirmation dialog
            val dialogId = "com.lanretix.android.cmail.NOTIFICATION_CHANNEL_CONTACT_PROFILE_RINGTONE_CHANGE_DIALOG"
            val wmcDialogState = TypedBundle(Bundle())
            val wmcDialogExtras = TypedBundle(Bundle())
            val actions = ArrayList<WmcDialogAction>()
            val options = ArrayList<ChatOption>()
            val title: String = R.string.notification_channel_info_change_confirmation_dialog_title.toString()
            val message: String = R.string.notification_channel_info_change_confirmation_dialog_message.toString()
            val cancelAction = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
            cancelAction.text = R.string.notification_channel_info_change_confirmation_dialog_cancel_button.toString()
            // Actions are added with cancel first and confirm second, both with their own button
            // texts.
            actions.add(cancelAction.build())
            actions.add(confirmAction.build())
            val dialog = WMCDialog(
                dialogId, true, false, false, title, message, false, actions, options,
                wmcDialogState, wmcDialogExtras, null, null
            )
            WmcDialogHelper.showDialog(this, dialog)
        } else {
            // There are no changes in the notification channels, so we just already set the new ringtone
            RingtoneUtils.setCustomNotificationRingtoneUri(requireContext(), uri, ringtoneUri)
        }
    }

    fun openContactPoint(contactPoint: ContactPoint) {
        // Opens the report screen for one contact point together with contactId. A point with no
        // cached URI is reported as an assertion and nothing opens. It is used directly when
        // exactly one point is reportable, and from the picker dialog otherwise.
        val uri = ContactsUriCache.getUri(contactPoint)
        if (uri == null) {
            UiLog.reportAssertException(
                IllegalStateException(
                    "Unable to get an URI for " +
                            "contactPoint ${contactPoint.toLogString()}"
                )
            )
            return
        }

        val intentCreator = TypingNotificationHelper.getSharedInstance()
        startActivity(intentCreator.createReportContactIntent(requireContext(), uri, contactId))
    }

    /**
     * Computes a list containing all the contact's phone numbers and emails, for which
     * a primary URI is available
     *
     * @return  computed list of contact points
     */
    fun getReportableContactPoints(): ArrayList<Any> {
        // Returns the phone numbers first and then the emails, each in contact order. Null entries
        // and points whose cached URI fails isReportContactAvailable are skipped. The list is
        // typed Any, so callers cast the elements back to ContactPoint. An empty result hides the
        // report menu item.
        val contactPoints: ArrayList<Any> = ArrayList<Any>()

        if (contact == null) {
            UiLog.warn(logTag, "getNumbersAndEmailsAvailableToReport", "getPhoneNumbersAndEmailsAvailableToReport: Invalid contact!")
            return contactPoints
        }

        // Phone numbers
        for (phoneNumber in contact!!.phoneNumbers) {
            if (phoneNumber == null) {
                continue
            }

            // Numbers without a primary URI are not displayed in the report dialog
            if (ContactUtils2.isReportContactAvailable(ContactsUriCache.getUri(phoneNumber))) {
                contactPoints.add(phoneNumber)
            }
        }

        // Email addresses
        for (email in contact!!.emails) {
            if (email == null) {
                continue
            }

            // Emails without a primary URI are not displayed in the report dialog
            if (ContactUtils2.isReportContactAvailable(ContactsUriCache.getUri(email))) {
                contactPoints.add(email)
            }
        }

        return contactPoints
    }

    /**
     * Formats a RCS addon string with a different color.
     *
     * @param input the contact point label
     */
    fun formatRcsLabel(input: String): CharSequence {
        // Appends the label after " - " and colors only that suffix, and only when the theme
        // defines a color; without one the plain string is returned. Example: the input "home"
        // with a label 3 characters long gives start 7 and end 10.
        val rcsString = getString(R.string.contact_profile_rcs_label)
        val formatted = "$input - $rcsString"
        val color = AttributeManager.INSTANCE.getResourceId(R.attr.contactProfileRCSLabelColor)
        return if (color == 0) {
            formatted
        } else {
            val start = formatted.indexOf(rcsString)
            val end = rcsString.length + start
            StringFormatter.colorize(formatted, ContextCompat.getColor(activity!!, color), start, end)
        }
    }

    /**
     * Builds an avatar request for the contact id at the given size, using the theme's avatar
     * shape and placeholder, no availability badge and a 0.25 border. A background layer in the
     * theme's avatar color is cut to the same shape and fitted to the size's bounds. The loader
     * delivers the result to callback.
     */
    fun loadAvatarImage(contactId: Long, size: AvatarSize, callback: AvatarCallback) {
        val style = AvatarShape.fromFlags(R.attr.contact_avatar_style)
        val builder = AvatarRequest.AvatarRequestBuilder()
        builder.callback = callback
        builder.size = size
        builder.shape = style
        AvatarShape.fromFlags(R.attr.contact_avatar_style)
        builder.defaultAvatarResId = AttributeManager.INSTANCE.getResourceId(R.attr.avatarDefaultPlaceholderContactProfile)
        builder.contactId = contactId
        PresenceUtils.checkHandlerType()
        builder.showAvailability = false
        builder.borderWidth = 0.25f
        val bounds = size.toRectF()
        val shape = ShapeFactory.create(ContactAvatarLoader.toPathShape(style), bounds)
        val background = BackgroundTransformation(
            shape,
            ContextCompat.getColor(context!!, AttributeManager.INSTANCE.getResourceId(R.attr.avatarBackgroundColor))
        )
        builder.backgroundLayers.add(background)
        AvatarLoader.load(AvatarRequest(builder))
    }

    /**
     * Starts the action to choose a call ringtone for one of the phone numbers of the contact.
     */
    fun startActionChooseCallRingtone() {
        // With no valid numbers, logs and returns without touching ringtoneDialogShowing. With one
        // number, opens the ringtone chooser for its URI, and that number must have a cached URI.
        // With several, a dialog lists every number that has a cached URI, adds the RCS label to
        // chat-capable ones, and returns its answer as CONTACT_CHOOSE_URI_FOR_CALL_RINGTONE.
        val contactPhoneNumbers = ContactUtils2.getValidPhoneNumbers(contact!!)
        if (contactPhoneNumbers.size == 0) {
            UiLog.error(
                logTag, "startActionChooseCallRingtone", "contact has no phone" +
                        " numbers, action cannot be performed"
            )
            // there is nothing we can do for no numbers
            return
        }

        ringtoneDialogShowing = true
        if (contactPhoneNumbers.size > 1) {
            // if the contact has multiple phone numbers, display a
            // dialog to select which phone number to edit.
            val dialogId = "com.lanretix.android.cmail.CONTACT_CHOOSE_URI_FOR_CALL_RINGTONE"
            val wmcDialogContent = TypedBundle(Bundle())
            val wmcDialogState = TypedBundle(Bundle())

            val actions = ArrayList<WmcDialogAction>()
            val options = ArrayList<ChatOption>()

            val title = R.string.setting_global_ringtone_sound_title.toString()

            val dialog = WMCDialog(
                dialogId, true, true, false, title, "", false, actions, options,
                wmcDialogContent, wmcDialogState, null, null
            )

            // Capable URIs are computed once for the whole dialog and then checked per number.
            val multisimUris = ChatCapabilityFilter.filterCapableUris(contactPointsHelper.uris)
            for (phoneNumber in ContactUtils2.getValidPhoneNumbers(contact!!)) {
                val uri = ContactsUriCache.getUri(phoneNumber) ?: continue
                TypedBundle(Bundle()).apply {
                    putSerializable("com.lanretix.android.cmail.URI", uri)
                }
                    .let { addContactPointItem(dialog, phoneNumber, it, multisimUris.contains(uri)) }
            }

            WmcDialogHelper.showDialog(this, dialog)
        } else {
            // if there is a single number, display the ringtone picker for that number.
            val uri = ContactsUriCache.getUri(contactPhoneNumbers[0])
            showCallRingtonePicker(uri!!)
        }
    }

    /**
     * Starts the action to choose an alert ringtone for one of the URIs of the contact.
     */
    fun startActionChooseNotificationRingtone(context: Context?) {
        // Follows the same flow as startActionChooseCallRingtone over alertUris, which bindContact
        // fills with the valid phone numbers. The answer returns as
        // CONTACT_CHOOSE_URI_FOR_ALERT_RINGTONE.
        val contactUrisCount = alertUris.size
        if (contactUrisCount == 0) {
            UiLog.error(
                logTag,
                "startActionChooseNotificationRingtone",
                "contact has no URIs, action cannot be performed"
            )
            // there is nothing we can do for no numbers
            return
        }

        ringtoneDialogShowing = true
        if (contactUrisCount > 1) {
            // if the contact has multiple URIs, display a
            // dialog to select which one to edit.
            val contactPoints = alertUris
            val dialogId = "com.lanretix.android.cmail.CONTACT_CHOOSE_URI_FOR_ALERT_RINGTONE"
            val wmcDialogContent = TypedBundle(Bundle())
            val wmcDialogState = TypedBundle(Bundle())
            val actions = ArrayList<WmcDialogAction>()
            val options = ArrayList<ChatOption>()

            val title = R.string.setting_global_alert_sound_title.toString()

            val dialog = WMCDialog(
                dialogId, true, true, false, title, "", false, actions, options,
                wmcDialogContent, wmcDialogState, null, null
            )

            val local = ChatCapabilityFilter.filterCapableUris(contactPointsHelper.uris)
            for (contactPoint in contactPoints) {
                val uri = ContactsUriCache.getUri(contactPoint) ?: continue
                TypedBundle(Bundle()).apply {
                    putSerializable("com.lanretix.android.cmail.URI", uri)
                }
                    .let { addContactPointItem(dialog, contactPoint, it, local.contains(uri)) }
            }

            WmcDialogHelper.showDialog(this, dialog)
        } else {
            // if there is a single number, display the ringtone picker for that number.
            val contactUri = ContactsUriCache.getUri(alertUris[0])!!
            showAlertRingtonePicker(context, contactUri)
        }
    }

    fun addContactPointItem(
        dialog: WMCDialog,
        contactPoint: ContactPoint,
        options: TypedBundle,
        showRcsLabel: Boolean
    ) {
        // Adds one selectable row with a random UUID string as its id. The title is the point's
        // resolved type label, with the RCS suffix when showRcsLabel is true, and the subtitle is
        // the point's value. options is attached as the row's extras.
        val builder = OverlaySheetBuilder(UUID.randomUUID().toString())
        builder.setSubtitle(contactPoint.getValue())
        builder.extras = options
        // Display the types with their labels next to them
        val s = contactPoint.getMetadata().resolveText(requireContext()).toString()
        // Encode the RCS add-on label differently
        builder.setTitle(if (showRcsLabel) formatRcsLabel(s) else s)
        dialog.addOption(builder)
    }

    fun updateFavoriteMenu() {
        // The icon and the accessible title follow the current starred flag. The title is the
        // favorite string, a space, and the yes or no string.
        val isFavorite = contact!!.starred
        val icon =
            AttributeManager.INSTANCE.getResourceId(if (isFavorite) R.attr.favoriteOn else R.attr.favoriteOff)
        toolbar!!.setMenuItemIcon(R.id.action_favorite, icon)
        val title = (context!!.getString(R.string.cd_favorite) + " " +
                context!!.getString(if (isFavorite) R.string.dialog_yes else R.string.dialog_no))
        toolbar!!.setMenuItemTitle(R.id.action_favorite, title)
    }

    /**
     * Adds or removes the contact from favorites, ignoring the request while a previous
     * change is still pending.
     */
    fun toggleStarred() {
        // Requests the opposite of the current starred flag, identifying the contact by id and
        // lookup key. The outcome is reported to a CapabilityListenerAdapter built with this
        // fragment.
        UiLog.debug(logTag, "toggleStarred", "Toggle starred selected")
        if (favoriteUpdatePending) {
            return
        }

        favoriteUpdatePending = true
        val currentContact = contact!!
        ContactManager.getInstance().setStarred(
            !currentContact.starred, currentContact.id,
            currentContact.lookupKey, CapabilityListenerAdapter(this)
        )
    }

    /**
     * The entry point for action taps and contact-point picks. A null point is ignored. For every
     * type other than ordinal 29, and for 29 only while the SMS policy is enabled, a blocked URI
     * first raises the unblock dialog, whose callback carries these arguments. A point without a
     * cached URI is then ignored unless the type is EMAIL. The rest dispatches on the type's
     * ordinal.
     */
    fun startAction(type: ActionType, contactPoint: ContactPoint?, fromSwipe: Boolean) {
        UiLog.debug(logTag, "startAction", "Action selected: $type; Contact point: $contactPoint")

        if (contactPoint == null) {
            return
        }

        if (type.ordinal != 29
            || SMSPolicyHelper.getInstance().isEnabled(requireActivity())) {
            val uri = ContactsUriCache.getUri(contactPoint)
            // If the URI is blocked we will ask the user to unblock it first
            if (uri != null && (BlackListManager.getInstance() as BlackListChecker).isBlocked(uri)) {
                ChatBlockUtils.showUnblockDialog(uri, UnblockActionCallback(this, type, contactPoint, fromSwipe))
                return
            }
        }

        val uri = ContactsUriCache.getUri(contactPoint)
        if (uri == null && type != ActionType.EMAIL) {
            UiLog.debug(logTag, "startAction", "No URI found for contactPoint, ignoring..")
            return
        }

        when (type.ordinal) {
            3 -> {
                val report = UxReportFactory.chatOpened(1, "contact-profile")
                AnalyticsManager.getInstance().onReportSubmitted(report)
                safeStartActivity(TypingNotificationHelper.getSharedInstance().createChatIntentWithoutXms(requireActivity(), uri!!))
            }

            // The call ordinals build a peer from the point's value and the URI's username. From a
            // swipe, the call is posted to the UI thread together with the URI's capability.
            // Otherwise the stored call option decides: a disabled option clears the contact's
            // default number in memory and in the database, on the dbKey strand, and no call
            // starts.
            4, 23, 24 -> {
                val peerBuilder = Peer.Builder(contactPoint.getValue())
                peerBuilder.number = uri!!.username
                val peer = peerBuilder.build()
                if (fromSwipe) {
                    val capable = ContactUtils2.isUriCapable(uri)
                    runOnUiThread(DeferredAction3(this, peer, uri, capable))
                } else {
                    val callOption = VoiceCallActionManager.getVoiceCallActionOption(uri)
                    if (!callOption.isEnabled) {
                        UiLog.debug(logTag, "startVoiceCall", "Clearing default number $uri")
                        val id = contactId
                        UiLog.debug("VoiceCallActionManager", "clearVoiceCallNumberForContact", "contactId=$id")
                        VoiceCallActionManager.contactUris.remove(id)
                        val builder = WmcTask.TaskBuilder("VoiceCallActionManager.clearVoiceCallNumberForContact")
                        builder.setStrand(VoiceCallActionManager.dbKey)
                        builder.runnable = DeleteByIdTask(id)
                        SettingAction.submitTask(builder)
                    } else {
                        startCallByAction(callOption.voiceCallType, peer, callOption.lineIdentity)
                    }
                }
            }

            // Video call: a single peer with the video-only type and tech 1. The permission check
            // receives a runnable that starts the same params. When it returns false nothing more
            // happens here; otherwise the call starts at once.
            5, 25 -> {
                val peers = ListUtils2.setOf(PeerUtils.fromUri(uri!!))
                val callType = CallDefinitions.CallType.CALLTYPE_VIDEO_ONLY
                if (ListUtils2.isNullOrEmpty(peers) || callType == null) {
                    throw IllegalArgumentException("invalid params mPeers=" + peers + " callType=" + callType)
                }
                val params = StartCallParams()
                params.peers = peers
                params.tech = 1
                params.callType = callType
                params.subject = null
                params.useEnrichCall = true
                params.showWarningDialogs = true
                params.remoteNumber = "contact-profile"
                params.useActionCall = false
                params.phoneAccountId = ""
                params.lineIdentity = null
                if (!CallActionHelper.checkVideoCallPermissions(this, Runnable { startCall(params) })) {
                    return
                }
                startCall(params)
            }

            // Opens the file picker for this URI.
            8, 22 -> safeStartActivity(TypingNotificationHelper.getSharedInstance().createFtFilePickerIntent(requireActivity(), uri))

            9 -> safeStartActivity(TypingNotificationHelper.getSharedInstance().createGeoLocationIntent(requireActivity(), uri, false, null))

            28 -> {
                val peerBuilder = Peer.Builder(contactPoint.getValue())
                peerBuilder.number = uri!!.username
                startCallByAction(1, peerBuilder.build(), null)
            }

            29 -> {
                val report = UxReportFactory.chatOpened(1, "contact-profile")
                AnalyticsManager.getInstance().onReportSubmitted(report)
                // Unless remote config routes SMS into chat, uses the chat screen in SMS mode when
                // SMS is enabled and either SMS over IP or the SMS policy allows it, and the
                // platform SMS app with the raw value otherwise. When SMS is routed into chat,
                // opens the same chat intent as ordinal 3.
                val intent: Intent = if (!RemoteConfig.instance.isSmsRoutedToChat()) {
                    if (ServiceFeatures.isSmsEnabled() && (ServiceFeatures.isSmsOverIpEnabled()
                                || SMSPolicyHelper.getInstance().isEnabled(requireActivity()))) {
                        TypingNotificationHelper.getSharedInstance().createChatIntent(requireActivity(), uri!!, true, null, 0, false)
                    } else {
                        TypingNotificationHelper.getSharedInstance().createSmsIntent(contactPoint.getValue(), null)
                    }
                } else {
                    TypingNotificationHelper.getSharedInstance().createChatIntentWithoutXms(requireActivity(), uri!!)
                }
                safeStartActivity(intent)
            }

            30 -> {
                // Email uses the point's raw value, so it works without a cached URI.
                ContactUtils2.handleModeSwitch()
                val intentCreator = TypingNotificationHelper.getSharedInstance()
                safeStartActivity(intentCreator.createEmailToIntent(requireActivity(), arrayOf(contactPoint.getValue())))
            }

            else -> UiLog.warn(logTag, "startAction", "Invalid action selected: $type")
        }
    }

    /**
     * @param callType Type of the call
     * @param peer Peer
     * @param lineIdentity Call line identity
     */
    fun startCallByAction(callType: Int, peer: Peer, lineIdentity: String?) {
        // Maps the stored call-action type to a start method: 1 and 3 start voice calls, 2 and 4
        // start voice-only calls, and 3 and 4 allow a downgrade. 0 is logged as invalid, and any
        // other value is ignored without a log.
        when (callType) {
            0 -> UiLog.warn(logTag, "startVoiceCall", "Invalid default call action")
            1 -> startVoiceCall(peer, false, lineIdentity)
            2 -> startVoiceOnlyCall(peer, false, lineIdentity)
            3 -> startVoiceCall(peer, true, lineIdentity)
            4 -> startVoiceOnlyCall(peer, true, lineIdentity)
        }
    }

    /**
     * @param params The start call params.
     */
    fun startCall(params: StartCallParams) {
        // Every call path in this fragment ends here. ActionRouter.startCall receives the fragment
        // and the params, and the result is only logged.
        UiLog.debug(logTag, "startCall", "params=$params")
        val result = ActionRouter.startCall(this, params)
        UiLog.debug(logTag, "startCall", "result=$result")
    }

    /**
     * @param peer The remote peer
     * @param allowDowngrade Boolean that indicates if the conversation can start in voice only
     * @param lineIdentity Call line identity
     */
    fun startVoiceCall(
        peer: Peer, allowDowngrade: Boolean,
        lineIdentity: String?
    ) {
        // Builds voice-call params with tech 2 and passes the line identity as the phone account
        // id, using an empty string when no line is given; params.lineIdentity stays null. This
        // method checks no permissions before startCall.
        val peers = ListUtils2.setOf(peer)
        val callType = CallDefinitions.CallType.CALLTYPE_VOICE
        val accountId = lineIdentity ?: ""
        if (ListUtils2.isNullOrEmpty(peers) || callType == null) {
            throw IllegalArgumentException("invalid params mPeers=" + peers + " callType=" + callType)
        }
        val params = StartCallParams()
        params.peers = peers
        params.tech = 2
        params.callType = callType
        params.subject = null
        params.useEnrichCall = allowDowngrade
        params.showWarningDialogs = true
        params.remoteNumber = "contact-profile"
        params.useActionCall = false
        params.phoneAccountId = accountId
        params.lineIdentity = null
        startCall(params)
    }

    /**
     * @param peer The remote peer
     * @param allowDowngrade Boolean that indicates if the conversation can start in voice only
     * @param lineIdentity Call line identity
     */
    fun startVoiceOnlyCall(
        peer: Peer, allowDowngrade: Boolean,
        lineIdentity: String?
    ) {
        // Builds voice-only params with tech 1, an empty phone account and the line identity in
        // params.lineIdentity. The permission check receives a runnable that starts the same
        // params. When it returns false nothing more happens here; otherwise the call starts at
        // once.
        val peers = ListUtils2.setOf(peer)
        val callType = CallDefinitions.CallType.CALLTYPE_VOICE_ONLY
        if (ListUtils2.isNullOrEmpty(peers) || callType == null) {
            throw IllegalArgumentException("invalid params mPeers=" + peers + " callType=" + callType)
        }
        val params = StartCallParams()
        params.peers = peers
        params.tech = 1
        params.callType = callType
        params.subject = null
        params.useEnrichCall = allowDowngrade
        params.showWarningDialogs = true
        params.remoteNumber = "contact-profile"
        params.useActionCall = false
        params.phoneAccountId = ""
        params.lineIdentity = lineIdentity

        val address = PeerUtils.toUri(peer, !TextUtils.isEmpty(peer.completeString) && !ServiceFeatures.isRawNumberEnabled())

        if (!CallActionHelper.checkVoiceCallPermissions(this, Runnable { startCall(params) })) {
            return
        }
        startCall(params)
    }

    override fun onPresenceUpdate(
        presenceMap: Map<URI, Pair<PresenceData, PresenceData>>
    ) {
        // Ignores which URIs are in the map and recomputes the latest presence across all of the
        // contact's phone URIs, then applies it on the UI thread.
        val presence = PresenceUtils.getLatestPresence(UriUtils.toUriList(ArrayList<ContactPoint>(contact!!.phoneNumbers)))
        runOnUiThread(Runnable { onPresenceUpdated(presence) })
    }

    fun onPresenceUpdated(presence: PresenceData?) {
        // Returns early when profile presence is off, the contact has no phone numbers or no
        // presence is available, and in that case the avatars are not reloaded either. Otherwise
        // it updates the first header row's title (location) and subtitle (mood), clears both
        // while any participant is blocked, rebinds that row, and loads the avatar at the toolbar
        // center size and at the toolbar logo size.
        if (!ServiceFeatures.isPresenceProfileEnabled() || contact!!.phoneNumbers.size <= 0 ||
            presence == null) {
            return
        }

        val presenceCachedPairs = adapter!!.getHeaderPositions()
        if (!presenceCachedPairs.isEmpty()) {
            val presenceCachedIndex = presenceCachedPairs[0] as Int
            val presenceItem = adapter!!.getItem(presenceCachedIndex) as ProfileItem
            /*
             * Set geolocation
             */
            if (!ChatBlockUtils.isAnyParticipantBlocked(contact!!)) {
                val locationData = presence.location
                // An invalid location clears the title. A cached address sets it at once.
                // Otherwise the address is loaded from the coordinates, and a
                // ContactProfileActionListener built with this fragment receives it.
                if (!locationData.isValid) {
                    presenceItem.title = null
                } else {
                    val address = (LocationManager.getInstance() as LocationManagerImpl)
                        .getAddress(locationData.latitude, locationData.longitude)
                    if (address != null) {
                        setLocationText(address.country, address.locality)
                    } else {
                        (LocationManager.getInstance() as LocationManagerImpl).loadAddress(
                            locationData.latitude, locationData.longitude,
                            ContactProfileActionListener(this)
                        )
                    }
                }
            } else {
                // The contact is blocked so the location is not displayed
                presenceItem.title = null
            }

            /*
             * Set mood
             */
            if (!ChatBlockUtils.isAnyParticipantBlocked(contact!!)) {
                val moodData = presence.mood
                if (TextUtils.isEmpty(moodData)) {
                    // Mood was cleared
                    presenceItem.subtitle = null
                } else {
                    // Mood text is shown in double quotes, so busy becomes "busy". An empty mood
                    // clears the subtitle.
                    presenceItem.subtitle = "\"" + moodData + "\""
                }
            } else {
                // The contact is blocked so the mood is not displayed
                presenceItem.subtitle = null
            }

            // Once we updated the presence notify the adapter to rebind it
            adapter!!.notifyItemChangedSafely(presenceCachedIndex)
        }

        // Process the avatar to show it on the toolbar
        loadAvatarImage(
            contactId, AppUtils.getDimensionSize(
                requireContext(), R.dimen.toolbar_center_image_size,
                R.dimen.toolbar_center_image_size
            ), ToolbarAvatarListener(this)
        )
        val logoSize = toolbar!!.logoSize
        loadAvatarImage(
            contactId,
            AvatarSize(logoSize, logoSize),
            ToolbarAvatarListener(this)
        )
    }

    fun setLocationText(location: String?, label: String?) {
        // The title becomes joinNonEmpty of the country and the locality. It does nothing when the
        // adapter has no header row.
        val presenceCachedPairs = adapter!!.getHeaderPositions()
        if (!presenceCachedPairs.isEmpty()) {
            val presenceCachedIndex = presenceCachedPairs[0] as Int
            val presenceItem: ProfileItem =
                adapter!!.getItem(
                    presenceCachedIndex
                ) as ProfileItem
            presenceItem.title =
                PresenceUtils.joinNonEmpty(location, label)
            // Once we updated the presence notify the adapter to rebind it
            adapter!!.notifyItemChangedSafely(presenceCachedIndex)
        }
    }

    override fun onCapabilitiesUpdated(uris: HashSet<URI>) {
        // Rebuilds the actions on the calling thread and then posts them, together with the
        // changed URIs, to the UI thread.
        UiLog.debug(logTag, "refreshedCapabilities", "Received a capabilities update")
        val actionList = buildActionList()
        runOnUiThread(CapabilitiesUpdateRunnable(this, actionList, 2, uris))
    }

    /**
     * Starts the call action for the detected capabilities.
     *
     * @param actionList the actions where we will find the URIs related to the capabilities updated
     * @param uris list of URIs that supports the capabilities updated
     */
    fun startCallForMatchingUri(actionList: ArrayList<ActionItem>, uris: Set<URI>) {
        // Only the first call action is considered
        for (actionItem in actionList) {
            // Only the first CALL item is examined. If the URI of its default contact point is
            // among the updated URIs, a call to that peer is posted to the UI thread. The loop
            // breaks after that first CALL item whether or not a call was posted.
            if (actionItem.type !== ActionType.CALL) {
                continue
            }

            val contactPoint = actionItem.defaultContactPoint
            if (contactPoint != null) {
                val uri = ContactsUriCache.getUri(contactPoint)
                if (uri != null && uris.contains(uri)) {
                    val peerBuilder = Peer.Builder(contactPoint.getValue())
                    peerBuilder.number = uri.username
                    val peer = peerBuilder.build()
                    runOnUiThread(DeferredAction3(this, peer, uri, false))
                }
            }
            break
        }
    }

    @WorkerThread
    override fun onBlockedStateChanged(uri: URI, changed: Boolean) {
        // A block change forces a new capability request for that URI and then posts a refresh.
        // The changed flag is not read.
        CapabilitiesManager.getInstance().requestCapabilities(uri, true)
        runOnUiThread(ContactProfileRefreshRunnable(this, 2))
    }

    @WorkerThread
    override fun onContactUrisUpdated(uris: List<URI>) {}

    /**
     * Notifies us that the blacklist changed.
     * If one of the contact URIs was modified the profile is refreshed.
     *
     * @param uris URIs that were modified on the blacklist
     * @param blacklisted whether the URIs were added to the blacklist
     */
    @WorkerThread
    override fun onBlacklistChanged(
        uris: Set<URI>,
        blacklisted: Boolean
    ) {
        // Refreshes at most once per event, as soon as any contact URI is found in the changed
        // set. The blacklisted flag is not read.
        for (contactUri in contactUris) {
            if (uris.contains(contactUri)) {
                runOnUiThread(ContactProfileRefreshRunnable(this, 0))
                break
            }
        }
    }

    /**
     * When the contact changes display it again with the updates.
     * @param contact The contact to display.
     */
    override fun onContactUpdated(contact: Contact?) {
        // Resubscribes for the new contact. The old subscriptions are removed only when a contact
        // was already set, then the new contact is stored, and subscribe and bind run in that
        // order.
        if (!FragmentUtils.isFragmentAlive(this)) {
            return
        }
        if (this.contact != null) {
            // only unregister for updates after the first time.
            unsubscribeContactEvents()
        }
        this.contact = contact

        UiLog.debug(
            logTag, "refreshContact",
            "Contact loaded: ID=" + this.contact!!.id + "; Display name=" + this.contact!!.displayName
        )
        subscribeContactEvents()
        bindContact()
    }

    override fun onContactPhotoChanged(contactId: Long) {
        // Avatar loading is posted to the UI thread. bindContact also calls this on every bind.
        runOnUiThread(ContactProfileAvatarLoader(this, contactId))
    }

    override fun onUriChanged(uri: URI) {
        // Posts the changed URI to the UI thread through the same dispatcher that
        // onVoiceCallNumberChanged uses.
        runOnUiThread(DispatchRunnable20(3, this, uri))
    }

    // JunkStateListener: the "mark as non-junk" menu item follows the junk state of the contact's
    // conversations.
    override fun onUrisAdded(newUris: List<URI>) {
        // Both junk callbacks ignore which URIs changed and post the same UI action.
        runOnUiThread(DeferredUiAction(this, 0))
    }

    override fun onUrisUpdated(updatedUris: Set<URI>, isRemoving: Boolean) {
        runOnUiThread(DeferredUiAction(this, 0))
    }

    /**
     * Rebuilds the whole screen from contact: URI snapshots, toolbar menu, list rows, avatar,
     * title, name, organization, phonetic name, last-active text and presence. It does nothing
     * when the fragment is not alive or no contact is loaded. It runs from onResume,
     * onContactUpdated and on SIM slot changes.
     */
    @UiThread
    fun bindContact() {
        if (!FragmentUtils.isFragmentAlive(this)) {
            return
        }

        if (contact == null) {
            return  // Cannot bind contact
        }

        // Init listeners
        avatarView!!.setOnClickListener(AvatarClickListener(this, 1))

        // contactUris and alertUris are refreshed before setupToolbarMenu and buildActionList,
        // which both read them.
        contactUris = ArrayList(contactPointsHelper.uris)
        // Update the URIs we should use to query for alert sound ringtone
        val phoneNumbers = ArrayList<ContactPoint>()
        phoneNumbers.addAll(ContactUtils2.getValidPhoneNumbers(contact!!))
        alertUris = phoneNumbers

        /*
         * Toolbar
         */
        setupToolbarMenu()
        if (view != null) {
            /*
             * List
             */
            val items = ArrayList<ProfileEntry>()
            // option cells block
            initPlatformFeatures()
            // Refreshes the service features first, so the ServiceFeatures checks inside
            // buildActionList see the current values.
            val actionList = buildActionList()
            val header = ProfileItem()
            header.selected = false
            header.items = actionList
            items.add(header)
            // The header row is rebuilt on every bind, so the location and mood are copied from
            // the current header and stay visible until onPresenceUpdated sets them again.
            if (adapter != null) {
                val cachedPairs = adapter!!.getHeaderPositions()
                if (!cachedPairs.isEmpty()) {
                    val firstIndex = cachedPairs[0] as Int
                    val cachedItem = adapter!!.getItem(firstIndex) as ProfileItem
                    header.title = cachedItem.title
                    header.subtitle = cachedItem.subtitle
                }
            }

            // phone numbers block
            for (phoneNumber in contact!!.phoneNumbers) {
                // Labels are lowercased using the app's locale. A detail row is skipped when the
                // list already holds one that equals it.
                val label = phoneNumber.getMetadata().resolveText(requireContext())
                    .toString()
                    .lowercase((LocaleManager.getInstance() as LocaleManagerImpl).getLocale())
                val entry = ContactProfileDetailItem()
                entry.value = label
                entry.contactData = phoneNumber
                if (!items.contains(entry)) {
                    items.add(entry)
                }
            }
            // email addresses block
            for (emailAddress in contact!!.emails) {
                val label = emailAddress.getMetadata().resolveText(requireContext())
                    .toString()
                    .lowercase((LocaleManager.getInstance() as LocaleManagerImpl).getLocale())
                val entry = ContactProfileDetailItem()
                entry.value = label
                entry.contactData = emailAddress
                if (!items.contains(entry)) {
                    items.add(entry)
                }
            }
            val currentAdapter = adapter
            // The first bind creates and attaches the adapter and scrolls to the top. Later binds
            // replace the contents and dispatch a DiffUtil diff between the old and new lists, so
            // only changed rows rebind. Both paths post the same follow-up task to the list.
            if (currentAdapter == null) {
                val instance = ContactProfileAdapter()
                instance.contacts = items
                instance.rcsEnabled = true
                instance.eventListener = this
                adapter = instance
                recyclerView!!.adapter = instance
                recyclerView!!.scrollToPosition(0)
                recyclerView!!.post(TaskRunnable30(this, 6))
            } else {
                val oldItems = currentAdapter.contacts
                currentAdapter.contacts = items
                DiffUtil.calculateDiff(ContactProfileDiffCallback(oldItems as ArrayList<ProfileEntry>, items))
                    .dispatchUpdatesTo(adapter!!)
                recyclerView!!.post(TaskRunnable30(this, 6))
            }
        }

        // Reloads the avatar on every bind.
        onContactPhotoChanged(contact!!.id)

        updateThreadLockerIcon()
        val titleParams = ContactDisplayName.FormatParams()
        titleParams.contact = contact
        val title = ContactDisplayName().getDisplayName(titleParams)
        val currentContact = contact
        // The contact is loaded at this point, so the title and the lock icon now reflect it,
        // replacing what onActivityCreated set.
        toolbar!!.setTitleWithDrawable(
            title,
            if (currentContact != null && ChatBlockUtils.isAnyParticipantBlocked(currentContact)) AttributeManager.INSTANCE.getResourceId(R.attr.toolbarThreadLockerIcon) else 0,
            true
        )

        if (nameText != null) {
            val nameParams = ContactDisplayName.FormatParams()
            nameParams.contact = contact
            nameText!!.text = ContactDisplayName().getDisplayName(nameParams)
        }

        if (contact != null && contact!!.organizations.isNotEmpty()) {
            organizationView!!.text = contact!!.organizations[0]
            organizationView!!.visibility = View.VISIBLE
        } else {
            organizationView!!.visibility = View.GONE
        }

        if (contact != null && !TextUtils.isEmpty(contact!!.phoneticName)) {
            phoneticNameView!!.text = contact!!.phoneticName
            phoneticNameView!!.visibility = View.VISIBLE
        } else {
            phoneticNameView!!.visibility = View.GONE
        }

        // last active status
        updateLastActiveStatus()

        /*
         * Presence.
         */
        onPresenceUpdated(PresenceUtils.getLatestPresence(UriUtils.toUriList(ArrayList<ContactPoint>(contact!!.phoneNumbers))))
    }

    /**
     * The contact can have multiple numbers, the last active status
     * will use the uri that has the most recent "last active status" of all of them.
     */
    fun updateLastActiveStatus() {
        // The view is hidden when the contact has no phone numbers or last-active is disabled.
        // Otherwise a phone URI is considered only if its capabilities exist and report isSpam.
        // The first such URI is taken, and a later one replaces it when its expiryDate is not null
        // and is newer than the held date, or the held date is null. Example: A with no date, B on
        // day 2 and C on day 1 gives B. With no qualifying URI, null is passed to the formatter.
        val wmcContact = contact!!
        var uriString: String? = ""
        if (wmcContact.phoneNumbers.size > 0 &&
                LastActiveUtils.isLastActiveEnabled) {
            // Get valid URIS
            val uriList = UriUtils.toUriList(ArrayList<ContactPoint>(wmcContact.phoneNumbers))

            var closestDate: Date? = null // last active status date
            var uriUsed: URI? = null // uri with the most recent last active status
            for (uri in uriList) {
                val uriCaps = CapabilitiesManager.getInstance().getCapabilities(uri)
                // If the capabilities are invalid, ignore them
                if (uriCaps == null || !uriCaps.isSpam) {
                    continue
                }

                // Get the last active
                val lastActiveStatus: Date? = uriCaps.expiryDate
                if (uriUsed == null ||
                    (lastActiveStatus != null &&
                            (closestDate == null ||
                                    closestDate.before(lastActiveStatus)))) {
                    uriUsed = uri
                    closestDate = lastActiveStatus
                }
            }

            uriString = LastActiveUtils.getFormattedLastActiveText(uriUsed)
        }

        // Show or hide the text
        if (TextUtils.isEmpty(uriString)) {
            lastActiveView!!.visibility = View.GONE
        } else {
            lastActiveView!!.visibility = View.VISIBLE
            lastActiveView!!.text = uriString
        }
    }

    fun updateThreadLockerIcon() {
        if (nameText == null) {
            return
        }
        // Shows the locker drawable at the start of the name while any participant is blocked, and
        // clears all compound drawables otherwise.
        if (ChatBlockUtils.isAnyParticipantBlocked(contact!!)) {
            nameText!!.setCompoundDrawablesWithIntrinsicBounds(AttributeManager.INSTANCE.getResourceId(R.attr.lockerContactDetailsIcon), 0, 0, 0)
        } else {
            nameText!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    /**
     * Shows a dialog to pick the contact point that will be used for the given action.
     */
    @UiThread
    fun showContactPointPicker(actionItem: ActionItem, contactPoints: List<ContactPoint>, selectionPending: Boolean) {
        // The title is the enabled label only when the item's mode is 1, and empty otherwise.
        // Every point with a cached URI becomes a row whose bundle carries the action type, the
        // point and selectionPending, and handleDialogAction passes them back to startAction. When
        // selectionPending is false, the device vibrates once for 100 ms with no delay before the
        // dialog opens.
        val mode = actionItem.mode
        val type = actionItem.type
        val title = if (mode - 1 != 0) "" else type!!.getLabel(true)
        val dialogId = "com.lanretix.android.cmail.CONTACT_SELECT_CONTACT_POINT"
        val wmcDialogContent = TypedBundle(Bundle())
        val wmcDialogState = TypedBundle(Bundle())
        val actions = ArrayList<WmcDialogAction>()
        val options = ArrayList<ChatOption>()
        val dialog = WMCDialog(
            dialogId, true, true, false, title, "", false, actions,
            options, wmcDialogContent, wmcDialogState, null, null
        )
        val rcsUris = ChatCapabilityFilter.filterCapableUris(contactPointsHelper.uris)
        for (contactPoint in contactPoints) {
            val uri = ContactsUriCache.getUri(contactPoint) ?: continue
            val isRcs = rcsUris.contains(uri)
            val data = TypedBundle(Bundle())
            data.putSerializable("com.lanretix.android.cmail.CAPABILITY_SERVICE", type!!)
            data.putParcelable("com.lanretix.android.cmail.CONTACT_POINT", contactPoint)
            data.putSerializable("com.lanretix.android.cmail.VOICE_CALL_SELECTION_PENDING", selectionPending)
            val builder = OverlaySheetBuilder(UUID.randomUUID().toString())
            builder.setSubtitle(contactPoint.getValue())
            if (isRcs) {
                builder.setTitle(formatRcsLabel(contactPoint.getMetadata().resolveText(requireContext()).toString()))
            } else {
                builder.setTitle(contactPoint.getMetadata().resolveText(requireContext()).toString())
            }
            builder.extras = data
            dialog.addOption(builder)
        }
        if (!selectionPending) {
            val context = COMLibApp.getContext()
            FragmentUtils.vibrateCompat(context, longArrayOf(0L, 100L))
        }
        WmcDialogHelper.showDialog(this, dialog)
    }

    /**
     * Checks if we have enabled / disabled the menu options (or showed / hid them).
     */
    fun setupToolbarMenu() {
        // Recomputes every item from the current contact, contactUris and alertUris, so it runs
        // after bindContact has refreshed them. It also attaches the click listener that onPause
        // removes. The favorite, edit and delete items are always shown.
        toolbar!!.setOnMenuItemClickListener(this)

        /*
         * action_favorite
         */
        PermissionUtils.areAllPermissionsGranted("android.permission.WRITE_CONTACTS")
        toolbar!!.setMenuItemVisibility(R.id.action_favorite, true)
        updateFavoriteMenu()

        /*
         * action_edit
         */
        PermissionUtils.areAllPermissionsGranted("android.permission.WRITE_CONTACTS")
        toolbar!!.setMenuItemVisibility(R.id.action_edit, true)

        /*
         * action_share_vcard
         */
        val sharedContact = contact!!
        // vCard sharing is shown when the contact has at least one phone number or email and
        // sharing is enabled.
        toolbar!!.setMenuItemVisibility(
            R.id.action_share_vcard,
            (sharedContact.phoneNumbers.size != 0 || sharedContact.emailCount != 0) && ServiceFeatures.isShareVcardEnabled()
        )

        if (JunkManager.isAnyConversationJunk(contactUris)) {
            toolbar!!.setMenuItemVisibility(R.id.action_mark_as_non_junk, true)
        } else {
            toolbar!!.setMenuItemVisibility(R.id.action_mark_as_non_junk, false)
        }

        // Block option
        val blockContact = contact
        if (blockContact != null) {
            // Get the valid contact points that can be blocked
            val validContactPoints: List<Any>
            // Block is offered only when the URI cache is ready and at least one phone number or
            // email has a valid URI. Its title switches between block and unblock based on whether
            // any participant is already blocked.
            if (!ContactsUriCache.isReady) {
                UiLog.warn("ContactUtils", "getValidContactPoints", "URIs caches is not ready")
                validContactPoints = ArrayList<Any>(0)
            } else {
                val points = ArrayList<Any>()
                for (phoneNumber in blockContact.phoneNumbers) {
                    if (phoneNumber == null || !ChatUtils.isValidUri(ContactsUriCache.getUri(phoneNumber))) {
                        continue
                    }
                    points.add(phoneNumber)
                }
                for (email in blockContact.emails) {
                    if (email == null) {
                        continue
                    }
                    if (ChatUtils.isValidUri(ContactsUriCache.getUri(email))) {
                        points.add(email)
                    }
                }
                validContactPoints = points
            }
            if (!validContactPoints.isEmpty()) {
                toolbar!!.setMenuItemVisibility(R.id.action_block_contact, true)
                val titleId =
                    if (ChatBlockUtils.isAnyParticipantBlocked(contact!!)) R.string.blacklist_unblock
                    else R.string.blacklist_block
                toolbar!!.setMenuItemTitle(R.id.action_block_contact, titleId)
            } else {
                toolbar!!.setMenuItemVisibility(R.id.action_block_contact, false)
            }
        } else {
            toolbar!!.setMenuItemVisibility(R.id.action_block_contact, false)
        }

        // Report Contact option
        val config = RemoteConfig.instance
        // Report needs remote config to be enabled and at least one point that
        // getReportableContactPoints accepts.
        if (config.enabled
            && getReportableContactPoints().isNotEmpty()
        ) {
            toolbar!!.setMenuItemVisibility(R.id.action_report_contact, true)
        } else {
            toolbar!!.setMenuItemVisibility(R.id.action_report_contact, false)
        }

        /*
         * action_delete
         */
        PermissionUtils.areAllPermissionsGranted("android.permission.WRITE_CONTACTS")
        toolbar!!.setMenuItemVisibility(R.id.action_delete, true)

        /*
         * action_alert_sound
         */
        if ((config.isImEnabled()
                    || ServiceFeatures.isSmsEnabled())
            && !alertUris.isEmpty()
        ) {
            // The alert-sound item is shown when IM or SMS is on and the contact has alert URIs,
            // and it is enabled only while the global play-sound setting is on.
            toolbar!!.setMenuItemVisibility(R.id.action_alert_sound, true)
            toolbar!!.setMenuItemEnabled(
                R.id.action_alert_sound,
                (SettingsManager.getInstance() as AppSettingsManager).getSettingValue(AppSettingKey.notificationPlaySound)
            )
        } else {
            toolbar!!.setMenuItemVisibility(R.id.action_alert_sound, false)
        }
    }

    /**
     * Starts the action of the pressed menu item.
     * @param item The pressed item.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Returns false for unknown ids, and when the fragment is no longer alive, so the event is
        // left for other handlers.
        if (!FragmentUtils.isFragmentAlive(this)) {
            UiLog.warn(logTag, "onMenuItemClick", "Discarded. view not available anymore")
            return false
        }
        when (item.itemId) {
            R.id.action_favorite -> {
                toggleStarred()
                return true
            }

            R.id.action_edit -> {
                UiLog.debug(logTag, "onMenuItemClick", "Edit contact")
                val activity = activity
                val editedContact = contact!!
                var intent: Intent? = null
                // Contact mode ordinal 1 opens the in-app editor by contact id. Ordinals 0 and 2
                // open the system editor on the contact's lookup URI and ask it to finish after
                // saving. The result arrives under request code 87, which onActivityResult only
                // uses to release the ringtone guard and to log a result that is not OK.
                when (ContactUtils2.getContactMode().ordinal) {
                    1 -> {
                        intent = Intent(activity, ContactEditorActivity::class.java)
                        intent.action = "com.lanretix.android.cmail.intent.action.EDIT_CONTACT"
                        intent.putExtra("com.lanretix.android.cmail.intent.extra.CONTACT_ID", editedContact.id)
                    }
                    0, 2 -> {
                        intent = Intent("android.intent.action.EDIT")
                        intent.putExtra("finishActivityOnSaveCompleted", true)
                        intent.setDataAndType(
                            ContactsContract.Contacts.getLookupUri(editedContact.id, editedContact.lookupKey),
                            "vnd.android.cursor.item/contact"
                        )
                    }
                }
                if (!AppUtils.startActivityForResultSafely(this, intent!!, 87)) {
                    UiLog.warn(logTag, "onMenuItemClick", "No application to handle intent. $intent")
                    Snackbar.make(view!!, R.string.action_cant_be_started, Snackbar.LENGTH_SHORT).show()
                }
                return true
            }

            R.id.action_share_vcard -> {
                // Opens the share picker for this contact in contact-point pick mode, with the
                // file-transfer filter and a selection of 1 to 2 items. Every pre-seeded list is
                // empty. The opening is reported before the picker starts.
                val report = UxReportFactory.shareContactStart("contact-profile", false)
                AnalyticsManager.getInstance().onReportSubmitted(report)

                val mode = ContactsListMode.PICK_CONTACT_POINT
                val excludedContacts: ArrayList<Contact> = ArrayList()
                val preLoaded: ArrayList<Contact> = ArrayList()
                val uriList: ArrayList<ContactPoint> = ArrayList()
                val uriListToNumberOnly: ArrayList<ContactPoint> = ArrayList()
                val uriListToEmailOnly: ArrayList<ContactPoint> = ArrayList()
                val autoSubMode = ContactListHeaderType.NONE
                val filters = ChatFileTransferUtils.getContentTypeFilter(1)
                val actionType = ActionType.FILE_TRANSFER
                ContactUtils2.handleModeSwitch()
                val intentCreator = TypingNotificationHelper.getSharedInstance()
                val activity = activity
                val params = ContactActionParams().apply {
                    this.category = mode
                    this.filterType = actionType
                    this.items = filters
                    maxSelection = 2
                    titleRes = 0
                    title = null
                    subtitle = null
                    confirmButtonRes = 0
                    minSelection = 1
                    allowMultiple = true
                    showContacts = true
                    requestCode = -1
                    allowNew = false
                    allowSearch = false
                    showHeader = false
                    showFooter = true
                    showActions = false
                    emptyMessageRes = 0
                    allowCreate = false
                    this.selectedContacts = excludedContacts
                    suggestedContacts = preLoaded
                    recentItems = uriList
                    favoriteItems = uriListToNumberOnly
                    pinnedItems = uriListToEmailOnly
                    sortOrder = autoSubMode
                    showSearch = false
                }
                val sharedContacts = ListUtils2.listOf(contact!!)
                startActivity(
                    intentCreator.createShareWithIntent(
                        requireActivity(),
                        params,
                        1,
                        5,
                        sharedContacts,
                        null
                    )
                )
                return true
            }

            R.id.action_mark_as_non_junk -> {
                // Passing false to markPeersAsJunk clears the junk mark on every contact URI.
                JunkManager.markPeersAsJunk(
                    contactUris,
                    false
                )
                return true
            }

            R.id.action_block_contact -> {
                // The UX report is sent only when toggleBlockForParticipants returns true.
                if (ChatBlockUtils.toggleBlockForParticipants(contact!!)) {
                    val uxReport = UxReportFactory.blacklistBlockContact("contact-profile")
                    AnalyticsManager.getInstance().onReportSubmitted(uxReport)
                }
                return true
            }

            R.id.action_report_contact -> {
                // Each dialog row carries its contact point, which handleDialogAction passes to
                // openContactPoint.
                val reportableContactPoints = getReportableContactPoints()

                if (reportableContactPoints.isEmpty()) {
                    UiLog.warn(logTag, "doReportContactAction", "There is no " +
                            "contact points to report!")
                } else if (reportableContactPoints.size == 1) {
                    // If there is only one contact point to report, directly open the report screen
                    openContactPoint(reportableContactPoints[0] as ContactPoint)
                } else {
                    // Otherwise let the user choose the contact point to report
                    val dialogId = "com.lanretix.android.cmail.CONTACT_PICK_CONTACT_POINT_TO_REPORT"
                    val wmcDialogContent = TypedBundle(Bundle())
                    val wmcDialogState = TypedBundle(Bundle())
                    val actions = ArrayList<WmcDialogAction>()
                    val options = ArrayList<ChatOption>()
                    val title = getString(R.string.report_contact_pick_contact_to_report_dialog_title)

                    val dialog = WMCDialog(dialogId, true, true, false, title, "", false, actions, options, wmcDialogContent, wmcDialogState, null, null)

                    val isRcsCapable = ChatCapabilityFilter.filterCapableUris(contactPointsHelper.uris)

                    for (reportable in reportableContactPoints) {
                        val cachedContactPoint = reportable as ContactPoint?
                        val uri = if (cachedContactPoint != null) ContactsUriCache.getUri(cachedContactPoint) else null
                        if (uri == null) {
                            continue
                        }
                        TypedBundle(Bundle()).apply {
                            putParcelable("com.lanretix.android.cmail.CONTACT_POINT", cachedContactPoint!!)
                        }
                            .let { addContactPointItem(dialog, cachedContactPoint!!, it, isRcsCapable.contains(uri)) }
                    }
                    WmcDialogHelper.showDialog(this, dialog)
                }
                return true
            }

            R.id.action_ringtone -> {
                // The guard keeps a second chooser from opening while one is showing.
                if (!ringtoneDialogShowing) {
                    startActionChooseCallRingtone()
                }
                return true
            }

            R.id.action_alert_sound -> {
                val context: Context? = context
                // The guard keeps a second chooser from opening while one is showing.
                if (!ringtoneDialogShowing) {
                    startActionChooseNotificationRingtone(context)
                }
                return true
            }

            R.id.action_delete -> {
                // Deletion runs as a background task with priority 6. Its constraint holds only a
                // weak reference to this fragment, and the runnable gets the controller, the
                // contact and this fragment.
                val controller = contactOperations
                val deletedContact = contact
                if (deletedContact != null) {
                    val builder = WmcTask.TaskBuilder("ContactsController" + ".deleteContact")
                    builder.priority = 6
                    val reference = WeakReference(this)
                    builder.constraint = WeakFragmentHolder(reference)
                    builder.runnable = DeleteContactRunnable(controller, deletedContact, 1, this)
                    SettingAction.submitTask(builder)
                }
                return true
            }

            else -> return false
        }
    }

    override fun onSIMSlotInfoChangedEvent(simSlotInfo: SIMSlotInfo?) {
        UiLog.debug(logTag, "onSIMSlotInfoChangedEvent", "simSlotInfo=$simSlotInfo")
        // Any SIM slot change rebinds the whole profile on the UI thread, which rebuilds the
        // per-line call icons and labels.
        runOnUiThread { bindContact() }
    }

    override fun onEventRegistration(
        state: Session.SessionState?,
        registrationError: Session.SessionRegistrationError?,
        errorCode: Int,
        subErrorCode: Int
    ) {
        // Registration state and errors are not read. Any event that arrives while a contact is
        // loaded posts a refresh.
        if (contact == null) {
            UiLog.warn(
                logTag, "onEventRegistration", "invalid state" +
                        " | contact: null | activity: ${activity}"
            )
            return
        }

        runOnUiThread(ContactProfileRefreshRunnable(this, 8))
    }

    /**
     * The call-started event is ignored.
     */
    override fun onCallStarted(contactId: Long, voiceCall: Long) {}

    /**
     * The call-ended event is ignored.
     */
    override fun onCallEnded(contactId: Long, voiceCall: Long) {}

    /**
     * Callback triggered when the default voice call number is changed for a contact.
     * @param param1Long contact ID
     */
    override fun onVoiceCallNumberChanged(param1Long: Long) {
        // Events for other contacts are ignored. For this contact, the new default number is
        // looked up and posted to the UI thread.
        if (param1Long != contactId) {
            return
        }

        val newDefaultContactUri = VoiceCallActionManager.getVoiceCallNumberForContact(param1Long)
        runOnUiThread(DispatchRunnable20(3, this, newDefaultContactUri))
    }

    /**
     * Shared by all instances. buildActionList iterates DEFAULT_ACTIONS and drops entries that
     * fail its ordinal checks.
     */
    companion object {
        /**
         * Available actions to display to the user.
         * Order of items for display will match the order on this array
         */
        @JvmField
        val DEFAULT_ACTIONS = arrayOf(
            ActionType.IM,
            ActionType.CALL,
            ActionType.IP_VIDEO_CALL,
            ActionType.SHARE
        )

        /**
         * Refreshes the service features only when remote config is disabled and the communication
         * library is initialized. bindContact calls it before every list rebuild.
         */
        @JvmStatic
        fun initPlatformFeatures() {
            if (!RemoteConfig.instance.enabled && (ControlManager.getInstance() as ControlManagerImpl).isComLibInitialized) {
                ServiceFeatures.refresh()
            }
        }
    }
}

/*
 * Shows the contacts list, either as the address book or as a picker of contacts or contact
 * points, according to the ContactActionParams read from the fragment arguments. The lazily built
 * listState, viewModel, adapter and actionHandler all share those parameters, and the view model
 * owns the selections, pages and list items. onCreateView inflates the binding that
 * onActivityCreated then wires to the adapter, scroll helpers and LiveData observers. onResume and
 * onPause attach and detach the scroll, refresh and topic-text listeners. setToolbar and
 * setFabContainer build the menu, title spinner and FAB for the current category, while the
 * selection size drives the subtitle and the Done item through canSubmitSelection.
 */
package com.lanretix.android.cmail.contacts.list.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import androidx.annotation.UiThread
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.snackbar.Snackbar
import com.lanretix.android.cmail.BaseActivity
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.TabNavActivity
import com.lanretix.android.cmail.analytics.AnalyticsManager
import com.lanretix.android.cmail.components.fab.CustomFabContainer
import com.lanretix.android.cmail.components.toolbar.CustomToolbar
import com.lanretix.android.cmail.utils.DeviceUtils
import com.dortatra.wcl.URI
import java.util.Arrays
import unnamed.ActionType
import unnamed.CallbackOwner
import unnamed.AddContactClickListener
import unnamed.AnnouncementController
import unnamed.PlaybackController
import unnamed.AnnouncementParams
import unnamed.UiLog
import unnamed.AvatarProvider
import unnamed.AvatarSize
import unnamed.BackPressListener
import unnamed.ChatStateSource
import unnamed.ChatTopicFragment
import unnamed.CollatedName
import unnamed.CommonUtils
import unnamed.AppUtils
import unnamed.ComposerState
import unnamed.Contact
import unnamed.ContactActionHandler
import unnamed.ContactActionParams
import unnamed.ContactChannel
import unnamed.ContactItem
import unnamed.ContactListHeaderType
import com.lanretix.android.cmail.contacts.list.ui.ContactPages
import unnamed.ContactPoint
import unnamed.ContactRowItem
import unnamed.ContactUtils
import unnamed.ContactUtils2
import unnamed.FastScrollController
import unnamed.ContactsLayoutChangeListener
import unnamed.ContactsListAdapterParams
import unnamed.ContactsListEventHandler
import unnamed.ContactsListEventListener
import unnamed.ContactsListFragmentBinding
import unnamed.ChatActionListener2
import unnamed.ContactsAdapterHelper
import unnamed.ContactsListListener
import unnamed.ContactsListMode
import unnamed.ContactsListSelectionCallback
import unnamed.ContactsListViewModel
import unnamed.BackNavigationListener
import unnamed.ContactsSyncProgressHandler
import unnamed.ContentBuilder
import unnamed.ChatOption
import unnamed.EventObserver
import unnamed.FastScrollerVisibilityListener
import unnamed.GenericContactListActionReceiver
import unnamed.TypingNotificationHelper
import unnamed.InviteData
import unnamed.ItemCollectionListener
import unnamed.SoftKeyboardUtils
import unnamed.LambdaObserver
import unnamed.FragmentUtils
import unnamed.ListRefreshHelper
import unnamed.ListScreenHost
import unnamed.ContactsDataSource
import unnamed.PagingScrollListener
import unnamed.PermissionUtils
import unnamed.PollingProgressUpdater
import unnamed.PreferencesManager
import unnamed.QueryParams
import unnamed.RemoteConfig
import unnamed.ResultForwardingFragment
import unnamed.AnnouncementView
import unnamed.SelectedContactsCallback
import unnamed.ServiceFeatures
import unnamed.SocialInviteUtils
import unnamed.StringUtils
import unnamed.TaskRunner
import unnamed.AttributeManager
import unnamed.SketchParser
import unnamed.TrackedScreen
import unnamed.TypedBundle
import unnamed.UxReportFactory
import unnamed.WMCDialog
import unnamed.WmcDialogAction
import unnamed.WmcDialogHelper
import unnamed.ViewIds3 as ViewIds

/**
 * Fragment hosting the contacts list. It answers its own toolbar, spinner, search, text and click
 * callbacks, so one instance is registered as listener in many places. Its state is split between
 * the view model and the few flags and positions kept here.
 */
@TrackedScreen
@UiThread
open class ContactsListFragment : ResultForwardingFragment(), AdapterView.OnItemSelectedListener,
        BackPressListener, MenuItem.OnActionExpandListener, Toolbar.OnMenuItemClickListener, TextWatcher,
        ListScreenHost, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, ChatStateSource {

    /**
     * Built on first use, so it also forces listState and viewModel into being. onClick sends
     * every tap on a list row to this receiver, which gets the fragment, the list parameters and
     * the model as the sender of the resulting actions.
     */
    val actionHandler: ContactActionHandler by lazy {
        val params = listState
        val model = viewModel
        GenericContactListActionReceiver().apply {
            contactListFragment = this@ContactsListFragment
            this.actionParams = params
            contactActionSender = model
        }
    }

    /**
     * Needs an attached fragment: context!! throws if this is first read before attach, and
     * onActivityCreated is the first reader. The avatar size comes from dimensions, and the
     * highlight and number-type colors come from theme attributes. All of them go into the adapter
     * parameters.
     */
    val adapter: AvatarProvider by lazy {
        val context: Context = this@ContactsListFragment.context!!
        val res = context.resources
        val size = AvatarSize(res.getDimensionPixelSize(R.dimen.contact_list_avatar_width), res.getDimensionPixelSize(R.dimen.contact_list_avatar_height))
        val params = ContactsListAdapterParams(
                size,
                ContextCompat.getColor(context, AttributeManager.INSTANCE.getResourceId(R.attr.highlightedTextColor)),
                AttributeManager.INSTANCE.getResourceId(R.attr.textViewContactListItemNumberTypeTextColorNormal),
                AttributeManager.INSTANCE.getResourceId(R.attr.textViewContactListItemNumberTypeTextColorHighlighted)
        )
        // The checkmark processors are loaded through TaskRunner under a named task rather than
        // inline, so the adapter is created in this lazy block without running that load itself.
        TaskRunner.execute("ContactsListAdapterParams.loadCheckmarkProcessors", 5) {
            params.loadCheckmarkProcessors(context, size)
        }

        AvatarProvider(this, params)
    }

    val listHelper = ContactsAdapterHelper()

    /**
     * ViewModelProvider scopes the model to this fragment, so it outlives a configuration change
     * of the same fragment. The factory receives the fragment and listState, so reading viewModel
     * also resolves listState.
     */
    val viewModel: ContactsListViewModel by lazy {
        val ek = listState
        ViewModelProvider(this, ContactsListViewModel.Factory(this@ContactsListFragment, ek)).get(ContactsListViewModel::class.java)
    }

    /**
     * The parameters passed under the CONTACT_LIST_DATA argument are used as given when that key
     * is present. Without arguments or without the key, the default below applies, which makes a
     * plain address book list.
     */
    val listState: ContactActionParams by lazy {
        if (null != this@ContactsListFragment.arguments && this@ContactsListFragment.arguments!!.containsKey(
                        "com.lanretix.android.cmail.intent.extra.CONTACT_LIST_DATA"
                )
        ) {
            return@lazy this@ContactsListFragment.arguments!!
                    .getParcelable<Parcelable>("com.lanretix.android.cmail.intent.extra.CONTACT_LIST_DATA")!! as ContactActionParams
        } else {
            // Default address book parameters. minSelection -1 means no upper limit in the
            // subtitle and submit checks. allowMultiple true is needed for setToolbar and the
            // subtitle updates to do anything at all.
            return@lazy ContactActionParams().apply {
                category = ContactsListMode.ADDRESS_BOOK
                filterType = null
                items = arrayListOf<ContactChannel>()
                maxSelection = 0
                titleRes = 0
                title = null
                subtitle = null
                confirmButtonRes = 0
                minSelection = -1
                allowMultiple = true
                showContacts = true
                requestCode = -1
                allowNew = false
                allowSearch = false
                showHeader = true
                showFooter = true
                showActions = false
                emptyMessageRes = 0
                allowCreate = false
                selectedContacts = arrayListOf<Contact>()
                suggestedContacts = arrayListOf<Contact>()
                recentItems = arrayListOf<ContactPoint>()
                favoriteItems = arrayListOf<ContactPoint>()
                pinnedItems = arrayListOf<ContactPoint>()
                sortOrder = ContactListHeaderType.OPEN_STORE_MY_BOTS
                showSearch = false
            }
        }
    }

    /**
     * Read once from the theme when the fragment is constructed, so a theme change needs a new
     * fragment to take effect.
     */
    val showCenterPolling: Boolean =
            AttributeManager.INSTANCE.getBooleanAttribute(R.attr.show_center_polling)

    /** Whether the capabilities polling may show its centered wheel (the theme's show_center_polling). */
    val centerProgressEnabled: Boolean get() = showCenterPolling

    /** Set while the centered polling wheel fades out, so a second fade is not started. */
    var centerProgressHiding: Boolean = false

    /** Set once the centered polling wheel has been inflated and animated in. */
    var centerProgressShown: Boolean = false

    /** The model whose polling progress this list shows. */
    fun pollingViewModel(): ContactsListViewModel = viewModel

    /** The adapter of the contacts list; its item count is the number of rows listed. */
    fun contactsAdapter(): AvatarProvider = adapter

    /**
     * The polling progress is not drawn while a search narrows the list: the counts would not
     * match the rows shown.
     */
    fun isPollingProgressHidden(): Boolean = viewModel.searchCriteria.isActive()

    /**
     * Defaults to true and is overwritten in onActivityCreated from the EXTRA_SHOW_ANNOUNCEMENTS
     * argument when arguments exist.
     */
    var showAnnouncements: Boolean = true

    /**
     * Index into pages of the page picked in the toolbar title spinner. updatePages and
     * onItemSelected set it, refreshLayout reapplies it, and onPause stores it for the address
     * book.
     */
    var spinnerPosition: Int = 0

    /**
     * Assigned only by updatePages, first in onActivityCreated. Before that, buildTitleParts,
     * indexOfPage and setCurrentPage would throw UninitializedPropertyAccessException.
     */
    lateinit var pages: List<ContactPages.ContactPage>

    /**
     * Set in onCreateView, so every method that touches the views must run after the view exists.
     */
    lateinit var binding: ContactsListFragmentBinding

    /**
     * Holds a listener set before an activity is attached, as newInstance always does.
     * onActivityCreated hands it to the view model and clears it.
     */
    var pendingListener: ItemCollectionListener? = null

    /**
     * Created in onActivityCreated and added to the list only while resumed. setFabContainer
     * resets its visible flag and delta so a newly given FAB starts shown.
     */
    var scrollListener: PagingScrollListener? = null

    /** The host's FAB container given to setFabContainer; scrolling and fast scrolling hide and show its FAB. */
    var fabContainer: CustomFabContainer? = null
        private set

    /**
     * Hides the FAB while the list scrolls down or the fast scroller is dragged and shows it again
     * afterwards. A container without parameters has no FAB in use and is left alone, as the
     * contact picker does.
     */
    fun setFabVisible(visible: Boolean) {
        // With no container given yet, visibility changes are ignored.
        val container = fabContainer ?: return
        if (container.params == null || container.fab == null) {
            return
        }
        if (visible) {
            container.fab.show()
        } else {
            container.hideFab()
        }
    }

    /**
     * Set by clearContent and reset by restoreContent. setToolbar leaves the toolbar untouched
     * only when this is set and the search view is expanded at the same time.
     */
    var contentCleared: Boolean = false

    /**
     * Set when the user pulls to refresh, just before the model is asked to refresh.
     */
    var refreshRequested: Boolean = false

    var pending: Boolean = false

    var ready: Boolean = false

    /**
     * Created in onActivityCreated. onSaveInstanceState checks isInitialized because state can be
     * saved before that has run.
     */
    lateinit var announcementController: AnnouncementController

    /**
     * Decides whether Done is enabled. A minSelection of 1 (single pick) never enables it. For
     * contact points, at least one point must be picked, and no more than minSelection unless that
     * is -1: with minSelection 10, 3 picked gives true and 11 gives false. For contacts, one
     * picked contact or any suggested contact is enough. Other categories always give false.
     */
    fun canSubmitSelection(): Boolean {
        if (listState.minSelection == 1) {
            return false
        }

        return when (listState.category) {
            ContactsListMode.PICK_CONTACT_POINT -> {
                val size = (viewModel.selectedContactPoints.value as Set<*>).size
                (size > listState.pinnedItems.size || size >= 1)
                        && (listState.minSelection == -1 || size <= listState.minSelection)
            }

            ContactsListMode.PICK_CONTACT -> {
                (viewModel.selectedContacts.value as Set<*>).size >= 1
                        || listState.suggestedContacts.size > 0
            }

            else -> false
        }
    }

    /**
     * False when no toolbar is found or it has no search item, so callers treat a missing toolbar
     * as a collapsed search.
     */
    fun isSearchExpanded(): Boolean {
        val tb = findToolbar()
        return if (null != tb) {
            val menuItemSearch = tb.findMenuItem(R.id.action_search)
            menuItemSearch?.isActionViewExpanded ?: false
        } else {
            false
        }
    }

    /**
     * Builds the entries of the toolbar title spinner. With exactly one page and a titleRes that
     * resolves to non-empty text, that text is the only entry. Otherwise each page adds its own
     * title in page order, and pages whose title resolves empty are left out. A titleRes of 0 or a
     * detached fragment gives a null title and so the per-page branch.
     */
    fun buildTitleParts(): ArrayList<String> {
        val titleResId = listState.titleRes
        val title = context?.run { if (titleResId != 0) getString(titleResId) else null }

        val titles = ArrayList<String>()

        return if (1 == pages.size && !title.isNullOrEmpty()) {
            titles.add(title)
            titles
        } else {
            for (page in pages) {
                if (page.title.resolveText(requireContext()).isNotEmpty()) {
                    titles.add(page.title.resolveText(requireContext()).toString())
                }
            }

            titles
        }
    }

    /**
     * -1 stands for no active peer here, as in the restore default. The model is only written when
     * a peer is actually set.
     */
    override fun showEmptyState() {
        if (viewModel.activePeerId == -1L) {
            return
        }

        viewModel.activePeerId = -1L
    }

    /**
     * The topic form is the child fragment that updateTopicInput places in flTopicInputForm. This
     * returns null while the fragment is not added or when a fragment of another type sits there.
     */
    fun findTopicFragment(): ChatTopicFragment? {
        return if (isAdded) {
            val fragment = childFragmentManager.findFragmentById(binding.flTopicInputForm.id)
            fragment as? ChatTopicFragment
        } else {
            null
        }
    }

    /**
     * Returns true for the address book list, unless it shows the blocked contacts.
     */
    fun isAddressBookMode(): Boolean {
        // updatePages and onPause use this check to decide whether the last seen spinner page is
        // restored and stored.
        return listState.category != null && listState.category == ContactsListMode.ADDRESS_BOOK &&
                (null == listState.items || !listState.items.contains(ContactChannel.BLOCKED))
    }

    /**
     * Outside NAB_MODE_2 the system contact editor needs WRITE_CONTACTS. When it is missing,
     * permission is requested with code 56 and the method returns, so the user has to start the
     * action again once it is granted.
     */
    fun doAddContactAction() {
        if (ContactUtils2.getContactMode() != ContactsDataSource.NAB_MODE_2
                && !PermissionUtils.areAllPermissionsGranted("android.permission.WRITE_CONTACTS")) {
            PermissionUtils.requestPermissionsFromList(activity!!, arrayOf("android.permission.WRITE_CONTACTS"), 56)
            return
        }

        val intent = TypingNotificationHelper.getSharedInstance().createContactIntent(requireActivity(), null, null)
        // The intent is started for result with request code 90. If nothing can handle it and the
        // fragment is still alive, a warning is logged and a short snackbar is shown on the
        // activity content view.
        if (!AppUtils.startActivityForResultSafely(this, intent!!, 90) && FragmentUtils.isFragmentAlive(this)) {
            UiLog.warn(logTag, "doAddContactAction", "No application to handle intent. $intent")
            Snackbar.make(activity!!.findViewById(android.R.id.content),
                    R.string.contacts_action_cannot_be_started, Snackbar.LENGTH_SHORT).show()
        }
    }

    /**
     * Order matters here. pages must be seeded before anything reads them. The adapter and scroll
     * helpers need the binding from onCreateView. A pending listener must reach the model before
     * start. Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Seeds pages with the model's current value, which also sets spinnerPosition and the
        // active page type before the pages observer below is registered.
        @Suppress("UNCHECKED_CAST")
        updatePages(viewModel.pages.value as List<ContactPages.ContactPage>)

        updateTopicInput()
        binding.lvContactsList.adapter = adapter

        binding.contactsListFastScroller.recyclerView = binding.lvContactsList
        binding.contactsListFastScroller.setVisibilityListener(FastScrollerVisibilityListener(this))

        binding.lvContactsList.setFastScrollListener(
                FastScrollController(this)
        )

        // Created here but only registered on the list in onResume, which runs after this method.
        scrollListener = PagingScrollListener(this)

        if (null != pendingListener) {
            viewModel.listener = pendingListener
            pendingListener = null
        }

        // The model is started before its LiveData is observed, so the first values delivered to
        // the observers below come from a started model.
        viewModel.start()

        // Each model stream gets its own handler object that holds this fragment: navigation and
        // dialog events, sync state, list items, polling progress, both selection sets and the
        // page list.
        viewModel.navigationEvents
                .observe(viewLifecycleOwner, EventObserver(ContactsListEventListener(this)))

        viewModel.dialogEvents
                .observe(viewLifecycleOwner, EventObserver(ContactsListEventHandler(this)))

        viewModel.syncState
                .observe(viewLifecycleOwner, LambdaObserver(ContactsSyncProgressHandler(this)))

        viewModel.listItems
                .observe(viewLifecycleOwner, LambdaObserver(ContactsListListener(this)))

        viewModel.pollingProgress
                .observe(viewLifecycleOwner, LambdaObserver(PollingProgressUpdater(this)))

        viewModel.selectedContacts
                .observeWithCallback(viewLifecycleOwner, LambdaObserver(ContactsListSelectionCallback(this)))

        viewModel.selectedContactPoints
                .observeWithCallback(viewLifecycleOwner, LambdaObserver(SelectedContactsCallback(this)))

        viewModel.pages
                .observeWithCallback(viewLifecycleOwner, LambdaObserver(ContactsListFragmentCallbackPoll(this)))

        // No playback controllers are passed; the controller gets only this fragment in both of
        // its first two roles.
        announcementController = AnnouncementController(this, this, *arrayOf<PlaybackController>())

        val args = arguments
        // Whenever arguments exist, an initial search runs with the EXTRA_SEARCH_CRITERIA value,
        // which is null when the key is absent, and with the chatbot flag defaulting to false.
        args?.let {
            val search = args.getString("com.lanretix.android.cmail.intent.extra.EXTRA_SEARCH_CRITERIA", null)
            val showChatbots = args.getBoolean("com.lanretix.android.cmail.intent.extra.EXTRA_SHOW_CHAT_BOTS", false)
            showAnnouncements = args.getBoolean("com.lanretix.android.cmail.intent.extra.EXTRA_SHOW_ANNOUNCEMENTS", true)
            viewModel.search(search, showChatbots)
        }

        view?.addOnLayoutChangeListener(ContactsLayoutChangeListener(this))
        // On re-creation, the list's scroll position and the active peer come back first. Picks
        // and announcement state are restored unless this is a single-pick picker (minSelection 1
        // with PICK_CONTACT or PICK_CONTACT_POINT). For example, an address book list with
        // minSelection 1 still restores them.
        if (savedInstanceState != null) {
            savedInstanceState.apply {
                binding.lvContactsList.layoutManager!!.onRestoreInstanceState(getParcelable<Parcelable>("bundle_recycler"))

                viewModel.activePeerId = getLong("active_peer_id", -1L)

                val mode = listState.category

                if (listState.minSelection != 1
                        || mode != ContactsListMode.PICK_CONTACT && mode != ContactsListMode.PICK_CONTACT_POINT) {
                    val vm = viewModel
                    // Saved points are appended to the model's picked set, and then publish is
                    // called even when the saved array was null or empty.
                    if (containsKey("selected_contact_points")) {
                        val sync = getParcelableArray("selected_contact_points")
                        @Suppress("UNCHECKED_CAST")
                        val key = vm.pickedContactPoints as MutableCollection<Parcelable>
                        if (null != sync) {
                            if (sync.isNotEmpty()) {
                                key.addAll(Arrays.asList<Parcelable>(*sync))
                            }
                        }
                        vm.publishPickedContactPoints()
                    }

                    // Check if there are contacts selected
                    //
                    if (containsKey("selected_contacts")) {
                        val sync = getParcelableArray("selected_contacts")
                        @Suppress("UNCHECKED_CAST")
                        val key = vm.pickedContacts as MutableCollection<Parcelable>
                        if (null != sync) {
                            if (sync.isNotEmpty()) {
                                key.addAll(Arrays.asList<Parcelable>(*sync))
                            }
                        }
                        vm.publishPickedContacts()
                    }

                    announcementController.restoreState(this)
                }
            }
        } else if (!PermissionUtils.areAllPermissionsGranted("android.permission.READ_CONTACTS")) {
            PermissionUtils.requestPermissionsFromList(activity!!, arrayOf("android.permission.READ_CONTACTS"), 56)
        }
    }

    /**
     * The invite button reports the analytics event and goes to the invite helper. Any other view
     * is taken as a list row and mapped through its adapter position to an item.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.bt_invite) {
            val report = UxReportFactory.makeUxReport("ux-social-use-invite-friends-start")
            report.addPayload("source", "contacts-list")
            AnalyticsManager.getInstance().onReportSubmitted(report)

            TypingNotificationHelper.getSharedInstance().createInviteFriendsIntent(context!!)
            return
        }

        // getChildAdapterPosition gives RecyclerView.NO_POSITION (-1) for a view not bound to an
        // item, which the bounds check below turns into a null item and an early return.
        val index = binding.lvContactsList.getChildAdapterPosition(view)
        val items = adapter.listState.items
        val item = if (items.size > index && index >= 0) items[index] else null

        if (item == null) {
            return
        }

        // Dispatch depends on item type. Collated names get the local action, and unchecked row
        // items get the chatbot action. Everything else is treated as a BaseContactsListItem and
        // goes to the contact action with the model's selection context and the row index.
        if (item is CollatedName) {
            actionHandler.onLocalItemAction(item)
        } else if (item is ContactRowItem && !item.isChecked) {
            actionHandler.onChatbotItemAction(item)
        } else {
            // Only on a tablet address book does tapping a contact make it the active peer, before
            // the contact action runs.
            if (item is ContactItem && DeviceUtils.isTablet() && listState.category == ContactsListMode.ADDRESS_BOOK) {
                viewModel.activePeerId = item.contactId
            }

            actionHandler.onContactItemAction(item as unnamed.BaseContactsListItem, viewModel.selectionContext(), index)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent container. The binding is kept for every later view access.
        binding = ContactsListFragmentBinding.inflate(inflater)
        return binding.root
    }

    override fun onItemSelected(
            parent: AdapterView<*>,
            view: View?,
            position: Int,
            id: Long
    ) {
        // Picking the already current spinner entry does nothing, so repeated selection callbacks
        // for the same position do not rerun the FAB and toolbar attach.
        if (spinnerPosition == position) {
            return
        }

        spinnerPosition = position
        ListRefreshHelper.attachFabAndToolbar(this, true)
    }

    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
        // Collapsing the search clears it: searchFor turns null into an empty query.
        searchFor(null, false)
        return true
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Clicks arriving after the fragment is gone are logged and reported as not handled.
        if (!FragmentUtils.isFragmentAlive(this)) {
            UiLog.warn(logTag, "onMenuItemClick", "Discarded. view not available anymore")
            return false
        }

        when (item.itemId) {
            R.id.action_bots_picker -> {
                startActivity(TypingNotificationHelper.getSharedInstance().getChatbotPickerIntent(activity!!))
            }
            R.id.action_done -> {
                // The group topic typed into the topic form wins. An input that
                // StringUtils.trimToNull turns to null, or a missing form, falls back to
                // listState.title.
                val fragment = findTopicFragment()
                val topic = if (fragment != null) {
                    val text = fragment.topicInput?.text?.toString() ?: ""
                    StringUtils.trimToNull(text) ?: listState.title
                } else {
                    listState.title
                }

                viewModel.doApplySelectionAction(topic)
            }
            R.id.action_open_settings -> {
                val tb = findToolbar()
                if (null != tb) {
                    tb.collapseSearch()
                }
                startActivity(TypingNotificationHelper.getSharedInstance().getSettingsIntent(activity!!))
            }
            R.id.action_search -> {
                // The search analytics event is sent only for the address book, while any category
                // expands the search view.
                if (listState.category == ContactsListMode.ADDRESS_BOOK) {
                    val report = UxReportFactory.makeUxReport("ux-general-search-used")
                    report.addPayload("source", "contacts-list")
                    AnalyticsManager.getInstance().onReportSubmitted(report)
                }

                item.expandActionView()
            }
            else -> return false
        }

        return true
    }

    override fun onMenuItemActionExpand(item: MenuItem): Boolean {
        // Returning true lets the search action view expand.
        return true
    }

    override fun onNothingSelected(parent: AdapterView<*>) {
        // Empty
    }

    /**
     * Undoes what onResume registered: the scroll listener, the pull-to-refresh listener and the
     * topic text watcher.
     */
    override fun onPause() {
        if (null != scrollListener) {
            binding.lvContactsList.removeOnScrollListener(scrollListener!!)
        }

        binding.srlContactList.setOnRefreshListener(null)

        val fragment = findTopicFragment()
        fragment?.topicInput?.removeTextChangedListener(this)

        val page = ContactPages.LAST_SEEN_PAGE
        val store = AppUtils.getEnumValue(ContactPages::class.java, "LAST_SEEN_PAGE", page)
        // The spinner position is stored only for the address book, and only when the configured
        // LAST_SEEN_PAGE value is LAST_SEEN_PAGE itself. Any other value makes updatePages open
        // that fixed page instead.
        if (isAddressBookMode() && store == page) {
            PreferencesManager.getInstance(true).putInt("contacts_list_lastpage_seen", spinnerPosition)
        }

        super.onPause()
    }

    /**
     * Starts a model refresh. This runs only in secondary mode, the only mode in which onResume
     * registers the listener.
     */
    override fun onRefresh() {
        refreshRequested = true
        viewModel.refresh()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()

        val fragment = findTopicFragment()
        fragment?.topicInput?.addTextChangedListener(this)

        // Any spinner left from before the pause is cleared. Pull-to-refresh is enabled only in
        // secondary mode and is otherwise disabled without a listener.
        binding.srlContactList.isRefreshing = false

        if (ContactUtils2.isSecondaryMode()) {
            binding.srlContactList.isEnabled = true
            binding.srlContactList.setOnRefreshListener(this)
            binding.srlContactList.setColorSchemeResources(AttributeManager.INSTANCE.getResourceId(R.attr.swipeRefreshColor))
        } else {
            binding.srlContactList.isEnabled = false
        }

        if (null != scrollListener) {
            binding.lvContactsList.addOnScrollListener(scrollListener!!)
        }
    }

    /**
     * Handles three dialogs, and each acts only on the positive button. Any other dialog, button
     * or unmatched data falls through to the superclass.
     */
    override fun handleDialogAction(id: String, actionId: String, data: TypedBundle): Boolean {
        when (id) {
            "com.lanretix.android.cmail.CHAT_GROUP_COMPOSER_EMPTY_SUBJECT" -> {
                if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == actionId) {
                    // The empty-subject dialog must carry its contact point list. Without it an
                    // IllegalArgumentException is thrown, and with it the points go to the model
                    // as a set, so duplicates collapse.
                    val parcelables = data.bundle.getParcelableArray("com.lanretix.android.cmail.CONTACT_POINT_LIST")
                            ?: throw IllegalArgumentException(
                                    "getParcelableArray. "
                                            + "No data found for key "
                                            + "com.lanretix.android.cmail.CONTACT_POINT_LIST."
                            )

                    @Suppress("UNCHECKED_CAST")
                    val contactPoints = (parcelables as Array<ContactPoint>).toHashSet()
                    viewModel.onContactPointsSelected(contactPoints)
                    return true
                }
            }

            "com.lanretix.android.cmail.CONTACT_NO_CAPABILITIES" -> {
                if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == actionId) {
                    // The positive button of the no-capabilities dialog opens the SMS invite
                    // warning. The contact URI is carried in that dialog's positive button extras,
                    // so it comes back as data when the warning is confirmed.
                    val uri = data.getSerializable<URI>("com.lanretix.android.cmail.URI")
                    val buttonData = TypedBundle(Bundle())
                    buttonData.putSerializable("com.lanretix.android.cmail.URI", uri)

                    val extras = TypedBundle(Bundle())
                    val state = TypedBundle(Bundle())
                    val buttons = ArrayList<WmcDialogAction>()
                    val items = ArrayList<ChatOption>()
                    val title = R.string.contacts_invite_sms.toString()
                    val message = R.string.contacts_invite_sms_warning.toString()

                    val negative = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
                    negative.text = R.string.dialog_cancel.toString()
                    buttons.add(negative.build())

                    val positive = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
                    positive.text = R.string.dialog_continue.toString()
                    positive.extras = buttonData
                    buttons.add(positive.build())

                    WmcDialogHelper.showDialog(this,
                            WMCDialog("com.lanretix.android.cmail.SOCIAL_INVITE_BY_SMS_WARNING", true, true, false,
                                    title, message, false, buttons, items, extras, state, null, null))
                    return true
                }
            }

            "com.lanretix.android.cmail.SOCIAL_INVITE_BY_SMS_WARNING" -> {
                if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == actionId) {

                    when {
                        // Invite data is checked before the URI: when both are present, the number
                        // dialog is shown and the SMS sender is not opened.
                        data.containsKey("com.lanretix.android.cmail.INVITE_DATA") -> {
                            SocialInviteUtils.showInviteByNumberDialog(this,
                                    data.getParcelable<InviteData>("com.lanretix.android.cmail.INVITE_DATA"))

                            return true
                        }
                        data.containsKey("com.lanretix.android.cmail.URI") -> {
                            SocialInviteUtils.openSmsSender(this,
                                    data.getSerializable<URI>("com.lanretix.android.cmail.URI"))

                            return true
                        }
                    }
                }
            }
        }
        return super.handleDialogAction(id, actionId, data)
    }

    /**
     * Selections are written only when non-empty, matching the containsKey checks in
     * onActivityCreated. The announcement state is written only once the controller exists.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("bundle_recycler", binding.lvContactsList.layoutManager!!.onSaveInstanceState())

        if (!(viewModel.selectedContactPoints.value as Collection<*>).isEmpty()) {
            @Suppress("UNCHECKED_CAST")
            outState.putParcelableArray(
                    "selected_contact_points",
                    (viewModel.selectedContactPoints.value as Collection<Parcelable>).toTypedArray<Parcelable>())
        }

        if (!(viewModel.selectedContacts.value as Collection<*>).isEmpty()) {
            @Suppress("UNCHECKED_CAST")
            outState.putParcelableArray("selected_contacts",
                    (viewModel.selectedContacts.value as Collection<Parcelable>).toTypedArray<Parcelable>())
        }

        outState.putLong("active_peer_id", viewModel.activePeerId)
        if (::announcementController.isInitialized) {
            announcementController.saveState(outState)
        }

        super.onSaveInstanceState(outState)
    }

    fun searchFor(query: String?, showChatbots: Boolean) {
        // Searches arriving after the fragment is gone are dropped. A null query becomes an empty
        // one.
        if (!FragmentUtils.isFragmentAlive(this)) {
            return
        }

        val search = query
                ?: ""
        viewModel.search(search, showChatbots)
    }

    override fun onSearchQueryChanged(query: String) {
        // Queries typed into the toolbar search never include chatbots.
        searchFor(query, false)
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Called for the topic input only, since that is the one field this watcher is added to.
        // Each change refreshes the subtitle and the Done state of the picker.
        val mode = listState.category
        if (mode == ContactsListMode.PICK_CONTACT_POINT) {
            updateContactPointsSubtitle()
        } else if (mode == ContactsListMode.PICK_CONTACT) {
            updateContactsSubtitle()
        }
    }

    override fun afterTextChanged(s: Editable?) {
        // Empty
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Empty
    }

    override fun getTitleText(): String {
        return "Contacts"
    }

    override fun getState(): Int {
        // The same number onMessageAdded compares an announcement type against.
        return 1048576
    }

    /**
     * Chooses the starting page: 0 outside the address book, and a configured fixed page when
     * LAST_SEEN_PAGE is set to another page. Otherwise the stored index is used, with ALL when
     * nothing is stored or the index is out of range. With 2 pages and a stored 3, ALL is chosen;
     * with a stored 1, page 1 is.
     */
    fun updatePages(pages: List<ContactPages.ContactPage>) {
        this.pages = pages

        val position = if (!isAddressBookMode()) {
            0
        } else {
            val defaultPage = ContactPages.LAST_SEEN_PAGE
            val lastSeenPage = AppUtils.getEnumValue(ContactPages::class.java, "LAST_SEEN_PAGE", defaultPage)

            if (lastSeenPage != defaultPage) {
                indexOfPage(lastSeenPage!!)
            } else {
                val last = PreferencesManager.getInstance(true).getInt("contacts_list_lastpage_seen", -1)
                if (last != -1) {
                    // A stored index that is no longer a valid page (pages.size or greater) is
                    // replaced with the ALL page here.
                    if (last >= pages.size) indexOfPage(ContactPages.ALL) else last
                } else {
                    indexOfPage(ContactPages.ALL)
                }
            }
        }

        spinnerPosition = position
        setCurrentPage(position)
        ListRefreshHelper.attachFabAndToolbar(this, true)
    }

    /**
     * Pages are matched by enum name. A type not in the list gives 0, the first page.
     */
    fun indexOfPage(type: ContactPages): Int {
        val size = pages.size
        for (i in 0 until size) {
            if (pages[i].type.name == type.name) {
                return i
            }
        }

        return 0
    }

    /**
     * A position past the end falls back to the first page, so pages must hold at least one entry.
     */
    fun setCurrentPage(position: Int) {
        val page = if (position < pages.size) {
            pages[position]
        } else {
            // The list of pages has changed, and the current position is no longer valid
            //
            UiLog.warn(logTag, "setCurrentPage", "Page number $position is no longer available!")
            pages[0]
        }

        // Setting the model's active type is what switches the list to that page's contents.
        viewModel.activeType = page.type
    }

    override fun clearContent() {
        contentCleared = true
    }

    fun restoreContent() {
        contentCleared = false
    }

    override fun refreshLayout() {
        // Reapplies the remembered spinner page to the model.
        setCurrentPage(spinnerPosition)
    }

    override fun refreshContent() {
        // Empty
    }

    override fun getRecyclerView(): RecyclerView {
        return binding.lvContactsList
    }

    override fun getLiveData(): AnnouncementView? {
        // The rollout bar in the layout is the view that shows announcements.
        return binding.rolloutbar
    }

    @UiThread
    override fun onMessageAdded(params: AnnouncementParams) {
        // Only the announcement type matching getState opens the general settings list.
        if (params.type == 1048576) {
            startActivity(TypingNotificationHelper.getSharedInstance().createSettingsListIntent(activity!!, "general_settings"))
        }
    }

    override fun onMessageRemoved(params: AnnouncementParams) {
        // Empty
    }

    /**
     * Before an activity is attached the model must not be touched, so the listener waits in
     * pendingListener. newInstance always takes this branch.
     */
    fun setItemCollectionListener(listener: ItemCollectionListener?) {
        if (activity == null) {
            pendingListener = listener
        } else {
            viewModel.listener = listener
        }
    }

    /**
     * Calls with a null container or after the fragment is gone are ignored. The scroll listener
     * is reset so the FAB starts visible. Categories other than blocked-contacts management and
     * the address book pass null to setParams.
     */
    override fun setFabContainer(container: CustomFabContainer?) {
        if (container == null || !FragmentUtils.isFragmentAlive(this)) {
            return
        }
        fabContainer = container

        val listener = scrollListener
        if (null != listener) {
            listener.visible = true
            listener.delta = 0
        }

        var state: ComposerState? = null

        // Managing blocked contacts, with the BLOCKED channel listed, gets a single add-blocked
        // button.
        if (listState.category == ContactsListMode.MANAGE_BLOCKED_CONTACTS
                && listState.items.contains(ContactChannel.BLOCKED)) {
            state = ComposerState().apply {
                endIndex = ViewIds.ADD_BLOCKED
                label = getString(R.string.cd_fab_add_blocked)
                status = AttributeManager.INSTANCE.getResourceId(R.attr.fabAddBlocked)
                this.listener = CallbackOwner(this@ContactsListFragment)
            }
        } else {
            ContactUtils2.handleModeSwitch()
            if (listState.category == ContactsListMode.ADDRESS_BOOK) {
                // With QR code configuration, the address book FAB opens a group of two entries:
                // new contact and add by QR code. Without it, a single button adds a contact.
                state = if (ServiceFeatures.hasQrCodeConfig()) {
                    val item1 = QueryParams().apply {
                        kind = ViewIds.ADD_NEW_CONTACT
                        label = getString(R.string.cd_fab_add_contact)
                        status = AttributeManager.INSTANCE.getResourceId(R.attr.fabGroupAddNewContact)
                        owner = AddContactClickListener(this@ContactsListFragment)
                        query = getString(R.string.contacts_new)
                    }

                    val item2 = QueryParams().apply {
                        kind = ViewIds.ADD_CONTACT_QR_CODE
                        label = getString(R.string.cd_fab_add_contact_qr)
                        status = AttributeManager.INSTANCE.getResourceId(R.attr.fabGroupAddContactUsingQRCode)
                        owner = ChatActionListener2(this@ContactsListFragment)
                        query = getString(R.string.scan_qr_code_screen_title)
                    }

                    ComposerState().apply {
                        endIndex = ViewIds.NEW_MESSAGE
                        label = getString(R.string.cd_fab_add_contact)
                        status = AttributeManager.INSTANCE.getResourceId(R.attr.fabNewMessage)
                        items.add(item1)
                        items.add(item2)
                    }
                } else {
                    ComposerState().apply {
                        endIndex = ViewIds.ADD_NEW_CONTACT
                        label = getString(R.string.cd_fab_add_contact)
                        status = AttributeManager.INSTANCE.getResourceId(R.attr.fabAddNewContact)
                        this.listener = AddContactClickListener(this@ContactsListFragment)
                    }
                }
            }
        }

        container.setParams(state)
    }

    /**
     * Silently does nothing when the view or its progress text is gone. The shown count is
     * currentPage minus totalPages, narrowed to Int: 40 and 10 show 30. A single page uses the
     * plural string with that count as quantity; more pages use the per-page format.
     */
    fun updatePollingProgress(pagesCount: Int, currentPage: Long, totalPages: Long) {
        val pollingProgressTextView = view?.findViewById<TextView>(R.id.tv_polling_progress_text) ?: return

        val currentProgress = (currentPage - totalPages).toInt()

        if (pagesCount == 1) {
            pollingProgressTextView.text = resources.getQuantityString(
                    R.plurals.contacts_looking_for_joyn_contacts_progress,
                    currentProgress, currentProgress)
        } else {
            pollingProgressTextView
                    .text = getString(R.string.contacts_looking_for_joyn_contacts_progress_pp,
                    currentProgress)
        }
    }

    /**
     * In group chat composer mode the topic form is created once, then only made visible again.
     * Otherwise a visible form is hidden, and the keyboard is closed first if its input had focus.
     */
    fun updateTopicInput() {
        val isGroupMode = viewModel.isGroupChatComposer()

        if (isGroupMode) {
            if (null == findTopicFragment()) {
                val title = getString(R.string.group_chat_subject)
                val subject = listState.title
                val hint = listState.subtitle

                // The subject length limit comes from remote configuration, defaulting to 50.
                val topicLimit = RemoteConfig.instance.getInt("/wcl/groupchat/subjectlimit", 50)

                val topicFragment = ChatTopicFragment()
                val arg = Bundle(7).apply {
                    putBoolean(".intent.extra.EXTRA_HAS_TOPIC_COUNTER", true)
                    putBoolean(".intent.extra.EXTRA_SHOW_TOPIC_INPUT_FORM", true)
                    putInt(".intent.extra.EXTRA_TOPIC_LIMIT", topicLimit)
                    putString(".intent.extra.EXTRA_TOPIC", title)
                    putString(".intent.extra.EXTRA_TOPIC_SUBJECT", subject)
                    putString(".intent.extra.EXTRA_TOPIC_HINT", hint)
                }

                topicFragment.arguments = arg
                // commitNow makes the child fragment's input available right away, so the watcher
                // can be attached in the same call. Removing before adding keeps this fragment
                // from being registered twice.
                childFragmentManager.beginTransaction().replace(binding.flTopicInputForm.id, topicFragment).commitNow()
                topicFragment.topicInput?.removeTextChangedListener(this)
                topicFragment.topicInput?.addTextChangedListener(this)
                binding.flTopicInputForm.visibility = View.VISIBLE
            } else if (binding.flTopicInputForm.visibility != View.VISIBLE) {
                binding.flTopicInputForm.visibility = View.VISIBLE
            }
        } else if (binding.flTopicInputForm.visibility == View.VISIBLE) {
            findTopicFragment()?.run {
                if (inputState.focused && null != view) {
                    SoftKeyboardUtils.hideKeyboard(topicInput)
                }
            }

            binding.flTopicInputForm.visibility = View.GONE
        }
    }

    @SuppressLint("StringFormatMatches")
    fun updateContactsSubtitle() {
        // Subtitles are kept only for multi-select lists still alive.
        if (!FragmentUtils.isFragmentAlive(this) || !listState.allowMultiple) {
            return
        }

        val size = (viewModel.selectedContacts.value as Set<*>).size

        // With no limit the subtitle shows the count alone; otherwise it shows the count and the
        // limit, for example 2 picked with minSelection 5 gives 2 of 5.
        val title = if (listState.minSelection == -1) {
            getString(
                    R.string.contacts_numbers_n,
                    size)
        } else {
            getString(
                    R.string.contacts_numbers_n_of_m,
                    size, listState.minSelection)
        }

        val tb = findToolbar()
        if (null != tb) {
            tb.subtitle = title
            val doneImageButton = tb.findMenuItem(R.id.action_done)
            doneImageButton?.isEnabled = canSubmitSelection()
        }
    }

    fun updateContactPointsSubtitle() {
        if (!FragmentUtils.isFragmentAlive(this) || !listState.allowMultiple) {
            return
        }

        // For group chat and group calls the participant count is one more than the picked points:
        // 3 picked with no limit shows 4. A minSelection of 1 gives no title, leaving the subtitle
        // as it was.
        val size = (viewModel.selectedContactPoints.value as Set<*>).size
        val chatAction = listState.filterType
        val title = when {
            listState.minSelection == 1 -> null
            chatAction == ActionType.GROUP_CHAT
                    || chatAction == ActionType.GROUP_VOICE_CALL
                    || chatAction == ActionType.GROUP_VIDEO_CALL -> {
                if (listState.minSelection == -1) {
                    getString(R.string.contacts_participants_n, size + 1)
                } else {
                    getString(R.string.contacts_participants_n_of_m, size + 1, listState.minSelection)
                }
            }
            listState.minSelection == -1 -> {
                getString(R.string.contacts_numbers_n, size)
            }
            else -> getString(R.string.contacts_numbers_n_of_m, size, listState.minSelection)
        }

        val tb = findToolbar()
        if (null != tb) {
            if (!TextUtils.isEmpty(title)) {
                tb.subtitle = title
            }

            val doneImageButton = tb.findMenuItem(R.id.action_done)
            doneImageButton?.run {
                // Done is always shown here, but enabled only as canSubmitSelection allows, which
                // is never for minSelection 1.
                isVisible = true
                isEnabled = canSubmitSelection()
            }
        }
    }

    /**
     * Get the menu resource id.
     */
    fun getMenuResId(): Int {
        // Blocked-contact management and single-pick pickers use the plain picker menu. Multi-pick
        // pickers use the multi menu, and every other category uses the contact list menu.
        return when (listState.category) {
            ContactsListMode.MANAGE_BLOCKED_CONTACTS -> {
                R.menu.contact_picker_menu
            }
            ContactsListMode.PICK_CONTACT_POINT, ContactsListMode.PICK_CONTACT -> {
                if (listState.minSelection == 1) {
                    R.menu.contact_picker_menu
                } else {
                    R.menu.contact_picker_multi_menu
                }
            }
            else -> {
                R.menu.contact_list_menu
            }
        }
    }

    override fun setToolbar(toolbar: CustomToolbar?) {
        // Nothing is set up without a toolbar, for single-selection lists (allowMultiple false) or
        // after the fragment is gone.
        if (null == toolbar || !listState.allowMultiple || !FragmentUtils.isFragmentAlive(this)) {
            return
        }

        // Reset any existing menu resources from the toolbar
        //
        if (!isSearchExpanded() || !contentCleared) {
            // The menu, navigation and subtitle are cleared before each rebuild, so the menus of
            // other screens do not stay behind.
            toolbar.clearMenu()
            toolbar.clearNavigation()
            toolbar.subtitle = ""

            val mode = listState.category
            when (mode) {
                ContactsListMode.MANAGE_BLOCKED_CONTACTS, ContactsListMode.PICK_CONTACT,
                ContactsListMode.PICK_CONTACT_POINT -> {
                    toolbar.run {
                        inflateMenu(getMenuResId())
                        setupSearch(activity!!, true, this@ContactsListFragment, this@ContactsListFragment)
                        setOnMenuItemClickListener(this@ContactsListFragment)
                        setTitle(buildTitleParts())
                        setTitleSpinnerPosition(spinnerPosition)
                        setTitleSpinnerEventsListener(this@ContactsListFragment)
                        setBackAction(0, BackNavigationListener(this@ContactsListFragment, 0))

                        // The chatbot picker item shows only when the arguments carry
                        // EXTRA_CHATBOT_ADD_AVAILABLE set to true.
                        findMenuItem(R.id.action_bots_picker)?.run {
                            isVisible = arguments.run {
                                null != this && this.getBoolean("com.lanretix.android.cmail.intent.extra.EXTRA_CHATBOT_ADD_AVAILABLE")
                            }
                        }

                        val done = findMenuItem(R.id.action_done)

                        done?.run {
                            isEnabled = canSubmitSelection()
                        }

                        // Since run is inline, this return leaves setToolbar itself, so
                        // single-pick pickers get no subtitle and no updateActionBar call.
                        if (listState.minSelection == 1) {
                            return
                        }

                        if (mode == ContactsListMode.PICK_CONTACT) {
                            updateContactsSubtitle()
                        } else if (mode == ContactsListMode.PICK_CONTACT_POINT) {
                            updateContactPointsSubtitle()
                        }
                    }
                }
                else -> {
                    // Inside the tab activity the toolbar is filled only while the Contacts tab is
                    // selected. Otherwise setToolbar returns with the menu already cleared.
                    if (activity is TabNavActivity) {
                        val tabNavActivity = activity as TabNavActivity
                        if (!tabNavActivity.isTabSelected("Contacts")) {
                            return
                        }
                    }
                    toolbar.run {
                        inflateMenu(getMenuResId())
                        setupSearch(activity!!, true, this@ContactsListFragment, this@ContactsListFragment)
                        setOnMenuItemClickListener(this@ContactsListFragment)
                        setTitle(buildTitleParts())
                        setTitleSpinnerPosition(spinnerPosition)
                        setTitleSpinnerEventsListener(this@ContactsListFragment)
                    }
                }
            }

            updateActionBar()
        }
    }

    override fun updateActionBar() {
        SketchParser.updateToolbarIcon(activity, findToolbar(), false)
    }

    override fun handleBackPressed(): Boolean {
        // An expanded search consumes back by collapsing. Anything else is left to the host.
        if (isSearchExpanded()) {
            findToolbar()?.findMenuItem(R.id.action_search)?.collapseActionView()
            return true
        }

        // The topic form does not consume back, so back is passed on.
        return false
    }

    fun findToolbar(): CustomToolbar? {
        // On a tablet nested in a parent fragment, the toolbar is looked up in the parent's view;
        // otherwise it is looked up in the activity.
        if (DeviceUtils.isTablet() && parentFragment?.view != null) {
            return parentFragment?.view?.findViewById<CustomToolbar>(R.id.toolbar)
        }

        return activity?.findViewById<CustomToolbar>(R.id.toolbar)
    }

    fun notifyActivityState(resume: Boolean) {
        // Notify the activity
        if (parentFragment != null) {
            return
        }

        val activity = activity
        if (FragmentUtils.isActivityAlive(activity)
                && activity is BaseActivity
        ) {
            if (resume) {
                activity.onTerminated()
            } else {
                activity.onAfterResume()
            }
        }
    }

    companion object {

        // ====================================================================
        // Static methods
        // ====================================================================

        @JvmStatic
        fun newInstance(
                intent: Intent,
                itemCollectionListener: ItemCollectionListener?
        ): ContactsListFragment {
            // The intent's extras and action become the fragment arguments, read later by
            // listState and onActivityCreated. The listener is always deferred through
            // pendingListener, since the new fragment has no activity yet.
            val f = ContactsListFragment()
            f.setIntentArguments(intent.extras, intent.action)
            f.setItemCollectionListener(itemCollectionListener)
            return f
        }

        /**
         * Refreshes the topic form and, for multi-pick pickers, the subtitle and Done state. Other
         * categories only get the topic form update.
         */
        fun applyLayoutChange(f: ContactsListFragment) {
            f.updateTopicInput()

            if (f.listState.minSelection != 1) {
                if (f.listState.category == ContactsListMode.PICK_CONTACT) {
                    f.updateContactsSubtitle()
                } else if (f.listState.category == ContactsListMode.PICK_CONTACT_POINT) {
                    f.updateContactPointsSubtitle()
                }
            }
        }
    }

    init {
        // This name is the tag used by the UiLog warnings in this class.
        logTag = "ContactsListFragment"
    }

}

package com.lanretix.android.cmail

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lanretix.android.cmail.capabilities.CapabilitiesManager
import com.lanretix.android.cmail.chats.ui.ChatListTabNavFragment
import com.lanretix.android.cmail.modules.ModuleManager
import unnamed.ActionRouter
import unnamed.BatteryOptimizationsUserNotifier
import unnamed.CallActionHelper
import unnamed.ChatListCallback
import unnamed.ChatListTabNavController
import unnamed.ChatListTabPresenter
import unnamed.ChatOption
import unnamed.ChatStatusItem
import unnamed.ChatUtils
import unnamed.ContentBuilder
import unnamed.FeatureToggleListener
import unnamed.FirebaseNotificationDialogManager
import unnamed.ListScreenHost
import unnamed.ModuleInfo
import unnamed.NavigationUtils
import unnamed.PermissionUtils
import unnamed.ResultForwardingFragment
import unnamed.StartCallParams
import unnamed.TaskRunnable26
import unnamed.TypedBundle
import unnamed.UiLog
import unnamed.ViewBindingBase
import unnamed.WMCDialog
import unnamed.WmcDialogAction
import unnamed.WmcDialogHelper

/**
 * The app's main screen: one tab per module that [shouldShowTab] accepts, switched from the bottom
 * navigation bar. Each tab is a [ListScreenHost] fragment tagged with its module name in the
 * fragment container; on tablets the content of a tab (a chat, a contact profile ...) is shown in
 * the content pane beside the tabs.
 */
open class TabNavActivity : BaseActivity(), BottomNavigationView.OnNavigationItemSelectedListener,
    FeatureToggleListener, ChatListTabPresenter.ChatListTabView {

    lateinit var binding: ViewBindingBase

    /**
     * The modules shown as tabs, in module order; [currentTabIndex] indexes this list.
     */
    private var tabs: List<ModuleInfo> = emptyList()

    /**
     * Module name of the selected tab.
     */
    @JvmField
    var currentTab: String? = null

    @JvmField
    var currentTabIndex = -1

    /**
     * Visibility of the tabs pane beside the content pane (tablets).
     */
    @JvmField
    var tabsVisibility = View.VISIBLE

    /**
     * The tab whose content the content pane shows.
     */
    var currentContentTab: String? = null

    /**
     * A chat action and its extras not yet handed to the chat list; the chat list clears them once
     * it has replayed them.
     */
    var pendingSource: String? = null
    var pendingExtras: Bundle? = null

    /**
     * Notification dialogs that arrived while the chat tab was not shown.
     */
    var pendingDialogs: List<ChatStatusItem>? = null

    /**
     * Stamp of the last intent handled, so the same request is not repeated after recreation.
     */
    private var handledIntentTimestamp = 0L

    /**
     * The fragment shown in the content pane, or null (always null on phones).
     */
    val currentFragment: Fragment?
        get() = supportFragmentManager.findFragmentById(R.id.fl_content)

    /**
     * Modules that are enabled and have a bottom bar item get a tab.
     */
    open fun shouldShowTab(module: ModuleInfo): Boolean = module.enabled && module.targetClass != null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // BaseActivity finishes the task when the app has to restart.
        if (isFinishing) {
            return
        }
        binding = DataBindingUtil.setContentView(this, R.layout.tab_container)

        tabs = ModuleManager.getModulesList().filter { shouldShowTab(it) }
        val bottomBar = binding.bbNavlayout
        for (module in tabs) {
            val itemClass = module.targetClass ?: continue
            bottomBar.addItem(itemClass, module.viewId)
        }
        refreshTabs()
        bottomBar.setOnNavigationItemSelectedListener(this)
        bottomBar.setOnNavigationItemReselectedListener(ChatListCallback(this))

        var selectedTab: String? = null
        if (savedInstanceState != null) {
            selectedTab = savedInstanceState.getString("current_tab")
            currentContentTab = savedInstanceState.getString("current_content_tab")
            handledIntentTimestamp = savedInstanceState.getLong("handled_intent_timestamp")
            setTabsVisibility(savedInstanceState.getInt("tabs_visibility", View.VISIBLE))
        }
        if (selectedTab == null || !selectTab(selectedTab)) {
            selectTab(defaultTab)
        }

        val notificationDialogs = ChatListTabNavController(FirebaseNotificationDialogManager)
        notificationDialogs.setView(this)
        notificationDialogs.register()

        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntent(intent)
    }

    /**
     * The tab fragments are resumed here, so the shown tab gets the toolbar and the fab container
     * and is told it is visible.
     */
    override fun onResumeFragments() {
        super.onResumeFragments()
        attachTab(currentTab)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("current_tab", currentTab)
        outState.putString("current_content_tab", currentContentTab)
        outState.putLong("handled_intent_timestamp", handledIntentTimestamp)
        outState.putInt("tabs_visibility", tabsVisibility)
        super.onSaveInstanceState(outState)
    }

    /**
     * The content pane gets the first chance at a key, then the shown tab.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        val content = currentFragment
        if (content is ResultForwardingFragment && content.handleKeyEvent(keyCode)) {
            return true
        }
        val tab = getTabFragment(currentTab)
        if (tab is ResultForwardingFragment && tab.handleKeyEvent(keyCode)) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Back is consumed while the shown tab is in selection mode or goes back within itself.
     */
    override fun onBackPressed() {
        val tab = getTabFragment(currentTab)
        if (tab is ResultForwardingFragment && tab.isSelectionEnabled) {
            return
        }
        super.onBackPressed()
    }

    override fun onDefaultSmsAppChanged() {
        for (module in tabs) {
            (supportFragmentManager.findFragmentByTag(module.moduleName) as? ResultForwardingFragment)?.onSmsAppChanged()
        }
        (currentFragment as? ResultForwardingFragment)?.onSmsAppChanged()
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val module = tabs.firstOrNull { it.viewId == item.itemId } ?: return false
        // An item that handles the tap itself (opening a screen of its own) is not switched to.
        val barItem = binding.bbNavlayout.items.firstOrNull { it.id == item.itemId }
        if (barItem != null && barItem.onTabClicked(this)) {
            return false
        }
        return selectTab(module.moduleName)
    }

    /**
     * Shows the tab of the module [tab]: the tab left is told so and hidden, the tab's fragment is
     * created on first use.
     */
    private fun selectTab(tab: String?): Boolean {
        val index = tabs.indexOfFirst { it.moduleName == tab }
        if (index == -1) {
            UiLog.warn(logTag, "selectTab", "No such tab: $tab")
            return false
        }
        if (tab == currentTab) {
            return true
        }
        val module = tabs[index]
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        val previous = getTabFragment(currentTab)
        if (previous != null) {
            previous.updateActionBar()
            transaction.hide(previous as Fragment)
        }
        val fragment = fragmentManager.findFragmentByTag(tab)
        if (fragment == null) {
            transaction.add(R.id.fragment_container, module.entryClass!!.newInstance() as Fragment, tab)
        } else {
            transaction.show(fragment)
        }
        transaction.commitNow()

        val bottomBar = binding.bbNavlayout
        val previousModule = tabs.getOrNull(currentTabIndex)
        if (previousModule != null) {
            bottomBar.items.firstOrNull { it.id == previousModule.viewId }?.onDeselected()
        }
        currentTab = tab
        currentTabIndex = index
        UiLog.debug(logTag, "selectTab", "tab=$tab")
        bottomBar.menu.findItem(module.viewId)?.isChecked = true
        bottomBar.items.firstOrNull { it.id == module.viewId }?.onSelected()
        // Before the activity is resumed onResumeFragments attaches the tab.
        if (isResumed) {
            attachTab(tab)
        }
        return true
    }

    /**
     * The shown tab gets the toolbar and the fab container and is told it is visible; the chat tab
     * also shows the notification dialogs kept for it.
     */
    private fun attachTab(tab: String?) {
        val host = getTabFragment(tab) ?: return
        host.setFabContainer(binding.fabContainer)
        host.setToolbar(binding.toolbar)
        host.clearContent()
        val dialogs = pendingDialogs
        if (dialogs != null && host is ChatListTabNavFragment) {
            pendingDialogs = null
            showNotificationDialogs(dialogs)
        }
    }

    private val defaultTab: String?
        get() = (tabs.firstOrNull { it.defaultActive } ?: tabs.firstOrNull())?.moduleName

    fun isTabSelected(tab: String): Boolean = tab == currentTab

    override fun contains(featureType: String): Boolean = isTabSelected(featureType)

    /**
     * A tab fragment whose view is ready asks for the toolbar and the fab container; only the
     * shown tab gets them.
     */
    override fun notifyStateChanged(featureType: String, isEnabled: Boolean) {
        if (!isTabSelected(featureType)) {
            return
        }
        val host = getTabFragment(featureType) ?: return
        host.setFabContainer(if (isEnabled) binding.fabContainer else null)
        host.setToolbar(if (isEnabled) binding.toolbar else null)
        host.refreshLayout()
    }

    fun getTabFragment(tab: String?): ListScreenHost? {
        if (tab == null) {
            return null
        }
        return supportFragmentManager.findFragmentByTag(tab) as? ListScreenHost
    }

    fun getTabFragment(index: Int): ListScreenHost? = getTabFragment(tabs.getOrNull(index)?.moduleName)

    /**
     * Reads every bottom bar item again (availability, name, icon and badge).
     */
    fun refreshTabs() {
        val bottomBar = binding.bbNavlayout
        for (item in bottomBar.items) {
            bottomBar.refreshItem(item)
        }
    }

    /**
     * Shows or hides the tabs pane; on phones there is no such pane and only the value is kept.
     */
    fun setTabsVisibility(visibility: Int) {
        tabsVisibility = visibility
        binding.tabsContainer?.visibility = visibility
        binding.vFragmentsDivider?.visibility = visibility
    }

    /**
     * Shows [fragment] in the content pane, tagged [cls], as the content of [tab].
     */
    fun setContentFragment(fragment: Fragment, cls: String, tab: String) {
        UiLog.debug(logTag, "setContentFragment", "tab=$tab; class=$cls")
        supportFragmentManager.beginTransaction().replace(R.id.fl_content, fragment, cls).commit()
        currentContentTab = tab
    }

    /**
     * Removes the content fragment tagged [cls] from the content pane, or every fragment placed by
     * [setContentFragment] when [cls] is null; [tab] no longer has content there afterwards.
     */
    fun removeTaggedFragment(cls: String?, tab: String) {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        var removed = false
        for (fragment in fragmentManager.fragments) {
            if (fragment.id != R.id.fl_content || fragment.tag == null || (cls != null && fragment.tag != cls)) {
                continue
            }
            transaction.remove(fragment)
            removed = true
        }
        UiLog.debug(logTag, "removeTaggedFragment", "tab=$tab; class=$cls; removed=$removed")
        if (!removed) {
            return
        }
        transaction.commit()
        if (currentContentTab == tab) {
            currentContentTab = null
        }
    }

    fun removeBottomContent() {
        removeFragmentIn(R.id.fl_bottom_content)
    }

    fun removeBottomDraggableContent() {
        removeFragmentIn(R.id.fl_bottom_draggable_content)
    }

    private fun removeFragmentIn(containerId: Int) {
        val fragment = supportFragmentManager.findFragmentById(containerId) ?: return
        supportFragmentManager.beginTransaction().remove(fragment).commit()
    }

    /**
     * Shows the remote notification dialogs; positive opens the dialog's link.
     */
    fun showNotificationDialogs(dialogs: List<ChatStatusItem>) {
        for (item in dialogs) {
            val data = TypedBundle(Bundle())
            data.putSerializable("com.lanretix.android.cmail.NOTIFICATION_DIALOG_URL", item.urlAction)
            data.putSerializable("com.lanretix.android.cmail.NOTIFICATION_DIALOG_HASH", item.hash)
            val actions = ArrayList<WmcDialogAction>()
            if (item.negativeButtonText.isNotEmpty()) {
                val negativeButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
                negativeButton.text = item.negativeButtonText
                negativeButton.extras = data
                actions.add(negativeButton.build())
            }
            if (item.positiveButtonText.isNotEmpty()) {
                val positiveButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
                positiveButton.text = item.positiveButtonText
                positiveButton.extras = data
                actions.add(positiveButton.build())
            }
            val dialog = WMCDialog("com.lanretix.android.cmail.NOTIFICATION_DIALOG", false, true, false,
                item.title, item.message, true, actions, ArrayList<ChatOption>(), data, data, null, null)
            WmcDialogHelper.showDialog(this, dialog)
            FirebaseNotificationDialogManager.onNotificationDialogDisplayed(item.hash)
        }
    }

    override fun processOnDialogResult(dialogId: String, actionId: String, extras: TypedBundle): Boolean {
        if (dialogId != "com.lanretix.android.cmail.NOTIFICATION_DIALOG") {
            return super.processOnDialogResult(dialogId, actionId, extras)
        }
        val hash = extras.getSerializable<String>("com.lanretix.android.cmail.NOTIFICATION_DIALOG_HASH")
        // Once the link was followed the dialog is not shown again; closed otherwise, it comes back
        // after the re-show delay.
        val followed = actionId == "com.calmetra.wmc.dialogs.WMCDialog.POSITIVE"
        if (followed) {
            NavigationUtils.openBrowserUrl(this,
                extras.getSerializable("com.lanretix.android.cmail.NOTIFICATION_DIALOG_URL"), false)
        }
        FirebaseNotificationDialogManager.onNotificationDialogClosed(hash, followed)
        return true
    }

    /**
     * Opens the tab, chat or dialog the intent asks for.
     */
    private fun handleIntent(intent: Intent?) {
        if (intent == null) {
            return
        }
        val timestamp = intent.getLongExtra("com.lanretix.android.cmail.intent.extra.INTENT_TIMESTAMP", 0L)
        if (timestamp != 0L && timestamp == handledIntentTimestamp) {
            UiLog.debug(logTag, "handleIntent", "Intent already handled: $timestamp")
            return
        }
        handledIntentTimestamp = timestamp
        val action = intent.action ?: return
        UiLog.debug(logTag, "handleIntent", "action=$action")
        when (action) {
            "com.lanretix.android.cmail.intent.action.GO_APP_HOME" -> selectTab(defaultTab)
            "com.lanretix.android.cmail.intent.action.ACTION_GO_RECENT_TAB" -> selectTab("Chat")
            "com.lanretix.android.cmail.intent.action.ACTION_OPEN_CALL_LOG" -> selectTab("Calls")
            "com.lanretix.android.cmail.intent.action.ACTION_GO_CALLS_TAB_AND_CALL" -> {
                selectTab("Calls")
                val params = intent.getParcelableExtra<StartCallParams>("com.lanretix.android.cmailintent.extra.EXTRA_START_CALL_PARAMS")
                if (params != null) {
                    startCall(params)
                }
            }
            "com.lanretix.android.cmail.intent.action.ACTION_OPEN_FLASH_MESSAGE_DIALOG" ->
                ChatUtils.showFlashMessageDialog(this,
                    intent.getIntExtra("com.lanretix.android.cmail.intent.extra.CHAT_MESSAGE_ID", 0),
                    intent.getStringExtra("com.lanretix.android.cmail.intent.extra.CHAT_MESSAGE"))
            "com.lanretix.android.cmail.intent.action.ACTION_OPEN_FLASH_MESSAGES_DIALOG" -> {
                val ids = intent.getIntArrayExtra("com.lanretix.android.cmail.intent.extra.CHAT_MESSAGE_ID") ?: return
                val messages = intent.getStringArrayExtra("com.lanretix.android.cmail.intent.extra.CHAT_MESSAGE") ?: return
                for (i in ids.indices) {
                    ChatUtils.showFlashMessageDialog(this, ids[i], messages.getOrNull(i))
                }
            }
            "com.lanretix.android.cmail.intent.action.ACTION_OPEN_BATTERY_OPTIMIZATIONS_DIALOG" ->
                BatteryOptimizationsUserNotifier.showBatteryOptimizationDialog(this)
            "com.lanretix.android.cmail.intent.action.ACTION_OPEN_FCD_DIALOG" -> {
                val contactIds = intent.getSerializableExtra("com.lanretix.android.cmail.intent.extra.CONTACT_IDS") ?: return
                TaskRunnable26(CapabilitiesManager.getInstance(), contactIds, 1, this).run()
            }
            "com.lanretix.android.cmail.intent.action.START_CHAT",
            "com.lanretix.android.cmail.intent.action.OPEN_GROUP_CHAT",
            "com.lanretix.android.cmail.intent.action.OPEN_BROADCAST",
            "com.lanretix.android.cmail.intent.action.OPEN_GROUP_MMS",
            "com.lanretix.android.cmail.intent.action.ACTION_CHATBOT_START_CHAT",
            "com.lanretix.android.cmail.intent.action.START_GEO_LOCATION_PUSH",
            "com.lanretix.android.cmail.intent.action.START_LOCATION_FILE_PICKER",
            "com.lanretix.android.cmail.intent.action.START_FT_FILE_PICKER" ->
                openChat(action, intent.extras ?: Bundle())
            else -> UiLog.warn(logTag, "handleIntent", "Unknown action: $action")
        }
    }

    /**
     * Hands a chat action to the chat list of the chat tab; until that list exists the action waits
     * in [pendingSource] and [pendingExtras].
     */
    private fun openChat(action: String, extras: Bundle) {
        selectTab("Chat")
        val chatTab = getTabFragment("Chat")
        if (chatTab is ChatListTabNavFragment && chatTab.isResumed && chatTab.currentChatListFragment != null) {
            chatTab.onResult(extras, action)
            return
        }
        pendingSource = action
        pendingExtras = extras
    }

    /**
     * Starts the call once the microphone (and, for video, the camera) may be used.
     */
    private fun startCall(params: StartCallParams) {
        val video = CallActionHelper.isVideoCall(params.mCallType)
        val requestCode = if (video) 63 else 59
        val callRunnable = Runnable { ActionRouter.startCallFromParams(this, params) }
        if (PermissionUtils.hasPermissionsForCode(requestCode)) {
            callRunnable.run()
        } else if (video) {
            PermissionUtils.requestPermissionsThen(requestCode, this, callRunnable,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA)
        } else {
            PermissionUtils.requestPermissionsThen(requestCode, this, callRunnable,
                android.Manifest.permission.RECORD_AUDIO)
        }
    }
}

/*
 * Hosts the settings screen inside a tab, using its own NavController whose destinations come from
 * the settings tree. Its fragments go into one container: the activity's content pane on tablets,
 * otherwise a container in this fragment's own layout. onActivityCreated creates and restores the
 * controller, registers a FragmentNavigator for that container and attaches the controller to the
 * container view. It then either shows a plain SettingsListFragment or builds the graph. The tab
 * host drives it through clearContent and updateActionBar, which toggle isActive and the
 * RemoteConfig listener, and through setToolbar, which titles the toolbar from the current
 * destination; state saved in onSaveInstanceState is read back in onActivityCreated.
 */
package com.lanretix.android.cmail.settings.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.Navigation
import androidx.navigation.findNavController
import androidx.navigation.fragment.FragmentNavigator
import androidx.recyclerview.widget.RecyclerView
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.TabNavActivity
import com.lanretix.android.cmail.components.fab.CustomFabContainer
import com.lanretix.android.cmail.components.toolbar.CustomToolbar
import com.lanretix.android.cmail.modules.ModuleManager
import com.lanretix.android.cmail.settings.SettingsManager
import com.lanretix.android.cmail.utils.DeviceUtils
import com.dortatra.wcl.Configuration
import unnamed.AppSettingsManager
import unnamed.RemoteConfig
import unnamed.RemoteConfig.AvailabilityListener
import unnamed.CompositeRequest
import unnamed.ContentPromotionUtils
import unnamed.FragmentUtils
import unnamed.ListScreenHost
import unnamed.Marker
import unnamed.ResultForwardingFragment
import unnamed.SettingsFragmentLifecycleCallbacks
import unnamed.SettingsListFragment
import unnamed.SettingsListNavBinding
import unnamed.SketchParser
import unnamed.UiLog
import unnamed.isNotNullOrEmptyText

@Marker
class SettingsListNavFragment : ResultForwardingFragment(),
    ListScreenHost,
    NavController.OnDestinationChangedListener,
    AvailabilityListener {
    private lateinit var binding: SettingsListNavBinding
    /**
     * Assigned only by setupNavGraph, together with navGraph; showEmptyState checks it is
     * initialized before touching the back stack.
     */
    private lateinit var startDestination: NavDestination
    private lateinit var navGraph: NavGraph
    @JvmField
    var toolbar: CustomToolbar? = null
    @JvmField
    var isActive = false
    /**
     * True when the current destination has a non-empty label; it is saved with the nav state, and
     * on tablets it decides whether a restored graph is rebuilt.
     */
    private var contentVisible = false

    @IdRes
    private val containerId = if (DeviceUtils.isTablet()) {
        R.id.fl_content
    } else {
        R.id.fragment_nav_container
    }

    /**
     * Uses the same fragment manager and container that the FragmentNavigator was given, so it
     * returns the fragment the controller placed last.
     */
    val contentFragment: Fragment?
        get() {
            val fragmentManager =
                if (DeviceUtils.isTablet()) {
                    activity?.supportFragmentManager!!
                } else {
                    childFragmentManager
                }
            return fragmentManager.findFragmentById(containerId)
        }
    /**
     * The view the NavController is attached to in onActivityCreated; every findNavController call
     * in this class resolves through it.
     */
    private val containerView: View
        get() = if (DeviceUtils.isTablet()) {
            activity?.findViewById<View>(containerId)!!
        } else {
            binding.container
        }

    /**
     * A controller with no current destination, for example before any graph is set, counts as
     * being at the start.
     */
    fun isAtStartDestination(): Boolean {
        val navController = containerView.findNavController()
        val destination = navController.currentDestination ?: return true
        return destination.id == startDestination.id
    }

    /**
     * Goes back one settings level inside the container, as the toolbar's back action does.
     */
    fun navigateUp(): Boolean = containerView.findNavController().navigateUp()

    private val lifecycleCallbacks = SettingsFragmentLifecycleCallbacks(this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = SettingsListNavBinding.inflate(inflater)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A fresh controller is made on every creation; restoreState only stores the saved back
        // stack, which is applied once a graph is set in setupNavGraph.
        val navController = NavController(context!!)
        val navState = savedInstanceState?.getBundle(KEY_NAV_CONTROLLER_SAVE_STATE)
        navController.restoreState(navState)
        contentVisible = savedInstanceState?.getBoolean(KEY_CONTENT_VISIBLE, false) ?: false

        // The navigator must be registered before the graph is built, because setupNavGraph
        // creates its page destinations from this FragmentNavigator, so they commit into
        // containerId.
        val fragmentManager = getContentFragmentManager()
        navController.navigatorProvider.addNavigator(
            FragmentNavigator(
                activity!!, fragmentManager, containerId
            )
        )

        // Now actually hook our new NavController via our view
        Navigation.setViewNavController(containerView, navController)

        // On a tablet without visible content or without saved nav state, only the list goes into
        // the local container and no graph is built. Otherwise the graph is rebuilt so the
        // restored content pane resumes; phones always build it.
        if (DeviceUtils.isTablet()) {
            if (!contentVisible || navState == null) {
                val fragment = SettingsListFragment()
                fragment.arguments = arguments
                childFragmentManager
                    .beginTransaction()
                    .replace(R.id.fragment_nav_container, fragment)
                    .setPrimaryNavigationFragment(fragment)
                    .commitNow()
            } else {
                setupNavGraph(navController)
            }
        } else {
            setupNavGraph(navController)
        }
    }

    private fun setupNavGraph(navController: NavController) {
        // Builds the graph once; later calls keep the existing graph and start destination.
        if (::navGraph.isInitialized) {
            return
        }
        val settingsManager = SettingsManager.getInstance() as AppSettingsManager
        val destinations = mutableListOf<NavDestination>()
        val settingsModule =
            ModuleManager.getModulesList().find { it.moduleName == "Settings" }
        if (settingsModule != null) {
            // The list screen's destination uses the Settings module's priority as its id and
            // always comes first in the list.
            navController.navigatorProvider.getNavigator(FragmentNavigator::class.java).createDestination().apply {
                id = settingsModule.priority
                setClassName(SettingsListFragment::class.java.name)
            }.let {
                destinations.add(it)
            }

            // Only CompositeRequest entries add destinations; other request types in the tree are
            // skipped.
            settingsManager.settingsTree.forEach { request ->
                when (request) {
                    is CompositeRequest -> {
                        destinations.addAll(
                            AppSettingsManager.buildNavDestinations(
                                navController,
                                request,
                            )
                        )
                    }
                }
            }
        }
        // Tablets need at least two destinations because the first is dropped below. With the list
        // plus three page destinations, a tablet graph gets three, started at the first page; no
        // Settings module leaves the list empty.
        if (destinations.isEmpty() || (DeviceUtils.isTablet() && destinations.size == 1)) {
            UiLog.reportAssertError(Error("No settings available"))
            return
        }
        if (DeviceUtils.isTablet()) {
            // On tablets the list is shown in the local container, so the content-pane graph
            // starts at the first page instead.
            destinations.removeAt(0)
        }
        navGraph = navController.navigatorProvider.getNavigator(NavGraphNavigator::class.java).createDestination()
        startDestination = destinations[0]
        navGraph.addDestinations(destinations)
        navGraph.setStartDestination(startDestination.id)
        // Setting the graph either resumes the back stack passed to restoreState or navigates to
        // startDestination.
        navController.graph = navGraph
    }

    /**
     * Must match the manager used by the contentFragment getter, so lookups find what the
     * navigator committed.
     */
    private fun getContentFragmentManager(): FragmentManager {
        return if (DeviceUtils.isTablet()) {
            activity?.supportFragmentManager!!
        } else {
            childFragmentManager
        }
    }

    /**
     * Registered only on tablets, in onResume. A labeled destination counts as content; while this
     * tab is active, other tab content is cleared and Settings becomes the current tab.
     */
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?,
    ) {
        contentVisible = isNotNullOrEmptyText(destination.label)
        if (isActive && contentVisible) {
            with(activity as TabNavActivity) {
                removeTaggedFragment(null, "Settings")
                removeBottomDraggableContent()
                removeBottomContent()
                currentContentTab = "Settings"
            }
        }
    }

    /**
     * Undoes onResume's registration for the same device type, then stops listening for remote
     * configuration updates.
     */
    override fun onPause() {
        if (DeviceUtils.isTablet()) {
            val navController = containerView.findNavController()
            navController.removeOnDestinationChangedListener(this)
        } else {
            childFragmentManager.unregisterFragmentLifecycleCallbacks(lifecycleCallbacks)
        }
        if (ContentPromotionUtils.isCustomTabsAvailable()) {
            RemoteConfig.instance.removeListener(this)
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (DeviceUtils.isTablet()) {
            val navController = containerView.findNavController()
            navController.addOnDestinationChangedListener(this)
        } else {
            childFragmentManager.registerFragmentLifecycleCallbacks(lifecycleCallbacks, false)
        }
    }

    /**
     * Both keys are read back in onActivityCreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        val navController = containerView.findNavController()
        outState.putBundle(KEY_NAV_CONTROLLER_SAVE_STATE, navController.saveState())
        outState.putBoolean(KEY_CONTENT_VISIBLE, contentVisible)
        super.onSaveInstanceState(outState)
    }

    override fun onHostCreated() {
        if (isAtStartDestination()) {
            SketchParser.updateToolbarIcon(activity, toolbar, false)
        }
    }

    /**
     * Marks the tab active and listens for configuration updates only while at the start
     * destination; deeper pages stop listening.
     */
    override fun clearContent() {
        isActive = true
        if (isAtStartDestination()) {
            if (ContentPromotionUtils.isCustomTabsAvailable()) {
                RemoteConfig.instance.addListener(this)
            }
        } else if (ContentPromotionUtils.isCustomTabsAvailable()) {
            RemoteConfig.instance.removeListener(this)
        }

        val contentFragment = contentFragment
        if (contentFragment is SettingsListFragment && FragmentUtils.isFragmentAlive(contentFragment)) {
            contentFragment.onContentTabVisible()
        }
    }

    /**
     * Reverse of clearContent: marks the tab inactive, stops listening, and strips the toolbar of
     * navigation, menu and subtitle.
     */
    override fun updateActionBar() {
        isActive = false
        if (ContentPromotionUtils.isCustomTabsAvailable()) {
            RemoteConfig.instance.removeListener(this)
        }
        val toolbar = this.toolbar
        if (toolbar != null) {
            toolbar.clearNavigation()
            toolbar.clearMenu()
            toolbar.subtitle = ""
        }

        val contentFragment = contentFragment
        if (contentFragment is SettingsListFragment && FragmentUtils.isFragmentAlive(contentFragment)) {
            contentFragment.onContentTabInvisible()
        }
    }

    /**
     * The callback may arrive off the main thread, so the refresh is posted to the UI thread; on
     * phones it returns to the start destination.
     */
    override fun onConfigurationUpdated(configuration: Configuration, isLocal: Boolean) {
        UiLog.trace(logTag, "onConfigurationUpdated", "isLocal=$isLocal")
        runOnUiThread {
            refreshContent()
        }
    }

    /**
     * Drops any parameters left on the shared FAB container, since this screen sets none.
     */
    override fun setFabContainer(container: CustomFabContainer?) {
        container?.let {
            if (container.params != null) {
                container.setParams(null)
            }
        }
    }

    /**
     * The toolbar is stored even when null; a non-null one has its menu cleared first.
     */
    override fun setToolbar(toolbar: CustomToolbar?) {
        this.toolbar = toolbar
        if (toolbar == null) {
            return
        }
        toolbar.clearMenu()
        if (DeviceUtils.isTablet()) {
            toolbar.setTitle(R.string.more_joyn_settings_title)
            toolbar.clearNavigation()
            toolbar.subtitle = ""
            SketchParser.updateToolbarIcon(activity, toolbar, false)
        } else {
            val navController = containerView.findNavController()
            // With no current destination the start destination is assumed, which leads to the
            // top-level title.
            val currentDestination = navController.currentDestination ?: startDestination
            if (currentDestination.id == startDestination.id) {
                toolbar.setTitle(R.string.more_joyn_settings_title)
                toolbar.clearNavigation()
                toolbar.subtitle = ""
                SketchParser.updateToolbarIcon(activity, toolbar, false)
            } else {
                // The destination label is the lookup key for the setting. If no setting matches,
                // the method returns with the menu cleared but the title left unchanged.
                val settingsRequest = ((SettingsManager.getInstance() as AppSettingsManager)
                    .getFirstSetting(currentDestination.label.toString()) ?: return)
                toolbar.setTitle(settingsRequest.callbacks.getTitleText(this, settingsRequest))
                toolbar.subtitle = settingsRequest.callbacks.getDescriptionText(settingsRequest)
                // The back action moves up one page in the same controller; on the start page,
                // navigation is cleared instead.
                toolbar.setBackAction(0) {
                    navController.navigateUp()
                }
            }
        }
    }

    /**
     * Tablets return early; phones pop to startDestination, keeping it because inclusive is false.
     */
    override fun refreshContent() {
        if (DeviceUtils.isTablet()) {
            return
        }
        val navController = containerView.findNavController()
        navController.popBackStack(startDestination.id, false)
    }

    override fun showEmptyState() {
        if (::startDestination.isInitialized) {
            val navController = containerView.findNavController()
            // popBackStack returns false once nothing is left to pop, so this loop empties the
            // whole back stack.
            while (navController.popBackStack()) {
            }
        }
        // Same list placement as the tablet path in onActivityCreated, so the list becomes the
        // primary navigation fragment.
        val fragment = SettingsListFragment()
        fragment.arguments = arguments
        childFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_nav_container, fragment)
            .setPrimaryNavigationFragment(fragment)
            .commitNow()
    }

    override fun getTitleText(): String {
        return "Settings"
    }

    override fun getRecyclerView(): RecyclerView? {
        // Reads the primary navigation fragment, which the list transactions above set; null when
        // none is set or its view is gone.
        val contentFragment = childFragmentManager.primaryNavigationFragment
        return contentFragment?.view?.findViewById(R.id.rv_settings)
    }

    /**
     * Reading this getter navigates up one level; it is true only if a level was popped.
     */
    override val isSelectionEnabled: Boolean get() {
        val navController = containerView.findNavController()
        if (navController.navigateUp()) {
            return true
        }
        return false
    }

    override fun refreshLayout() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results are forwarded only on phones, where the content fragment lives in the child
        // fragment manager.
        if (!DeviceUtils.isTablet()) {
            forwardActivityResult(
                requestCode,
                resultCode,
                data,
                childFragmentManager.findFragmentById(containerId)
            )
        }
    }

    /**
     * Bundle keys shared by onSaveInstanceState and onActivityCreated.
     */
    private companion object {
        const val KEY_NAV_CONTROLLER_SAVE_STATE = "nav_controller_save_state"
        const val KEY_CONTENT_VISIBLE = "content_visible"
    }
}

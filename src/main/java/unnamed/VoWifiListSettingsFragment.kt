/*
 * A settings screen that lists stored VoWifi networks and lets the user select and delete them
 * through a toolbar action mode. registerObserver keeps the pending load in ratingRequest and
 * posts a load task to the database strand, and showNetworks later replaces the adapter's rows.
 * onPause clears ratingRequest so that onResume starts a new load. selectedItems drives
 * updateActionMode, which locks the adapter and shows the selection count while anything is
 * selected. A confirmation dialog's positive action posts one delete request per selected row. An
 * AnnouncementController handles the type-32 state, which checks the coarse location permission.
 */
package unnamed

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.UiThread
import androidx.appcompat.view.ActionMode
import androidx.recyclerview.widget.RecyclerView
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.components.toolbar.CustomToolbar
import com.lanretix.android.cmail.vowifi.VoWifiManager
import java.io.Serializable
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.LinkedList

/**
 * This class creates a [Fragment] to manage the settings for VoWifi.
 */
class VoWifiListSettingsFragment : ResultForwardingFragment(), ChatStateSource, ChatLifecycleListener,
    VoWifiListSettingsAdapter.SelectionState {

    /**
     * Created once in onActivityCreated and reused afterwards. updateActionMode and
     * handleDialogAction dereference it with !!, so they require onActivityCreated to have set it.
     */
    @JvmField
    var adapter: VoWifiListSettingsAdapter? = null
    /**
     * Null until onActivityCreated finds it. updateActionMode returns early while it is null, but
     * onSaveInstanceState requires it to be set.
     */
    private var toolbar: CustomToolbar? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Ids of selected rows, matched against each adapter item's id on delete. It is a new
     * LinkedList when there is no saved state, and otherwise the saved list, which is null if none
     * was stored.
     */
    @JvmField
    var selectedItems: MutableList<Long>? = null

    /**
     * Recomputed by updateActionMode as "selection non-empty", so the restored value is
     * overwritten by the next onResume.
     */
    @JvmField
    var actionModeActive = false

    /**
     * onResume and the permission callback use !! on this, so onActivityCreated must have created
     * it.
     */
    private var stateManager: AnnouncementController? = null
    private var rolloutBar: AnnouncementView? = null
    /**
     * The list load in flight; VowifiLocationListCallback clears it once the rows are posted.
     */
    @JvmField
    var ratingRequest: VowifiLocationListCallback? = null

    /**
     * Set at construction so that logging in handleDialogAction uses this class's tag.
     */
    init {
        logTag = TAG
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout must contain the toolbar, rv_settings and rolloutbar ids looked up in
        // onActivityCreated.
        return inflater.inflate(R.layout.settings_vowifi_list_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A dead fragment stops setup here, leaving stateManager, toolbar and adapter unset.
        if (!FragmentUtils.isFragmentAlive(this)) {
            return
        }
        if (savedInstanceState != null) {
            actionModeActive = savedInstanceState.getBoolean(BUNDLE_IS_ACTION_MODE_ACTIVE_KEY)
            selectedItems = savedInstanceState.getSerializable(BUNDLE_SELECTED_ITEMS_KEY) as MutableList<Long>?
        } else {
            selectedItems = LinkedList()
        }
        // The controller gets this fragment in both roles plus one ConnectivityStateMachine rule,
        // and then restores its state. savedInstanceState is null on first creation.
        val rules = arrayOf<PlaybackController>(ConnectivityStateMachine())
        stateManager = AnnouncementController(this, this, *rules)
        stateManager!!.restoreState(savedInstanceState)

        val currentView = view
        if (currentView != null) {
            toolbar = currentView.findViewById(R.id.toolbar)
            toolbar!!.setTitle(R.string.setting_vowifi_manage_networks_title)
            toolbar!!.setBackAction(0, BackNavigationClickListener(this))
        }
        if (view != null) {
            val settingsList: RecyclerView? = requireView().findViewById(R.id.rv_settings)
            recyclerView = settingsList
            if (settingsList != null) {
                // An adapter is attached only when the list has none, and an adapter created
                // earlier is reused rather than replaced.
                if (settingsList.adapter == null) {
                    if (adapter == null) {
                        val newAdapter = VoWifiListSettingsAdapter()
                        newAdapter.locked = false
                        newAdapter.items = ArrayList()
                        newAdapter.selection = this
                        adapter = newAdapter
                    }
                    recyclerView!!.adapter = adapter
                }

                // rolloutBar is looked up only when the settings list exists; otherwise
                // getLiveData keeps returning null.
                rolloutBar = requireView().findViewById<View>(R.id.rolloutbar) as AnnouncementView?
                stateManager!!.removeByFlags(32)
            }
        }
    }

    override fun onPause() {
        VoWifiManager.getInstance()
        // After this, the fragment no longer holds the pending callback, and the load task holds
        // it only through a WeakReference.
        ratingRequest = null
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        VoWifiManager.getInstance()
        // Starts a load unless one is pending, then syncs the action mode with selectedItems.
        registerObserver()
        updateActionMode()
        stateManager!!.removeByFlags(32)
    }


    override fun getLiveData(): AnnouncementView? {
        return rolloutBar
    }

    override fun onMessageAdded(data: AnnouncementParams) {
        // Only type 32, the value getState returns, triggers the location check.
        if (data.type == 32) {
            //Check for permissions
            if (!PermissionUtils.areAllPermissionsGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                // Requests the permission with code 60. If it is still denied when the runnable
                // runs, the type-32 message is removed.
                PermissionUtils.requestPermissionsThen(60, requireActivity(),
                    Runnable {
                        if (!PermissionUtils.areAllPermissionsGranted(
                                Manifest.permission.ACCESS_COARSE_LOCATION
                            )
                        ) {
                            stateManager!!.removeByFlags(data.type)
                        }
                    }, Manifest.permission.ACCESS_COARSE_LOCATION
                )
            } else {
                LocationUtils.showDialogIfLocationDisabled(this)
            }
        }
    }

    override fun onMessageRemoved(data: AnnouncementParams) {
    }

    override fun getState(): Int {
        return 32
    }

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        // Only the delete item opens the confirmation, with Cancel added before Delete. Both
        // branches return false.
        return if (item.itemId == R.id.action_delete) {
            val builder = TypedBundle(Bundle())
            val bundle = TypedBundle(Bundle())
            val actions = ArrayList<WmcDialogAction>()
            val buttons = ArrayList<ChatOption>()
            val title = R.string.chat_dialog_delete.toString()
            val message = R.string.network_dialog_delete_confirmation.toString()
            val negative = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
            negative.text = R.string.dialog_cancel.toString()
            actions.add(negative.build())
            val positive = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
            positive.text = R.string.dialog_delete.toString()
            actions.add(positive.build())
            WmcDialogHelper.showDialog(
                this,
                WMCDialog(
                    "com.lanretix.android.cmail.VOWIFI_DELETE_NETWORKS_CONFIRMATION",
                    true,
                    true,
                    false,
                    title,
                    message,
                    false,
                    actions,
                    buttons,
                    builder,
                    bundle,
                    null,
                    null
                )
            )
            false
        } else false
    }

    override fun onDestroyActionMode(mode: ActionMode) {
        // Ending the action mode discards the selection. updateActionMode then sees an empty list
        // and unlocks the adapter.
        selectedItems!!.clear()
        registerObserver()
        updateActionMode()
    }

    override fun handleDialogAction(
        dialogId: String,
        actionId: String,
        actionData: TypedBundle
    ): Boolean {
        // Only the positive action of these two dialog ids is handled here; everything else goes
        // to super.
        when {
            "com.lanretix.android.cmail.VOWIFI_DELETE_NETWORKS_CONFIRMATION" == dialogId
                    && "com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == actionId -> {
                val networks = adapter!!.items
                for (item in networks) {
                    // Each row whose id is in selectedItems gets its own DeleteNetworkRequest with
                    // its latitude, longitude and title. A null selectedItems deletes nothing.
                    if (selectedItems?.contains(item.id) == true) {
                        val rm = CallRatingManagerProvider.getInstance()
                        (rm as CallRatingManager)
                        VoWifiUtils.runOnDbStrand(
                            DeleteNetworkRequest(
                                item.latitude,
                                item.longitude,
                                item.title
                            )
                        )
                    }
                }
                // The adapter's rows are not edited here; only a later showNetworks replaces them,
                // and registerObserver does nothing while a load is pending.
                selectedItems!!.clear()
                adapter!!.locked = false
                adapter!!.notifyDataSetChangedSafely()
                registerObserver()
                return true
            }
            "com.lanretix.android.cmail.LOCATION_IS_NOT_ENABLE" == dialogId
                    && "com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == actionId -> {
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                // When no activity can handle the location settings intent, a warning is logged
                // and a snackbar is shown instead.
                if (!AppUtils.safeStartActivity(this, intent)) {
                    UiLog.warn(
                        logTag,
                        "processOnDialogResult",
                        "No application to handle intent. $intent"
                    )
                    AppUtils.showSnackbar(R.string.action_cant_be_started, 0, activity)
                }
                // Returns true even when the settings screen could not be opened, because the
                // dialog action was still handled.
                return true
            }
            else -> {
                return super.handleDialogAction(dialogId, actionId, actionData)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the toolbar's live action-mode flag, not the actionModeActive field.
        outState.putBoolean(BUNDLE_IS_ACTION_MODE_ACTIVE_KEY, toolbar!!.isActionModeActive)
        // Stored as a Serializable, which holds for the LinkedList created in onActivityCreated.
        outState.putSerializable(BUNDLE_SELECTED_ITEMS_KEY, selectedItems as Serializable?)
        stateManager?.saveState(outState)
    }

    /**
     * Manages the action mode of the toolbar, checking it the application is in selection mode.
     */
    @UiThread
    fun updateActionMode() {
        if (toolbar == null) {
            return
        }
        // Example: two selected ids give true and a title formatted with 2, while a null or empty
        // list gives false.
        actionModeActive = selectedItems?.size ?: 0 != 0
        // If the action mode is active, we must update it if it already exists OR create a new one
        if (actionModeActive) {
            // startActionMode runs only if no action mode is active, so repeated calls just
            // refresh the lock and the title.
            if (!toolbar!!.isActionModeActive) {
                toolbar!!.startActionMode(requireActivity(), this, R.menu.action_mode_vowifi_menu)
            }
            adapter!!.locked = actionModeActive // Lock the adapter
            adapter!!.notifyDataSetChangedSafely() // Force an update of the conversations list

            // Update the action mode title with the number of selected items
            val selectedItemsSize = selectedItems?.size ?: 0
            toolbar!!.setActionModeTitle(
                activity!!.getString(
                    R.string.selected_items,
                    selectedItemsSize
                )
            )
        } else {
            // With no selection, the adapter is unlocked and any running action mode is finished.
            adapter!!.locked = false
            adapter!!.notifyDataSetChangedSafely()
            toolbar!!.finishActionMode()
        }
    }

    /**
     * Register the [ContentObserver] for VoWifi table changes.
     */
    private fun registerObserver() {
        // At most one load is pending at a time: a non-null ratingRequest means one is in flight.
        if (ratingRequest != null) {
            return
        }
        ratingRequest = VowifiLocationListCallback(this)
        val rm = CallRatingManagerProvider.getInstance()
        (rm as CallRatingManager)
        // The load task gets only a weak reference, so the ratingRequest field is what keeps the
        // callback reachable until it completes.
        val callback = NetworkLoadCallback(rm, WeakReference(ratingRequest!!))
        VoWifiUtils.runOnDbStrand(TaskRunnable11(callback, 9))
    }

    /**
     * Shows the rows VowifiLocationListCallback built from the stored networks (on the UI thread).
     */
    @UiThread
    fun showNetworks(rows: List<VoWifiListItem>) {
        val listAdapter = adapter
        // Rows that arrive after the fragment is gone, or before the adapter exists, are dropped.
        if (!FragmentUtils.isFragmentAlive(this) || listAdapter == null) {
            return
        }
        // Copies rows into a new ArrayList, so later changes to the caller's list do not reach the
        // adapter.
        listAdapter.items = ArrayList(rows)
        listAdapter.notifyDataSetChangedSafely()
    }

    companion object {
        private const val TAG = "VoWifiListSettingsFragment"

        /**
         * Identifier bundle key for current state of the selected items
         */
        private const val BUNDLE_SELECTED_ITEMS_KEY = "BUNDLE_SELECTED_ITEMS_KEY"

        /**
         * Identifier bundle key for current state of the action mode
         */
        private const val BUNDLE_IS_ACTION_MODE_ACTIVE_KEY = "BUNDLE_IS_ACTION_MODE_ACTIVE_KEY"
    }
}

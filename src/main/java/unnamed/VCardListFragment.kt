/*
 * Lists the vCards in a file and lets the user open one or act on a multi-selection. Loading hands
 * this fragment to the VCardManager; onVCardsLoaded then fills totalVCards and the adapter on the
 * main thread. selectedVCards holds adapter positions, which also index totalVCards. Clicks and
 * long clicks edit the selection, and updateActionMode opens or closes the toolbar's action mode
 * to match it. Share, forward and add-to-contacts write the selected cards to one file off the
 * main thread and pass its path on.
 */
package unnamed

import android.widget.Toast
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.UiThread
import androidx.appcompat.view.ActionMode
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.analytics.AnalyticsManager
import com.dortatra.wcl.api.report.ReportGenericData
import com.dortatra.wcl.vcard.VCard
import unnamed.VCardLoadingViewModel.LoadState
import java.lang.ref.WeakReference

class VCardListFragment: ResultForwardingFragment(),ContactSelectionCallback,VCardListAdapter.VCardViewHolder.VCardAction,ChatLifecycleListener
{
    lateinit var binding: VCardListBinding
    lateinit var totalVCards: List<VCard>
    // Adapter positions in the order they were selected; this order decides the order of cards in
    // a shared file.
    private lateinit var selectedVCards: MutableList<Int>
    private lateinit var filenameToStore: String

    private val viewModel: VCardLoadingViewModel by lazy {
        ViewModelProvider(this)[VCardLoadingViewModel::class.java]
    }

    override fun canShowAvatar(position: Int): Boolean = selectedVCards.contains(position)

    override fun onActivityCreated(savedInstanceState: Bundle?)
    {
        super.onActivityCreated(savedInstanceState)

        // binding already exists here because onCreateView runs first; a restored selection
        // survives recreation through the key written in onSaveInstanceState.
        selectedVCards =
                if (savedInstanceState != null)
                    savedInstanceState.getSerializable("BUNDLE_KEY_SELECTED_VCARDS") as MutableList<Int>
                else
                    mutableListOf()
        binding.vCardList.layoutManager = LinearLayoutManager(context)
        // Both arguments are required; a missing one throws at the non-null assertion.
        filenameToStore = arguments?.getString("com.lanretix.android.cmail.intent.extra.EXTRA_VCARD_FILENAME_TO_STORE")!!
        val vCardPath = arguments?.getString("com.lanretix.android.cmail.intent.extra.EXTRA_VCARD_PATH", "")!!
        (ImageLoaderProvider.get() as VCardManager).loadVCards(vCardPath, this)

        // Called before any cards load so that a restored, non-empty selection reopens action mode
        // at once.
        updateActionMode()
        viewModel.loadState.observeWithCallback(viewLifecycleOwner, LambdaObserver {
            when (it) {
                is LoadState.Loaded -> {
                    VCardUtils.showVCardLoadingDialog(this@VCardListFragment)
                }

                is LoadState.Error -> {
                    WmcDialogHelper.dismissDialog(this, "com.lanretix.android.cmail.VCARD_LOADING")

                    // Reset the state so the result is handled only once
                    viewModel.loadState.run {
                        if (value is LoadState.Error) {
                            value = LoadState.Loading
                        }
                    }
                    // The error message is treated as the path of the file to open.
                    it.message?.also { path ->
                        VCardUtils.openVCardFile(this@VCardListFragment, path)
                    }
                }

                else -> {
                    UiLog.debug(logTag, "onActivityCreated.<init>", "it=$it")
                }
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View
    {
        // Inflate the layout for this fragment
        binding = VCardListBinding.inflate(inflater, /* parent= */ null, /* attachToParent= */ false)

        return binding.root
    }

    override fun onVCardsLoaded(vCards: List<VCard>)
    {
        val taskBuilder = WmcTask.TaskBuilder(logTag + ".onVCardsLoaded")
        // The constraint keeps the task from running once the fragment is gone, since the runnable
        // touches binding.
        taskBuilder.priority = 10
        // Only runs while this fragment is still alive
        taskBuilder.constraint = WeakFragmentHolder(WeakReference(this))
        taskBuilder.runnable = Runnable {
            // totalVCards is first assigned here; the selection's actions before that do nothing.
            totalVCards = vCards
            val entries = vCards.mapTo(ArrayList()) { VCardEntry(VCardUtils.getFormattedName(it), VCardUtils.getEmail(it), VCardUtils.getPhone(it), VCardUtils.getPhotoBytes(it)) }
            // Setting the adapter here means list rows, and so clicks, exist only after
            // totalVCards is assigned.
            binding.vCardList.swapAdapter(VCardListAdapter(entries, this), /* removeAndRecycleExistingViews= */ false)
        }
        SettingAction.submitTask(taskBuilder.setOnMainThread(true))
    }

    override fun onSaveInstanceState(outState: Bundle)
    {
        // Copied into an ArrayList, a Serializable type, which the getSerializable cast in
        // onActivityCreated reads back.
        outState.putSerializable("BUNDLE_KEY_SELECTED_VCARDS", ArrayList(selectedVCards))
        super.onSaveInstanceState(outState)
    }

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean
    {
        // A selection restored on recreation shows its actions before the cards have loaded;
        // they are not handled until then, so the selection stays
        if (!::totalVCards.isInitialized) {
            return false
        }
        // Returns true for the three handled actions and false for any other item.
        when (item.itemId) {
            R.id.action_share -> {
                shareVCards(selectedVCards.toList(), ShareContactsAction(this))
            }

            R.id.action_forward -> {
                val reportData: ReportGenericData = UxReportFactory.shareContactStart(/* shareType= */ "forwarding", /* batch= */ false)
                AnalyticsManager.getInstance().onReportSubmitted(reportData)

                shareVCards(selectedVCards.toList(),
                        ForwardContactsAction(this@VCardListFragment))
            }

            R.id.action_add_to_contacts -> {
                if (selectedVCards.size == 1) {
                    // A single contact is handled like a normal click outside action mode
                    val addIndex = selectedVCards.first()
                    // The index is taken first because onDestroyActionMode clears selectedVCards.
                    // With action mode over, onItemClick takes its normal open-the-card path.
                    binding.toolbarBinding.toolbar.finishActionMode()
                    onItemClick(addIndex)
                }
                else {
                    shareVCards(selectedVCards.toList(),
                            AddToContactsAction(this@VCardListFragment))
                }
            }

            else -> {
                return false
            }
        }

        return true
    }

    override fun onDestroyActionMode(mode: ActionMode)
    {
        val adapter = binding.vCardList.adapter as VCardListAdapter
        // The positions are copied before clearing so that each formerly selected row can still be
        // refreshed; canShowAvatar then reports false for it.
        val tempVCards = selectedVCards.toMutableList()
        selectedVCards.clear()
        tempVCards.forEach {
            adapter.notifyItemChangedSafely(it, 1)
        }

        // An empty selection makes this call finish or keep closed the action mode.
        updateActionMode()
    }

    override fun onItemClick(position: Int)
    {
        if (binding.toolbarBinding.toolbar.isActionModeActive) {
            // Toggles membership: with [2, 5] selected, clicking 5 leaves [2], and clicking 3
            // gives [2, 5, 3]. An emptied selection closes action mode in updateActionMode.
            if (selectedVCards.contains(position)) {
                selectedVCards.remove(position)
            }
            else {
                selectedVCards.add(position)
            }

            (binding.vCardList.adapter as VCardListAdapter).notifyItemChangedSafely(position, 1)
        }
        else {
            // Outside action mode a click opens that card; the view model's loadState observer in
            // onActivityCreated handles the result.
            val filename = VCardUtils.getVCardFilePath(position, filenameToStore)
            viewModel.loadVCard(totalVCards[position], filename)
        }

        updateActionMode()
    }

    override fun onItemLongClick(position: Int)
    {
        // A long click only starts a selection; during action mode, plain clicks do the toggling.
        if (binding.toolbarBinding.toolbar.isActionModeActive) {
            return
        }

        selectedVCards.add(position)
        (binding.vCardList.adapter as VCardListAdapter).notifyItemChangedSafely(position, 1)
        updateActionMode()
    }

    override fun handleDialogAction(id: String, actionId: String, data: TypedBundle): Boolean
    {
        // Only the secondary-vCard dialog is handled here, and only for actions that are not the
        // helper's own action ids; everything else goes to the superclass.
        if (id == "com.lanretix.android.cmail.CHAT_SELECT_SECONDARY_VCARD" &&
                !WmcDialogHelper.isWmcActionId(actionId)) {
            // The bundle carries a flag choosing between a phone number, opened in the dialer
            // through a tel URI, and an e-mail address, opened in a compose intent.
            val isNumber = data.getSerializable("com.lanretix.android.cmail.IS_NUMBER") as Boolean
            if (isNumber) {
                val selectNumber = data.getSerializable("com.lanretix.android.cmail.NUMBER_STRING") as String
                startActivity(android.content.Intent(android.content.Intent.ACTION_DIAL, android.net.Uri.fromParts("tel", selectNumber, null)))
            }
            else {
                val selectEmail = data.getSerializable("com.lanretix.android.cmail.EMAIL_STRING") as String
                startActivity(IntentCreator.createEmailToIntent(requireContext(), arrayOf<String?>(selectEmail)))
            }

            return true
        }

        return super.handleDialogAction(id, actionId, data)
    }

    private fun shareVCards(selectedVCards: List<Int>,
            action: (String) -> Unit)
    {
        // The file is written on a background task at priority 6, and the action runs on that same
        // background thread with the path.
        TaskRunner.execute(logTag + ".saveToFile", 6) {
            // slice follows the selection order, so selecting positions 4 then 1 writes card 4
            // before card 1.
            val filePath = VCardUtils.saveVCardsToFile(totalVCards.slice(selectedVCards))
            // A null or empty path counts as a failed save and only shows a toast, posted back to
            // the UI thread.
            if (!filePath.isNullOrEmpty()) {
                action(filePath)
            }
            else {
                runOnUiThread {
                    AppUtils.showToast(R.string.error_contact_save_failure, Toast.LENGTH_SHORT, activity)
                }
            }
        }
    }

    @UiThread
    private fun updateActionMode()
    {
        with(binding.toolbarBinding) {
            // The back action is set on every call, whether or not action mode is active.
            toolbar.setBackAction(0) { activity?.onBackPressed() }
            val shouldActionModeOpen = selectedVCards.isNotEmpty()
            // Opens action mode only on the change from an empty to a non-empty selection, and
            // closes it only on the reverse, so repeated calls are harmless.
            if (shouldActionModeOpen && !toolbar.isActionModeActive) {
                toolbar.startActionMode(requireActivity(), this@VCardListFragment, R.menu.action_mode_vcard_list)
            }
            else if (selectedVCards.isEmpty() && toolbar.isActionModeActive) {
                toolbar.finishActionMode()
            }

            if (toolbar.isActionModeActive) {
                // The title shows the count, for example three selected positions give the
                // selected_items string with 3.
                toolbar.setActionModeTitle(getString(R.string.selected_items, selectedVCards.size))
                // Adding to contacts is offered only for a single selected contact
                var showAddToContacts = false
                if (selectedVCards.size == 1) {
                    TypingNotificationHelper.getSharedInstance()
                    showAddToContacts = true
                }
                toolbar.setActionModeMenuItemVisibility(R.id.action_add_to_contacts, showAddToContacts)
            }
            else {
                // Without action mode the toolbar falls back to the contacts tab title.
                toolbar.title = getString(R.string.tab_contacts)
            }
        }
    }
}

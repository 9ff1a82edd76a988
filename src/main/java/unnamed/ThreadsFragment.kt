/*
 * Lets the user pick backup threads from a list handed over through BackupHelper's cache, and
 * returns the picked ones through the same cache. onActivityCreated reads the full list and the
 * starting selection using request keys from the arguments, then sets up the toolbar and adapter.
 * Each toggle replaces the selection list and refreshes the row and toolbar. Done stores the
 * selection under a result key and finishes the activity with that key as an extra, while the
 * selection survives recreation by being cached in onSaveInstanceState.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.backup.utils.BackupHelper

internal class ThreadsFragment : ResultForwardingFragment(),
    BackupThreadsAdapter.ThreadViewHolder.ThreadAction,
    Toolbar.OnMenuItemClickListener {

    companion object {
        const val REQUEST_KEY_DEFAULT = ""
    }

    init {
        logTag = "ThreadsFragment"
    }

    private lateinit var binding: BackupThreadsFragmentBinding

    private lateinit var threads: List<ThreadInfo>
    private lateinit var selectedThreads: List<ThreadInfo>

    var requestKey: String = REQUEST_KEY_DEFAULT

    /**
     * Evaluated once on first use, so requestKey must already be set by then; with requestKey
     * "abc" the key is "abc.ThreadsFragment.SELECTED_THREADS".
     */
    private val selectedCacheKey: String by lazy { "$requestKey.$logTag.SELECTED_THREADS" }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BackupThreadsFragmentBinding.inflate(inflater)

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Without arguments, a report is filed and the toolbar and list are never set up.
        val args = arguments ?: run {
            CrashReporter.report("Invalid arguments!")
            return
        }

        // Get threads from cache
        val threadListRequestKey = args.getString(
            "com.lanretix.android.cmail.intent.extra.EXTRA_THREAD_INFO_LIST_CACHE_REQUEST_KEY",
            REQUEST_KEY_DEFAULT
        )

        requestKey = threadListRequestKey
        threads = BackupHelper.getThreadInfoList(threadListRequestKey)

        // Get selected threads from cache
        selectedThreads = (if (savedInstanceState != null) {
            // On recreation, the selection comes from the key written in onSaveInstanceState; this
            // read happens after requestKey is assigned, so the lazy key includes it.
            BackupHelper.clearThreadInfoList(selectedCacheKey)
        } else {
            val selectedRequestKey = args.getString(
                "com.lanretix.android.cmail.intent.extra.EXTRA_SELECTED_THREADS_INFO_LIST_CACHE_REQUEST_KEY",
                REQUEST_KEY_DEFAULT
            )!!
            // A fresh start takes the initial selection from the key passed in the arguments, and
            // if either cache lookup returns null, the selection starts empty.
            BackupHelper.clearThreadInfoList(selectedRequestKey)
        } ?: mutableListOf())

        binding.emptyState.apply {
            // Setup toolbar
            toolbar.inflateMenu(R.menu.backup_threads_view_menu)
            toolbar.setOnMenuItemClickListener(this@ThreadsFragment)
            // Backing out through the toolbar drops the cached full thread list and sets no
            // activity result.
            toolbar.setBackAction(0) {
                // clear cache before going back
                BackupHelper.clearThreadInfoList(requestKey)

                requireActivity().onBackPressed()
            }

            updateToolbar()
        }

        // Setup recyclerview
        binding.recyclerView.apply {
            setHasFixedSize(true)
            adapter = BackupThreadsAdapter(threads, this@ThreadsFragment)
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (!FragmentUtils.isFragmentAlive(this)) {
            UiLog.warn(logTag, "onMenuItemClick", "Discarded. view not available anymore")
            return false
        }
        return when (item.itemId) {
            // In case of "Done" we need to set the selected threads in cache and finish the activity
            R.id.action_done -> {
                // With requestKey "abc" the output key is "abc.ThreadsFragment.RESULT"; the caller
                // receives this key in the result extra and reads the selection from the cache
                // with it.
                val requestKeyOutput = requestKey + "." + logTag + ".RESULT"

                BackupHelper.setThreadInfoList(requestKeyOutput, ArrayList(selectedThreads))
                val result = Intent().putExtra(
                    "com.lanretix.android.cmail.intent.extra.EXTRA_SELECTED_THREADS_INFO_LIST_CACHE_REQUEST_KEY",
                    requestKeyOutput
                )

                activity?.apply {
                    this.setResult(Activity.RESULT_OK, result)

                    this.finish()
                }
                true
            }
            else -> {
                UiLog.warn(logTag, "onMenuItemClick", "Invalid item!")
                false
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Written before the superclass call so that a recreated fragment can read it back in
        // onActivityCreated.
        BackupHelper.setThreadInfoList(selectedCacheKey, ArrayList(selectedThreads))

        super.onSaveInstanceState(outState)
    }

    // Drops the cached thread list; the back press is not consumed here
    override val isSelectionEnabled: Boolean get() {
        BackupHelper.clearThreadInfoList(requestKey)
        return false
    }

    // ----------------------------------------------------------------------------
    // ThreadViewHolder.ThreadAction
    // ----------------------------------------------------------------------------

    override fun isThreadSelected(threadInfo: ThreadInfo): Boolean {
        return selectedThreads.contains(threadInfo)
    }

    override fun onThreadToggled(thread: ThreadInfo, position: Int) {
        // contains and minus rely on ThreadInfo equality. Each toggle builds a new list instead of
        // mutating, and adding only after the contains check keeps duplicates out.
        selectedThreads = if (selectedThreads.contains(thread)) {
            selectedThreads - thread
        } else {
            selectedThreads + thread
        }
        val adapter = binding.recyclerView.adapter!! as BackupThreadsAdapter
        adapter.notifyItemChangedSafely(position)

        updateToolbar()
    }

    // ----------------------------------------------------------------------------
    // Private Methods
    // ----------------------------------------------------------------------------

    private fun updateToolbar() {
        binding.emptyState.apply {
            toolbar.title = getString(R.string.selected_items, selectedThreads.size)
            // Done is enabled only while at least one thread is selected; after deselecting
            // everything, the title shows 0 and Done is disabled.
            toolbar.setMenuItemEnabled(R.id.action_done, selectedThreads.isNotEmpty())
        }
    }
}

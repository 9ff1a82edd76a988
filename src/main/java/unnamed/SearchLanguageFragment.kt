/*
 * Lists search languages, adds new ones through a language picker screen, and deletes selected
 * ones through a toolbar action mode. A presenter holds the language and selection state; the
 * fragment forwards user events to it and gets items back through submitItems and onItemRemoved.
 * The presenter is created in onActivityCreated and cleared in onDestroy, so most calls reach it
 * through null-safe access. The view binding must be inflated in onCreateView before any of these
 * callbacks touch the toolbar or list.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ActionMode
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.language.LanguagePickerActivity

class SearchLanguageFragment : ResultForwardingFragment(), ContactEventListener, ChatbotListCallback,
    ChatLifecycleListener {

    private lateinit var binding: FragmentSearchLanguageBinding
    /**
     * Taken from the fragment arguments. A value of 1 picks the bot title, and anything else,
     * including the default 0, picks the stickers title.
     */
    private var argsPath: Int = 0
    private var presenter: SearchLanguagePresenter? = null

    override fun setVisible(visible: Boolean) {
        val toolbar = binding.headerBinding.toolbar
        // Action mode is started only when it is not already active, so repeated calls leave the
        // existing mode in place.
        if (visible) {
            if (!toolbar.isActionModeActive) {
                toolbar.startActionMode(activity, this, R.menu.action_mode_search_language)
            }
        } else {
            toolbar.finishActionMode()
        }

        // The title shows the presenter's selected count. With no presenter that count is null.
        if (toolbar.isActionModeActive) {
            val selectedItemsCount = presenter?.selectedItems?.size
            toolbar.setActionModeTitle(getString(R.string.selected_items, selectedItemsCount))
        }
    }

    override fun onStateChanged(item: SearchLanguageItem, position: Int) {
        if (presenter == null) return

        // Tells the presenter whether action mode is active so it can treat the tap as a selection
        // toggle.
        presenter!!.toggleSelection(item, position, binding.headerBinding.toolbar.isActionModeActive)
    }

    override fun onRemoved(item: SearchLanguageItem, position: Int) {
        // Turns action mode on before toggling, so a removal gesture moves the screen into
        // selection mode.
        setVisible(true)
        onStateChanged(item, position)
    }

    override fun refresh() {
        // A fresh adapter is installed before loading defaults. submitItems and onItemRemoved cast
        // the current adapter to LanguageListAdapter and depend on it being present.
        binding.recyclerView.adapter = LanguageListAdapter(this@SearchLanguageFragment)
        presenter?.loadDefaultLanguages()
    }

    override fun submitItems(items: List<SearchLanguageItem>) {
        (binding.recyclerView.adapter as LanguageListAdapter).apply {
            // Replaces the adapter's items instead of appending to them.
            this.items.clear()
            this.items.addAll(items)
            this.notifyDataSetChangedSafely()
        }
    }

    override fun onItemRemoved(position: Int) {
        (binding.recyclerView.adapter as LanguageListAdapter).removeItemAt(position)
    }

    override fun onItemSelected(position: Int) {
        TypingNotificationHelper.getSharedInstance()
        // The clicked position is sent as the picker type, and request code 145 is the one
        // onActivityResult accepts.
        val intent = Intent(context!!, LanguagePickerActivity::class.java).apply {
            putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_LANGUAGE_PICKER_TYPE", position)
        }
        startActivityForResult(intent, 145)
    }

    override fun isAllowed(item: SearchLanguageItem): Boolean {
        // Requires a presenter, since the !! throws when it is null.
        return presenter?.isSelected(item)!!
    }

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentSearchLanguageBinding.inflate(inflater)
        this.binding = binding
        return binding.root
    }

    public override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        arguments?.let {
            if (it.containsKey("search_language_args_path")) {
                argsPath = it.getInt("search_language_args_path")
            }
        }

        // The view is attached right after creation so the presenter can call back into this
        // fragment.
        presenter = SearchLanguagePresenter(resources, argsPath)
        presenter!!.view = this

        val toolbarBinding = binding.headerBinding
        val title = if (argsPath == 1) {
            R.string.bot_search_language_title
        } else {
            R.string.stickers_search_language_title
        }
        toolbarBinding.toolbar.title = getString(title)
        val selectedItemsCount = presenter?.selectedItems?.size
        toolbarBinding.toolbar.setActionModeTitle(getString(R.string.selected_items, selectedItemsCount))
        toolbarBinding.toolbar.setBackAction(0, ActionClickListener4(this, 3))

        // On first creation savedInstanceState is null.
        presenter?.restoreState(savedInstanceState)
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        // Presenter state is written before the superclass saves its own.
        presenter?.saveState(outState)

        super.onSaveInstanceState(outState)
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled results and results for other request codes go to the superclass.
        if (resultCode != Activity.RESULT_OK || requestCode != 145) {
            super.onActivityResult(requestCode, resultCode, data)
            return
        }

        data?.let {
            val selectedLanguageInfo = it.getParcelableExtra<LanguageItem>("SELECTED_LANGUAGE")
            // The picker must return a SELECTED_LANGUAGE extra, or the !! throws.
            presenter?.addLanguage(selectedLanguageInfo!!)
        }
    }

    public override fun onDestroy() {
        // Detaches and drops the presenter so later callbacks find it null.
        presenter?.detachView()
        presenter = null
        super.onDestroy()
    }

    override fun onDestroyActionMode(mode: ActionMode) {
        // Closing action mode in any way, including after a delete, clears the selection.
        presenter?.clearSelection()
    }

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        // Only the delete item is handled here. Returning false leaves other items to other
        // handlers.
        if (item.itemId == R.id.action_delete) {
            presenter?.removeSelectedLanguages()
            return true
        }

        return false
    }

}

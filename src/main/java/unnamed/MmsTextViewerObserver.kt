package unnamed

import androidx.lifecycle.Observer

import com.lanretix.android.cmail.R

class MmsTextViewerObserver(private val fragment: MmsTextViewerFragment) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        val text = t as String?
        with(fragment) {
            binding.includedLayout.apply {
                // A null or empty text leaves the current title unchanged.
                if (text.isNotNullOrEmptyText()) {
                    toolbar.title = text
                }
                // Each change clears and inflates the menu again, so repeated emissions do not add
                // menu items more than once.
                toolbar.menu.clear()
                toolbar.inflateMenu(R.menu.mms_text_viewer_menu)
                toolbar.setOnMenuItemClickListener(fragment)
                toolbar.setBackAction(0) { requireActivity().onBackPressed() }
            }
        }
    }
}

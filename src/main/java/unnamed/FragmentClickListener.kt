package unnamed

import android.view.View

class FragmentClickListener(val fragment: androidx.fragment.app.Fragment,
                            // Selects the action and the fragment type it applies to.
                            val kind: Int): View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            1 -> (fragment as ChatbotPersistentMenuFragment).apply {
                // Go back one menu level.
                menuButton.isClickable = false
                // Removing the last entry of both lists together keeps levels and titles the same
                // length; an empty list throws here.
                menuItemLists.removeAt(menuItemLists.size - 1)
                selectionSequence.removeAt(selectionSequence.size - 1)
                updateMenuButton()
            }
            // Toolbar back of a screen that is its activity's only content (FaqFragment kind 2,
            // StoreCategoriesTab kind 3): leave the screen by finishing the activity.
            else -> (fragment as ResultForwardingFragment).activity?.finish()
        }
    }
}

/*
 * Animator listener that swaps a placeholder for the contacts list once the animation ends: it
 * hides the optional placeholder and shows the fragment's list. Start, cancel and repeat do
 * nothing. Under the Android Animator contract a cancelled animation also reaches onAnimationEnd,
 * so the swap still happens.
 */
package unnamed

import android.animation.Animator
import android.view.View
import com.lanretix.android.cmail.contacts.list.ui.ContactsListFragment

class ContactsListAnimatorListener(placeholderView: View?, contactsListFragment: ContactsListFragment) : Animator.AnimatorListener {
    val placeholderView: View?
    val contactsListFragment: ContactsListFragment
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {
        if (placeholderView != null) {
            placeholderView.visibility = View.GONE
        }
        contactsListFragment.binding.lvContactsList.visibility = View.VISIBLE
    }

    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}

    init {
        this.placeholderView = placeholderView
        this.contactsListFragment = contactsListFragment
    }
}

/*
 * Maps contact sync progress onto a ContactsListFragment. It shows the pull-to-refresh spinner
 * while a refresh the user asked for is running or has items left, and clears that request once
 * the sync is done. It also shows a short snackbar when a sync fails before finishing.
 */
package unnamed

import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.contacts.list.ui.ContactsListFragment

class ContactsSyncProgressHandler(val fragment: ContactsListFragment) :
    (ProgressStatus) -> Unit {
    override fun invoke(progress: ProgressStatus) {
        // For example, refreshRequested true, isRunning false and remaining 3 gives true, while
        // remaining 0 gives false. Progress without a user request never shows the spinner.
        val inProgress: Boolean = fragment.refreshRequested && (progress.isRunning || progress.remaining > 0)

        if (!inProgress) {
            // Sync has finished
            fragment.refreshRequested = false
        }
        fragment.binding.srlContactList.isRefreshing = inProgress
        if (progress.hasFailed && !progress.isFinished) {
            // Needs the fragment's view to exist, because !! throws when it is null.
            val view: View = fragment.view!!
            Snackbar.make(view, R.string.contact_list_unable_to_sync, Snackbar.LENGTH_SHORT)
                .show()
        }
    }

}

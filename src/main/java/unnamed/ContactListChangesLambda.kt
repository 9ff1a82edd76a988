/*
 * Computes the DiffUtil result for the given entry on the calling thread, then posts a
 * DispatchDiffUpdatesAction so the result is applied to the adapter on the main thread.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil

class ContactListChangesLambda(private val entry: ContactsAdapterHelper.DiffEntry, private val adapter: ContactsAdapterHelper) : Function0<Unit> {
    override fun invoke() {
        val result = DiffUtil.calculateDiff(ContactsAdapterHelper.DiffCallback(entry))
        MainThreadRunner.post("ContactListItemDiffUtil.notifyContactListChanges", DispatchDiffUpdatesAction(entry, result, adapter))
    }
}

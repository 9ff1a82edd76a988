/*
 * Replaces the fragment adapter's items with each emitted list, using an empty list for null, then
 * refreshes the adapter.
 */
package unnamed

import androidx.lifecycle.Observer

class MessageDialogObserver(val owner: TermsAndConditionsFragment) : Observer<List<LongTextItem>?> {

    override fun onChanged(value: List<LongTextItem>?) {
        owner.adapter.items = value ?: emptyList()
        owner.adapter.notifyDataSetChangedSafely()
    }
}

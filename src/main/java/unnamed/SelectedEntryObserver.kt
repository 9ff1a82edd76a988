package unnamed

import androidx.lifecycle.Observer

/**
 * Shows the entry picked in the location list ([LocationViewModel.selectedEntry]) as the focused
 * marker, the way a received location is shown. A cleared selection (null) is left to the code that
 * cleared it.
 */
class SelectedEntryObserver(@JvmField val fragment: LocationFragment) : Observer<SelectedEntry?> {
    override fun onChanged(value: SelectedEntry?) {
        val context = fragment.context ?: return
        if (value != null) {
            ReceivedLocationObserver(fragment, context).onChanged(value.markerInfo)
        }
    }
}

/*
 * Reacts to file-share state values delivered by LiveData. Each value is logged by name. Only when
 * the fragment's params have location mode 1 does it change anything: 2 closes the activity, 1
 * disables the send buttons, and 0 enables them if a location can be sent.
 */
package unnamed

import androidx.lifecycle.Observer

class FileShareStateObserver(@JvmField val fragment: LocationFragment) : Observer<Int?> {
    override fun onChanged(value: Int?) {
        // A null value throws here, because !! runs before any check.
        val fileShareState = value!!
        val stateName = when (fileShareState) {
            0 -> "ENABLED"
            1 -> "DISABLED"
            2 -> "CLOSED"
            else -> {
                UiLog.reportAssertException(IllegalStateException("Invalid FileShare State=[$fileShareState]"))
                "INVALID"
            }
        }
        UiLog.debug(
            fragment.logTag, "observeFTAvailabilityChanges.Observer",
            "Received new FileShareState=[$stateName]"
        )
        val params: LocationParams = fragment.params
        if (!params.hasLocationMode(1)) return

        // Values other than 0, 1 and 2 are logged as INVALID and change no buttons.
        if (fileShareState == 2) {
            fragment.activity!!.finish()
        } else if (fileShareState == 1) {
            fragment.updateSendButtons(false)
        } else if (fileShareState == 0) {
            // With state 0, the buttons are enabled only when the map is ready and a marker is
            // focused.
            fragment.updateSendButtons(fragment.mapReady && fragment.focusedMarker != null)
        }
    }
}

package unnamed

import android.text.TextUtils
import com.dortatra.wcl.HistoryEntry

/**
 * Result of the dialer's call button pressed with no number: the latest call entry, if any, puts
 * its number into the dialer so the user can call it back. kind is the task kind of the posting
 * code; 0 is the only one used.
 */
class DialerTask(
    private val kind: Int,
    private val fragment: ResultForwardingFragment,
    private val entries: List<*>
) : Runnable {

    override fun run() {
        val dialer = fragment as DialerFragment
        val number = (entries.firstOrNull() as HistoryEntry?)?.getURI()?.username
        if (TextUtils.isEmpty(number)) {
            UiLog.debug("CallsDialerFragment", "doDialerClickAction", "No last called number, kind=$kind")
            return
        }
        if (!FragmentUtils.isFragmentAlive(dialer)) {
            return
        }
        dialer.digits.setText(number)
        dialer.digits.setSelection(number!!.length)
    }
}

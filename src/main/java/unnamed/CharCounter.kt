package unnamed

import com.dortatra.wcl.URI
import java.util.concurrent.CopyOnWriteArrayList

/**
 * SMS character counter of the one peer a composer writes to. Each update reports the counter
 * text to the listeners the way [SmsCounterTextWatcher] reports it: "-1" (counter hidden) for an
 * empty text or an MMS, otherwise "count (remainder)".
 */
class CharCounter(val address: URI) {

    val listeners = CopyOnWriteArrayList<StringCallback>()

    private var lastText: String? = null
    private var lastMms = false

    /**
     * Counts text again; an unchanged text and mode report nothing unless force is set.
     */
    fun update(text: CharSequence, isMms: Boolean, force: Boolean) {
        val value = text.toString()
        if (!force && value == lastText && isMms == lastMms) {
            return
        }
        lastText = value
        lastMms = isMms

        val counterText = if (value.isEmpty() || isMms) {
            "-1"
        } else {
            val counters = SmsCounterUtils.getSmsCounters(value)
            val smsCount = counters[1]
            val smsRemainder = counters[0]
            // Very long texts hide the counter, as the input's own watcher does.
            if (smsCount > 50 && smsRemainder <= 1) "-1" else "$smsCount ($smsRemainder)"
        }
        UiLog.debug(TAG, "update", "address=$address | counter=$counterText")
        for (listener in listeners) {
            listener.onValue(counterText)
        }
    }

    companion object {
        private const val TAG = "CharCounter"
    }
}

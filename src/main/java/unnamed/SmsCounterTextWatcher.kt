/*
 * After each edit, turns the text into a counter string for the callback. Empty text gives "-1", a
 * set limit gives the remaining characters, and otherwise the result is a message count with its
 * remainder.
 */
package unnamed

import android.text.Editable

class SmsCounterTextWatcher(
    private val smsLimit: Int,
    private val countDeterminer: SmsCounterUtils,
    private val callback: StringCallback
) : ChangeFlagTextWatcher() {
    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
        /* do nothing */
    }

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
        /* do nothing */
    }

    override fun afterTextChanged(editable: Editable?) {
        // Nothing is reported while the inherited enabled flag is true.
        if (enabled)
            return

        val text = editable?.toString() ?: ""

        when {
            text.isEmpty() -> {
                callback.onValue("-1")
            }
            // A limit of -1 means no limit. Otherwise, a limit of 160 with 150 characters gives
            // "10", and going over the limit gives a negative value.
            smsLimit != -1 -> {
                callback.onValue("${smsLimit - text.length}")
            }
            else -> {
                val counters = SmsCounterUtils.getSmsCounters(text)

                val smsCount = counters[1]
                val smsRemainder = counters[0]

                if (smsCount > 50 && smsRemainder <= 1) {
                    callback.onValue("-1")
                } else {
                    val value =
                        if (counters.size == 2) "$smsCount ($smsRemainder)"
                        else ""

                    callback.onValue(value)
                }
            }
        }
    }
}

package unnamed

import com.lanretix.android.cmail.R

/**
 * Text watcher result of the report issue message: shows how many of the 500 characters the
 * message uses, as the report contact screen's CharCounterWatcher does.
 */
class CounterCallback(private val fragment: ReportIssueFragment) : TextChangeListener {

    override fun onResult(key: String, value: String, result: Boolean) {
        fragment.charCounterView.text = fragment.getString(R.string.send_feedback_char_counter, key.length, 500)
    }
}

/*
 * Enables the positive button of the database configuration screen only while the typed text
 * matches DatabaseUrlValidator.URL_PATTERN, and clears the error state on each edit. While
 * animationFinished is set, one change is skipped and the flag is reset.
 */
package unnamed

import android.text.Editable
import android.text.TextWatcher
import com.lanretix.android.cmail.wizards.onboarding.ui.DatabaseConfigurationActivity

class DatabaseUrlWatcher(private val activity: DatabaseConfigurationActivity) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        if (activity.animationFinished) {
            activity.animationFinished = false
            return
        }

        activity.binding.positiveButton.isEnabled = DatabaseUrlValidator.URL_PATTERN.matches(
            s.toString())

        activity.setErrorState(false)
    }
}

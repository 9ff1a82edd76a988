package unnamed

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes

/**
 * Base of the dialer screen: the calls manager is set up when the fragment is created and the
 * views once they exist (before onActivityCreated, so state restored there sees them).
 */
abstract class TaskExecutor : ResultForwardingFragment() {

    abstract fun initCallsManager()

    abstract fun initializeViews()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initCallsManager()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeViews()
    }

    /**
     * Copies the text to the clipboard and tells the user so with the given message.
     */
    fun copyWithMessage(@StringRes messageResId: Int, text: String) {
        val context = context ?: return
        AppUtils.copyToClipboard(context, null, text)
        Toast.makeText(context, messageResId, Toast.LENGTH_SHORT).show()
    }
}

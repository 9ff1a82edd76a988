package unnamed

import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

/**
 * Tells the user with a toast why a sticker cannot be sent (as ToastRunnable does for the SMS
 * limit); nothing is shown once the fragment is detached.
 */
class StickerErrorRunnable(private val fragment: Fragment, @StringRes private val messageRes: Int) : Runnable {
    override fun run() {
        val context = fragment.context ?: return
        Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show()
    }
}

package unnamed

import android.view.KeyEvent
import android.view.View

/**
 * Dialer erase button: deletes the character before the cursor (or the selection), as the
 * keyboard's delete key would. A long press clears more (ConversationLongClickListener).
 */
class EraseClickListener(private val fragment: DialerFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val digits = fragment.digits ?: return
        digits.onKeyDown(KeyEvent.KEYCODE_DEL, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
    }
}

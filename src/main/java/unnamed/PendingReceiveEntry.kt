package unnamed

import android.content.Context
import android.content.Intent

/**
 * A notification broadcast received before the notifications were restored, kept to be handled
 * once they are.
 */
class PendingReceiveEntry {
    lateinit var context: Context
    lateinit var intent: Intent
}

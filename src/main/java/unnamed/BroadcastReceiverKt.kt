package unnamed

import android.content.BroadcastReceiver
import android.content.Intent
import com.dortatra.wcl.util.IntentExtensions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * True when the intent's extras hold a parcelable that fails to unparcel.
 */
fun Intent.hasBadParcel(): Boolean = IntentExtensions.hasBadParcel(this)

/**
 * Runs the block off the main thread; the broadcast is kept pending (goAsync) until it ends.
 */
fun BroadcastReceiver.runInBackground(block: () -> Unit) {
    val pendingResult = goAsync()
    CoroutineScope(Dispatchers.IO).launch {
        try {
            block()
        } finally {
            pendingResult.finish()
        }
    }
}

/*
 * Writes each event to logcat, then forwards its id and arguments to Firebase Analytics.
 */
package unnamed

import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseEventManager {
    /**
     * This must be assigned before logEvent runs; otherwise Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var analytics: FirebaseAnalytics

    fun logEvent(event: FirebaseEvent){
        Log.d("FirebaseEventManager", "logEvent: $event")
        analytics.logEvent(event.eventId, event.arguments)
    }
}

package unnamed

/**
 * Switches for extra diagnostic logging in release builds.
 *
 * Off unless turned on at run time; no code in the app turns one on, so where the original took
 * these values from is unknown.
 */
object AppLogFeatureControl {
    /** Logs each push notification state change (PushNotificationState). */
    @JvmStatic
    @Volatile
    var isPushNotificationDebugLog: Boolean = false
}

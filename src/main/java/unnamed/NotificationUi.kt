package unnamed

import android.content.Context

/**
 * The notification UI components (banner and dialog): the application hands in their style and
 * its context at start.
 */
object NotificationUi {

    lateinit var style: NotificationStyle

    lateinit var context: Context

    /**
     * Keeps the application context, not the given one, so no activity is held.
     */
    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext
    }
}

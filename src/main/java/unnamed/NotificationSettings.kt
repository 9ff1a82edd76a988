package unnamed

import android.os.Bundle

/**
 * Starts visible with priority 0, an empty title and empty extras; only the id is fixed.
 */
class NotificationSettings(id: String) {

    val notificationId: String

    var priority: Int = 0

    var title: CharSequence

    var visible: Boolean = true

    var extras: TypedBundle

    init {

        this.title = ""

        this.extras = TypedBundle(Bundle())

        this.notificationId = id
    }
}

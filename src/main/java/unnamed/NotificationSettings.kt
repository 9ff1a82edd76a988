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

    /**
     * Whether the caller asks for a progress indicator on this button while its action runs. Kept
     * on the settings only: the flow overlay's button (overlay_flow_action) has no progress view.
     */
    var isShowProgress: Boolean = false

    init {

        this.title = ""

        this.extras = TypedBundle(Bundle())

        this.notificationId = id
    }
}

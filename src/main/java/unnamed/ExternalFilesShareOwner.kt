package unnamed

import com.lanretix.android.cmail.external.ExternalIntentReceiverActivity

/**
 * The side of the external share flow that starts an [ExternalFilesShareTask]: the task reads the
 * receiving activity from it to show its dialogs and errors and to hand on the processed files.
 */
interface ExternalFilesShareOwner {
    val activity: ExternalIntentReceiverActivity
}

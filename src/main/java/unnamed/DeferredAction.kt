package unnamed

import android.os.Bundle
import com.lanretix.android.cmail.BaseActivity
import com.lanretix.android.cmail.R

/**
 * Work posted to the main thread for later; kind picks what runs.
 * - 1: UserInputImpl.requestCellularNetworkAccess: asks the user, on the foreground activity,
 *   whether the app may use the mobile network. BaseActivity answers the dialog's POSITIVE and
 *   NEGATIVE actions (handleCellularNetworkRequestAllowed / doCellularNetworkAccessCallback).
 */
class DeferredAction(private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            1 -> showCellularNetworkRequest()
            else -> UiLog.warn("DeferredAction", "run", "No action known for kind $kind")
        }
    }

    private fun showCellularNetworkRequest() {
        val activity = BaseActivity.currentActivity
        if (activity == null) {
            // The task only runs while an activity is in the foreground; it may have gone since.
            UiLog.debug("UserInput", "requestCellularNetworkAccess.run", "No activity to show the dialog")
            return
        }
        // The engine may ask again while the dialog is still up; it is not shown twice.
        if (WmcDialogHelper.isDialogVisible(activity, DIALOG_ID)) {
            UiLog.debug("UserInput", "requestCellularNetworkAccess.run", "Dialog is already visible")
            return
        }
        val dialogExtra = TypedBundle(Bundle())
        val overlayData = TypedBundle(Bundle())
        val actions = ArrayList<WmcDialogAction>()
        val overlays = ArrayList<ChatOption>()
        val title = R.string.dialog_request_cellular_network_title.toString()
        val message = R.string.dialog_request_cellular_network_message.toString()
        val builder = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
        builder.text = R.string.dialog_request_cellular_network_negative_action.toString()
        val positiveBuilder = CallFeatureGate.addButton(builder, "value", actions,
            "com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
        positiveBuilder.text = R.string.dialog_request_cellular_network_positive_action.toString()
        actions.add(positiveBuilder.build())
        val dialog = WMCDialog(DIALOG_ID, true, false, false, title, message, false, actions, overlays,
            dialogExtra, overlayData, null, null)
        WmcDialogHelper.showDialog(activity, dialog)
    }

    private companion object {
        const val DIALOG_ID = "com.lanretix.android.cmail.USER_INPUT_REQUEST_CELLULAR_NETWORK"
    }
}

/*
 * Routes a view click by kind. Kind 0 opens the bot QR scan screen for a BotPickerAdapter item,
 * and any other kind sends the result of an overlay action. owner and data are cast to the types
 * each kind expects, so a mismatched pairing throws ClassCastException.
 */
package unnamed

import android.view.View

class ClickListener2(
    val kind: Int,
    val owner: Any?,
    val data: Any?
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            // -> BotPickerAdapter.onBindActionItemViewHolder.setOnClickListener
            0 -> (owner as BotPickerAdapter).apply {
                val fragment = host
                val activity = fragment.activity

                // The fragment may have lost its activity by click time; in that case only a
                // warning is logged.
                if (activity == null) {
                    UiLog.warn(tag, "onBindActionItemViewHolder.setOnClickListener", "Activity no longer available")
                } else {
                    IntentCreator.getSharedInstance()
                    activity.startActivity(IntentCreator.createScanBotQrIntent(
                        (data as BotPickerAdapter.ActionViewHolder).itemView.context))
                }
            }
            // sends the result of the clicked overlay action
            else -> {
                val overlay = owner as WmcOverlayDialogFragment<*, *>
                val action = data as OverlayFlowAction
                overlay.sendResult(action.extraData, action.overlayId, true)
            }
        }
    }
}

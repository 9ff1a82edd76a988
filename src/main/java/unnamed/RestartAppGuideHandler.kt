/*
 * Handles a settings menu action by building a dialog with a title, a message and two buttons,
 * positive then negative, plus empty result and argument bundles and no chat options, then showing
 * it from the given fragment.
 */
package unnamed

import android.os.Bundle
import com.lanretix.android.cmail.R

class RestartAppGuideHandler : CustomRequest.MenuAction() {
    override fun handle(fragment: ResultForwardingFragment) {

        val result = TypedBundle(Bundle())
        val arg = TypedBundle(Bundle())
        val actions = ArrayList<WmcDialogAction>()
        val opts = ArrayList<ChatOption>()


        val str1 = R.string.setting_reset_initial_app_guide_title.toString()
        val str2 = R.string.setting_reset_initial_app_guide_message.toString()
        // Each button is built from a ContentBuilder keyed by a WMCDialog action identifier
        // string.
        val btnPositive = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
        btnPositive.setText(R.string.dialog_restart.toString())
        actions.add(btnPositive.build())
        val btnNegative = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
        btnNegative.setText(R.string.dialog_cancel.toString())
        actions.add(btnNegative.build())

        // The flags, texts, lists and bundles are passed by position, so their order must match
        // the WMCDialog constructor.
        val d = WMCDialog(
            "com.lanretix.android.cmail.SETTINGS_RESTART_APP_GUIDE",
            true, true, false,
            str1, str2,
            false,
            actions, opts,
            result,
            arg,
            null, null
        )
        WmcDialogHelper.showDialog(fragment, d)
    }
}
